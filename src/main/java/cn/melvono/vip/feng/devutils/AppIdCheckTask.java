package cn.melvono.vip.feng.devutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.melvono.vip.feng.data.AppState;
import cn.melvono.vip.feng.devmain.DevInstance;

import org.json.JSONObject;

public class AppIdCheckTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private Bitmap bitmap;
    private String packageName;
    private String appName;
    private String appVersion;
    private String appUrl;
    private int iconSize;
    private String nullMarker ="Null";

    public AppIdCheckTask(Context context, Bitmap bitmap,
                          String packageName, String appName, String appVersion, String appUrl, int iconSize) {
        super();
        this.context = context;
        this.bitmap = bitmap;
        this.packageName = packageName;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appUrl = appUrl;
        this.iconSize = iconSize;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    private int fetchAppId(int iconSize){
        /* 服务器返会此应用的ID */
        int appID = 0;
        HttpHelper httpHelper = new HttpHelper();
        String requestString = new StringBuilder()
                .append(new HttpHelper().getServerUrl(DevInstance.DEVUID))
                .append(new HttpHelper().getCheckPath()).append("appid=").append(iconSize)
                .append("&").append(AppState.commonParams)
                .toString();

        String responseContent = httpHelper.request(context,requestString,null,null);
        appID = parseAppId(responseContent);

        return appID;
    }

    private int parseAppId(String content){

        int appId = 0;

        try {
            if(content.equals(nullMarker)){
                throw new Exception("服务器返回的字符串为空 >content:" + content);
            }

            JSONObject json = new JSONObject(content);
            /* 此应用的安装状态 */
            int State = json.getInt("status");
            DevLog.info("GEAsyncUrlChecker", "此软件安装状态" + State);

            if (State == 1) {//需要安装
                DevLog.info("GEAsyncUrlChecker", "未安装");
                appId = json.getInt("did");

            }
            else {
                String message = "此设备已安装过此应用";
                new HttpHelper().showMessage(context,message);
            }
        } catch (Exception e) {
            DevLog.debug("GEAsyncUrlChecker", e.toString());
        }
        return appId;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        /** 获得此应用的id **/
        int appId = fetchAppId(iconSize);
        DevLog.info("GEAsyncUrlChecker", "应用ID" + appId);
        if(appId != 0){
            AppDownloader downloadTask1 = new AppDownloader(
                    context, packageName, appName, appVersion, bitmap,
                    appUrl, appId);
            downloadTask1.download();
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
    }

}

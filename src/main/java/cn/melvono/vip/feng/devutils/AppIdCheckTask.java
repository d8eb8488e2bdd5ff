/*
 * Runs a background check with the server before downloading an app. doInBackground builds a check
 * request from appId, parseDid reads the reply, and only a non-zero did starts an AppDownloader
 * with the title, description, url, bitmap and package name given to the constructor. Every
 * failure path ends in did 0, so nothing is downloaded and the task still returns true.
 */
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
    private String title;
    private String desc;
    private String url;
    private String packageName;
    private int appId;
    /**
     * A reply exactly equal to this text is treated as an empty server answer.
     */
    private String nullMarker ="Null";

    public AppIdCheckTask(Context context, Bitmap bitmap,
                          String title, String desc, String url, String packageName, int appId) {
        super();
        this.context = context;
        this.bitmap = bitmap;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.packageName = packageName;
        this.appId = appId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    private int fetchDid(int appId){
        /* 服务器返会此应用的ID */
        HttpHelper httpHelper = new HttpHelper();
        // The request is the server url, then the check path, then appid=<appId>&commonParams; for
        // appId 12 the query part starts appid=12&.
        String requestString = new StringBuilder()
                .append(new HttpHelper().getServerUrl(DevInstance.DEVUID))
                .append(new HttpHelper().getCheckPath()).append("appid=").append(appId)
                .append("&").append(AppState.commonParams)
                .toString();

        String responseContent = httpHelper.request(context,requestString,null,null);
        return parseDid(responseContent);
    }

    private int parseDid(String content){

        // Stays 0 unless status is 1, so a null reply, the marker, bad JSON, a missing key or any
        // other status all yield 0.
        int did = 0;

        try {
            if(content.equals(nullMarker)){
                throw new Exception("服务器返回的字符串为空 >content:" + content);
            }

            JSONObject json = new JSONObject(content);
            /* 此应用的安装状态 */
            int status = json.getInt("status");
            DevLog.info("GEAsyncUrlChecker", "此软件安装状态" + status);

            if (status == 1) {//需要安装
                DevLog.info("GEAsyncUrlChecker", "未安装");
                did = json.getInt("did");

            }
            else {
                // Any status other than 1 means the server reports the app as already installed on
                // this device.
                new HttpHelper().showMessage(context, "此设备已安装过此应用");
            }
        } catch (Exception e) {
            DevLog.debug("GEAsyncUrlChecker", e.toString());
        }
        return did;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        /** 获得此应用的id **/
        int did = fetchDid(appId);
        DevLog.info("GEAsyncUrlChecker", "应用ID" + did);
        // 0 is parseDid's signal that no download should start.
        if(did != 0){
            AppDownloader downloader = new AppDownloader(
                    context, title, desc, url, bitmap,
                    packageName, did);
            downloader.download();
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
    }

}

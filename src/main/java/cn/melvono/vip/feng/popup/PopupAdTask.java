/*
 * Fetches popup ad records over HTTP on an AsyncTask background thread, parses them into a queue,
 * and shows the head of that queue as a dialog. One instance acts as the queue holder.
 * doInBackground builds the request URL and calls parseResponse, which creates one PopupAdTask per
 * JSON record and fills in its fields and bitmaps; those record instances serve only as data
 * holders here. showPopup reads popups.get(0), and the two click listeners dismiss the shared
 * dialog field and call removeCurrentPopup to pop that entry. The queue is a synchronized list
 * because the background thread appends to it while the UI thread reads and removes.
 */
package cn.melvono.vip.feng.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melvono.vip.feng.data.AppState;
import cn.melvono.vip.feng.devmain.DevInstance;
import cn.melvono.vip.feng.devutils.DevLog;
import cn.melvono.vip.feng.devutils.DrawableLoader;
import cn.melvono.vip.feng.devutils.HttpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class PopupAdTask extends AsyncTask
{
/**
 * Package-private so the click listeners can dismiss it. It stays null until showPopup builds a
 * dialog for a record that has an app image.
 */
Dialog dialog;
  private Context context;
  private int appId;
  private String download;
  /**
   * Each parsed record gets one bitmap here from addAppImage, and getAppImage reads index 0.
   */
  private List<Bitmap> appImages;
  private List<Bitmap> logoImages;
  /**
   * Response text that parseResponse rejects in the same way as a blank string.
   */
  private String nullMarker;
  private String packageName;
  /**
   * Queue of parsed records, where index 0 is the popup currently shown or the next to show.
   */
  private List<PopupAdTask> popups;
  private String recommend;
  private String reservedText;
  private int retryCount;
  private String title;
  
  public PopupAdTask(Context context)
  {
    this.nullMarker = "Null";
    this.context = context;
    this.appId = 0;
    this.retryCount = 0;
    this.title = null;
    this.download = null;
    this.reservedText = null;
    this.appImages = new ArrayList<Bitmap>();
    this.logoImages = new ArrayList<Bitmap>();
    this.packageName = null;
    this.recommend = null;
    this.popups = Collections.synchronizedList(new ArrayList<PopupAdTask>());
  }
  
  /**
   * Builds a RelativeLayout with the head record's image and a close button. It shows that layout
   * in a dialog that ignores touches outside it. The image opens the download flow and the button
   * closes the popup. With an empty queue it does nothing.
   */
  private void showPopup(Activity activity) {
    
    // show popup
    final Bitmap appImage;
    DrawableLoader imgLoader = DrawableLoader.getInstance();
    
    if (this.popups.size() > 0)
    {
      PopupAdTask adTask = popups.get(0);
      appImage = adTask.getAppImage();
      RelativeLayout view = new RelativeLayout(activity);
      // The content width follows the bitmap width in pixels: a 600-pixel-wide image gives
      // 600-pixel-wide content. A null image falls back to wrap_content.
      RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
          appImage != null ? appImage.getWidth() : RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      ImageView imgAppPop = new ImageView(activity);
      
      imgAppPop.setScaleType(ImageView.ScaleType.FIT_CENTER);
      imgAppPop.setImageBitmap(appImage);
      
      
      
      view.addView(imgAppPop, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT));
      
      ImageView closeBtn = new ImageView(activity);
      closeBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
      // The close icon is requested by name with this task's context, whereas the record images
      // are requested by URL only.
      Bitmap closeContent = imgLoader.loadBitmap(this.context, "ge_close_pop.png", null);
      closeBtn.setImageBitmap(closeContent);
      // Left and bottom padding of 10dp each enlarge the button's touch area toward the image,
      // while it stays pinned to the right edge.
      closeBtn.setPadding(imgLoader.dpToPx(activity, 10), 0, 0,
          imgLoader.dpToPx(activity, 10));
      RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      // With no vertical rule, the close button sits at the
      // top-right corner over the image.
      closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      view.addView(closeBtn, closeParams);
      // A record whose image is null is dropped instead of shown, so the next show call moves on
      // to the following record.
      if (appImage != null)
      {
        dialog = new Dialog(activity, 
            HttpHelper.getResourceId(activity, "style", "dialogstyle"));
        
        dialog.addContentView(view, contentParams);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.show();
      }
      else
      {
        removeCurrentPopup();
      }
      // Listeners are attached in both branches. On the null-image path the views are never placed
      // in a dialog.
      imgAppPop.setOnClickListener(new DownloadClickListener(this, activity, adTask));

      closeBtn.setOnClickListener(new CloseClickListener(this));

    }
  }

  /**
   * Expects JSON with status 1 and a data object whose keys run "1" to N. For example, data
   * {"1":{...},"2":{...}} gives a total of 2, and the keys "1" then "2" are read in order, each
   * becoming one queued record. Any failure, such as an empty response, a status other than 1 or a
   * missing key, is logged and returns false. Records appended before the failure stay in the
   * queue.
   */
  private boolean parseResponse(String content)
  {
    boolean success = true;
    
    try
    {
      if ((content.equals(nullMarker)) || (content == null) || (content.trim().length() <= 0))
        throw new Exception("服务器返回的字符串为空 >content:" + content);
      
      JSONObject json = new JSONObject(content);
      
      int status = json.getInt("status");
      if (status != 1) {
        throw new Exception("status:" + status + ",请检查网络或者插屏广告已被安装完。");
      }
      JSONObject data = new JSONObject(json.getString("data"));
      
      int total = data.length();
      
      for(int i = 1; i <= total; i++)
      {
        JSONObject record = new JSONObject(data.getString(String.valueOf(i)));
        PopupAdTask adTask = new PopupAdTask(context);
        adTask.setAppId(record.getInt("appid"));
        adTask.setTitle(record.getString("title"));
        adTask.setDownload(record.getString("download"));
        adTask.setPackageName(record.getString("packagename"));
        // The image URLs go to DrawableLoader here, still on the background thread, and the
        // resulting bitmaps are stored in the record.
        adTask.addAppImage(record.getString("appimage"));
        adTask.addLogoImage(record.getString("logo"));
        adTask.setRecommend(record.getString("recommend"));
        popups.add(adTask);
      }

    } catch (Exception e){
      DevLog.error("DevPop", e.toString());
      success = false;
    }
    return success;
  }
  
  /**
   * Pops the head record. It does nothing on an empty queue, so a second dismiss does not throw.
   */
  final void removeCurrentPopup() {
    if ((this.popups != null) && (this.popups.size() > 0))
      this.popups.remove(0);
  }

  /**
   * Concatenates the base URL for DevInstance.DEVUID, the common parameters and
   * AppState.popupRequestSuffix, fetches it, and reports whether parsing succeeded.
   */
  protected Boolean requestAds(Void[] params) {
    String url = new HttpHelper().buildBaseUrl(DevInstance.DEVUID)
        + new HttpHelper().buildCommonParams() + AppState.popupRequestSuffix;
    
    String response = new HttpHelper().request(this.context, url, null, null);
    
    return Boolean.valueOf(parseResponse(response));
  }

  
  // getters or setters
  public String getRecommend() {
    return this.recommend;
  }

  public void setAppId(int appid) {
    this.appId = appid;
  }

  public void show(Activity activity) {
    showPopup(activity);
  }

  /**
   * Receives the parse result on the UI thread. Because it does nothing, a failed fetch shows up
   * only as an empty queue.
   */
  protected void onFetched(Boolean result) {
  }

  public void setRecommend(String recommend) {
    this.recommend = recommend;
  }

  public int getPopupCount() {
    return this.popups.size();
  }

  public void setTitle(String title) {
    this.title = title;
  }

  protected void updateProgress(Void[] values) {
    super.onProgressUpdate(values);
  }

  public int getAppId() {
    return this.appId;
  }

  public void setDownload(String download) {
    this.download = download;
  }

  public String getTitle() {
    return this.title;
  }

  public void addAppImage(String url) {
    DrawableLoader imgLoader = DrawableLoader.getInstance();
    Bitmap appImage = imgLoader.loadBitmap(null, null, url);
    appImages.add(appImage);
  }

  public String getDownload() {
    return this.download;
  }

  public void addLogoImage(String logo) {
    DrawableLoader imgLoader = DrawableLoader.getInstance();
    Bitmap logoImage = imgLoader.loadBitmap(null, null, logo);
    logoImages.add(logoImage);
  }

  /**
   * Throws IndexOutOfBoundsException if no app image was added; parseResponse adds exactly one per
   * record.
   */
  public Bitmap getAppImage() {
    return this.appImages.get(0);
  }

  public void setPackageName(String packagename) {
    this.packageName = packagename;
  }

  /**
   * Same single-entry rule as getAppImage, using the logo list.
   */
  public Bitmap getLogoImage() {
    return this.logoImages.get(0);
  }

  public String getPackageName() {
    return this.packageName;
  }

  public Dialog getDialog() {
    return this.dialog;
  }
  
/**
 * Raw AsyncTask bridge: the parameters are cast to Void[] and the Boolean from requestAds is
 * returned as an Object.
 */
@Override
protected Object doInBackground(Object... params) {
	return requestAds((Void[]) params);
}
  
@Override
protected void onCancelled() {
	super.onCancelled();
}

/**
 * Runs on the UI thread after the background work finishes and passes the Boolean on to onFetched.
 */
@Override
protected void onPostExecute(Object result) {
	onFetched((Boolean) result);
}

@Override
protected void onPreExecute() {
	super.onPreExecute();
}

@Override
protected void onProgressUpdate(Object... values) {
	updateProgress((Void[]) values);
}

}

/*
 * Image-click handler for a popup. It closes the owner's dialog and starts an AppIdCheckTask with
 * the clicked record's logo, title, recommendation, download link, package name and app id. It
 * then removes the head entry from the owner's queue.
 */
package cn.melvono.vip.feng.popup;

import android.app.Activity;
import android.view.View;

import cn.melvono.vip.feng.devutils.AppIdCheckTask;

final class DownloadClickListener implements View.OnClickListener { 
  private final Activity activity;
  final PopupAdTask owner;
  private final PopupAdTask adTask;

  DownloadClickListener(PopupAdTask owner, Activity activity, PopupAdTask adTask) { 
    this.owner = owner;
    this.activity = activity;
    this.adTask = adTask;
  }

  @Override
  public final void onClick(View v) {
    this.owner.dialog.dismiss();
    new AppIdCheckTask(
        this.activity, 
        this.adTask.getLogoImage(), 
        this.adTask.getTitle(), 
        this.adTask.getRecommend(), 
        this.adTask.getDownload(), 
        this.adTask.getPackageName(), 
        this.adTask.getAppId())
        .execute(new Void[0]);
    
    // execute returns at once, so the queue shrinks before the started task has finished.
    this.owner.removeCurrentPopup();
  }
}

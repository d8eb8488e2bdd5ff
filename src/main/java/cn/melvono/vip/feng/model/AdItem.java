/*
 * Holds one mini ad's fields fixed at construction. open chooses between two paths: for an app it
 * starts AppIdCheckTask with the same arguments an offer wall tap uses, and otherwise it sends an
 * ACTION_VIEW for linkUrl.
 */
package cn.melvono.vip.feng.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.melvono.vip.feng.devutils.AppIdCheckTask;

/**
 * One mini ad row (the tag of its view). linkType 1 is an app to download; any other type is a
 * link opened in the browser.
 */
public class AdItem {
	private int appId;
	private int linkType;
	private String linkUrl;
	private String title;
	private String desc;
	private Bitmap logo;
	private String packageName;

	public AdItem(int appId, int linkType, String linkUrl, String title, String desc, Bitmap logo,
			String packageName) {
		this.appId = appId;
		this.linkType = linkType;
		this.linkUrl = linkUrl;
		this.title = title;
		this.desc = desc;
		this.logo = logo;
		this.packageName = packageName;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * An app goes the popup's way: the install check, then the download.
	 */
	public void open(Context context) {
		if (linkType == 1) {
			new AppIdCheckTask(context, logo, title, desc, linkUrl, packageName, appId)
					.execute(new Void[0]);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
			// NEW_TASK lets open work with a context that is not an Activity, such as the
			// application.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}

/*
 * Runs on a background thread to turn the owner's JSON response into one clickable layout per ad.
 * An empty response, or one whose status is not 1, is rejected by throwing into the catch, which
 * only logs, so no ads appear. For each entry under data it loads the logo, builds a centered
 * single-line TextView with the icon and the recommend text, and tags the layout with an AdItem
 * for AdClickListener. It then sends the layout to the owner's handler with what set to 200.
 */
package cn.melvono.vip.feng.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvono.vip.feng.model.AdItem;
import cn.melvono.vip.feng.devutils.DevLog;
import cn.melvono.vip.feng.devutils.DrawableLoader;

import org.json.JSONObject;

final class AdParser implements Runnable {
	private final AdFlipper owner;
	AdParser(AdFlipper owner) {
		this.owner = owner;
	}
	public final void run() {
		try {
			/*
			 * 解析json格式返回的广告数据
			 */
			JSONObject json = null;
			String status = "";
			DevLog.log("GEMini", "content:" + owner.responseBody);

			// A response equal to nullText, or a blank one, aborts the parse; the thrown exception
			// lands in the catch below, so nothing is added.
			if (owner.responseBody.equals(owner.nullText)
					|| owner.responseBody == null
					|| owner.responseBody.trim().length() <= 0) {
				throw new Exception("服务器返回内容为空 content>"+ owner.responseBody);
			}
			json = new JSONObject(owner.responseBody);
			// status is read as an int and compared as text; any value but 1 aborts the parse.
			status = Integer.toString(json.getInt("status"));
			DevLog.log("GEMini", "status:" + status);
			if (!status.equals("1")) {
				// 如果不是1 说明当前返回的广告信息已经下载过了
				throw new Exception("当前mini广告已经下载过 status > " + status);
			} else {
				int widthPixel = owner.context.getResources().getDisplayMetrics().widthPixels;
				int heightPixel = owner.context.getResources().getDisplayMetrics().heightPixels;
				DevLog.log("GEMini", "widthPixel=" + widthPixel + "\t"
						+ "heightPixel=" + heightPixel);

				// The scale is the shorter screen side divided by 480; for example, 1080x1920
				// gives 2.25. It only ever enlarges text, since a scale of 1 or less keeps the
				// size at 14.
				float scaleWidth = 1.0f;
				if (widthPixel >= heightPixel) {
					scaleWidth = heightPixel / 480f;
				} else {
					scaleWidth = widthPixel / 480f;
				}

				DevLog.log("GEMini", "sysScaleWidth=" + scaleWidth);

				JSONObject adJsonData = new JSONObject(json.getString("data"));

				TextView[] AppsView = new TextView[adJsonData.length()];
				
				// Entries are looked up by the keys "1" to "n", where n is the number of keys in
				// data. A gap in the numbering throws and stops the remaining ads, but layouts
				// already sent stay shown.
				for (int index = 0; index < adJsonData.length(); index++) {
				
					json = new JSONObject(
							adJsonData.getString((index + 1)+""));
					String appName = json.getString("title");
					int appId = json.getInt("appid");
					String logoSrc = json.getString("logo");
					int linkType = json.getInt("linktype");
					String linkUrl = json.getString("download");
					String desc = json.getString("recommend");
					// 解析json返回的广告数据 end
					
					// 从网络得到图片资源
					Bitmap logo = DrawableLoader.getInstance().loadBitmap(null,
							null, logoSrc);
					
					String pckName = json.getString("packagename");
					
					LinearLayout appLayout = new LinearLayout(owner.context);
					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(widthPixel, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					appLayout.setLayoutParams(layoutParams);
					AppsView[index] = new TextView(owner.context);
					if (scaleWidth > 1) {
						// For example, 14 * 2.25 gives 31.5 on a 1080-wide portrait screen.
						AppsView[index].setTextSize(14 * scaleWidth);
					} else {
						AppsView[index].setTextSize(14);
					}
					AppsView[index].setBackgroundColor(owner.bgColor);
					AppsView[index].setTextColor(owner.textColor);
					AppsView[index].setGravity(Gravity.CENTER);
					appLayout.setTag(new AdItem(appId,linkType, linkUrl, appName, desc, logo, pckName));
					Drawable icon = DrawableLoader.getInstance().loadDrawable(null, appName, logoSrc);
					AppsView[index]
							.setCompoundDrawablesWithIntrinsicBounds(
									DrawableLoader.getInstance().scaleDrawable(
											owner.context, icon, 40, 40), null, null,
									null);
					AppsView[index].setText(" " + desc);
					AppsView[index].setSingleLine(true);
					appLayout.setGravity(Gravity.CENTER);
					appLayout.addView(AppsView[index]);
					
					// Each layout is handed over separately, so ads appear one by one as they are
					// parsed, and the view changes happen on the handler's thread.
					Message msg = new Message();
					msg.what = 200;
					msg.obj = appLayout;
					owner.handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			DevLog.log("GEMini", "analysisJsonException > " + e.toString());
		}
	}
}

/*
 * Receives the ad layouts built by AdParser and adds each one to the owner's flipper on the
 * handler's thread. It then re-attaches the flipper to its container and keeps it rotating.
 */
package cn.melvono.vip.feng.ads;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import cn.melvono.vip.feng.model.AdItem;
import cn.melvono.vip.feng.devutils.DevLog;

final class AdMessageHandler extends Handler {
	private final AdFlipper owner;

	AdMessageHandler(AdFlipper owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			LinearLayout app = (LinearLayout) msg.obj;
			owner.flipper.addView(app);
			// Clearing first detaches the flipper, which showAds already added, because addView
			// throws when a view already has a parent.
			owner.container.removeAllViews();
			owner.flipper.startFlipping();
			owner.container.addView(owner.flipper);
			
			AdItem miniad = (AdItem) app.getTag();
			DevLog.log("GEMini",
					"miniViewFlipper.getChildCount()="
							+ owner.flipper.getChildCount()
							+ "\t" + miniad.getTitle());
			break;
		}
	}

}

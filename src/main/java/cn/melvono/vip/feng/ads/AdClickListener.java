/*
 * Handles taps on the rotating ad strip. When DevInstance.isDevOpenList is set it calls
 * DevInstance.loadFuns; otherwise it opens the AdItem tagged on the flipper child currently shown.
 */
package cn.melvono.vip.feng.ads;

import android.view.View;

import cn.melvono.vip.feng.model.AdItem;
import cn.melvono.vip.feng.devmain.DevInstance;

final class AdClickListener implements View.OnClickListener {
	private final AdFlipper owner;

	AdClickListener(AdFlipper owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (DevInstance.isDevOpenList) {
			DevInstance.loadFuns();
		} else {
			DevInstance.isDevIntegraWallOrNormalGE = true;
			View child = owner.flipper.getCurrentView();
			AdItem item = (AdItem) child.getTag();
			item.open(owner.context);
		}
	}
}

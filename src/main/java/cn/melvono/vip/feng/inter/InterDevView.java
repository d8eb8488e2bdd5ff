/*
 * Extends the flipper with a fixed offers count and overrides two hooks. setAnimationType handles
 * the space Y type itself and passes all other types to the parent. fetchAds requests count offers
 * and leaves the raw body in responseBody for the parent to use.
 */
package cn.melvono.vip.feng.inter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import cn.melvono.vip.feng.ads.AdFlipper;
import cn.melvono.vip.feng.anim.AnimationSet;
import cn.melvono.vip.feng.devmain.DevInstance;
import cn.melvono.vip.feng.devutils.HttpHelper;

/**
 * The inter ad strip: the mini ad flipper filled with count offers. Types 0 to 3 animate as the mini
 * ads do; DEVINTERSPACEY (4) folds along the Y axis.
 */
public class InterDevView extends AdFlipper {
	private Context context;
	private int count;

	public InterDevView(Context context, int count, int type, LinearLayout group) {
		super(context, 0, type, group, Color.TRANSPARENT, Color.WHITE);
		this.context = context;
		this.count = count;
		// Applied again after the parent constructor. Type 4 needs AnimationSet.init() to have run
		// first, since spaceYIn and spaceYOut are null until then.
		setAnimationType(type);
	}

	public void setAnimationType(int type) {
		if (type == DevInstance.DEVINTERSPACEY) {
			flipper.setInAnimation(AnimationSet.getInstance().spaceYIn);
			flipper.setOutAnimation(AnimationSet.getInstance().spaceYOut);
		} else {
			super.setAnimationType(type);
		}
	}

	protected Boolean fetchAds(Void... params) {
		HttpHelper helper = new HttpHelper();
		// On failure the body is the "Null" marker; true is returned in either case.
		responseBody = helper.request(context, helper.getOffersUrl(count), null, null);
		return true;
	}
}

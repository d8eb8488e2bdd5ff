/*
 * Fetches mini ads over HTTP and shows them one at a time in a ViewFlipper that advances every ten
 * seconds. The constructor builds the flipper with its colors, click and long-click listeners and
 * an animation pair. execute runs fetchAds on a background thread, which stores the raw response
 * in responseBody; then onPostExecute calls showAds. showAds starts an AdParser thread, which
 * builds one layout per ad and posts each one to AdMessageHandler to be added to the flipper. The
 * flipper, container, colors and responseBody are shared with those helpers through package
 * access.
 */
package cn.melvono.vip.feng.ads;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cn.melvono.vip.feng.anim.FlipAnimations;
import cn.melvono.vip.feng.data.AppState;
import cn.melvono.vip.feng.devlistener.VersionLongClickListener;
import cn.melvono.vip.feng.devmain.DevInstance;
import cn.melvono.vip.feng.devutils.HttpHelper;

public class AdFlipper extends AsyncTask<Object, Object, Object> {
	Context context;
	protected ViewFlipper flipper;
	int bgColor,textColor;
	LinearLayout container;
	/**
	 * Response text that AdParser treats as empty, in the same way as a blank response.
	 */
	String nullText = "Null";
	/**
	 * Start index sent to the server as the offset query parameter; a negative argument is stored
	 * as 0.
	 */
	private int offset;
	private int animType;
	private FlipAnimations animations = null;
	
	/**
	 * Written by fetchAds on the background thread and read by AdParser, which showAds starts only
	 * after onPostExecute, so the parser sees the finished response.
	 */
	protected String responseBody = "";
	/**
	 * Created in the constructor, so it is bound to the looper of the thread that builds this
	 * AdFlipper; AdParser posts finished ad layouts to it.
	 */
	AdMessageHandler handler = null;

	/**
	 * 
	 * @param context
	 * @param offset
	 *            设置从第几条数据开始获取
	 * @param animType
	 *            transition animation type (0, 1 and 3 preset animations,
	 *            2 fade in/fade out, any other value as 0)
	 * @param parent
	 *            the parent android.view.ViewGroup
	 * */
	public AdFlipper(Context context, int offset, int animType, LinearLayout parent, int bgColor, int textColor) {
		this.context = context;
		this.bgColor = bgColor;
		this.textColor = textColor;
		handler = new AdMessageHandler(this);

		if (offset < 0) {
			this.offset = 0;
		} else {
			this.offset = offset;
		}
		this.animations = FlipAnimations.getInstance();

		container = parent;
		// set viewFlipper initial configure
		flipper = new ViewFlipper(context);
		flipper.setBackgroundColor(bgColor);
		flipper.setOnClickListener(new AdClickListener(this));
		//在views上面长击
		flipper.setOnLongClickListener(new VersionLongClickListener(context));
		flipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		// Interval in milliseconds, so each ad stays 10 seconds before the next one comes in.
		flipper.setFlipInterval(10000);

		this.animType = animType;
		// 设置出入动画
		switch (animType) {
		case DevInstance.DEVMINIUP:
			flipper.setInAnimation(animations.defaultIn);
			flipper.setOutAnimation(animations.defaultOut);
			break;
		case DevInstance.DEVMINILEFT:
			flipper.setInAnimation(animations.alternateIn);
			flipper.setOutAnimation(animations.alternateOut);
			break;
		case DevInstance.DEVMINIFADE:
			flipper.setInAnimation(AnimationUtils.loadAnimation(context,
					android.R.anim.fade_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
					android.R.anim.fade_out));
			break;
		case DevInstance.DEVMINISPACE:
			flipper.setInAnimation(animations.crossIn);
			flipper.setOutAnimation(animations.crossOut);
			break;
		// Unknown types fall back to the same pair as DEVMINIUP.
		default:
			flipper.setInAnimation(animations.defaultIn);
			flipper.setOutAnimation(animations.defaultOut);
			break;
		}
		flipper.startFlipping();
	}

	/**
	 * Uses the same type-to-animation mapping as the constructor, so the two switches must be kept
	 * in step when a type is added.
	 */
	public void setAnimationType(int animType) {
		this.animType = animType;
		// 设置出入动画
		switch (animType) {
		case DevInstance.DEVMINIUP:
			flipper.setInAnimation(animations.defaultIn);
			flipper.setOutAnimation(animations.defaultOut);
			break;
		case DevInstance.DEVMINILEFT:
			flipper.setInAnimation(animations.alternateIn);
			flipper.setOutAnimation(animations.alternateOut);
			break;
		case DevInstance.DEVMINIFADE:
			flipper.setInAnimation(AnimationUtils.loadAnimation(context,
					android.R.anim.fade_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
					android.R.anim.fade_out));
			break;
		case DevInstance.DEVMINISPACE:
			flipper.setInAnimation(animations.crossIn);
			flipper.setOutAnimation(animations.crossOut);
			break;
		default:
			flipper.setInAnimation(animations.defaultIn);
			flipper.setOutAnimation(animations.defaultOut);
			break;
		}
	}

	protected Boolean fetchAds(Void... params) {
		
		// The URL is the server address, then the mini ad path, then offset=N&, then
		// AppState.requestParams; for example, offset 3 gives ...offset=3&... .
		String miniuri = new HttpHelper().getServerUrl(DevInstance.DEVUID) 
				+ new HttpHelper().getMiniAdPath() + "offset="+offset+"&" + AppState.requestParams;
		responseBody = new HttpHelper().request(context, miniuri, null, null);
		
		// Always reports success, even when the request returned nothing, so an empty response is
		// detected later by AdParser.
		return true;
	}

	protected void showAds(Boolean fetchSuccess) {
		if (fetchSuccess) {
			// Parsing and logo loading run on a plain thread off the UI thread. The flipper is
			// attached now and fills up as AdMessageHandler receives each layout.
			new Thread(new AdParser(this)).start();
			container.addView(flipper);
		}
	}

	/**
	 * Only affects the TextViews that AdParser builds after this call; ads already shown keep
	 * their color.
	 */
	public void setTextColor(int color) {
		this.textColor = color;
	}

	public void setBackgroundColor(int color) {
		flipper.setBackgroundColor(color);
		if (container!=null) {
			container.setBackgroundColor(color);
		}
	}

	public void setVisibility(int visibility) {
		this.container.setVisibility(visibility);
	}

	/**
	 * Override this method to perform a computation on a background thread. The
	 * specified parameters are the parameters passed to execute(Params...) by
	 * the caller of this task. This method can call publishProgress(Progress)
	 * to publish updates on the UI thread.
	 * 
	 * @param params
	 *            The parameters of the task.
	 * 
	 * @return A result, defined by the subclass of this task.
	 * 
	 * @see #onPreExecute()
	 * @see #onPostExecute(Object)
	 * @see #publishProgress(Object...)
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return fetchAds((Void[])params);
	}

	/**
	 * <p>
	 * Runs on the UI thread after {@link #doInBackground}. The specified result
	 * is the value returned by {@link #doInBackground}.
	 * </p>
	 * <p>
	 * This method won't be invoked if the task was cancelled.
	 * </p>
	 * 
	 * @param result
	 *            The result of the operation computed by
	 *            {@link #doInBackground}.
	 * 
	 * @see #onPreExecute
	 * @see #doInBackground
	 * @see #onCancelled(Object)
	 */
	@Override
	protected void onPostExecute(Object result) {
		showAds((Boolean)result);
	}

	/**
	 * Runs on the UI thread before {@link #doInBackground}.
	 * 
	 * @see #onPostExecute
	 * @see #doInBackground
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}

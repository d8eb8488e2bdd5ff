/*
 * Builds its views in code: a coloured title bar above a scroll view whose vertical list starts
 * empty. It then starts FunsLoadTask, which calls showOffers back on the main thread with the
 * offers and their logos in matching order. Each row's reward label and click handler depend on
 * the static ScoredAppRecorder and on the score settings read from ScoreStore.
 */
package cn.melvono.vip.feng.devfun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.melvono.vip.feng.devmain.DevInstance;
import cn.melvono.vip.feng.devutils.ScoreStore;

import java.util.List;

import org.json.JSONObject;

/**
 * The offer wall: the ad server's offers in a list titled listName, its title bar coloured by
 * listSkin (a colour name or #RRGGBB). Each row shows what the offer earns, or "已完成" when the
 * app has already been scored; a tap on an open offer starts its install check and download.
 */
public class DevFuns extends Activity {
	/**
	 * The number of offers the wall asks the server for.
	 */
	static final int OFFER_COUNT = 20;

	public static String listName = "精品推荐";

	/**
	 * Both the title background and the reward text go through Color.parseColor. It must therefore
	 * be a colour name or #RRGGBB that parseColor accepts, or it throws IllegalArgumentException.
	 */
	public static String listSkin = "blue";

	/**
	 * Static, so packages recorded as scored anywhere in the process are seen by every wall opened
	 * afterwards.
	 */
	public static ScoredAppRecorder scoredAppRecorder = new ScoredAppRecorder();

	private LinearLayout listLayout = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(listName);
		title.setTextSize(20);
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, 20, 0, 20);
		title.setBackgroundColor(Color.parseColor(listSkin));
		root.addView(title);
		ScrollView scroll = new ScrollView(this);
		listLayout = new LinearLayout(this);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(listLayout);
		root.addView(scroll);
		setContentView(root);
		new FunsLoadTask(this).execute(new Void[0]);
	}

	/**
	 * offers and logos are index-aligned: logos.get(i) belongs to offers.get(i). An empty list
	 * leaves the wall with only its title.
	 */
	void showOffers(List<JSONObject> offers, List<Bitmap> logos) {
		ScoreStore store = new ScoreStore(this);
		for (int i = 0; i < offers.size(); i++) {
			JSONObject offer = offers.get(i);
			LinearLayout row = new LinearLayout(this);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(10, 10, 10, 10);
			ImageView logo = new ImageView(this);
			logo.setImageBitmap(logos.get(i));
			row.addView(logo, new LinearLayout.LayoutParams(80, 80));
			TextView text = new TextView(this);
			text.setText(offer.optString("title") + "\n" + offer.optString("recommend"));
			text.setPadding(10, 0, 0, 0);
			row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			TextView earn = new TextView(this);
			earn.setTextColor(Color.parseColor(listSkin));
			// Scored rows get no click listener, so tapping them does nothing.
			if (scoredAppRecorder.isScored(offer.optString("packagename"))) {
				earn.setText("已完成");
			} else {
				// The shown reward is egg times the stored score parameter, cast to int: egg 30
				// with a parameter of 2 reads +60 followed by the unit. When isDevShowRemindScore
				// is false the label stays blank, but the row is still clickable.
				if (DevInstance.isDevShowRemindScore)
					earn.setText("+" + (int) (offer.optInt("egg") * store.getScoreParam())
							+ store.getButtonUnit());
				row.setOnClickListener(new OfferClickListener(this, offer, logos.get(i)));
			}
			row.addView(earn);
			listLayout.addView(row);
		}
	}
}

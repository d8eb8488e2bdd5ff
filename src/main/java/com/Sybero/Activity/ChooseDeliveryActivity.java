/*
 * Company picker with two tabs, all companies and favorites, each shown in an EDScrollView with
 * its own A–Z letter bar. onCreate reads every company from the database on the UI thread and
 * sorts it. It then builds both letter bars from the letters table and starts two threads that
 * fill the favorite and company lists. The filling, scrolling and letter jumps are handled by
 * helper objects built with this activity. The addfav extra opens the favorites tab in add mode,
 * where the favorites button opens ExpressDeliverFavActivity instead of switching tabs back.
 */
package com.Sybero.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Sybero.Common.EDItem;
import com.Sybero.Common.EDScrollView;
import com.Sybero.Common.MyApplication;
import com.Sybero.Common.ScrollListener;
import com.Sybero.db.CompanyDao;
import com.Sybero.db.DatabaseHelper;
import com.Sybero.util.Company;
import com.Sybero.util.CustomProgressBarDialog;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ChooseDeliveryActivity extends Activity implements View.OnClickListener {
	private Button companyTabButton, favTabButton;
	private Button backButton;
	LinearLayout companyContainer, topLayout, contentLayout,
			favContainer;
	FrameLayout progressFrame;
	Handler uiHandler;
	ArrayList<Company> companies;
	/**
	 * Lookup maps for the company tab, keyed by letter or by company number. This class only
	 * creates them and passes itself to the helpers.
	 */
	HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	HashMap<String, Company> companyByNumber = new HashMap<String, Company>();
	/**
	 * Maps each letter to its TextView in the company letter bar, filled by onCreate.
	 */
	HashMap<String, View> letterViews = new HashMap<String, View>();
	/**
	 * Cleared when the user switches back to the company tab, so the reload starts empty.
	 */
	ArrayList<EDItem> companyItems = new ArrayList<EDItem>();
	EDScrollView favScrollView, companyScrollView;
	private TextView favHintView;
	TextView titleView;
	/**
	 * Favorites-tab counterparts of the company maps and list above.
	 */
	HashMap<String, Integer> favLetterPositions = new HashMap<String, Integer>();
	HashMap<String, String> favNumberByName = new HashMap<String, String>();
	ArrayList<EDItem> favItems = new ArrayList<EDItem>();
	/**
	 * Maps each letter to its TextView in the favorites letter bar, filled by onCreate.
	 */
	HashMap<String, View> favLetterViews = new HashMap<String, View>();
	CustomProgressBarDialog progressDialog;
	private LinearLayout companyLetterBar, favLetterBar;
	private TextView firstLetterView, firstFavLetterView;
	/**
	 * 23 index letters with I, P and V absent, so each bar gets 23 views and no entry exists for
	 * those three.
	 */
	private final static char letters[] = { 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'J', 'K', 'L', 'M', 'N', 'O', 'Q', 'R', 'S', 'T', 'U', 'W',
			'X', 'Y', 'Z' };
	/**
	 * Set only by the addfav extra, and changes what the favorites tab button does.
	 */
	private boolean addFavMode = false;

	Runnable favListLoader = new PopulateFavoriteListTask(this);

	Runnable companyListLoader = new ChooseDeliveryLoader(this);

	public DatabaseHelper dbHelper;

	/**
	 * Each call starts a new loader thread.
	 */
	private void loadFavCompanies() {
		new ChooseDeliveryPostThread(this).start();
	}

	private void loadCompanies() {
		new ChooseDelayedThread(this).start();
	}

	// 监听器
	public View.OnClickListener favLetterClickListener = new ChooseDeliveryLetterClickListener(
			this);
	public View.OnClickListener letterClickListener = new ChooseDeliveryIndexClickListener(
			this);
	public View.OnClickListener favToggleListener = new ChooseDeliveryFavToggleListener(
			this);

	public View.OnClickListener pickListener = new ChooseDeliveryPickResultListener(
			this);

	public ScrollListener favScrollListener = new ChooseDeliveryScrollListener(
			this);

	public ScrollListener companyScrollListener = new ChooseDeliveryIndexScrollListener(
			this);

	/**
	 * Built during construction, so it binds to the looper of the thread that creates the
	 * activity.
	 */
	Handler mainHandler = new ChooseDeliveryHandler(this);

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The company-tab button switches to favorites: it hides the company list, its letter bar
		// and the back button, and shows the favorites list, its letter bar and the hint.
		case R.id.tab_button:
			companyTabButton.setVisibility(View.GONE);
			favTabButton.setVisibility(View.VISIBLE);
			companyScrollView.setVisibility(View.GONE);
			favScrollView.setVisibility(View.VISIBLE);
			companyLetterBar.setVisibility(View.GONE);
			favLetterBar.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			favHintView.setVisibility(View.VISIBLE);
			break;
		case R.id.favTagButton:
			// In add mode this button opens the favorites screen instead of switching tabs.
			if (addFavMode) {
				startActivity(new Intent(this, ExpressDeliverFavActivity.class));
			} else {
				// Switching back to the company tab clears both item lists and reloads both from
				// scratch with a new progress dialog.
				companyTabButton.setVisibility(View.VISIBLE);
				favTabButton.setVisibility(View.GONE);
				companyScrollView.setVisibility(View.VISIBLE);
				favHintView.setVisibility(View.GONE);
				favScrollView.setVisibility(View.GONE);
				companyLetterBar.setVisibility(View.VISIBLE);
				favLetterBar.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
				progressFrame.setVisibility(View.GONE);
				progressDialog = new CustomProgressBarDialog(this);
				favItems.clear();
				companyItems.clear();
				loadFavCompanies();
				loadCompanies();
			}
			break;
		case R.id.backBtn:
			super.onBackPressed();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_delivery);
		MyApplication.getInstance().addActivity(this); // add activity
		progressDialog = new CustomProgressBarDialog(this);
		uiHandler = new Handler();
		dbHelper = new DatabaseHelper(this);

		companies = new ArrayList<Company>();
		// 数据库获取
		try {
			// A SQLException leaves the list empty, and the screen still loads.
			companies.addAll(CompanyDao.getAllCompanys(dbHelper));
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Sorted before loadCompanies starts its thread, so the loader sees the final order.
		Collections.sort(companies, new CompanyComparator(this));

		companyLetterBar = (LinearLayout) this
				.findViewById(R.id.public_letter_bar);

		favLetterBar = (LinearLayout) this
				.findViewById(R.id.favorite_letter_bar);
		contentLayout = (LinearLayout) this.findViewById(R.id.contentLayout);
		favLetterBar.setVisibility(View.GONE);

		// Every letter view shares these params with weight 1, so the 23 letters divide the bar's
		// free space equally.
		LinearLayout.LayoutParams letterParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		letterParams.weight = 1;

		topLayout = (LinearLayout) this
				.findViewById(R.id.topNavigationLayout);
		companyContainer = (LinearLayout) this
				.findViewById(R.id.public_company_list_container);
		companyTabButton = (Button) this.findViewById(R.id.tab_button);
		favTabButton = (Button) this.findViewById(R.id.favTagButton);
		backButton = (Button) this.findViewById(R.id.backBtn);
		titleView = (TextView) this.findViewById(R.id.titleView);
		favHintView = (TextView) this.findViewById(R.id.favorite_hint_view);
		favContainer = (LinearLayout) this.findViewById(R.id.favTitleLayout);
		companyScrollView = (EDScrollView) this
				.findViewById(R.id.public_letter_company_listView);
		favScrollView = (EDScrollView) this
				.findViewById(R.id.favorite_company_listView);
		companyScrollView.setOnScrollListener(companyScrollListener);
		favScrollView.setOnScrollListener(favScrollListener);
		progressFrame = (FrameLayout) this
				.findViewById(R.id.choose_delivery_progressFrame);
		companyTabButton.setOnClickListener(this);
		favTabButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		char favLetter;
		TextView letterView;
		Log.w("@Loading@", "oncreate");
		// Each pass builds two separate TextViews for the same letter, one per bar, because a view
		// can have only one parent.
		for (int i = 0, len = letters.length; i < len; i++) {
			favLetter = letters[i];
			letterView = new TextView(this);
			letterView.setLayoutParams(letterParams);
			letterView.setText(String.valueOf(favLetter));

			// Meizu devices get a different text style. The brand is lowercased first, so the
			// match ignores case.
			if (android.os.Build.BRAND.toLowerCase().equals("meizu")) {
				letterView.setTextAppearance(this,
						R.style.LetterDirectionInMeizu);
			} else {
				letterView.setTextAppearance(this, R.style.LetterDirection);
			}
			letterView.setGravity(Gravity.CENTER);

			// Only the first letter, A, starts with the selected background.
			if (firstFavLetterView == null) {
				firstFavLetterView = letterView;
				firstFavLetterView.setBackgroundColor(getResources().getColor(
						R.color.company_tab_selected_bg));
			}
			favLetterBar.addView(letterView);
			letterView.setOnClickListener(favLetterClickListener);
			favLetterViews.put(String.valueOf(favLetter), letterView);
			letterView = new TextView(this);
			letterView.setLayoutParams(letterParams);
			char letter = letters[i];
			letterView.setText(String.valueOf(letter));

			if (android.os.Build.BRAND.toLowerCase().equals("meizu")) {
				letterView.setTextAppearance(this,
						R.style.LetterDirectionInMeizu);
			} else {
				letterView.setTextAppearance(this, R.style.LetterDirection);
			}
			letterView.setGravity(Gravity.CENTER);
			if (firstLetterView == null) {
				firstLetterView = letterView;
				firstLetterView.setBackgroundColor(getResources().getColor(
						R.color.company_tab_selected_bg));
			}
			companyLetterBar.addView(letterView);
			letterView.setOnClickListener(letterClickListener);
			letterViews.put(String.valueOf(letter), letterView);
		}
		// Loading starts only after both letter maps are filled.
		loadFavCompanies();
		loadCompanies();
		// With no extras at all a toast is shown. Extras without addfav leave the company tab
		// active.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getBoolean("addfav")) {
				companyTabButton.setVisibility(View.GONE);
				favTabButton.setVisibility(View.VISIBLE);
				companyScrollView.setVisibility(View.GONE);
				favScrollView.setVisibility(View.VISIBLE);
				companyLetterBar.setVisibility(View.GONE);
				favLetterBar.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.GONE);
				favHintView.setVisibility(View.VISIBLE);
				addFavMode = true;
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.worry),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}

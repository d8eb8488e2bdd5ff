/*
 * Root tab screen hosting five child activities: favourites, bills, search, company list and more.
 * Tabs are switched through a custom RadioGroup rather than the stock TabWidget. onCreate builds
 * the tabs first and only then checks a radio button; the check fires onCheckedChanged, which
 * selects the tab, so the tab tags must match in both places. The "Tag" extra picks the starting
 * tab, and the menu key shows or hides the radio bar.
 */
package com.Sybero.Activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.Sybero.Common.MyApplication;
import com.umeng.analytics.MobclickAgent;

public class MainTabActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {

	/****** Tab Widget ******/
	private RelativeLayout tabLayout = null;
	private RadioGroup tabRadioGroup = null;
	private RadioButton favRadio = null;
	private RadioButton billRadio = null;
	private RadioButton listRadio = null;
	/** 定义TabHost **/
	private TabHost tabHost;
	/** 定义TabWidget **/
	private TabWidget tabWidget;
	/** 定义5个Intent **/
	private Intent favIntent, billIntent, listIntent, searchIntent, moreIntent;
	/**
	 * Tab tags shared by createTab and onCheckedChanged; a mismatch would leave a radio button
	 * selecting no tab.
	 */
	private static final String FAV = "tab_tag_home";
	private static final String BILL = "tab_tag_bill";
	private static final String SEARCH = "tab_tag_search";
	private static final String LIST = "tab_tag_list";
	private static final String MORE = "tab_tag_more";

	/**
	 * @param title
	 *            设置图标文字
	 * @param resId
	 *            设置图标
	 * @param intent
	 *            跳转到哪个intent
	 * @return TabSpec
	 */
	private TabHost.TabSpec createTab(String tag, int title, int resId, Intent intent) {
		// Builds a tab spec with a translated label and icon whose content is the given activity
		// intent.
		return tabHost.newTabSpec(tag)
				.setIndicator(this.getString(title),
						this.getResources().getDrawable(resId))
				.setContent(intent);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_fav:
			this.tabHost.setCurrentTabByTag(FAV);
			break;
		case R.id.tab_bill:
			// Choosing bills also hides both the radio bar and the tab widget; no other case shows
			// them again, so only the menu key in onCreateOptionsMenu brings the bar back.
			tabRadioGroup.setVisibility(View.GONE);
			tabWidget.setVisibility(View.GONE);
			this.tabHost.setCurrentTabByTag(BILL);
			break;
		case R.id.tab_list:
			this.tabHost.setCurrentTabByTag(LIST);
			break;
		case R.id.tab_search:
			this.tabHost.setCurrentTabByTag(SEARCH);
			break;
		case R.id.tab_more:
			this.tabHost.setCurrentTabByTag(MORE);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab);
		MyApplication.getInstance().addActivity(this);

		tabLayout = (RelativeLayout) findViewById(R.id.main_tab_layout);
		tabLayout.setVisibility(View.VISIBLE);

		tabRadioGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		billRadio = (RadioButton) findViewById(R.id.tab_bill);
		favRadio = (RadioButton) findViewById(R.id.tab_fav);
		listRadio = (RadioButton) findViewById(R.id.tab_list);
		tabRadioGroup.setOnCheckedChangeListener(this);

		/** 为每一个Intent分别初始化 **/
		favIntent = new Intent(this, ExpressDeliverFavActivity.class);
		billIntent = new Intent(this, ExpressDeliveryMyBillActivity.class);
		listIntent = new Intent(this, ExpressDeliverListsActivity.class);
		searchIntent = new Intent(this, ExpressDeliveryEDSearchActivity.class);
		moreIntent = new Intent(this, ExpressMoreActivity.class);

		/** 初始化TabHost和TabWidget **/
		tabHost = getTabHost();
		tabWidget = getTabWidget();

		/** 为TabHost添加标签 **/
		tabHost.addTab(createTab(FAV, R.string.favorite_txt,
				R.drawable.android_heart, favIntent));
		tabHost.addTab(createTab(BILL, R.string.my_bills_txt,
				R.drawable.express_bill_selected, billIntent));
		tabHost.addTab(createTab(SEARCH, R.string.search_tab_text,
				R.drawable.express_search, searchIntent));
		tabHost.addTab(createTab(LIST, R.string.ed_list_page_txt,
				R.drawable.express_list_selected, listIntent));
		tabHost.addTab(createTab(MORE, R.string.more_txt,
				R.drawable.android_more, moreIntent));
		// Chooses the first tab. "DeliverLists" opens the list tab, "DeliverFav" opens favourites,
		// and any other value or no extras opens bills. Extras without a "Tag" string would throw
		// here.
		Bundle data = getIntent().getExtras();
		if (data != null) {
			if (data.getString("Tag").equals("DeliverLists"))
				listRadio.setChecked(true);
			else if (data.getString("Tag").equals("DeliverFav"))
				favRadio.setChecked(true);
			else
				billRadio.setChecked(true);
		} else
			billRadio.setChecked(true);
	}

	// Processing Menu event
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key only toggles the radio bar; returning false keeps any options menu from
		// showing.
		if (tabRadioGroup.getVisibility() == View.VISIBLE)
			tabRadioGroup.setVisibility(View.GONE);
		else
			tabRadioGroup.setVisibility(View.VISIBLE);
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired pause and resume calls keep the analytics agent's session timing for this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

/*
 * Shows express companies as a list with an alphabet bar for jumping. onCreate reads all companies
 * from the local database and sorts them with ListCompanyComparator. It then builds one clickable
 * TextView per index letter and attaches an adapter over an initially empty items list, before
 * getAllDelivery starts ListLoadThread to fill it. Row actions (telephone, website, search),
 * letter taps and scrolling are each handled by a separate listener object built with this
 * activity, so they share its fields such as items, positions, letterViews and adapter.
 */
package com.Sybero.Activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Sybero.Common.EDItem;
import com.Sybero.Common.ContactListItemView;
import com.Sybero.Common.ItemCheckListener;
import com.Sybero.Common.ListItemAdapter;
import com.Sybero.Common.MyApplication;
import com.Sybero.db.CompanyDao;
import com.Sybero.db.DatabaseHelper;
import com.Sybero.util.CommonDialog;
import com.Sybero.util.Company;
import com.Sybero.util.CustomProgressBarDialog;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ExpressDeliverListsActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	public DatabaseHelper dbHelper;
	TextView headerTitle;
	Handler handler;
	ListView listView;
	ArrayList<EDItem> items;
	ArrayList<Company> companies;
	/**
	 * Created at construction, so it is never null when onDestroy clears it.
	 */
	HashMap<String, Integer> positions = new HashMap<String, Integer>();
	/**
	 * Letters of the index bar in display order; onCreate builds one TextView per entry, and the
	 * first entry is the one highlighted at start.
	 */
	private static final char[] indexLetters = { 'A', 'B', 'C', 'D', 'E', 'F',
			'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O', 'Q', 'R', 'S', 'T', 'U',
			'W', 'X', 'Y', 'Z' };
	private LinearLayout letterBar;
	private TextView firstLetterView = null;
	/**
	 * Maps each letter string to its TextView; onCreate fills it, so for example "A" maps to the
	 * first view added to letterBar.
	 */
	HashMap<String, TextView> letterViews = new HashMap<String, TextView>();
	ListItemAdapter adapter;
	CommonDialog dialog;
	CustomProgressBarDialog progressDialog;

	/**
	 * Returns at once; loading runs on a new ListLoadThread given this activity, so its results
	 * arrive after onCreate has finished.
	 */
	public void getAllDelivery() {
		new ListLoadThread(this).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deliver_list_layout);
		MyApplication.getInstance().addActivity(this);
		this.handler = new Handler();
		dbHelper = new DatabaseHelper(this);
		progressDialog = new CustomProgressBarDialog(this);
		companies = new ArrayList<Company>();
		// A SQLException is only printed, and the screen carries on with whatever was added, which
		// is an empty list if the query failed.
		try {
			companies.addAll(CompanyDao.getAllCompanys(dbHelper));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Sorted once, before any view is built, so everything later built from companies sees
		// this order.
		Collections.sort(companies, new ListCompanyComparator(this));
		letterBar = (LinearLayout) findViewById(R.id.company_alpha_bar);
		// One shared params object with weight 1 for every letter, so the 23 letters split the
		// bar's length equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		for (char ch : indexLetters) {
			TextView tv = new TextView(this);
			tv.setLayoutParams(params);
			tv.setText(String.valueOf(ch));
			// Picks the text style by device brand, compared in lower case so any capitalisation
			// of the brand string matches.
			if (Build.BRAND.toLowerCase().equals("meizu")){
				tv.setTextAppearance(this, R.style.MZLetterTabColor);
			}else{
				tv.setTextAppearance(this, R.style.LetterTabColor);				
			}

			tv.setGravity(Gravity.CENTER);
			// Only the first pass of the loop finds firstLetterView null, so only the first letter
			// starts with the blue background.
			if (firstLetterView == null) {
				firstLetterView = tv;
				firstLetterView.setBackgroundColor(getResources().getColor(
						R.color.blue));
			}
			letterBar.addView(tv);
			letterViews.put(String.valueOf(ch), tv);
			tv.setOnClickListener(letterClickListener);
			headerTitle = (TextView) findViewById(R.id.headerTitle);
		}
		this.listView = (ListView) findViewById(R.id.listView);
		this.listView.setOnItemClickListener(this);
		this.listView.setVisibility(View.VISIBLE);
		this.listView.setDividerHeight(0);
		this.listView.setOnScrollListener(scrollListener);
		// Header and footer are inflated without a parent and disabled, and both are added before
		// setAdapter is called.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.deliver_head_layout, null);
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.footerview_state, null);
		headerView.setEnabled(false);
		footerView.setEnabled(false);
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		// Starts empty; the adapter is built over this same list instance, and onDestroy clears
		// it.
		items = new ArrayList<EDItem>();
		adapter = new ListItemAdapter(this, items, ContactListItemView.class);
		adapter.setOnTelephoneClickListener(telephoneClickListener);
		adapter.setOnWebsiteClickListener(websiteClickListener);
		adapter.setOnSearchClickListener(searchClickListener);
		listView.setAdapter(adapter);
		getAllDelivery();

	}

	/**
	 * Built as field initializers holding this activity, so they exist before onCreate runs.
	 */
	Runnable loadRunnable = new ExpressDeliverListsLoader(this);

	Handler updateHandler = new ExpressDeliverListsHandler(this);


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (items != null) {
			items.clear();
		}
		if (positions != null) {
			positions.clear();
		}
		if (letterViews != null) {
			letterViews.clear();
		}
	}

	/**
	 * Listener objects are created at construction and hold this activity; onCreate passes the
	 * three ItemCheckListeners to the adapter and letterClickListener to every letter view.
	 */
	public ItemCheckListener telephoneClickListener = new ExpressDeliverListsCallDialogListener(
			this);
	public View.OnClickListener clickListener = new DeliverListsCancelListener(
			this);
	public ItemCheckListener websiteClickListener = new WebSiteItemClickListener(
			this);
	public ItemCheckListener searchClickListener = new SearchItemCheckListener(
			this);



	public View.OnClickListener letterClickListener = new LetterTabClickListener(
			this);
	/**
	 * Attached to the list in onCreate through setOnScrollListener.
	 */
	public AbsListView.OnScrollListener scrollListener = new LetterScrollListener(
			this);

	/**
	 * Pause and resume are reported to the analytics agent in matching pairs.
	 */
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

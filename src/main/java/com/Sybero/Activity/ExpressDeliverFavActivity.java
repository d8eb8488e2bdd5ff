/*
 * Favorites screen showing a three-column GridView inside a ViewFlipper, backed by favItems
 * through SimpleListItemAdapter. onCreate builds the grid, loads and sorts the favorite companies,
 * creates the handler, then starts FavLoadThread with this activity.
 */
package com.Sybero.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.Sybero.Common.EDItem;
import com.Sybero.Common.MyApplication;
import com.Sybero.Common.SimpleListItemAdapter;
import com.Sybero.Common.SimpleListItemView;
import com.Sybero.db.CompanyDao;
import com.Sybero.db.DatabaseHelper;
import com.Sybero.util.Company;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

public class ExpressDeliverFavActivity extends Activity {
	SimpleListItemAdapter adapter;
	/**
	 * Created empty in onCreate and passed to the adapter.
	 */
	ArrayList<EDItem> favItems;
	Handler handler;
	private Button backButton;
	/**
	 * Holds the sorted favorites that FavLoadThread works from.
	 */
	ArrayList<Company> favCompanies;

	public DatabaseHelper dbHelper;
	private ViewFlipper flipper;
	private GridView gridView;

	Runnable loadTask = new ExpressDeliverFavLoader(this); // load

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.express_deliver_fav);
		MyApplication.getInstance().addActivity(this); // add activity

		flipper = (ViewFlipper) findViewById(R.id.flipperView);
		backButton = (Button) this.findViewById(R.id.backBtn);
		backButton.setOnClickListener(new ExpressDeliverFavBackListener(this));
		dbHelper = new DatabaseHelper(this);
		// One listener serves every grid cell.
		FavItemClickListener listener = new FavItemClickListener(this);
		gridView = new GridView(this);
		favItems = new ArrayList<EDItem>();
		adapter = new SimpleListItemAdapter(this, favItems,
				SimpleListItemView.class);
		gridView.setAdapter(adapter);
		gridView.setNumColumns(3);
		gridView.setColumnWidth(1);
		gridView.setOnItemClickListener(listener);
		flipper.addView(gridView);
		favCompanies = new ArrayList<Company>();
		// Favorites are read from the database on the UI thread and sorted before FavLoadThread
		// starts.
		favCompanies.addAll(CompanyDao.getAllFavCompanys(dbHelper));
		Collections.sort(favCompanies, new FavCompanyComparator(this));
		// The handler is created before FavLoadThread starts, so it already exists, bound to the
		// UI thread, when the thread runs.
		handler = new Handler();
		new FavLoadThread(this).start();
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

/*
 * Screen showing app entries in a two-column grid inside a ViewFlipper. onCreate sets up the grid
 * with an adapter over the shared items list and then starts TaoBaoKeDelayedThread. That thread
 * works with handler, fetchRunnable and the response and jsonArray fields to fill items later.
 */
package com.Sybero.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.Sybero.Common.AppItem;
import com.Sybero.Common.AppItemAdapter;
import com.Sybero.Common.AppItemView;
import com.Sybero.Common.MyApplication;
import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TaoBaoKeActivity extends Activity {
	private GridView gridView = null;
	private ViewFlipper flipper = null;
	Handler handler = null;
	JSONArray jsonArray = null;
	/**
	 * The same list object is handed to the adapter, so entries added to items appear once the
	 * adapter is told to refresh.
	 */
	ArrayList<AppItem> items = null;
	AppItemAdapter adapter = null;
	/**
	 * Created at construction, before onCreate; it must not rely on views or handler until
	 * onCreate has set them.
	 */
	Runnable fetchRunnable = new LoadTaoBaoKeRunnable(TaoBaoKeActivity.this);
	String response = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobaoke);
		MyApplication.getInstance().addActivity(TaoBaoKeActivity.this);
		flipper = (ViewFlipper) findViewById(R.id.taobaoke_view_flipper);

		AppItemClickListener itemListener = new AppItemClickListener(
				TaoBaoKeActivity.this);

		// The grid is built in code rather than in the layout and is the flipper's only child view
		// added here.
		gridView = new GridView(TaoBaoKeActivity.this);
		items = new ArrayList<AppItem>();
		adapter = new AppItemAdapter(TaoBaoKeActivity.this, items,
				AppItemView.class);

		gridView.setAdapter(adapter);
		gridView.setHorizontalSpacing(20);
		gridView.setVerticalSpacing(20);
		gridView.setNumColumns(2);
		gridView.setOnItemClickListener(itemListener);

		flipper.addView(gridView);

		// Created before the thread starts, so the thread always finds a main-thread handler to
		// post to.
		handler = new Handler();
		new TaoBaoKeDelayedThread(TaoBaoKeActivity.this).start();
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

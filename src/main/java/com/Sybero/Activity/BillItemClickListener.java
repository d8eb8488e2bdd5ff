/*
 * Handles a tap on a bill row. It first copies the bill's fields (status and title views, remark,
 * company code and name, number, database id) into activity fields, which the dialog listeners
 * built here read back through their outer reference. In selection mode the tap toggles the bill
 * in the activity's selectedExpresses map, keyed by express number, and repaints the row
 * background. Otherwise it builds a result dialog from the bill's cached JSON and wires confirm,
 * retry, cancel, query and remark-edit listeners to it.
 */
package com.Sybero.Activity;

import android.app.Dialog;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Sybero.Common.BillItem;
import com.Sybero.util.Company;
import com.Sybero.util.ImageLoaderUtility;
import com.Sybero.util.MyExpress;
import com.Sybero.util.Utility;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class BillItemClickListener implements AdapterView.OnItemClickListener {

	final ExpressDeliveryMyBillActivity activity;

	BillItemClickListener(final ExpressDeliveryMyBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> av, final View v, final int position, final long id) {
		// These activity fields are overwritten on every tap, so any listener that reads them
		// later acts on whichever row was tapped last.
		activity.statusText = (TextView) v.findViewById(R.id.statusview);
		activity.tipText = (TextView) v.findViewById(R.id.titleview);
		final BillItem bill = (BillItem) av.getItemAtPosition(position);
		final String query_json_id = bill.getJson();
		final Integer signed = bill.getSign();
		activity.remark = bill.getWord();
		activity.companyCode = bill.getWebID();
		activity.companyName = bill.getName();
		activity.expressNumber = bill.getNum();
		activity.pendingIndex = bill.getDbID();
		// selectToggle is static on the activity, so its selected state alone decides between
		// toggling a selection and opening the detail dialog.
		if (ExpressDeliveryMyBillActivity.selectToggle.isSelected()) {
			final RelativeLayout itemBackground = (RelativeLayout) v.findViewById(R.id.container);
			// A present entry means this number is already selected, so the tap removes it;
			// tapping the same row twice therefore adds and then removes it, restoring the plain
			// background.
			if (activity.selectedExpresses.get(activity.expressNumber) != null) {
				activity.selectedExpresses.remove(activity.expressNumber);
				itemBackground.setFocusable(false);
				itemBackground.setBackgroundResource(R.drawable.dingdan_liebiao_bg);
			} else {
				itemBackground.setFocusable(true);
				final Company company = new Company();
				company.setName(activity.companyName);
				// The express is rebuilt from the bill's fields with null in the three fields
				// before the company, and signed is unboxed to an int for the constructor.
				final MyExpress express = new MyExpress(activity.companyCode, activity.expressNumber, query_json_id, activity.remark,
						signed.intValue(), null, null, null, company);
				activity.selectedExpresses.put(activity.expressNumber, express);
				itemBackground.setBackgroundResource(R.drawable.dingdan_liebiao_bgfill);
			}
		} else {
			final View layout = LayoutInflater.from(activity).inflate(R.layout.query_result_view, null);
			final TextView store = (TextView) layout.findViewById(R.id.query_result_store);
			final TextView path = (TextView) layout.findViewById(R.id.query_result_path);
			final ImageView logo = (ImageView) layout.findViewById(R.id.query_result_logo);
			final TextView remark = (TextView) layout.findViewById(R.id.query_result_remark);
			final TextView result_date = (TextView) layout.findViewById(R.id.query_result_date);
			final TextView result_trance = (TextView) layout.findViewById(R.id.query_result_trance);
			final Button result_confirm = (Button) layout.findViewById(R.id.query_result_confirm);
			final Button result_reGet = (Button) layout.findViewById(R.id.query_result_reGet);
			final Button result_query = (Button) layout.findViewById(R.id.query_result_query);
			final ImageView result_feedback = (ImageView) layout.findViewById(R.id.query_result_feed);
			final FrameLayout layout_cancel = (FrameLayout) layout.findViewById(R.id.query_result_cancel);
			// With a data array, its first entry's time and HTML-rendered context fill the date
			// and trace lines; without a data key, the trace line shows the formatted quick-query
			// text and confirm and retry are hidden.
			activity.json = JSON.parseObject(query_json_id);
			if (activity.json.containsKey("data")) {
				JSONArray array = activity.json.getJSONArray("data");
				// An empty data array leaves the date and trace views as inflated and keeps
				// confirm and retry visible.
				if (array.size() > 0) {
					JSONObject dataObj = array.getJSONObject(0);
					final String date = dataObj.getString("time");
					final Spanned context = Html.fromHtml(dataObj.getString("context"));
					result_date.setText(date);
					result_trance.setText(context);
				}
			} else {
				result_trance.setText(String.format(activity.getResources().getString(R.string.query_suc_quick),
						new Object[] { activity.companyName, activity.expressNumber }));
				result_confirm.setVisibility(View.GONE);
				result_reGet.setVisibility(View.GONE);
			}
			// Retry is hidden whenever the network check fails, even when the JSON carries data.
			if (!Utility.checkNetWork(activity)) {
				result_reGet.setVisibility(View.GONE);
			}
			store.setText(activity.companyName);
			path.setText(activity.expressNumber);
			ImageLoaderUtility.DisplayImage(activity, logo, activity.companyCode);
			remark.setText(activity.remark);
			// A sign of 1 swaps the query button for the feedback image, so a signed bill offers
			// no re-query from this dialog.
			if (signed.equals(1)) {
				result_feedback.setVisibility(View.VISIBLE);
				result_query.setVisibility(View.GONE);
			}
			// The dialog is stored on the activity so the confirm and retry listeners can cancel
			// it later.
			activity.dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
			activity.dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			activity.dialog.setFeatureDrawableAlpha(0, 0);
			activity.dialog.show();

			// Each listener receives this listener as its outer and the JSON string as it stood at
			// this tap, not any value the activity caches afterwards.
			result_confirm.setOnClickListener(new ConfirmClickListener(this, query_json_id));
			result_reGet.setOnClickListener(new RetryClickListener(this, query_json_id));
			layout_cancel.setOnClickListener(new DialogCancelClickListener(this));
			result_query.setOnClickListener(new QueryClickListener(this, result_confirm, result_date, result_trance, store));

			remark.setOnClickListener(new EditPsClickListener(this, signed, query_json_id, remark));

		}
	}

}

/*
 * Card row for a bill: it inflates the billcard layout and, in updateView, fills the number, logo,
 * title and a status line from the item. The logo is loaded through ImageLoaderUtility, keyed by
 * the item's web id. The status line comes from the item's JSON text. With a data key, the first
 * entry's time and HTML context are formatted with bill_info_format. Without one, the name and
 * number go into bill_nullinfo_format.
 */
package com.Sybero.Common;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Sybero.util.ImageLoaderUtility;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class BillItemCardView extends AbstractBillItemView {

    private TextView numView;
    private ImageView iconView;
    private TextView nameView;
    private TextView infoView;

    private RelativeLayout container;
    private BillItem item;
    private View rootView;
    /**
     * Web id of the item last bound, kept from updateView and used as the logo key.
     */
    private String webId;

    public BillItemCardView(Context c) {
        super(c);
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.billcard, null);
        container = (RelativeLayout) rootView.findViewById(R.id.container);
        nameView = (TextView) rootView.findViewById(R.id.titleview);
        iconView = (ImageView) rootView.findViewById(R.id.logoimg);
        numView = (TextView) rootView.findViewById(R.id.numview);
        infoView = (TextView) rootView.findViewById(R.id.statusview);

        addView(rootView);
    }

    public BillItem getItem() {
        return item;
    }

    public void setItem(BillItem item) {
        this.item = item;
    }

    public void updateView(AbstractBillItem item, int position) {// here update with
                                                                 // data
        // fill into the UI
        webId = item.getWebID();
        numView.setText(item.getNum());

        ImageLoaderUtility.DisplayImage(context, iconView, webId);

        // The title falls back to the name when word is null or empty; for example, a word of ""
        // shows getName().
        if (item.getWord() != null) {
            if (item.getWord().length() > 0) {
                nameView.setText(item.getWord());
            } else {
                nameView.setText(item.getName());
            }
        } else {
            nameView.setText(item.getName());
        }

        // The JSON text is parsed again on every bind; the presence of a data key decides which of
        // the two formats the status line uses.
        JSONObject json = JSON.parseObject(item.getJson());
        if (json.containsKey("data")) {
            JSONArray data = json.getJSONArray("data");
            // If data is empty, infoView is cleared, so a reused row shows no earlier item's text.
            if (data.size() > 0) {
                // Only the first entry of data is shown, and its context field is turned from HTML
                // into styled text before formatting.
                JSONObject jsonobj = data.getJSONObject(0);
                Object[] objs = {
                        jsonobj.getString("time"), Html.fromHtml(jsonobj.getString("context")),
                };
                infoView.setText(String.format(context.getResources().getString(
                        R.string.bill_info_format), objs));
            } else {
                infoView.setText("");
            }
        } else {
            // With no data key, the status line uses the item's own name and number in the
            // alternate format.
            Object[] objs = {
                    item.getName(), item.getNum(),
            };
            infoView.setText(String.format(getResources().getString(R.string.bill_nullinfo_format),
                    objs));
        }
    }
}

/*
 * Adapts a list of BillItem entries to a list widget, building each row as a BillItemCardView, or
 * a subclass, created by reflection with a Context argument. New rows are filled through
 * updateView only. Recycled rows are refilled and are also given setItem, so a row's getItem
 * returns its item only once it has been reused.
 */
package com.Sybero.Common;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Sybero.reflect.ReflectUtil;

import java.util.List;

public final class BillItemAdapter extends BaseAdapter {

    private List<? extends BillItem> items;
    private Context context;
    private Class<? extends BillItemCardView> viewClass;

    public BillItemAdapter(Context c, List<? extends BillItem> items, Class<? extends BillItemCardView> clz) {
        this.context = c;
        this.items = items;
        this.viewClass = clz;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        // The id is the position itself, not a value taken from the item.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A null list or null item returns convertView as it is, which may be null.
        if ((items == null) || (items.get(position) == null)) {
            return view;
        }
        if (view == null) {
            try {
                BillItemCardView billView = (BillItemCardView) ReflectUtil.reflectConstructor(
                        viewClass, new Class[] {
                            Context.class
                        }, new Object[] {
                            this.context
                        });
                billView.updateView(items.get(position), position);
                view = billView;
            } catch (Exception e) {
                Log.e("EdListAdapter", "error");
                e.printStackTrace();
            }
        } else {

            try {
                ((BillItemCardView) view).updateView(items.get(position), position);
                ((BillItemCardView) view).setItem(items.get(position));
            } catch (Exception e) {
                Log.e("EdListAdapter", "error");
                e.printStackTrace();
            }

        }



        return view;
    }

}

/*
 * Adapts a list of app items to a list widget, building each row view by reflection from a
 * supplied view class and refilling recycled rows. New rows are created through ReflectUtil with a
 * single Context argument and then cast to AppItemView, so the class passed in must be AppItemView
 * or a subclass. A listener set before a row is created is attached to that row; recycled rows
 * keep whatever listener they got at creation.
 */
package com.Sybero.Common;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Sybero.reflect.ReflectUtil;

import java.util.List;

public final class AppItemAdapter extends BaseAdapter {

    private List<? extends AbstractAppItem> items;
    private Context context;
    private Class<? extends AbstractAppItemView> viewClass;
    private ItemCheckListener layoutClickListener;

    public AppItemAdapter(Context c, List<? extends AbstractAppItem> items, Class<? extends AbstractAppItemView> clz) {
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
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A null item or null list returns convertView unchanged, which is null when the list has
        // no row to recycle.
        if ((items == null) || (items.get(position) == null)) {
            return view;
        }
        if (view == null) {
            try {
                AppItemView appView = (AppItemView) ReflectUtil.reflectConstructor(viewClass,
                        new Class[] {
                            Context.class
                        }, new Object[] {
                            this.context
                        });
                appView.updateView(items.get(position), position);

                // Only new rows get the listener, so call setOnLayoutClickListener before the list
                // first asks for rows.
                if (layoutClickListener != null) {
                    appView.setOnLayoutClickListener(layoutClickListener);
                }

                view = appView;
            } catch (Exception e) {
                Log.e("EdListAdapter2", "error");
                e.printStackTrace();
            }
        } else {
            try {
                ((AbstractAppItemView) view).updateView(items.get(position), position);
            } catch (Exception e) {
                Log.e("EdListAdapter", "error");
                e.printStackTrace();
            }
        }
        return view;
    }

    public final void setOnLayoutClickListener(ItemCheckListener listener) {
        layoutClickListener = listener;
    }

}

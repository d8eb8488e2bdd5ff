/*
 * Adapts a list of list items to a list widget whose rows are ContactListItemView instances
 * created by reflection from the supplied view class. The adapter holds telephone, website and
 * search callbacks and passes each one that is set to every newly created row; recycled rows are
 * only refilled. Because each new row is cast to ContactListItemView, the class passed in must be
 * that type or a subclass.
 */
package com.Sybero.Common;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Sybero.reflect.ReflectUtil;

import java.util.List;

public final class ListItemAdapter extends BaseAdapter {

    private List<? extends AbstractListItem> items;
    private Context context;
    private Class<? extends AbstractListItemView> viewClass;
    private ItemCheckListener telephoneListener;
    private ItemCheckListener websiteListener;
    private ItemCheckListener searchListener;


    public ListItemAdapter(Context c, List<? extends AbstractListItem> items, Class<? extends AbstractListItemView> clz) {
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
        // The id is the position itself, so it changes when items before it are added or removed.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A null list or null item returns convertView unchanged, which may be null.
        if ((items == null) || (items.get(position) == null)) {
            return view;
        }
        if (view == null) {
            try {
                // If the reflective construction or the cast fails, the error is logged and null
                // is returned for this position.
                ContactListItemView contactView = (ContactListItemView) ReflectUtil.reflectConstructor(
                        viewClass, new Class[] {
                            Context.class
                        }, new Object[] {
                            this.context
                        });
                contactView.updateView(items.get(position), position);
                // 初始化telephoneListener
                if (telephoneListener != null) {
                    contactView.setOnTelephoneClickListener(telephoneListener);
                }
                // 初始化websiteListener
                if (websiteListener != null) {
                    contactView.setOnWebsiteClickListener(websiteListener);
                }
                //初始化searchListener 
                if(searchListener != null){
                	contactView.setOnSearchClickListener(searchListener);
                }
                
                view = contactView;
            } catch (Exception e) {
                Log.e("EdListAdapter", "error");
                e.printStackTrace();
            }
        } else {
            try {
                ((AbstractListItemView) view).updateView(items.get(position), position);

            } catch (Exception e) {
                Log.e("EdListAdapter", "error");
                e.printStackTrace();
            }

        }
        return view;
    }

    /**
     * This affects only rows built after the call.
     */
    public final void setOnTelephoneClickListener(ItemCheckListener listener) {
        telephoneListener = listener;
    }

    public final void setOnWebsiteClickListener(ItemCheckListener listener) {
        websiteListener = listener;
    }
    
    public final void setOnSearchClickListener(ItemCheckListener listener) {
    	searchListener = listener;
    }

}

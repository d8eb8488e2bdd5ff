/*
 * Adapts a list of list items to a list widget with SimpleListItemView rows, built by reflection
 * from the given view class with a Context argument. New rows are created and filled once, and
 * recycled rows are refilled through the base updateView. No click listeners are attached to any
 * row.
 */
package com.Sybero.Common;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Sybero.reflect.ReflectUtil;

import java.util.List;

public final class SimpleListItemAdapter extends BaseAdapter {
    
    private List<? extends AbstractListItem> items;
    private Context context;
    private Class<? extends AbstractListItemView> viewClass;
    
    public SimpleListItemAdapter(Context c,List<? extends AbstractListItem> items, Class<? extends AbstractListItemView> clz) {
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
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A null list or null item returns convertView unchanged, which may be null.
        if((items == null) || (items.get(position) == null)){
            return view;
        }
        if(view == null){
            try {
                // The cast means the class passed in must be SimpleListItemView or a subclass; any
                // failure is logged and the row comes back null.
                SimpleListItemView contactView= (SimpleListItemView)ReflectUtil.reflectConstructor(viewClass, new Class[] { Context.class }, new Object[] { this.context });
                contactView.updateView(items.get(position), position);
                
               
                
                view = contactView;
            } catch (Exception e) {
                Log.e("EdListAdapter", "error");
                e.printStackTrace();
            }
        } else{  
            try {
                ((AbstractListItemView)view).updateView(items.get(position), position);
                    
            } catch (Exception e) {
                Log.e("EdListAdapter", "error");
                e.printStackTrace();
            }
            
        }
        return view;
    }
    
}

/*
 * Base row view for list entries: a RelativeLayout that keeps the Context it was built with and
 * leaves updateView(item, position) for subclasses to fill.
 */
package com.Sybero.Common;

import android.content.Context;
import android.widget.RelativeLayout;

abstract public class AbstractListItemView extends RelativeLayout {
    
    protected Context context;
    
    public AbstractListItemView(Context c) {
        super(c);
        
        context = c;
    }
    
    public abstract void updateView(AbstractListItem item,int position);
    
}

/*
 * Base row view for bill entries: a RelativeLayout that keeps the Context it was built with and
 * leaves updateView(item, position) for subclasses to fill.
 */
package com.Sybero.Common;

import android.content.Context;
import android.widget.RelativeLayout;

abstract public class AbstractBillItemView extends RelativeLayout {
    
    protected Context context;
    
    public AbstractBillItemView(Context c) {
        super(c);
        
        context = c;
    }
    
    public abstract void updateView(AbstractBillItem item,int position);
    
}

/*
 * Subclasses implement updateView, which receives the item and its list position. All other layout
 * is left to them.
 */
package com.Sybero.Common;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Base for app rows. Adapters build subclasses by reflection, so each subclass needs a public
 * constructor taking only a Context.
 */
abstract public class AbstractAppItemView extends RelativeLayout {
    
    public AbstractAppItemView(Context c) {
        super(c);
    }
    
    /**
     * Fills the row from item; the adapter calls it for both new and reused views.
     */
    public abstract void updateView(AbstractAppItem item,int position);
    
}

/*
 * App row view that inflates the app_item layout and shows an icon for the current item.
 * updateView records the position and icon URL, then posts a message to an IconLoadHandler, which
 * loads the icon from those fields on the handler's thread. Clicks go through an
 * AppItemClickListener that reads position and itemCheckListener at click time, so a recycled row
 * reports its latest position.
 */
package com.Sybero.Common;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public class AppItemView extends AbstractAppItemView {
    private Handler handler;

    private AppItem item;

    int position;

    String iconUrl;
    Context context;

    private android.view.View.OnClickListener clickListener;

    ImageView iconView;

    ItemCheckListener itemCheckListener;

    private View rootView;

    public AppItemView(Context c) {
        super(c);
        this.handler = new IconLoadHandler(this);
        this.clickListener = new AppItemClickListener(this);

        context = c;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.app_item, null);

        iconView = (ImageView) rootView.findViewById(R.id.icon);

        addView(rootView);
    }

    public AppItem getItem() {
        return item;
    }

    public void setItem(AppItem item) {
        this.item = item;
    }

    public void setOnLayoutClickListener(ItemCheckListener listener) {
        this.itemCheckListener = listener;
        // The click handler is attached only here, so a row whose listener was never set gets no
        // click handling from this class.
        setOnClickListener(clickListener);
    }

    public void updateView(AbstractAppItem item, int position) {
        this.position = position;

        iconUrl = item.getIconUrl();
        // sendEmptyMessage sets what to 0 and leaves arg1 at its default 0, which is the value
        // IconLoadHandler switches on.
        handler.sendEmptyMessage(0);
    }

}

/*
 * Handler that loads an AppItemView's icon: on a message whose arg1 is 0, it displays the owner's
 * current iconUrl in the owner's icon view.
 */
package com.Sybero.Common;

import android.os.Handler;
import android.os.Message;

import com.Sybero.util.ImageLoaderUtility;

final class IconLoadHandler extends Handler {
    
    final AppItemView owner;

    IconLoadHandler(AppItemView view) {
        super();
        owner = view;
    }

    public final void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 0:// get image
                ImageLoaderUtility.DisplayImage(owner.context, owner.iconView, owner.iconUrl);
                break;
        }

    }

}

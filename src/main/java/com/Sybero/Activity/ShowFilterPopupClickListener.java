/*
 * Shows a small popup below the add_bill view that offers unsigned and signed filters. The popup
 * has a fixed 280 by 120 size, takes focus and closes on outside touches. Each text item gets a
 * filter listener holding this listener and the popup. Through them, the filter can reach the
 * activity and dismiss the popup.
 */
package com.Sybero.Activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

	final class ShowFilterPopupClickListener implements View.OnClickListener {
		final ExpressDeliveryMyBillActivity owner;

		ShowFilterPopupClickListener(ExpressDeliveryMyBillActivity owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View v) {
			LinearLayout popupView = (LinearLayout) LayoutInflater.from(owner)
					.inflate(R.layout.simple_popupwindow, null);
			TextView unsigned = (TextView) popupView
					.findViewById(R.id.txt_unsigned);
			TextView signed = (TextView) popupView.findViewById(R.id.txt_signed);
			PopupWindow popup = new PopupWindow(owner);
			// A background drawable is set so that touches outside the popup can dismiss it.
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setWidth(280);
			popup.setHeight(120);
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);
			popup.setContentView(popupView);
			popup.showAsDropDown(owner.findViewById(R.id.add_bill), 0, 0);
			unsigned.setOnClickListener(new FilterUnsignedClickListener(this,
					popup));
			signed.setOnClickListener(new FilterSignedClickListener(this, popup));
		}
	}

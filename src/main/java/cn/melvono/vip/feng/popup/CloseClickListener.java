/*
 * Close-button handler for a popup: it dismisses the owner's dialog and then drops the head entry
 * from the owner's popup queue.
 */
package cn.melvono.vip.feng.popup;

import android.view.View;

final class CloseClickListener implements View.OnClickListener { 
  final PopupAdTask owner;

  CloseClickListener(PopupAdTask owner) { 
    
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View v) {
    this.owner.dialog.dismiss();
    this.owner.removeCurrentPopup();
  }
}

/*
 * Demo click handler that sets the DevFuns skin to "red" and then launches DevFuns, so that launch
 * already uses the new skin.
 */
package cn.melvono.vip.feng.devmain;

import android.view.View;

final class FunsButtonListener
 implements View.OnClickListener
{
 final DevInstance instance;

 FunsButtonListener(DevInstance instance)
 {
   this.instance = instance;
 }

 public final void onClick(View view)
 {

   this.instance.setListSkin("red");
   DevInstance.loadFuns();
 }
}

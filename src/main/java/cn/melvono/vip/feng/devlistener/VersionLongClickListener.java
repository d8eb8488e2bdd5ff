/*
 * Long-click handler that shows a short toast with a fixed version string.
 */
package cn.melvono.vip.feng.devlistener;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class VersionLongClickListener implements View.OnLongClickListener {

	private Context context = null;

	public VersionLongClickListener(Context context) {
		this.context = context;
	}

	public boolean onLongClick(View v) {
		Toast.makeText(context, "v:1.3.4\tversioncode:10\ti:vtest",
				Toast.LENGTH_SHORT).show();
		// Returning false reports the long click as not consumed, so Android may still run its
		// default long-press handling for the view.
		return false;
	}

}

// Stand-in for the analytics SDK's MobclickAgent (com.umeng.analytics), which no registry serves here.
// Analytics is an outside service: this plain stand-in only lets the screens' onResume/onPause calls run.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

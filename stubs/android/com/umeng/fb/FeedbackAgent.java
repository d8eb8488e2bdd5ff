// Stand-in for the feedback SDK's FeedbackAgent (com.umeng.fb), which no registry serves here.
// The feedback service is outside the app: this plain stand-in only lets the main menu create and sync it.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}
}

/*
 * Keeps every activity passed to addActivity in one list so that exit() can close them all
 * together, finishing them in the order they were added and then emptying the list.
 */
package com.Sybero.Common;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the opened activities so that exit() can finish them all.
 */
public class MyApplication extends Application {

	private List<Activity> activityList = new LinkedList<Activity>();

	private static MyApplication instance;

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every added activity.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// The list is cleared after the loop rather than inside it, so the for-each iterator is
		// never disturbed; a second exit finds an empty list and does nothing.
		activityList.clear();
	}

}

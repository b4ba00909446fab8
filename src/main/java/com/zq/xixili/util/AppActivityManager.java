/*
 * Keeps a process-wide list of activities that add and remove themselves, so that finishActivity
 * can close every listed activity of one exact class from anywhere.
 */
package com.zq.xixili.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's open activities, so one screen can close another by its class.
 */
public class AppActivityManager {
	private static final AppActivityManager instance = new AppActivityManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppActivityManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every open activity of class cls.
	 */
	public void finishActivity(Class<?> cls) {
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			Activity activity = it.next();
			// This is an exact class match, so an instance of a subclass of cls is left open.
			if (activity.getClass().equals(cls)) {
				// Removing through the iterator keeps the loop from failing with
				// ConcurrentModificationException, which calling activities.remove inside it would
				// cause.
				it.remove();
				activity.finish();
			}
		}
	}
}

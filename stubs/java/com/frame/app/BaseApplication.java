// Stand-in for the base Application of the maker's unpublished UI library:
// its onCreate runs the app's two start-up hooks, initFrame() then initApp().
package com.frame.app;

import android.app.Application;

public abstract class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		initFrame();
		initApp();
	}

	protected abstract void initFrame();

	protected abstract void initApp();
}

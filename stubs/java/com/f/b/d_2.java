// Stand-in for the base Application of the maker's unpublished UI library (written only obfuscated, com.f.b.d_2):
// its onCreate runs the app's two start-up hooks, a() then d().
package com.f.b;

import android.app.Application;

public abstract class d_2 extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		a();
		d();
	}

	protected abstract void a();

	protected abstract void d();
}

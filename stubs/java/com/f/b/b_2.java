// Stand-in for the initialiser of the maker's unpublished UI library (written only obfuscated, com.f.b.b_2):
// keeps the application context for the library.
package com.f.b;

import android.content.Context;

public class b_2 {

	private static Context context;

	public static void a(Context appContext) {
		context = appContext.getApplicationContext();
	}
}

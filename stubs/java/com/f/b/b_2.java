// Stand-in for the initialiser of the maker's unpublished UI library (written only obfuscated, com.f.b.b_2):
// the app hands it the application context at start; nothing of the stand-in library needs it.
package com.f.b;

import android.content.Context;

public class b_2 {

	public static void a(Context appContext) {
	}
}

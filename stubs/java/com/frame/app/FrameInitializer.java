// Stand-in for the initialiser of the maker's unpublished UI library:
// the app hands it the application context at start; nothing of the stand-in library needs it.
package com.frame.app;

import android.content.Context;

public class FrameInitializer {

	public static void init(Context appContext) {
	}
}

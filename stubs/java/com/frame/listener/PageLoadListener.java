// Stand-in for the maker's unpublished UI library: told to load a page again
// when the error tip is tapped.
package com.frame.listener;

public interface PageLoadListener {
	void onRetry(int retryAction);
}

/*
 * Splash screen that starts a location lookup and a loading thread side by side. onCreate returns
 * early when the app already has a task; otherwise it sets the layout, starts LocationHelper with
 * a StartLocationListener and runs StartRunnable on a new thread.
 */
package com.zq.xixili;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.baidu.location.BDLocation;
import com.zq.xixili.util.LocationHelper;

public class Startactivity extends Activity {

	Handler handler = new SplashHandler(this);//拿到异步处理
    BDLocation location;

	@Override  //一开始调用的方法
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //不显示标题栏
		super.onCreate(savedInstanceState);
		// When this was launched from the launcher icon but is not the task root, finishing
		// returns the user to the running task instead of showing the splash again.
		if (!isTaskRoot()) { //判断该Activity是不是任务空间的源Activity                                                                                    
			 Intent intent = getIntent();
			  String action = intent.getAction();
			  if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)                     
			    && action.equals(Intent.ACTION_MAIN)) {
			   finish(); //finish掉该Activity
			   return;
			  }
			 }
		setContentView(R.layout.startactivity);
		initLocation();
		startLoading();
	
	}
	
	private void initLocation() {			     
		 		     
		 requestLocation();

		 }

	private void startLoading() {
		Thread splashTask = new Thread(new StartRunnable(this));
		splashTask.start();
	}	

	public void requestLocation() {     
			LocationHelper locator = new LocationHelper();     
		    locator.setup(this, new StartLocationListener(this, locator));   
		    locator.start(); 
		}
	
}

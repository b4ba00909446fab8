/*
 * Application entry point. It initializes the map SDK in every process and RongIM only in the
 * app's main process and the "io.rong.push" process. Only the main process also sets up
 * RongEventHandler, installs a RongExceptionHandler as the default uncaught-exception handler, and
 * registers the custom message types. getInstance returns null until onCreate has run.
 */
package com.zq.xixili.base;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.frame.app.BaseApplication;
import com.frame.app.FrameInitializer;
import com.zq.xixili.rong.message.CommandNotificationMessage;
import com.zq.xixili.rong.message.ContactNotificationProvider;
import com.zq.xixili.rong.message.DeAgreedFriendRequestMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.ipc.RongExceptionHandler;

/**
 * 全局性控制
 */
public class ProjectApp extends BaseApplication {

	private static ProjectApp instance;

	public static BaseApplication getAppInstance() {
        return getInstance();
    }

	public static ProjectApp getInstance() {
        return instance;
    }

	@Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SDKInitializer.initialize(this);
        // The process name is looked up by pid each time. If no running process matches,
        // getProcessName returns null, both checks fail, and RongIM is not initialized.
        if ("com.zq.xixili".equals(getProcessName(getApplicationContext())) || "io.rong.push".equals(getProcessName(getApplicationContext()))) {
        	RongIM.init(this);

        	if ("com.zq.xixili".equals(getProcessName(getApplicationContext()))) {
        		RongEventHandler.initialize(this);
        		Thread.setDefaultUncaughtExceptionHandler(new RongExceptionHandler(this));

        		// A failed registration is only printed, so app start-up goes on without those
        		// message types.
        		try {
        			RongIM.registerMessageType(CommandNotificationMessage.class);
        			RongIM.registerMessageType(DeAgreedFriendRequestMessage.class);
        			RongIM.registerMessageTemplate(new ContactNotificationProvider());
        		}
        		catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
        }
    }

	@Override
	protected void initFrame() {
	    FrameInitializer.init(getApplicationContext());
	}

    public static String getProcessName(Context context)
    {
      int pid = android.os.Process.myPid();
      // Finds the entry whose pid matches this process and returns its name.
      for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
    	  if (info.pid == pid)
    		  return info.processName;
      }
      return null;
    }

	@Override
	protected void initApp() {
	}

}

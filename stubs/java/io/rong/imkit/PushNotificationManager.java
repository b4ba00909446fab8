// Stand-in for RongCloud IMKit io.rong.imkit.PushNotificationManager: shows a pushed message as a system notification that opens the conversation list.
package io.rong.imkit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import io.rong.notification.PushNotificationMessage;

public class PushNotificationManager {

	private static final String CHANNEL = "rong_push";
	private static final PushNotificationManager instance = new PushNotificationManager();
	private int nextId = 1;

	public static PushNotificationManager getInstance() {
		return instance;
	}

	public void onReceivePush(PushNotificationMessage message) {
		Context context = RongContext.getInstance();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist").build());
		intent.setPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(message.getContent()).setContentIntent(pending).setAutoCancel(true);
		manager.notify(nextId++, builder.build());
	}
}

/*
 * Keeps the app's process in the foreground. Each start request posts an ongoing notification
 * titled with the app name, built through Notification.Builder when the parsed SDK level is above
 * 15 and through the older constructor otherwise. The same notification is removed when the
 * service is destroyed. The service allows no binding, so it is only ever started.
 */
package com.tencent.mmll;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class LocalService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStartCommand(intent, startId, Service.START_STICKY);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Level 15 is ICE_CREAM_SANDWICH_MR1, so 16 and above take the builder path. A level of 0
		// from a failed parse falls to the legacy branch.
		if (getAndroidSDKVersion() > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
		Notification notification = new Notification.Builder(this).setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.app_name)+"已启动后台运行...")
				.setSmallIcon(R.drawable.ic_launcher).build();
		// The start id doubles as the notification id, so a later start replaces the foreground
		// notification with a new id.
		startForeground(startId, notification);
		}
		else {
        Notification notification = new Notification(R.drawable.ic_launcher, getString(R.string.app_name)+"已启动后台运行...", System.currentTimeMillis()); 
        // Tapping the notification re-sends the same start intent to this service.
        PendingIntent pintent=PendingIntent.getService(this, 0, intent, 0); 
        notification.setLatestEventInfo(this, getString(R.string.app_name),getString(R.string.app_name)+"已启动后台运行...", pintent); 
		startForeground(startId, notification);
		}
		//如果Service被终止
		//当资源允许情况下，重启service
		return START_STICKY;
	}
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Passing true also removes the foreground notification.
	    stopForeground(true);
	}
	/**
	 * Returns 0 when the SDK string does not parse as an integer.
	 */
	public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }
}

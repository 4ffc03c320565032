/*
 * Keeps a lock screen armed while it runs. Creating it turns the system keyguard off and registers
 * for screen-off broadcasts, and each screen-off starts MainActivity. Destroying it unregisters
 * and turns the keyguard back on. Binding is refused.
 */
package com.zentezo.ali.homescreenlocker;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class MyService extends Service {

	private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent lock = new Intent(context, MainActivity.class);
			// Needed to start an activity from a context that is not an activity.
			lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lock);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		StaticData.disableKeyGuard(this);
		registerReceiver(mScreenOffReceiver, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mScreenOffReceiver);
		StaticData.enableKeyGuard();
		super.onDestroy();
	}
}

/*
 * Checks that the service turns the keyguard off while it runs and answers each screen-off by
 * starting MainActivity in a new task. It also checks that the service undoes both once destroyed.
 */
package com.zentezo.ali.homescreenlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

	private final Application application = RuntimeEnvironment.getApplication();

	private boolean keyguardEnabled() {
		// Reads the keyguard state through a newly made lock.
		return shadowOf(((KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE))
				.newKeyguardLock("probe")).isEnabled();
	}

	/**
	 * Sends screen-off and idles the main looper so receivers run. Returns the activity that was
	 * started, or null when none was.
	 */
	private Intent screenOff() {
		application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(application).getNextStartedActivity();
	}

	@Test
	public void screenOffShowsTheLockScreenWhileTheServiceRuns() {
		// Uses the same intent that SettingsActivity started the service with.
		Intent start = shadowOf(Robolectric.setupActivity(SettingsActivity.class)).getNextStartedService();
		ServiceController<MyService> service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
		// Creating and starting the service is enough to turn the keyguard off.
		assertFalse(keyguardEnabled());
		Intent lock = screenOff();
		assertEquals(MainActivity.class.getName(), lock.getComponent().getClassName());
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		service.destroy();
		assertTrue(keyguardEnabled());
		// With the receiver unregistered, screen-off starts nothing.
		assertNull(screenOff());
	}
}

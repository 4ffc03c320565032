/*
 * Finds the launcher activity through the package manager and builds it with the launch intent. It
 * then prints the title of each top-level preference on its screen.
 */
package com.zentezo.ali.homescreenlocker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app in Robolectric as a phone's launcher does and prints what its screen shows (README). */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void app() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launch target is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// The cast requires the launcher to be a PreferenceActivity; otherwise the run fails here.
		PreferenceScreen screen = ((PreferenceActivity) Robolectric.buildActivity(launcher, launch).setup().get())
				.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			System.out.println(screen.getPreference(i).getTitle());
		}
	}
}

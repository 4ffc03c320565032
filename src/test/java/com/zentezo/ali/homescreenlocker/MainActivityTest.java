/*
 * Drives the lock screen under Robolectric. start() plants a sticky battery broadcast, sets up
 * MainActivity and picks out the overlay view it added to the window manager. Tests click the
 * overlay's buttons, then move the main looper's clock forward with idle() so the activity's
 * delayed steps run. Preferences must be committed before start() for the activity to see them.
 */
package com.zentezo.ali.homescreenlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/**
	 * Every view added through the window manager, in the order it was added.
	 */
	private List<View> windows() {
		return ((ShadowWindowManagerImpl) Shadow.extract(context
				.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/**
	 * Callers must commit the edit themselves.
	 */
	private SharedPreferences.Editor settings() {
		return PreferenceManager.getDefaultSharedPreferences(context).edit();
	}

	/** Starts the lock screen and returns its overlay window. */
	private View start() {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		// Level 21 of scale 50, which the screen shows as "42.0%".
		battery.putExtra(BatteryManager.EXTRA_LEVEL, 21);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 50);
		context.sendStickyBroadcast(battery);
		// setup() takes the activity through create, start and resume, so the overlay is already
		// attached.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		return windows().get(windows().size() - 2); // added before the activity's own window
	}

	private void press(View overlay, int... buttons) {
		for (int id : buttons) {
			overlay.findViewById(id).performClick();
		}
	}

	private void idle(long millis) {
		// Moves the paused main looper's clock forward and runs each task due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void savedCodeOpensTheDoorAndClosesTheScreen() {
		settings().putString(context.getString(R.string.key_password), "2341").commit();
		View overlay = start();
		assertEquals("42.0%", ((TextView) overlay.findViewById(R.id.txtBattery)).getText().toString());
		assertTrue(((TextView) overlay.findViewById(R.id.txtTime)).getText().toString().matches("\\d\\d:\\d\\d .+"));
		assertTrue(((TextView) overlay.findViewById(R.id.txtDate)).getText().toString().matches(".+, .+ \\d+, \\d{4}"));

		// The same four buttons that PasswordActivityTest saves as "2341".
		press(overlay, R.id.btn12, R.id.btn23, R.id.btn34, R.id.btn41);
		// Drawables are compared by constant state because each getDrawable call returns a new
		// object for the same resource.
		assertEquals(activity.getResources().getDrawable(R.drawable.cbtn_holo).getConstantState(),
				((ImageView) overlay.findViewById(R.id.btn12)).getDrawable().getConstantState());
		assertEquals(activity.getResources().getDrawable(R.drawable.cbtn_filled).getConstantState(),
				((ImageView) overlay.findViewById(R.id.btn11)).getDrawable().getConstantState());
		overlay.findViewById(R.id.imgHandle).performClick();
		// idle(0) runs any task already queued before the window list is checked.
		idle(0);
		assertFalse(windows().contains(overlay));
		activity.findViewById(R.id.imgHandle).performClick(); // the handle under the overlay

		// Half a second after unlocking, the dashboard is up and the activity is still alive. By
		// three seconds both panels are gone and the activity is finishing.
		idle(500);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.dash_board).getVisibility());
		assertFalse(activity.isFinishing());
		idle(2500);
		assertEquals(View.GONE, activity.findViewById(R.id.dash_board).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.pnlButtons).getVisibility());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongCodePutsTheOverlayBack() {
		View overlay = start();
		press(overlay, R.id.btn22);
		overlay.findViewById(R.id.imgHandle).performClick();
		idle(0);
		// A wrong code takes the overlay down at once and adds it back within three seconds
		// without finishing.
		assertFalse(windows().contains(overlay));
		idle(3000);
		assertTrue(windows().contains(overlay));
		assertFalse(activity.isFinishing());

		// Destroying the activity must also take the overlay out of the window manager.
		controller.destroy();
		assertFalse(windows().contains(overlay));
	}

	@Test
	public void keyPressSoundsAndVibratesOnlyWhenSetOn() {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Sound and vibration are off by default, so a key press gives neither.
		press(start(), R.id.btn13);
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
		assertFalse(shadowOf(vibrator).isVibrating());

		settings().putBoolean(context.getString(R.string.key_sound), true)
				.putBoolean(context.getString(R.string.key_virbration), true).commit();
		// A fresh start() reads the new settings. One tone is counted because the first press
		// played none.
		press(start(), R.id.btn13);
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		assertTrue(shadowOf(vibrator).isVibrating());
	}
}

/*
 * Tests the settings screen. On creation it shows seven preferences and starts MyService. Each
 * preference tested launches its own screen or a store intent. Back asks for confirmation before
 * finishing.
 */
package com.zentezo.ali.homescreenlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * JUnit makes a new test instance for each test, so each test gets its own activity.
	 */
	private final SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

	/**
	 * Clicks a preference by its key resource and returns the next activity it started, taking
	 * that intent off the shadow's queue.
	 */
	private Intent click(int key) {
		activity.findPreference(activity.getString(key)).performClick(activity.getPreferenceScreen());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsThePreferencesAndStartsTheLockService() {
		assertEquals(7, activity.getPreferenceScreen().getPreferenceCount());
		assertEquals(MyService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void preferencesOpenTheirScreensAndTheStore() {
		assertEquals(PasswordActivity.class.getName(), click(R.string.key_password).getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), click(R.string.key_preview).getComponent().getClassName());
		// Rate opens the store page built from the package name.
		Intent rate = click(R.string.key_rate_app);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.zentezo.ali.homescreenlocker", rate.getDataString());
		// Share goes through a chooser, so the send intent sits inside EXTRA_INTENT and the title
		// in EXTRA_TITLE.
		Intent share = click(R.string.key_share_app);
		assertEquals("Share With Your Friends", share.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
		assertTrue(click(R.string.key_more_apps).getDataString().startsWith("market://search?q=pub:"));
	}

	private AlertDialog back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit now?", shadowOf(dialog).getMessage());
		return dialog;
	}

	@Test
	public void backAsksBeforeExit() {
		AlertDialog dialog = back();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling lets the dialog's dismissal and any posted finish run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// This opens a fresh dialog, and its positive button finishes the activity.
		back().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}

/*
 * Tests the code-setting screen. With no saved code, the new code is asked for twice and saved
 * only if both entries match. With a saved code, the old one must be entered first. enter() clicks
 * digit buttons and then the submit view, and guide() reads the prompt text.
 */
package com.zentezo.ali.homescreenlocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	private final String key = context.getString(R.string.key_password);
	private PasswordActivity activity;

	private void start() {
		activity = Robolectric.setupActivity(PasswordActivity.class);
	}

	/**
	 * The submit view is taken as the last child of the button panel's parent, so this depends on
	 * that layout order.
	 */
	private void enter(int... buttons) {
		for (int id : buttons) {
			activity.findViewById(id).performClick();
		}
		ViewGroup screen = (ViewGroup) activity.findViewById(R.id.pnlButtons).getParent();
		screen.getChildAt(screen.getChildCount() - 1).performClick();
	}

	private String guide() {
		return ((TextView) activity.findViewById(R.id.txtPasswordGuide)).getText().toString();
	}

	@Test
	public void newCodeEnteredTwiceIsSaved() {
		start();
		assertEquals("Enter new Password", guide());
		enter(R.id.btn12, R.id.btn23, R.id.btn34, R.id.btn41);
		enter(R.id.btn12, R.id.btn23, R.id.btn34, R.id.btn41);
		// The four buttons store as "2341", and a match also shows a toast and finishes the
		// activity.
		assertEquals("2341", preferences.getString(key, null));
		assertEquals("Password Set Successfully ", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void differentCodesSaveNothingAndStartOver() {
		start();
		// Single-button entries that differ are enough to reach the mismatch path.
		enter(R.id.btn12);
		enter(R.id.btn13);
		assertFalse(preferences.contains(key));
		assertEquals("First And Second Password does not match try Again", ShadowToast.getTextOfLatestToast());
		assertEquals("Enter new Password", guide());
		assertFalse(activity.isFinishing());

		// After a mismatch the screen stays open until Back is pressed.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedCodeMustBeEnteredFirst() {
		preferences.edit().putString(key, "2341").commit();
		start();
		assertEquals("Enter old Password", guide());
		// Submitting no buttons is rejected and the old-code prompt stays.
		enter();
		assertEquals("Incorrect Old Password", ShadowToast.getTextOfLatestToast());
		assertEquals("Enter old Password", guide());

		enter(R.id.btn12, R.id.btn23, R.id.btn34, R.id.btn41);
		// Once the old code is accepted, the same new code entered twice replaces it.
		enter(R.id.btn22, R.id.btn33, R.id.btn44);
		enter(R.id.btn22, R.id.btn33, R.id.btn44);
		assertEquals("1234", preferences.getString(key, null));
	}
}

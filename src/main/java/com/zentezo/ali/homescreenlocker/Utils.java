/*
 * Static helpers for key feedback, battery level and app-store intents. All tones go through one
 * ToneGenerator on the music stream at maximum volume, created lazily and shared, and each
 * vibration is a single pulse of fixed length.
 */
package com.zentezo.ali.homescreenlocker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Vibrator;

public class Utils {

	/**
	 * Null until the first tone, then reused by every later call.
	 */
	private static ToneGenerator toneGenerator;

	private static void playTone(int tone) {
		if (toneGenerator == null) {
			toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC,
					ToneGenerator.MAX_VOLUME);
		}
		// Plays for 200 ms without blocking the caller.
		toneGenerator.startTone(tone, 200);
	}

	private static void virbrate(Context context, long milliseconds) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
				.vibrate(milliseconds);
	}

	public static void playSoundButtonPressed(Context context) {
		playTone(ToneGenerator.TONE_PROP_BEEP);
	}

	public static void playPasswordCorrectSound(Context context) {
		playTone(ToneGenerator.TONE_PROP_ACK);
	}

	public static void playSoundWrongPassword(Context context) {
		playTone(ToneGenerator.TONE_PROP_NACK);
	}

	public static void playSoundOpenDoor(Context context) {
		playTone(ToneGenerator.TONE_PROP_PROMPT);
	}

	public static void virbrateButtonPressed(Context context) {
		virbrate(context, 30);
	}

	public static void virbrateOpenDoor(Context context) {
		virbrate(context, 200);
	}

	public static void virbrateWrongPassword(Context context) {
		virbrate(context, 500);
	}

	public static float getBatteryLevel(Context context) {
		// A null receiver returns the current sticky battery intent without subscribing to later
		// changes.
		Intent battery = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		// The result is a float percentage: level 21 with scale 50 gives 21 × 100 / 50 = 42.0. A
		// missing level reads as 0 and a missing scale as 100.
		return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100f
				/ battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
	}

	private static String storeDetails(Context context) {
		// Store page for this package, used both to rate and to share.
		return "market://details?id=" + context.getPackageName();
	}

	public static void rateApp(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(storeDetails(context))));
	}

	public static void shareApp(Context context, String title) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, storeDetails(context));
		context.startActivity(Intent.createChooser(share, title));
	}

	public static void moreApps(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://search?q=pub:Zentezo")));
	}
}

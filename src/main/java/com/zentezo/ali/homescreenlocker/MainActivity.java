/*
 * Runs a lock screen: the layout is inflated twice, once as this activity's content and once as a
 * separate view added through WindowManager as a system alert window over other apps. Each of the
 * four rows of four image buttons picks one character, stored at that row's index in a
 * four-character builder. moveHandle removes the overlay, plays the handle animation and compares
 * the builder with the saved password. When that animation's time is up, a match slides the
 * dashboard away, runs the door animation and finishes the activity, and a mismatch puts the
 * overlay back. Sound and vibration follow preferences read in onCreate.
 */
package com.zentezo.ali.homescreenlocker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends Activity {

	private WindowManager mWindowManager;
	private LayoutParams mWindowParams;
	private ViewGroup mTopView;

	private ImageView img, imgHandle;
	private TextView txtTimer, txtDate, txtBattery;
	private LinearLayout btnPanel;
	/**
	 * Row index equals the password position that row sets, so btns[2][x] only ever writes
	 * character 2 of the builder.
	 */
	private ImageView[][] btns;
	/**
	 * Always four characters, one per row. It starts as "1111", so a row that was never tapped
	 * counts as '1'.
	 */
	private StringBuilder mPasswordBuilder;
	private Context context;

	/**
	 * Read once in init, with "1111" when no password is saved, so a password saved later only
	 * takes effect when the activity is created again.
	 */
	private String mPrefPassword;
	/**
	 * Written by moveHandleStart and read when the handle animation timer finishes.
	 */
	private boolean passwordCorrect = false;
	InterstitialAd interstitial;

	private AnimationDrawable doorAnimation, handleAnimation;
	private boolean isSoundOn;
	private boolean isVirvrationOn;
	private PowerManager.WakeLock wakeLock;

	private boolean themeBlack = true;

	private AdView adView;
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		ads();
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		isSoundOn = preferences.getBoolean(context.getString(R.string.key_sound), false);
		isVirvrationOn = preferences.getBoolean(context.getString(R.string.key_virbration), false);
		
		
		getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);

		// the lock screen is shown as a system overlay on top of other windows
		mWindowParams = new LayoutParams(
				LayoutParams.TYPE_SYSTEM_ALERT,
				LayoutParams.FLAG_LAYOUT_IN_SCREEN);

		// mTopView must be removed and re-added through this same manager, as moveHandleStart,
		// startHandleAnimationCounter and onDestroy do.
		mWindowManager = (WindowManager) getApplicationContext()
				.getSystemService(WINDOW_SERVICE);
		
		// This is a second, separate inflation, so views found here are not the ones findViewById
		// returns from the content view; init must run after this line because it reads from
		// mTopView.
		mTopView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_main, null);

		mWindowManager.addView(mTopView, mWindowParams);

		init();

	}


	/**
	 * The door, the handle and the button panel come from the activity's content view, while the
	 * clock texts and the 4x4 grid come from the overlay copy in mTopView.
	 */
	private void init() {
		btnPanel = (LinearLayout) findViewById(R.id.pnlButtons);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		mPrefPassword = preferences.getString(
				getString(R.string.key_password), "1111");
		// With no saved password and no row tapped, moveHandleStart compares "1111" with "1111",
		// and the check succeeds.
		mPasswordBuilder = new StringBuilder("1111");
		img = (ImageView) findViewById(R.id.imgDore);
		imgHandle = (ImageView) findViewById(R.id.imgHandle);

		imgHandle.setBackgroundResource(R.drawable.handle_animation);
		img.setBackgroundResource(R.drawable.door_animation);

		// These casts hold only while both drawable resources are animation lists; otherwise a
		// ClassCastException ends onCreate.
		doorAnimation = (AnimationDrawable) img.getBackground();
		handleAnimation = (AnimationDrawable) imgHandle.getBackground();
		
		txtTimer = (TextView) mTopView.findViewById(R.id.txtTime);
		txtBattery = (TextView) mTopView.findViewById(R.id.txtBattery);
		txtDate = (TextView) mTopView.findViewById(R.id.txtDate);
		
		btns = new ImageView[4][4];
		btns[0][0] = (ImageView) mTopView.findViewById(R.id.btn11);
		btns[0][1] = (ImageView) mTopView.findViewById(R.id.btn12);
		btns[0][2] = (ImageView) mTopView.findViewById(R.id.btn13);
		btns[0][3] = (ImageView) mTopView.findViewById(R.id.btn14);

		btns[1][0] = (ImageView) mTopView.findViewById(R.id.btn21);
		btns[1][1] = (ImageView) mTopView.findViewById(R.id.btn22);
		btns[1][2] = (ImageView) mTopView.findViewById(R.id.btn23);
		btns[1][3] = (ImageView) mTopView.findViewById(R.id.btn24);

		btns[2][0] = (ImageView) mTopView.findViewById(R.id.btn31);
		btns[2][1] = (ImageView) mTopView.findViewById(R.id.btn32);
		btns[2][2] = (ImageView) mTopView.findViewById(R.id.btn33);
		btns[2][3] = (ImageView) mTopView.findViewById(R.id.btn34);

		btns[3][0] = (ImageView) mTopView.findViewById(R.id.btn41);
		btns[3][1] = (ImageView) mTopView.findViewById(R.id.btn42);
		btns[3][2] = (ImageView) mTopView.findViewById(R.id.btn43);
		btns[3][3] = (ImageView) mTopView.findViewById(R.id.btn44);
	

	}

	/**
	 * Takes a View as click handlers do; moveView passes null, and the argument is not used.
	 */
	public void openDoor(View view) {
		imgHandle.setVisibility(View.GONE);
		openDoorStart();
	}
	
	
	public void openDoorStart() {
		if (isSoundOn == true) {
			Utils.playSoundOpenDoor(context);
		}
		
		// Total length assumes every frame lasts as long as frame 0, e.g. 12 frames of 50 ms give
		// a 600 ms timer.
		long animDurationDoor = doorAnimation.getNumberOfFrames()
				* doorAnimation.getDuration(0);
		btnPanel.setVisibility(View.GONE);
		// Interval equals the total, so the timer acts as a one-shot delay: finish() runs once the
		// door animation has had its full length.
		new CountDownTimer(animDurationDoor, animDurationDoor) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				finish();
			}
		}.start();
		doorAnimation.start();
	}

	public void moveHandle(View view) {
		moveHandleStart();
	}

	/**
	 * A second tap during the handle animation returns here, because removing a view that is not
	 * attached makes WindowManager throw.
	 */
	public void moveHandleStart() {
		if (mTopView.getParent() == null) {
			return; // the overlay is already off while the handle moves
		}
		synchronized (mTopView) {
			mWindowManager.removeView(mTopView);
		}
		// AnimationDrawable.start does nothing while the animation is running, so it is stopped
		// first to restart from frame 0.
		handleAnimation.stop();
		handleAnimation.start();
		// Compares the whole entry, e.g. saved "2413" matches only after the rows were tapped on
		// buttons tagged 2, 4, 1 and 3.
		if (mPrefPassword.equals(mPasswordBuilder.toString())) {
			passwordCorrect = true;
			if (isSoundOn == true) {
				Utils.playPasswordCorrectSound(context);
			}
			if (isVirvrationOn) {
				Utils.virbrateOpenDoor(context);
			}
		} else {
			passwordCorrect = false;
			if (isSoundOn == true) {
				Utils.playSoundWrongPassword(context);
			}
			if (isVirvrationOn) {
				Utils.virbrateWrongPassword(context);
			}
		}

		startHandleAnimationCounter();
	}


	/**
	 * Moves the view 800 pixels right over 1000 ms; when that ends the view is hidden and
	 * openDoor(null) hides the handle and starts the door sequence.
	 */
	private void moveView(final View view) {
		TranslateAnimation anim = new TranslateAnimation(0, 800, 0, 0);
		anim.setDuration(1000);
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Without fillAfter the view would snap back to its start position, so hiding it
				// keeps it off screen.
				view.setVisibility(View.GONE);
				openDoor(null);
			}
		});
		view.startAnimation(anim);
	}

	/**
	 * Vibrates and plays a click if enabled, sets all of row 0 to the filled image, then marks the
	 * tapped view and writes the first character of its tag into position 0. A null view only
	 * resets the row, and a tag must be set on each button or getTag().toString() throws.
	 */
	public void rowOneClicked(View view) {
		if (isVirvrationOn) {
			Utils.virbrateButtonPressed(context);
		}
		if (isSoundOn == true) {
			Utils.playSoundButtonPressed(context);
		}
		for (int i = 0; i < btns[0].length; i++) {
			btns[0][i].setImageDrawable(getResources().getDrawable(
					R.drawable.cbtn_filled));
		}
		if (view != null) {
			((ImageView) view).setImageDrawable(getResources().getDrawable(
					R.drawable.cbtn_holo));
			mPasswordBuilder.setCharAt(0, view.getTag().toString().charAt(0));
		}
	}

	/**
	 * Same as rowOneClicked for row 1 and builder position 1.
	 */
	public void rowTwoClicked(View view) {
		if (isVirvrationOn) {
			Utils.virbrateButtonPressed(context);
		}
		if (isSoundOn == true) {
			Utils.playSoundButtonPressed(context);
		}
		for (int i = 0; i < btns[1].length; i++) {
			btns[1][i].setImageDrawable(getResources().getDrawable(
					R.drawable.cbtn_filled));
		}
		if (view != null) {
			((ImageView) view).setImageDrawable(getResources().getDrawable(
					R.drawable.cbtn_holo));
			mPasswordBuilder.setCharAt(1, view.getTag().toString().charAt(0));
		}
	}

	/**
	 * Same as rowOneClicked for row 2 and builder position 2.
	 */
	public void rowThreeClicked(View view) {
		if (isVirvrationOn) {
			Utils.virbrateButtonPressed(context);
		}
		if (isSoundOn == true) {
			Utils.playSoundButtonPressed(context);
		}
		for (int i = 0; i < btns[2].length; i++) {
			btns[2][i].setImageDrawable(getResources().getDrawable(
					R.drawable.cbtn_filled));
		}
		if (view != null) {
			((ImageView) view).setImageDrawable(getResources().getDrawable(
					R.drawable.cbtn_holo));
			mPasswordBuilder.setCharAt(2, view.getTag().toString().charAt(0));
		}
	}

	/**
	 * Same as rowOneClicked for row 3 and builder position 3.
	 */
	public void rowFourClicked(View view) {
		if (isVirvrationOn) {
			Utils.virbrateButtonPressed(context);
		}
		if (isSoundOn == true) {
			Utils.playSoundButtonPressed(context);
		}
		for (int i = 0; i < btns[3].length; i++) {
			btns[3][i].setImageDrawable(getResources().getDrawable(
					R.drawable.cbtn_filled));
		}
		if (view != null) {
			((ImageView) view).setImageDrawable(getResources().getDrawable(
					R.drawable.cbtn_holo));
			mPasswordBuilder.setCharAt(3, view.getTag().toString().charAt(0));
		}
	}

	@Override
	protected void onDestroy() {
		// The overlay may already be detached, e.g. when the activity is destroyed during the
		// handle animation.
		if (mTopView.getParent() != null) {
			mWindowManager.removeView(mTopView);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Date, time and battery are set only here, so the texts stay as they were at the last
		// resume.
		updateDateTimeBattery();
		super.onResume();
	}

	private void startHandleAnimationCounter() {

		// Same frames-times-first-frame duration as the door timer.
		long animDurationHandle = handleAnimation.getNumberOfFrames()
				* handleAnimation.getDuration(0);

		new CountDownTimer(animDurationHandle, animDurationHandle) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				if (passwordCorrect) {
					// Success path: this finds the dashboard in the content view, and moveView
					// then leads to openDoor and finish.
					moveView(findViewById(R.id.dash_board));
				} else {
					synchronized (mTopView) {
						// Failure path: the overlay comes back with the builder unchanged, so the
						// previous entries stay selected for the next try.
						mWindowManager.addView(mTopView, mWindowParams);
					}
				}
			}
		}.start();
	}

	private void updateDateTimeBattery() {
		Calendar cal = Calendar.getInstance();
		// Abbreviated weekday, abbreviated month, day and four-digit year, then 12-hour time with
		// an AM/PM marker; both use the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("E, MMM d, yyyy");
		String date = sdf.format(cal.getTime());

		sdf = new SimpleDateFormat("hh:mm aaa");
		String time = sdf.format(cal.getTime());

		// Kept as a float, so the text reads like "85.0%".
		float batteryStatus = Utils.getBatteryLevel(this);

		txtTimer.setText(time);
		txtDate.setText(date);
		txtBattery.setText(batteryStatus + "%");
	}


	public void displayInterstitial() {
		// Shows nothing when the ad has not finished loading.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Each call replaces interstitial with a new instance and starts loading it, dropping the
	 * previous one.
	 */
	public void ads() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	

}

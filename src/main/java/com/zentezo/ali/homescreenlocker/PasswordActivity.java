/*
 * Sets or changes the saved password in up to three stages on the same 4x4 grid of image buttons.
 * setPasswordStage picks the guide text and what savePassword does next: stage 0 checks the old
 * password, stage 1 records the new one and stage 2 records the confirmation. A matching
 * confirmation is written to shared preferences and the activity finishes; a mismatch restarts at
 * stage 1. resetPnl clears the entry and the grid between stages.
 */
package com.zentezo.ali.homescreenlocker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PasswordActivity extends Activity {

	private ImageView[][] btns;
	private StringBuilder mPasswordBuilder;
	private String oldPasswrod;
	private TextView txtPasswordGuide;
	/**
	 * Indexed by setPasswordStage, so the stage must stay within 0 to 2.
	 */
	private String[] passwordSetGuide = { "Enter old Password",
			"Enter new Password", "Conform new Password" };
	int setPasswordStage;
	private Context context;
	private SharedPreferences preferences;
	/**
	 * Entries captured at stages 0, 1 and 2.
	 */
	String passOld, passOne, passTow;
	InterstitialAd interstitial;

	private AdView adView;
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

	private boolean isSoundOn;
	private boolean isVirvrationOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_password_layout);

		ads();
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.admob);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		context = this;

		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		isSoundOn = preferences.getBoolean(context.getString(R.string.key_sound), false);
		isVirvrationOn = preferences.getBoolean(context.getString(R.string.key_virbration), false);
		
		// "PASS" is returned only when nothing is stored under the password key; onCreate uses it
		// to skip the old-password stage.
		oldPasswrod = preferences.getString(
				getString(R.string.key_password), "PASS");

		// Must run before resetPnl, which uses btns and txtPasswordGuide.
		init();

		if (oldPasswrod.equals("PASS")) {
			setPasswordStage = 1;
			resetPnl();
		} else {
			setPasswordStage = 0;
			resetPnl();
		}
	}

	/**
	 * Advances the stage, then shows the interstitial if it has loaded and starts loading a fresh
	 * one.
	 */
	public void savePassword(View view) {
		changeState();
		displayInterstitial();
		ads();
	}

	/**
	 * With "2413" saved, stage 0 with entry "2413" moves to stage 1, while "1111" shows a toast
	 * and keeps stage 0 with a cleared grid.
	 */
	private void changeState() {
		switch (setPasswordStage) {
		case 0:
			passOld = mPasswordBuilder.toString();
			if (passOld.equals(oldPasswrod)) {
				setPasswordStage++;
				resetPnl();
			} else {
				Toast.makeText(context, "Incorrect Old Password",
						Toast.LENGTH_LONG).show();
				setPasswordStage = 0;
				resetPnl();
			}
			break;
		case 1:
			// No check is made here; whatever is entered becomes the candidate password.
			passOne = mPasswordBuilder.toString();
			setPasswordStage++;
			resetPnl();
			break;
		case 2:
			passTow = mPasswordBuilder.toString();
			reSetPassword();
			break;
		default:
			break;
		}
	}

	/**
	 * If both entries are "3124", "3124" is committed to preferences, which MainActivity reads in
	 * init on its next creation. If they differ, the process restarts at stage 1 and the next save
	 * overwrites passOne.
	 */
	private void reSetPassword() {
		if (passOne.equals(passTow)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(getString(R.string.key_password), passTow);
			// commit writes synchronously, so the value is stored before finish() runs.
			editor.commit();
			Toast.makeText(context, "Password Set Successfully ",
					Toast.LENGTH_LONG).show();
			PasswordActivity.this.finish();
		} else {
			Toast.makeText(context,
					"First And Second Password does not match try Again",
					Toast.LENGTH_LONG).show();
			setPasswordStage = 1;
			resetPnl();
		}
	}

	private void init() {
		txtPasswordGuide = (TextView) findViewById(R.id.txtPasswordGuide);

		btns = new ImageView[4][4];
		btns[0][0] = (ImageView) findViewById(R.id.btn11);
		btns[0][1] = (ImageView) findViewById(R.id.btn12);
		btns[0][2] = (ImageView) findViewById(R.id.btn13);
		btns[0][3] = (ImageView) findViewById(R.id.btn14);

		btns[1][0] = (ImageView) findViewById(R.id.btn21);
		btns[1][1] = (ImageView) findViewById(R.id.btn22);
		btns[1][2] = (ImageView) findViewById(R.id.btn23);
		btns[1][3] = (ImageView) findViewById(R.id.btn24);

		btns[2][0] = (ImageView) findViewById(R.id.btn31);
		btns[2][1] = (ImageView) findViewById(R.id.btn32);
		btns[2][2] = (ImageView) findViewById(R.id.btn33);
		btns[2][3] = (ImageView) findViewById(R.id.btn34);

		btns[3][0] = (ImageView) findViewById(R.id.btn41);
		btns[3][1] = (ImageView) findViewById(R.id.btn42);
		btns[3][2] = (ImageView) findViewById(R.id.btn43);
		btns[3][3] = (ImageView) findViewById(R.id.btn44);
	}

	/**
	 * Same steps as MainActivity.rowOneClicked: feedback, row 0 set to filled, then the tapped
	 * view is marked and its tag's first character is written to position 0; null only resets the
	 * row.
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
			((ImageView) view).setImageDrawable(context.getResources()
					.getDrawable(R.drawable.cbtn_holo));
			mPasswordBuilder.setCharAt(0, view.getTag().toString().charAt(0));
		}
	}

	/**
	 * Same as rowOneClicked for row 1 and position 1.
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
			((ImageView) view).setImageDrawable(context.getResources()
					.getDrawable(R.drawable.cbtn_holo));
			mPasswordBuilder.setCharAt(1, view.getTag().toString().charAt(0));
		}
	}

	/**
	 * Same as rowOneClicked for row 2 and position 2.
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
			((ImageView) view).setImageDrawable(context.getResources()
					.getDrawable(R.drawable.cbtn_holo));
			mPasswordBuilder.setCharAt(2, view.getTag().toString().charAt(0));
		}
	}

	/**
	 * Same as rowOneClicked for row 3 and position 3.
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
			((ImageView) view).setImageDrawable(context.getResources()
					.getDrawable(R.drawable.cbtn_holo));
			mPasswordBuilder.setCharAt(3, view.getTag().toString().charAt(0));
		}
	}

	/**
	 * Starts a fresh "1111" entry and clears each row through the null calls; each call still
	 * vibrates or clicks if enabled. It then sets the guide text for the current stage.
	 */
	private void resetPnl() {
		mPasswordBuilder = new StringBuilder("1111");
		rowOneClicked(null);
		rowTwoClicked(null);
		rowThreeClicked(null);
		rowFourClicked(null);
		txtPasswordGuide.setText(passwordSetGuide[setPasswordStage]);
		// Marks the first button of every row as selected while the builder holds "1111".
		for (int i = 0; i < btns.length; i++) {
			btns[i][0].setImageDrawable(context.getResources().getDrawable(
					R.drawable.cbtn_holo));
		}
	}
	
	
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	
	
	public void ads(){
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back finishes the activity directly and consumes the key, whatever the stage.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	finish();
	        return true;
	    }
	  
	    return super.onKeyDown(keyCode, event);
	}

}

/*
 * Runs the boost screen. A tap on the boost button shows a progress dialog that cannot be
 * cancelled, and a Timer then steps through five audio streams, setting each to its maximum volume
 * and posting the new dialog text to the UI thread. On the sixth tick the timer stops, a sound
 * plays and a success panel with rate and dismiss buttons appears. The field count carries the
 * step from one tick to the next, and playSound resets it to zero so the next boost starts again
 * from the first stream. The timer field t is shared with onDestroy, which cancels it.
 */
package com.dorredor.volume.booster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class DashboardActivity extends Activity{

	/**
	 * Looked up in setInitialElements; showRatingDialog hides it while the success panel is
	 * showing, and either panel button makes it visible again.
	 */
	Button boostBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		setInitialElements();

	}

	@Override
	protected void onDestroy() {
		// A boost still running when the screen goes must not tick on against it.
		if (t != null) {
			t.cancel();
		}
		super.onDestroy();
	}

	public void setInitialElements() {
		AdView mAdView = findViewById(R.id.bottom_banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		TextView tv1 = findViewById(R.id.app_tv1);
		TextView tv2 = findViewById(R.id.app_tv2);
		boostBtn = findViewById(R.id.boost_btn);
		// Each getCustomTypeface call loads the font asset anew, so this method loads it three
		// times.
		boostBtn.setTypeface(getCustomTypeface());
		tv1.setTypeface(getCustomTypeface());
		tv2.setTypeface(getCustomTypeface());
	}

	public Typeface getCustomTypeface() {
		Typeface face = Typeface.createFromAsset(getAssets(), "app_font/font.ttf");
		return face;
	}

	/**
	 * Public with a single View argument, the form an android:onClick handler needs; the view
	 * itself is not used.
	 */
	public void boostVolume(View v) {
		showDialog();
	}
	
	public void showRatingDialog() {
		// This runs from a Timer tick off the main thread, so the view changes are posted to the
		// UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boostBtn.setVisibility(View.INVISIBLE);
				ImageButton rateBtn = findViewById(R.id.button_yes);
				Button noBtn = findViewById(R.id.button_no);
				final RelativeLayout sucLay = findViewById(R.id.success_pop_la);
				
				// Both listeners are set anew on each call and replace any set by an earlier
				// boost.
				rateBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						boostBtn.setVisibility(View.VISIBLE);
						sucLay.setVisibility(View.INVISIBLE);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.dorredor.volume.booster"));
						startActivity(goToMarket);
					}
				});
				
				noBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boostBtn.setVisibility(View.VISIBLE);
						sucLay.setVisibility(View.INVISIBLE);
					}
				});
				
				sucLay.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Step index for the timer task: steps 0 to 4 boost one stream each, and step 5 finishes the
	 * run.
	 */
	int count = 0;
	Timer t;
	public void showDialog() {
	   final ProgressDialog dialog = new ProgressDialog(this);
	   dialog.setTitle("Boosting...");
	   dialog.setMessage("Analyzing sound settings...");
	   dialog.setCancelable(false);
	   dialog.show();
	   
	   // Each tick raises one stream and advances the progress message
	   t = new Timer();
	   // The first tick comes after 500 ms and then one every 700 ms, so the finishing step 5 runs
	   // about 500 + 5 × 700 = 4000 ms after the dialog appears.
	   t.scheduleAtFixedRate(new TimerTask() {
		   @Override
		   public void run() {
			   switch (count) {
			   case 0:
				   boostRingVolume();
				   updateDialog(dialog, "Boost Multimedia Volume...");
				   count++;
				   break;
			   case 1:
				   boostMusicVolume();
				   updateDialog(dialog, "Boost Voice Call Volume...");
				   count++;
				   break;
			   case 2:
				   boostAlarmVolume();
				   updateDialog(dialog, "Boost Alarm Volume...");
				   count++;
				   break;
			   case 3:
				   boostVoiceCallVolume();
				   updateDialog(dialog, "Boost Notification Volume...");
				   count++;
				   break;
			   case 4:
				   boostNotificationVolume();
				   updateDialog(dialog, "Finalizing...");
				   count++;
				   break;
			   case 5:
				   dialog.dismiss();
				   count++;
				   t.cancel();
				   // playSound also sets count back to 0, undoing the increment above, so the next
				   // tap restarts at case 0.
				   playSound();
				   showRatingDialog();
				   break;
			   default:
				   dialog.dismiss();
				   t.cancel();
				   count = 0;
				   break;
			   }
		   }
	   }, 500, 700);
	  
	}

	/**
	 * Called from the timer thread; the dialog text can only be changed on the UI thread, so the
	 * change is posted there.
	 */
	public void updateDialog(final ProgressDialog dialog, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.setMessage(msg);
			}
		});
	}

	/**
	 * Each boost method sets its stream to the maximum the AudioManager reports for that stream,
	 * so a stream whose maximum is 15 is set to 15; flag 0 asks for no volume UI or sound.
	 */
	public void boostMusicVolume() {
		AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int amStreamMusicMaxVol = am.getStreamMaxVolume(am.STREAM_MUSIC);
		am.setStreamVolume(am.STREAM_MUSIC, amStreamMusicMaxVol, 0);
	}
	
	public void boostNotificationVolume() {
		AudioManager manager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = manager.getStreamMaxVolume(manager.STREAM_NOTIFICATION);
		manager.setStreamVolume(manager.STREAM_NOTIFICATION, maxVolume, 0);
	}
	
	public void boostVoiceCallVolume() {
		AudioManager manager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = manager.getStreamMaxVolume(manager.STREAM_VOICE_CALL);
		manager.setStreamVolume(manager.STREAM_VOICE_CALL, maxVolume, 0);
	}
	
	public void boostRingVolume() {
		AudioManager manager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = manager.getStreamMaxVolume(manager.STREAM_RING);
		manager.setStreamVolume(manager.STREAM_RING, maxVolume, 0);
	}
	
	public void boostAlarmVolume() {
		AudioManager manager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = manager.getStreamMaxVolume(manager.STREAM_ALARM);
		manager.setStreamVolume(manager.STREAM_ALARM, maxVolume, 0);
	}
	
	/**
	 * Plays the bundled congrats sound once, and the completion listener releases the player after
	 * playback. count is reset first, so it is back at 0 even if creating or starting the player
	 * throws; any exception is only printed.
	 */
	public void playSound() {
		try
	    {
	        count = 0;
	        MediaPlayer mPlayer = MediaPlayer.create(this, R.raw.congrats);
	        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	            @Override
	            public void onCompletion(MediaPlayer mp) {
	                mp.release();
	            }
	        });
	        mPlayer.start();
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	}
	
}

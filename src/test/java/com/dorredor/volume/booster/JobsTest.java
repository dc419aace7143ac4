/*
 * Drives the app end to end under Robolectric. Each test starts from the package's launch intent,
 * clicks real buttons and follows whatever activity the last screen started, so the screen order
 * comes from the app, not from the test. The helpers build on one another: launch feeds start,
 * click chains screens, dashboard reaches the boost screen in two clicks, and boost drives the
 * progress dialog until the success popup shows. The ad classes only write log lines under their
 * own tags, so the ad checks look for those entries. Volumes and sound are read back through
 * Robolectric's shadow AudioManager and ShadowMediaPlayer.
 */
package com.dorredor.volume.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.shadows.util.DataSource;

/** The jobs of the app, each from the manifest's launcher on, clicking the real views. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * The five streams that one boost must raise to their maximum.
	 */
	static final int[] STREAMS = {AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM,
			AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_NOTIFICATION};
	/**
	 * Messages the progress dialog must show, in exactly this order, each counted once however
	 * long it stays.
	 */
	static final List<String> STEPS = Arrays.asList("Analyzing sound settings...", "Boost Multimedia Volume...",
			"Boost Voice Call Volume...", "Boost Alarm Volume...", "Boost Notification Volume...", "Finalizing...");

	/**
	 * Runs the activity named by the intent's component through setup (create, start, resume,
	 * visible); the intent must name a component, or getComponent() gives null and this throws.
	 */
	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Uses the launcher intent from the manifest, so the first screen is whatever the manifest
	 * marks as launcher.
	 */
	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	static Activity click(Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		// Throws if the click started no activity, since start is then handed a null intent.
		return start(shadowOf(screen).getNextStartedActivity());
	}

	static Activity dashboard() throws Exception {
		// Launcher, then its title button, then the instructions button.
		return click(click(launch(), R.id.title_bt), R.id.ins_bt);
	}

	static void assertAppFont(Activity screen, int... views) {
		for (int view : views) {
			// The shadow keeps the asset path the typeface was made from, and the test expects it
			// as the family name.
			ShadowTypeface face = Shadow.extract(((TextView) screen.findViewById(view)).getTypeface());
			assertEquals("app_font/font.ttf", face.getFontDescription().getFamilyName());
		}
	}

	/** Presses Boost, pressing back too, until the popup shows; returns each message the dialog showed. */
	static List<String> boost(Activity dashboard) throws Exception {
		dashboard.findViewById(R.id.boost_btn).performClick();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		ShadowProgressDialog shadow = Shadow.extract(dialog);
		List<String> seen = new ArrayList<>();
		// At most 200 rounds of about 50 ms each, some 10 s in all; the loop stops as soon as the
		// popup is visible.
		for (int i = 0; i < 200 && visibility(dashboard, R.id.success_pop_la) != View.VISIBLE; i++) {
			String message = shadow.getMessage().toString();
			// A message is kept only while the dialog shows and only when it differs from the last
			// one kept, so messages seen as A, A, B give [A, B].
			if (dialog.isShowing() && (seen.isEmpty() || !message.equals(seen.get(seen.size() - 1)))) {
				seen.add(message);
			}
			// Back is pressed every round, so a dialog that could be cancelled would close early
			// and the step list would come up short.
			dialog.onBackPressed();
			// The sleep lets time-based work move on; idling the main looper then runs whatever
			// was posted to it, such as new messages and the popup.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, visibility(dashboard, R.id.success_pop_la));
		return seen;
	}

	/** Boosts, then answers the popup with the given button, which must hide it and bring Boost back. */
	static Activity boostAndAnswer(int button) throws Exception {
		Activity dashboard = dashboard();
		boost(dashboard);
		dashboard.findViewById(button).performClick();
		assertEquals(View.INVISIBLE, visibility(dashboard, R.id.success_pop_la));
		assertEquals(View.VISIBLE, visibility(dashboard, R.id.boost_btn));
		return dashboard;
	}

	static int visibility(Activity screen, int view) {
		return screen.findViewById(view).getVisibility();
	}

	@Test
	public void launchShowsTitleAndStartInTheAppFontWithBanner() throws Exception {
		Activity main = launch();
		assertTrue(main instanceof MainActivity);
		assertAppFont(main, R.id.title_tv, R.id.title_bt);
		assertFalse(ShadowLog.getLogsForTag("StartAppSDK").isEmpty() || ShadowLog.getLogsForTag("AdView").isEmpty());
	}

	@Test
	public void startOpensInstructionsAndShowsTheInterstitialOnceLoaded() throws Exception {
		Activity second = click(launch(), R.id.title_bt);
		assertTrue(second instanceof SecondActivity);
		assertAppFont(second, R.id.ins_tv, R.id.ins_bt);
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
	}

	@Test
	public void nextOpensTheBoostScreen() throws Exception {
		Activity dashboard = dashboard();
		assertTrue(dashboard instanceof DashboardActivity);
		assertAppFont(dashboard, R.id.app_tv1, R.id.app_tv2, R.id.boost_btn);
		assertEquals(View.INVISIBLE, visibility(dashboard, R.id.success_pop_la));
	}

	@Test
	public void boostMaxesEveryStreamPlaysTheSoundAndAsksForARating() throws Exception {
		Activity dashboard = dashboard();
		AudioManager audio = (AudioManager) dashboard.getSystemService(Context.AUDIO_SERVICE);
		for (int stream : STREAMS) {
			// Volume 1 is below each maximum, so the later check shows that the boost raised them.
			audio.setStreamVolume(stream, 1, 0);
		}
		// ShadowMediaPlayer plays only data sources registered with media info, so the congrats
		// resource is registered under its android.resource URI.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + dashboard.getPackageName()
				+ "/" + R.raw.congrats), new ShadowMediaPlayer.MediaInfo());
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Records every player the app creates; the first one must end up started.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

		assertEquals(STEPS, boost(dashboard));
		for (int stream : STREAMS) {
			assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
		}
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(View.INVISIBLE, visibility(dashboard, R.id.boost_btn));
	}

	@Test
	public void leavingDuringABoostStopsItsSteps() throws Exception {
		Activity dashboard = dashboard();
		AudioManager audio = (AudioManager) dashboard.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
		dashboard.findViewById(R.id.boost_btn).performClick();
		// Recreating destroys the screen mid-boost; if the steps kept going, they would raise the
		// ring volume during the second slept below.
		dashboard.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1000);
		assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_RING));
	}

	@Test
	public void rateOpensTheStoreEvenWithoutTheSound() throws Exception {
		// No media info is registered in this test, so the congrats sound cannot play, yet the
		// store intent must still come.
		Intent store = shadowOf(boostAndAnswer(R.id.button_yes)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.dorredor.volume.booster"), store.getData());
	}

	@Test
	public void notNowHidesThePopupAndASecondBoostStartsAgain() throws Exception {
		// Answers the first boost with Not now, then boosts again on the same screen, which must
		// show every step anew.
		assertEquals(STEPS, boost(boostAndAnswer(R.id.button_no)));
	}
}

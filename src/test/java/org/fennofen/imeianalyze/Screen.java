/*
 * Launches main through a Robolectric ActivityController and acts as a user would. After every tap
 * or button press it runs the main looper for 50 ms so that posted events run. newProcess must
 * come before a Screen is built whenever a test needs a cold start. analyze ties these together by
 * typing, tapping and polling until any download ends.
 */
package org.fennofen.imeianalyze;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** main launched as a user launches it, and the user's taps. */
class Screen {
	final ActivityController<main> controller = Robolectric.buildActivity(main.class);
	final main activity;

	/** A new process: Robolectric keeps main's static state from one test to the next. */
	static void newProcess() throws Exception {
		// Resets main's static state so the next launch counts as the first in a process: with
		// isFirst true and processGlobalsRun false, main's start-up runs again.
		for (String field : new String[] {"processBA", "mostCurrent", "previousOne"})
			set(field, null);
		set("isFirst", true);
		set("processGlobalsRun", false);
	}

	private static void set(String field, Object value) throws Exception {
		java.lang.reflect.Field f = main.class.getDeclaredField(field);
		// The fields are not public, so access is opened first. A name main lacks throws
		// NoSuchFieldException.
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Launches main and answers the consent form with the given button (-1 personalized, -2 not, -3 ad-free; 0 no form). */
	Screen(int consent) {
		activity = controller.setup().get();
		// Lets posted start-up events run so that the consent form, if there is one, is showing
		// before it is answered.
		idle();
		if (consent != 0)
			press(consent);
	}

	static void idle() {
		// Advances the main looper's clock by 50 ms, so messages delayed by up to that time also
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Presses a button of the dialog on top. */
	static void press(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	static void tap(View view) {
		view.performClick();
		idle();
	}

	String result() {
		return activity._edtresult.getText();
	}

	/** Types the IMEI, taps Analyze and waits for any fetch to end; returns the result field's text. */
	String analyze(String imei) throws InterruptedException {
		activity._edtimei.getObject().setText(imei);
		tap(activity._btnanalyze.getObject());
		// Polls up to 200 times, 50 ms apart, which is about 10 seconds, while the download thread
		// works. The sleep gives that thread time, and each idle lets the posted jobdone event
		// run. If the limit is reached, the text still holding Retrieving... is returned as it is.
		for (int i = 0; i < 200 && result().contains("Retrieving..."); i++) {
			Thread.sleep(50);
			idle();
		}
		return result();
	}
}

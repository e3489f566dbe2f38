/*
 * Drives the options menu, whose items 0 to 2 are Ads Personalization, About and Exit, and checks
 * how the consent answer reaches the banner's ad request. Every test starts in a fresh process.
 */
package org.fennofen.imeianalyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.internal.view.menu.MenuBuilder;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.BA;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Before
	public void newProcess() throws Exception {
		Screen.newProcess();
	}

	/** Taps the options menu's item as a user does; its event runs at the next idle. */
	private static void choose(main m, int item) {
		MenuBuilder menu = (MenuBuilder) shadowOf(m).getOptionsMenu();
		menu.performItemAction(menu.getItem(item), 0);
	}

	@Test
	public void aboutShowsTheVersionAndOpensMoreApps() {
		main m = new Screen(-2).activity;
		// A one-slot array lets the posted lambda hand the dialog's text back to the test.
		String[] shown = new String[1];
		choose(m, 1);
		// About waits for the user: the tap comes as a message on the main thread while the dialog shows
		BA.handler.post(() -> {
			shown[0] = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
			// -1 is BUTTON_POSITIVE. Clicking it closes the dialog, which ends the modal loop so
			// that About can go on and start its intent.
			ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		});
		// Runs the menu event. The About dialog's modal loop then dispatches the message posted
		// above while the dialog is showing.
		Screen.idle();
		assertTrue(shown[0].endsWith("Version: 1.0"));
		// After OK, the next started activity is the ACTION_VIEW intent for more apps.
		assertEquals(Intent.ACTION_VIEW, shadowOf(m).getNextStartedActivity().getAction());
	}

	@Test
	public void exitFinishes() {
		main m = new Screen(-2).activity;
		choose(m, 2);
		Screen.idle();
		assertTrue(m.isFinishing());
	}

	private static String adExtra(main m) {
		return ((AdView) m._adview.getObject()).request.getNetworkExtrasBundle(AdMobAdapter.class).getString("");
	}

	@Test
	public void consentChoiceGoesIntoTheAdRequest() {
		main m = new Screen(-2).activity;
		// The extra follows the consent answer. It reads "1" after Non-personalized at launch and
		// "0" once Personalized (-1) is chosen on the menu's form.
		assertEquals("1", adExtra(m));
		choose(m, 0);
		Screen.idle();
		Screen.press(-1);
		assertEquals("0", adExtra(m));
		// Changing consent keeps the app open, unlike the Ad-free answer.
		assertFalse(m.isFinishing());
	}

	@Test
	public void adFreeChoiceCloses() {
		// -3 is the neutral Ad-free button. The app finishes at once, and the banner never
		// receives a request.
		main m = new Screen(-3).activity;
		assertTrue(m.isFinishing());
		assertEquals(null, ((AdView) m._adview.getObject()).request);
	}
}

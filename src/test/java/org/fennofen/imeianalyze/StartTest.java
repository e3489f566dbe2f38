/*
 * Checks main's first screen after a Non-personalized consent answer. Every bound view must be
 * visible, have a nonzero size and lie inside the content area, and the banner must sit at the
 * bottom. Fetch must start checked, and the options menu must hold its three items in order.
 */
package org.fennofen.imeianalyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void newProcess() throws Exception {
		Screen.newProcess();
	}

	@Test
	public void startShowsTheBoundViewsLaidOutAndTheMenu() {
		main m = new Screen(-2).activity;
		// android.R.id.content is the activity's content frame, and its size bounds where the
		// views may lie.
		View root = m._activity.getObject().findViewById(android.R.id.content);
		for (View v : new View[] {m._lblimei.getObject(), m._edtimei.getObject(), m._btnmyid.getObject(),
				m._chkfetch.getObject(), m._btnclear.getObject(), m._btnanalyze.getObject(), m._edtresult.getObject()}) {
			assertTrue(v.isShown());
			// A view with zero width or height would count as shown but could not be seen.
			assertTrue(v.getWidth() > 0 && v.getHeight() > 0);
			assertTrue(v.getRight() <= root.getWidth() && v.getBottom() <= root.getHeight());
		}
		View ad = (View) m._adview.getObject();
		// The banner's bottom edge must meet the content's bottom edge, which places it at the
		// foot of the screen.
		assertEquals(root.getHeight(), ad.getBottom());
		assertTrue(m._chkfetch.getChecked());
		Menu menu = shadowOf(m).getOptionsMenu();
		assertEquals("Ads Personalization", menu.getItem(0).getTitle());
		assertEquals("About", menu.getItem(1).getTitle());
		assertEquals("Exit", menu.getItem(2).getTitle());
	}
}

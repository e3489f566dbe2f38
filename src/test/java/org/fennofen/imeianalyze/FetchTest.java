package org.fennofen.imeianalyze;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import imeiinfo.ImeiInfoServer;

@RunWith(RobolectricTestRunner.class)
public class FetchTest {
	@Before
	public void newProcess() throws Exception {
		Screen.newProcess();
		ImeiInfoServer.start();
	}

	@Test
	public void fetchShowsBrandAndModelOrTheError() throws Exception {
		Screen screen = new Screen(-2);
		assertTrue(screen.analyze("490154203237518")
				.endsWith("\nData from www.imei.info:\n• Brand: Fennofen\n• Model: Analyzer One"));
		// This IMEI gets a 404 from the server, and the result shows the exception text that
		// httputils2service stored.
		assertTrue(screen.analyze("123456789012347").endsWith("\nData from www.imei.info:\nError: java.io.IOException: 404 Not Found"));
	}

	@Test
	public void fetchPreferenceIsReadBackAtTheNextStart() {
		Screen first = new Screen(-2);
		Screen.tap(first.activity._chkfetch.getObject());
		// The first activity is paused, stopped and destroyed before the second launch, as when a
		// user leaves and reopens the app. The argument 0 means no consent form is answered on the
		// second start.
		first.controller.pause().stop().destroy();
		assertFalse(new Screen(0).activity._chkfetch.getChecked());
	}
}

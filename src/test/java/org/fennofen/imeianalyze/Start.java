/*
 * Prints the Analyze result for each IMEI given in the imei system property. ImeiInfoServer is
 * running and a device ID is set beforehand, so Fetch and My ID have something to read.
 */
package org.fennofen.imeianalyze;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import imeiinfo.ImeiInfoServer;

/**
 * The app's start under Robolectric (see README): launches main with the www.imei.info stand-in and a device IMEI,
 * answers the consent form with "Non-personalized", then types each IMEI of -Dimei, taps Analyze and prints the result.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ImeiInfoServer.start();
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(0, "356938035643809");
		Screen screen = new Screen(-2);
		// The IMEIs are separated by whitespace: -Dimei="490154203237518 49015420323751" gives two
		// runs. With the property unset, split yields a single empty entry, which prints the
		// length error.
		for (String imei : System.getProperty("imei", "").trim().split("\\s+"))
			System.out.println("IMEI " + imei + ":\n" + screen.analyze(imei) + "\n");
	}
}

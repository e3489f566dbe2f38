/*
 * Checks the text that Analyze writes and the Luhn helper. Each test starts in a fresh process,
 * with the consent form answered Non-personalized and Fetch switched off so that no download runs.
 */
package org.fennofen.imeianalyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyzeTest {
	private Screen screen;

	@Before
	public void launch() throws Exception {
		Screen.newProcess();
		screen = new Screen(-2);
		// Fetch starts checked, so one tap turns it off, and analyze then returns without polling
		// for a download.
		Screen.tap(screen.activity._chkfetch.getObject()); // Fetch off
	}

	@Test
	public void analyzeChecksAndBreaksDownTheImei() throws Exception {
		assertEquals("The Check Digit is correct.\nThe IMEI looks valid.\n\n"
				+ "• Type Allocation Code: 490154\n• Reporting Body Identifier: 49\n• Mobile Equipment Type: 0154\n"
				+ "• Final Assembly Code: 20\n• Serial Number: 323751\n• Check Digit: 8\n• Luhn Check Digit: 8\n",
				screen.analyze("490154203237518"));
		// A 14-digit entry is completed with its computed Luhn digit, and its own check digit is
		// reported as missing.
		String full = screen.analyze("49015420323751");
		assertTrue(full.startsWith("Full IMEI: 490154203237518\n"));
		assertTrue(full.contains("• Check Digit: (missing)\n• Luhn Check Digit: 8"));
		// A 15th digit that differs from the Luhn digit 8 marks the IMEI invalid.
		assertTrue(screen.analyze("490154203237519").startsWith("Invalid IMEI number.\nThe Check Digit is not correct."));
		// Too few digits, no input and a non-digit character all give the same length message.
		for (String bad : new String[] {"12345", "", "49015420323751x"})
			assertEquals("Invalid IMEI number.\nThe IMEI should be 14 or 15 digits in length.", screen.analyze(bad));
	}

	@Test
	public void clearEmptiesBothFields() throws Exception {
		screen.analyze("490154203237518");
		Screen.tap(screen.activity._btnclear.getObject());
		assertEquals("", screen.activity._edtimei.getText());
		assertEquals("", screen.result());
	}

	@Test
	public void luhnDigitDoublesEveryOtherDigitAndIgnoresTheFifteenth() throws Exception {
		assertEquals("8", main._computeluhndigit("49015420323751"));
		// The 15th digit is ignored, so a wrong check digit still yields 8.
		assertEquals("8", main._computeluhndigit("490154203237519"));
		assertEquals("0", main._computeluhndigit("00000000000000"));
		assertEquals("1", main._computeluhndigit("09000000000000")); // 9 doubled is 18: counts 1 + 8 = 9
		// Thirteen digits are too few, and the result is then empty instead of a digit.
		assertEquals("", main._computeluhndigit("1234567890123"));
	}
}

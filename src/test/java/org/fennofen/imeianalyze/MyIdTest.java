/*
 * Covers the My ID button. With READ_PHONE_STATE granted, it copies the device ID reported by
 * Robolectric's TelephonyManager shadow into the IMEI field. After a denial, the Permission Denied
 * dialog's buttons lead to the app's settings page, to a second request or to nothing.
 */
package org.fennofen.imeianalyze;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyIdTest {
	private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
	private Screen screen;

	@Before
	public void launch() throws Exception {
		Screen.newProcess();
		// Set before launch, so the shadow reports this ID for slot 0 whenever the app asks.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(0, "356938035643809");
		screen = new Screen(-2);
	}

	@Test
	public void grantedShowsTheDevicesImei() {
		// The permission is granted before the tap, so the ID is read without a request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
		Screen.tap(screen.activity._btnmyid.getObject());
		assertEquals("356938035643809", screen.activity._edtimei.getText());
	}

	/** The user denies the system's request; the "Permission Denied" dialog shows and gets the given button. */
	private Intent denyAndPress(int button) {
		Screen.tap(screen.activity._btnmyid.getObject());
		// Robolectric records the system's permission request as a started activity that carries
		// the requested names.
		Intent request = shadowOf(screen.activity).getNextStartedActivity();
		assertArrayEquals(new String[] {PHONE}, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
		// Feeds back a denial in the shape the system uses, which delivers it to the activity's
		// permission callback.
		shadowOf(screen.activity).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {PHONE})
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED}));
		// Lets the denial event run and show the dialog before a button is pressed.
		Screen.idle();
		Screen.press(button);
		// A denial leaves the IMEI field empty, whichever button is pressed.
		assertEquals("", screen.activity._edtimei.getText());
		// Returns the intent the button started next, or null when it started nothing.
		return shadowOf(screen.activity).getNextStartedActivity();
	}

	@Test
	public void deniedThenOkOpensTheAppsSettings() {
		// -1 is the positive button. With no rationale to show, it opens the app's own details
		// page in Settings.
		Intent settings = denyAndPress(-1);
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:org.fennofen.imeianalyze", settings.getDataString());
	}

	@Test
	public void deniedWithRationaleThenOkAsksAgain() {
		// When a rationale may be shown, the same OK button repeats the permission request instead
		// of opening Settings.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, denyAndPress(-1).getAction());
	}

	@Test
	public void deniedThenCancelStartsNothing() {
		// -3 is the neutral Cancel button.
		assertNull(denyAndPress(-3));
	}
}

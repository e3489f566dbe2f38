// Stand-in for B4A's AdMob consent manager: it can't know where the device is, so the request location counts
// as in the EEA or unknown, and the consent state starts unknown. Its form is a plain dialog.
package anywheresoftware.b4a.admobwrapper;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

import anywheresoftware.b4a.BA;

public class ConsentManager {
	public static final String STATE_PERSONALIZED = "PERSONALIZED";
	public static final String STATE_NON_PERSONALIZED = "NON_PERSONALIZED";
	public static final String STATE_UNKNOWN = "UNKNOWN";
	private BA ba;
	private String eventName;
	private String state = STATE_UNKNOWN;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Raises [eventName]_infoupdated(true) on the main thread. */
	public void RequestInfoUpdate(List<Object> publisherIds) {
		BA.handler.post(() -> ba.raiseEvent(this, eventName + "_infoupdated", true));
	}

	public boolean getIsRequestLocationInEeaOrUnknown() {
		return true;
	}

	public String getConsentState() {
		return state;
	}

	/** Offers the choices that the flags allow; the choice sets the state and raises [eventName]_formresult(true, adFree). */
	public void ShowConsentForm(BA ba, String privacyUrl, boolean personalized, boolean nonPersonalized, boolean adFree) {
		DialogInterface.OnClickListener choose = (d, which) -> {
			if (which == DialogInterface.BUTTON_POSITIVE)
				state = STATE_PERSONALIZED;
			else if (which == DialogInterface.BUTTON_NEGATIVE)
				state = STATE_NON_PERSONALIZED;
			ba.raiseEvent(this, eventName + "_formresult", true, which == DialogInterface.BUTTON_NEUTRAL);
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setTitle("Ads")
				.setMessage("How may ads be shown?").setCancelable(false);
		if (personalized)
			b.setPositiveButton("Personalized", choose);
		if (nonPersonalized)
			b.setNegativeButton("Non-personalized", choose);
		if (adFree)
			b.setNeutralButton("Ad-free", choose);
		b.show();
	}
}

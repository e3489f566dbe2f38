// Stand-in for B4A's AdMob library: wraps the stand-in banner; no ad service is reached.
package anywheresoftware.b4a.admobwrapper;

import com.google.android.gms.ads.AdView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<AdView> {
	public static final Object SIZE_SMART_BANNER = "SMART_BANNER";

	/**
	 * Ignores the event name, ad unit ID and size, all of which B4A's AdView uses.
	 */
	public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
		setObject(new AdView(ba.activity));
	}

	public void Pause() {
		getObject().pause();
	}

	public void Resume() {
		getObject().resume();
	}

	public static class MobileAdsWrapper {
		public void Initialize() {
			// the stand-in has no ad service to start
		}
	}
}

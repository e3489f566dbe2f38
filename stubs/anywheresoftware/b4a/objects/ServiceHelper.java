// Stand-in for B4A's runtime: the app has no starter service, so the activity starts at once.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** True: the activity goes on with its own start (here always, as no starter service runs first). */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean fromActivity) {
			return true;
		}
	}
}

// Stand-in for B4A's runtime (not served by any registry): the members that the app calls.
// A BA raises events: the subs of the app's classes, "_name" methods found by lower-case name.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static String packageName;
	public static Context applicationContext;
	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final SharedProcessBA sharedProcessBA;
	private final HashMap<String, Method> htSubs;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean isActivityPaused = true;
		public final HashMap<String, ResumableSub> waiting = new HashMap<String, ResumableSub>();
	}

	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public BA(Context context, BALayout vg, BA processBA, String appPackage, String className) {
		this.context = context;
		this.vg = vg;
		activity = context instanceof Activity ? (Activity) context : null;
		sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		htSubs = processBA == null ? new HashMap<String, Method>() : processBA.htSubs;
		packageName = appPackage;
		applicationContext = context.getApplicationContext();
	}

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}

	/** The activity of the process's current activity BA, where dialogs show and activities start. */
	public Activity currentActivity() {
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? activity : a.activity;
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.isActivityPaused = paused;
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false; // the app registers no hooks
	}

	/**
	 * Always false here, whereas B4A's runtime answers whether the app runs in the debugger's
	 * shell mode.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// nothing of the app waits for an activity result
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	/** A ResumableSub waiting for the event gets it; else the sub runs (UI events only while the activity is active). */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		// The sender is dropped here, whereas B4A's runtime keeps it so that the raised sub's
		// Sender keyword returns it.
		event = event.toLowerCase(cul);
		try {
			ResumableSub rs = sharedProcessBA.waiting.remove(event);
			if (rs != null) {
				rs.resume(this, params);
				return null;
			}
			Method m = htSubs.get(event);
			if (m == null) {
				if (throwErrorIfMissing)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			if (!allowDuringPause && sharedProcessBA.isActivityPaused)
				return null;
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(() -> raiseEvent(sender, event, params));
	}

	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissing, Object[] params) {
		handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissing, params));
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(test))
				return i;
		return -1;
	}

	/** The app's hidden strings stay hidden: this stand-in decodes nothing. */
	public static String __b(byte[] data, int key) {
		return "";
	}
}

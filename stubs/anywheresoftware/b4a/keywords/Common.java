// Stand-in for B4A's runtime (not served by any registry): the keywords that the app calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static final String CRLF = "\n";
	public static final Object Null = null;
	public static float Density = 1;

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
	}

	public static class LayoutValues {
		public int Height;
		public float Scale;
	}

	/**
	 * Only Height and Scale are set here, whereas B4A's LayoutValues also gives Width and
	 * ApproximateScreenSize.
	 */
	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		LayoutValues lv = new LayoutValues();
		lv.Height = ba.context.getResources().getDisplayMetrics().heightPixels;
		lv.Scale = ba.context.getResources().getDisplayMetrics().density;
		return lv;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static List<Object> ArrayToList(Object[] array) {
		return Arrays.asList(array);
	}

	/**
	 * Only an Intent can be started here, whereas B4A's StartActivity also takes an activity
	 * module or its name.
	 */
	public static void StartActivity(BA ba, Object intent) {
		ba.currentActivity().startActivity((Intent) intent);
	}

	/** Makes the current ResumableSub wait for the event; raising it resumes the sub with the event's values. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		// The sender is ignored here, whereas in B4A a sender given to Wait For limits which
		// raiser resumes the sub; a second wait for the same event also replaces the first in this
		// map.
		ba.sharedProcessBA.waiting.put(event.toLowerCase(BA.cul), rs);
	}

	private static AlertDialog.Builder dialog(Activity a, CharSequence message, CharSequence title, String positive,
			String cancel, String negative, Bitmap icon, DialogInterface.OnClickListener onClick) {
		AlertDialog.Builder b = new AlertDialog.Builder(a).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, onClick);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, onClick);
		if (negative.length() > 0)
			b.setNegativeButton(negative, onClick);
		if (icon != null)
			b.setIcon(new BitmapDrawable(a.getResources(), icon));
		return b;
	}

	/** A modal dialog: returns the DialogResponse of the button pressed, CANCEL if it is closed otherwise. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		int[] result = {DialogResponse.CANCEL};
		return anywheresoftware.b4a.Msgbox.showModal(dialog(ba.currentActivity(), message, title, positive,
				cancel, negative, icon, (d, which) -> result[0] = which).setCancelable(false).create(), result);
	}

	/** Shows the dialog and returns; the button pressed raises msgbox_result. */
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
			String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
		// Returns nothing here, whereas B4A's Msgbox2Async returns an object that Wait For can use
		// as the sender of msgbox_result.
		dialog(ba.currentActivity(), message, title, positive, cancel, negative, icon.getObject(),
				(d, which) -> ba.raiseEvent(null, "msgbox_result", which))
				.setCancelable(cancelable).show();
	}

	public static class File {
		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public static boolean Exists(String dir, String fileName) {
			return new java.io.File(dir, fileName).exists();
		}

		/** Writes the map as properties: keys and values are kept as text. */
		public static void WriteMap(String dir, String fileName, Map map) throws IOException {
			Properties p = new Properties();
			for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
				p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			try (FileOutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
				p.store(out, null);
			}
		}

		public static Map ReadMap(String dir, String fileName) throws IOException {
			Properties p = new Properties();
			try (FileInputStream in = new FileInputStream(new java.io.File(dir, fileName))) {
				p.load(in);
			}
			Map map = new Map();
			map.Initialize();
			map.getObject().putAll(p);
			return map;
		}
	}
}

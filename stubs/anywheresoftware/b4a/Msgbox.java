// Stand-in for B4A's runtime: modal dialogs, which run the main thread's messages until the user answers.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog visible;

	/** Shows the dialog and returns its button's DialogResponse value once it is closed. */
	public static int showModal(AlertDialog dialog, int[] result) {
		visible = dialog;
		dialog.show();
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
			next.setAccessible(true);
			recycle.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (dialog.isShowing()) {
				Message msg = (Message) next.invoke(queue);
				msg.getTarget().dispatchMessage(msg);
				recycle.invoke(msg);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			visible = null;
		}
		return result[0];
	}

	/** Closes the modal dialog that is showing, if any, as if it were cancelled. */
	public static void dismiss(boolean addToWaitingList) {
		if (visible != null) {
			isDismissing = true;
			visible.dismiss();
		}
	}
}

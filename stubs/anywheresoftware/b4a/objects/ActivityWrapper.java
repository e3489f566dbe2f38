// Stand-in for B4A's runtime: the activity as the app's code sees it.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends AbsObjectWrapper<Activity> {
	private BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.activity);
	}

	/**
	 * Adds the views of res/layout/[name].xml, binds each to the activity's field "_" + its id in lower case,
	 * hooks their events by that name and runs the layout's designer script.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		Activity a = ba.activity;
		int first = ba.vg.getChildCount();
		LayoutInflater.from(a).inflate(a.getResources().getIdentifier(name, "layout", BA.packageName), ba.vg, true);
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
		// Only direct children of the root panel are bound here, and a view without a matching
		// activity field throws; B4A also loads nested views and simply leaves views the code
		// doesn't declare unbound.
		for (int i = first; i < ba.vg.getChildCount(); i++) {
			View v = ba.vg.getChildAt(i);
			String viewName = a.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			ViewWrapper<?> vw = (ViewWrapper<?>) a.getClass().getField("_" + viewName).get(a);
			vw.setObject(v);
			vw.innerInitialize(ba, viewName);
			views.put(viewName, new LayoutBuilder.ViewWrapperAndAnchor(vw));
		}
		Class.forName(BA.packageName + ".designerscripts.LS_" + name)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, ba.vg.getWidth(), ba.vg.getHeight(), Common.Density);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		ba.vg.addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) getObject()).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	public int getWidth() {
		return ba.vg.getWidth();
	}

	public int getHeight() {
		return ba.vg.getHeight();
	}

	public void Finish() {
		getObject().finish();
	}
}

/*
 * Runs the single screen of an IMEI analyzer and the glue that ties it to the Android lifecycle.
 * The lifecycle and input callbacks build a process-wide BA once and a per-instance BA after the
 * first layout pass, then pass menu, key, pause, resume and permission callbacks on as named
 * events to the static underscore handlers. `_activity_create` lays out the views, places a banner
 * at the bottom and starts the ad-consent flow. Analyze splits a 14- or 15-digit number into its
 * fields and computes its Luhn digit, and can download a lookup page whose brand and model
 * `_jobdone` fills in. The three `ResumableSub` classes are state machines that return at each
 * `WaitFor` and continue when the awaited event arrives.
 */
package org.fennofen.imeianalyze;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4j.object.JavaObject;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The static handlers below reach the screen only through `mostCurrent` and `processBA`, so nearly
 * all shared state is static and belongs to the process rather than to one instance.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance between `onResume` and `onPause`, or null while none is in front; the static
	 * handlers read every view wrapper through it.
	 */
	public static main mostCurrent;
	/**
	 * Set when `WaitForLayout` sees a nonzero width, and reset by each `onCreate` so the poll runs
	 * again for every new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first `activity_create` of the process has been raised; it is passed to that
	 * handler as its FirstTime argument.
	 */
	static boolean isFirst = true;
    /**
     * Guards `initializeProcessGlobals`; it is static, so the process-level values are set once
     * per process, not once per activity instance.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first `onCreate` in the process and reused by later instances; every event,
	 * hook and job callback goes through it.
	 */
	public static BA processBA;
	/**
	 * Null until `afterFirstLayout` builds it; `onResume` uses that null to tell a create still in
	 * progress from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in `onPause` when this instance is not finishing, so that a later `onCreate` can finish
     * the stale instance; `onDestroy` clears it.
     */
    public static WeakReference<Activity> previousOne;
    // TelephonyManager getters tried by reflection, in this order, to read a device id
    private static String[] methodNames = {"getDeviceId", "getImei", "getDeviceIdDs", "getDeviceIdGemini",
            "getSimSerialNumberGemini"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds `processBA` and loads the handler table;
		// later creations instead finish any older instance still held in `previousOne`.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "org.fennofen.imeianalyze", "org.fennofen.imeianalyze.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity stays marked paused from here until `afterFirstLayout` clears the flag
        // after the create event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The shared reference to the activity context is dropped until `afterFirstLayout` stores
        // the context of this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout poll is scheduled here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the root layout has been measured to a nonzero width. It stops early
	 * when a pass has already finished or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is copied into the layout params so later size reads return fixed
			// pixel values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Calls are ignored when another instance has become current while the layout poll was
	 * waiting.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "org.fennofen.imeianalyze", "org.fennofen.imeianalyze.main");
		
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views made for this instance are numbered from the start
        // again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "org.fennofen.imeianalyze.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, then globals, must run before `activity_create`: the create handler
        // loads the layout into the view wrappers made by `_globals` and reads the ad unit id set
        // by `_process_globals`.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler may have paused or replaced this instance; in that case resume is not
		// raised from here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
                // The menu is rebuilt by reflection on API 11 and later, so items added with
                // `AddMenuItem` during create appear.
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }      
	}
	
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily; items accumulate in call order and become menu entries in
		// that order.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		
		super.onCreateOptionsMenu(menu);
		try {
		
            // The action-bar home button is enabled only when a home-click handler exists;
            // otherwise home presses go to the superclass.
            if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
			}
        } catch (Exception e) {
           e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely, and the stored items are
        // not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
        for (B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
						android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
					}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
			// Each entry raises its event name in lower case with "_click" appended, so the item
			// added as "mAbout" calls `_mabout_click`.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; every other item id goes to the superclass, because
    // the stored items use click listeners instead.
    if (item.getItemId() == android.R.id.home) {
		processBA.raiseEvent(null, "activity_actionbarhomeclick");
		return true;
	}
    else
		return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
@Override
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, which avoids a lookup miss on every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lower-cased event name given when the menu was built, and passes the item title as
	 * the event sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Null means the handler lookup has not been done yet; the first key event caches the answer
     * for the life of the instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is consumed at once and its handler runs from a
			// posted message, so the handler runs after `onKeyDown` has returned.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Any other key runs its handler synchronously; only a false result lets the
				// superclass see the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key; a false result for back finishes the
			// activity itself, and for any other key returns false.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Like key down, the handler lookup is cached, and a null or true result consumes the key.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent is stored so later `getIntent` calls return it rather than the launching
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before the create event has finished, or on an instance that is no longer
        // current, raises nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		if (mostCurrent != null)
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here `isAnyActivityVisible` returns false until the next `onResume`.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later `onCreate`, so the reference
		// is dropped.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds only a weak reference, so a posted resume neither keeps a finished activity alive nor
     * fires for an instance that is no longer current.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    // The current instance is checked again after the log call, just before the event, so
		    // resume goes only to the instance still in front.
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is passed to `processBA` first; the hook then receives only the request and
		// result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raised on every activity creation, so each instance gets fresh view wrappers and reset
		// per-instance values.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);		
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One `activity_permissionresult` event is raised per permission, with the permission name
        // and whether its matching grant entry equals `PERMISSION_GRANTED`.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }
    public static boolean isAnyActivityVisible() {
        // True only between `onResume` and `onPause`, because those two methods set and clear
        // `mostCurrent`.
        return mostCurrent != null;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Filled by `_process_globals`; read by the consent info request.
 */
public static String _my_publisher_id = "";
/**
 * Filled by `_process_globals`; the banner view is initialized with it.
 */
public static String _ad_unit_banner = "";
/**
 * Filled by `_process_globals`; used by the consent form and the About dialog.
 */
public static String _app_privacy_url = "";
public static anywheresoftware.b4a.admobwrapper.ConsentManager _consentmanager = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblimei = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtimei = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnmyid = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkfetch = null;
/**
 * Key in the settings map under which the fetch checkbox state is stored.
 */
public static String _fetchprefkey = "";
/**
 * File in the internal directory that holds the settings map between runs.
 */
public static String _configfilename = "";
/**
 * Set to 5 dip in `_globals`; used as the gap on both sides and between rows.
 */
public static int _margin = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btnclear = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnanalyze = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtresult = null;
/**
 * Banner height in pixels, chosen from the screen height in `_activity_create`.
 */
public static int _adheight = 0;
public anywheresoftware.b4a.objects.collections.Map _settings = null;
public anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _adview = null;
public httputils2service _httputils2service = null;
/**
 * Loads the layout, sizes every view by hand, adds the banner and menu items, and restores the
 * fetch preference.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper _mads = null;
float _screenheightdip = 0f;
_mads = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper();
_mads.Initialize();
// The layout file fills the view wrappers that `_globals` created, so `_globals` must already have
// run.
mostCurrent._activity.LoadLayout("uiimei",mostCurrent.activityBA);
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"",_ad_unit_banner,anywheresoftware.b4a.admobwrapper.AdViewWrapper.SIZE_SMART_BANNER);
// banner height follows the screen height in dips
_screenheightdip = (float) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height/(double)anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale);
// For example, a 1920-pixel screen at scale 3 is 640 dip, which falls in the middle band and gives
// a 50 dip banner, which is 150 pixels at that scale.
if (_screenheightdip<=400) { 
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
 }else if(_screenheightdip>400 && _screenheightdip<=720) { 
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 }else {
_adheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 };
// The banner spans the full width and sits flush with the bottom: its top is 100%y minus the
// banner height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_adheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_adheight);
// The consent request returns as soon as it reaches its `WaitFor`; the rest of the create code
// runs before the consent result arrives.
_consent_requestinfo();
// The menu item is added only when the manager's current flag says the request is from the EEA or
// from an unknown location.
if (_consentmanager.getIsRequestLocationInEeaOrUnknown()) { 
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Ads Personalization"),"mConsent");
 };
// The label is the full width less a margin on each side, and its width is the reference for the
// rows below.
mostCurrent._lblimei.SetLayout(_margin,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),mostCurrent._activity.getWidth()-_margin*2,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// The edit box is 100 dip plus one margin narrower than the label, leaving room for the 100 dip
// button placed right after it.
mostCurrent._edtimei.SetLayout(_margin,(int) (mostCurrent._lblimei.getTop()+mostCurrent._lblimei.getHeight()),(int) (mostCurrent._lblimei.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))-_margin),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btnmyid.SetLayout((int) (mostCurrent._edtimei.getWidth()+2*_margin),(int) (mostCurrent._lblimei.getTop()+mostCurrent._lblimei.getHeight()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._chkfetch.SetLayout(_margin,(int) (mostCurrent._edtimei.getTop()+mostCurrent._edtimei.getHeight()),mostCurrent._lblimei.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// Clear and Analyze each take half the label width, side by side on one row below the checkbox.
mostCurrent._btnclear.SetLayout(_margin,(int) (mostCurrent._chkfetch.getTop()+mostCurrent._chkfetch.getHeight()),(int) (mostCurrent._lblimei.getWidth()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btnanalyze.SetLayout((int) (_margin+mostCurrent._btnclear.getWidth()),(int) (mostCurrent._chkfetch.getTop()+mostCurrent._chkfetch.getHeight()),(int) (mostCurrent._lblimei.getWidth()/(double)2),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// The result box fills from one margin below the buttons down to 50 dip plus two margins above the
// bottom of the activity.
mostCurrent._edtresult.SetLayout(_margin,(int) (mostCurrent._btnanalyze.getTop()+mostCurrent._btnanalyze.getHeight()+_margin),mostCurrent._lblimei.getWidth(),(int) (mostCurrent._activity.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))-_margin*2-(mostCurrent._btnanalyze.getTop()+mostCurrent._btnanalyze.getHeight())));
// An empty map is prepared first, so a later checkbox change can store into it even when no
// settings file exists yet.
mostCurrent._settings.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename)) { 
mostCurrent._settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename);
// A saved map without the fetch key also leaves the box checked, because the default is true.
mostCurrent._chkfetch.setChecked(BA.ObjectToBoolean(mostCurrent._settings.GetDefault((Object)(_fetchprefkey),(Object)(true))));
 }else {
mostCurrent._chkfetch.setChecked(true);
 };
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("About"),"mAbout");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Exit"),"mExit");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The banner is paused and resumed together with the activity.
mostCurrent._adview.Pause();
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
String _imeistr = "";
// Only the phone-state permission is handled; results for any other permission are ignored.
switch (BA.switchObjectToInt(_permission,"android.permission.READ_PHONE_STATE")) {
case 0: {
// Reads slot 0. When the permission was denied, the rationale dialog is shown and the edit box is
// set to an empty string.
_imeistr = _readimeiforslot((int) (0),_result,true,true);
mostCurrent._edtimei.setText(BA.ObjectToCharSequence(_imeistr));
 break; }
default:
 break;
}
;
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._adview.Resume();
return "";
}
public static Object  _getadmobadapterclassobject() throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.InitializeContext(processBA);
// Calls the instance method `getAdmobAdapterClass` by name through the current activity and
// returns the `Class` object.
return _jo.RunMethod("getAdmobAdapterClass",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
}
/**
 * Checks the entered number, splits it into fixed-width fields, compares or adds the Luhn check
 * digit, and can start the online lookup.
 */
public static String  _btnanalyze_click() throws Exception{
String _imeistr = "";
String _tac = "";
String _rbi = "";
String _met = "";
String _fac = "";
String _sn = "";
String _lcd = "";
String _cd = "";
String _strresult = "";
httpjob _job = null;
_imeistr = mostCurrent._edtimei.getText().trim();
// Input must be exactly 14 or 15 characters after trimming and must pass `IsNumber`; anything else
// only shows the error text.
if ((_imeistr.length()!=14 && _imeistr.length()!=15) || !anywheresoftware.b4a.keywords.Common.IsNumber(_imeistr)) { 
mostCurrent._edtresult.setText(BA.ObjectToCharSequence("Invalid IMEI number."+anywheresoftware.b4a.keywords.Common.CRLF+"The IMEI should be 14 or 15 digits in length."));
 }else {
// The fields are fixed slices of the first 14 digits: TAC 0-6, reporting body 0-2, equipment type
// 2-6, final assembly 6-8, serial 8-14.
_tac = _imeistr.substring((int) (0),(int) (6));
_rbi = _imeistr.substring((int) (0),(int) (2));
_met = _imeistr.substring((int) (2),(int) (6));
_fac = _imeistr.substring((int) (6),(int) (8));
_sn = _imeistr.substring((int) (8),(int) (14));
_lcd = _computeluhndigit(_imeistr);
_cd = "";
// A 14-digit input has no check digit, so the computed one is appended and the full 15-digit
// number is shown.
if (_imeistr.length()==14) { 
_cd = "(missing)";
_imeistr = _imeistr+_lcd;
_strresult = "Full IMEI: "+_imeistr;
 }else {
_cd = _imeistr.substring((int) (14),(int) (15));
// For 15 digits the last digit is compared with the computed one; on a mismatch the number used
// for the lookup gets the computed digit in place of the typed one.
if (_lcd.equals(_cd)) { 
_strresult = _strresult+"The Check Digit is correct."+"\n"+"The IMEI looks valid.";
 }else {
_strresult = _strresult+"Invalid IMEI number."+"\n"+"The Check Digit is not correct.";
_imeistr = _imeistr.substring((int) (0),(int) (14))+_lcd;
 };
 };
_strresult = _strresult+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
_strresult = _strresult+"• Type Allocation Code: "+_tac+anywheresoftware.b4a.keywords.Common.CRLF;
_strresult = _strresult+"• Reporting Body Identifier: "+_rbi+anywheresoftware.b4a.keywords.Common.CRLF;
_strresult = _strresult+"• Mobile Equipment Type: "+_met+anywheresoftware.b4a.keywords.Common.CRLF;
_strresult = _strresult+"• Final Assembly Code: "+_fac+anywheresoftware.b4a.keywords.Common.CRLF;
_strresult = _strresult+"• Serial Number: "+_sn+anywheresoftware.b4a.keywords.Common.CRLF;
_strresult = _strresult+"• Check Digit: "+_cd+anywheresoftware.b4a.keywords.Common.CRLF;
_strresult = _strresult+"• Luhn Check Digit: "+_lcd+anywheresoftware.b4a.keywords.Common.CRLF;
mostCurrent._edtresult.setText(BA.ObjectToCharSequence(_strresult));
// When fetching is on, a "Retrieving..." marker is appended; `_jobdone` later replaces that marker
// with the brand and model or with the error.
if (mostCurrent._chkfetch.getChecked()) { 
_job = new httpjob();
mostCurrent._edtresult.setText(BA.ObjectToCharSequence(mostCurrent._edtresult.getText()+anywheresoftware.b4a.keywords.Common.CRLF+"Data from www.imei.info:"+anywheresoftware.b4a.keywords.Common.CRLF+"Retrieving..."));
// The job is named "imeiinfo" and targets this class, so its completion arrives in `_jobdone`,
// which checks that name.
_job._initialize(processBA,"imeiinfo",main.getObject());
_job._download("https://www.imei.info/?imei="+_imeistr);
 };
 };
return "";
}
public static String  _btnclear_click() throws Exception{
mostCurrent._edtimei.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtresult.setText(BA.ObjectToCharSequence(""));
return "";
}
public static String  _btnmyid_click() throws Exception{
// Only starts the request; the IMEI is read when the result arrives through
// `onRequestPermissionsResult` and `_activity_permissionresult`.
mostCurrent._runtimepermissions.CheckAndRequest(processBA,"android.permission.READ_PHONE_STATE");
return "";
}
public static String  _chkfetch_checkedchange(boolean _checked) throws Exception{
// The whole settings map is rewritten to the config file on every toggle, so the choice survives
// restarts.
mostCurrent._settings.Put((Object)(_fetchprefkey),(Object)(_checked));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfilename,mostCurrent._settings);
return "";
}
public static void  _consent_openform() throws Exception{
// Each call starts a new state machine at state 0 with no parent instance; it runs until its first
// `WaitFor` and then returns.
ResumableSub_ConsentForm rsub = new ResumableSub_ConsentForm(null);
rsub.resume(processBA, null);
}
public static void  _uconsent_formresult(boolean _success,boolean _userprefersadfreeoption) throws Exception{
}
public static void  _consent_requestinfo() throws Exception{
// It returns at the `WaitFor` for the consent info update and resumes when that event arrives.
ResumableSub_ConsentInfo rsub = new ResumableSub_ConsentInfo(null);
rsub.resume(processBA, null);
}
public static void  _uconsent_infoupdated(boolean _success) throws Exception{
}
/**
 * With the permission granted, reads the device id for a slot through `getDeviceIMEI`; without it,
 * can show the rationale dialog and then returns an empty string.
 */
public static String  _readimeiforslot(int _slotnum,boolean _bpermissiongranted,boolean _bshouldshow,boolean _bforceopenpermission) throws Exception{
JavaObject _jo = null;
String _imei = "";
boolean _shouldshowrationale = false;
_jo = new JavaObject();
_jo.InitializeContext(processBA);
if (_bpermissiongranted) { 
// `getDeviceIMEI` is static, but it is reached by name through a `JavaObject` bound to the current
// activity.
_imei = BA.ObjectToString(_jo.RunMethod("getDeviceIMEI",new Object[]{(Object)(_slotnum)}));
 }else if (_bshouldshow) {
// Whether the system would still show a rationale decides the dialog text, and whether OK requests
// the permission again or opens the settings page.
_shouldshowrationale = BA.ObjectToBoolean(_jo.RunMethod("shouldShowRationale",new Object[]{(Object)("android.permission.READ_PHONE_STATE")}));
_showrationale("android.permission.READ_PHONE_STATE",_shouldshowrationale,_bforceopenpermission);
 };
// Both a null result and the text "null" become an empty string, so callers never show the word
// null.
if (_imei== null || _imei.equals("null")) { 
return "";
 };
return _imei;
}
/**
 * Returns the trimmed text between the `</span>` that follows a label and the next tag, searching
 * only after the phone-information heading.
 */
public static String  _extracthtmlvalue(String _html,String _label) throws Exception{
String _value = "";
int _start = 0;
int _labelpos = 0;
int _spanend = 0;
int _end = 0;
// the value follows the label's closing span inside the phone information section
_start = _html.indexOf("Information about your phone",0);
// Each search must find something after index 0, or the value stays empty; for example, a missing
// label gives "".
if (_start>0) {
_start = _start+1;
_labelpos = _html.indexOf(_label,_start);
if (_labelpos>0) {
_labelpos = _labelpos+1;
_spanend = _html.indexOf("</span>",_labelpos);
if (_spanend>0) {
_end = _html.indexOf("<",_spanend+1);
if (_end>0) {
// For "...Brand:</span> Acme <br>", the substring starts just after `</span>`, ends at the next
// "<" and trims to "Acme".
_value = _html.substring("</span>".length()+_spanend,_end).trim();
 };
 };
 };
 };
return _value;
}
public static String  _globals() throws Exception{
// These are fresh wrappers for each activity instance; `LoadLayout` in `_activity_create` attaches
// them to the views of the layout.
mostCurrent._lblimei = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._edtimei = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnmyid = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._chkfetch = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_fetchprefkey = "Fetch";
_configfilename = "config.dat";
_margin = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
mostCurrent._btnclear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnanalyze = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._edtresult = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._settings = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._runtimepermissions = new anywheresoftware.b4a.objects.RuntimePermissions();
mostCurrent._adview = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
_adheight = 0;
return "";
}
/**
 * Swaps the "Retrieving..." marker in the result box for the extracted brand and model, or for the
 * job's error message.
 */
public static String  _jobdone(httpjob _job) throws Exception{
String _result = "";
String _r = "";
String _brand = "";
String _model = "";
_result = "";
// For any other job name the result stays empty, so the marker is simply removed.
if (_job._jobname.equals("imeiinfo")) { 
if (_job._success) { 
_r = _job._getstring();
_brand = _extracthtmlvalue(_r,"Brand:");
_model = _extracthtmlvalue(_r,"Model:");
_result = "• Brand: "+_brand+anywheresoftware.b4a.keywords.Common.CRLF+"• Model: "+_model;
 }else {
_result = "Error: "+_job._errormessage;
 };
 };
mostCurrent._edtresult.setText(BA.ObjectToCharSequence(mostCurrent._edtresult.getText().replace("Retrieving...",_result)));
// The job is released after its text has been read.
_job._release();
return "";
}
/**
 * Builds an ad request whose extras depend on the consent state, and loads it into the given ad
 * view; when consent is still unknown in the EEA it loads nothing.
 */
public static String  _loadadrequest(Object _adinstance,anywheresoftware.b4a.admobwrapper.ConsentManager _consentmanager1,boolean _tagforchilddirectedtreatment) throws Exception{
JavaObject _jo = null;
JavaObject _builder = null;
JavaObject _jo2 = null;
_jo = new JavaObject();
_jo.InitializeNewInstance("android.os.Bundle",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// A default value is stored first; for a non-personalized state the same key is overwritten with
// "1" below.
_jo.RunMethod("putString",new Object[]{(Object)(""),(Object)("0")});
if (_consentmanager1.getIsRequestLocationInEeaOrUnknown()) { 
// Index 0 is the non-personalized state and index 1 the unknown state; any other state keeps the
// default extras.
switch (BA.switchObjectToInt(_consentmanager1.getConsentState(),_consentmanager1.STATE_NON_PERSONALIZED,_consentmanager1.STATE_UNKNOWN)) {
case 0: {
_jo.RunMethod("putString",new Object[]{(Object)(""),(Object)("1")});
 break; }
case 1: {
// consent still unknown: no ad is requested
return "";
 }
default:
 break;
}
;
 };
if (_tagforchilddirectedtreatment) { 
_jo.RunMethod("putString",new Object[]{(Object)("max_ad_content_rating"),(Object)("")});
 };
_builder = new JavaObject();
_builder.InitializeNewInstance("com.google.android.gms.ads.AdRequest$Builder",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// The extras bundle is attached for the adapter class returned by `getAdmobAdapterClass`.
_builder = _builder.RunMethodJO("addNetworkExtrasBundle",new Object[]{_getadmobadapterclassobject(),_jo.getObject()});
if (_tagforchilddirectedtreatment) { 
_builder = _builder.RunMethodJO("tagForChildDirectedTreatment",new Object[]{(Object)(true)});
 };
// The built `AdRequest` replaces the builder inside the same `JavaObject`, and `loadAd` on the
// banner then receives that request.
_builder.setObject(_builder.RunMethod("build",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_jo2 = new JavaObject();
_jo2.setObject(_adinstance);
_jo2.RunMethod("loadAd",new Object[]{_builder.getObject()});
return "";
}
/**
 * Computes the Luhn check digit from the first 14 digits; returns an empty string unless the input
 * has 14 or 15 characters and passes `IsNumber`.
 */
public static String  _computeluhndigit(String _imeistr) throws Exception{
String _luhn = "";
int _sum = 0;
int _i = 0;
int _digit = 0;
_luhn = "";
if ((_imeistr.length()==14 || _imeistr.length()==15) && anywheresoftware.b4a.keywords.Common.IsNumber(_imeistr)) { 
_sum = (int) (0);
{
final int step4 = 1;
final int limit4 = (int) (13);
_i = (int) (0) ;
// Index 13 is the last digit used, so a 15th digit is ignored and the result can be compared with
// it.
for (;_i <= limit4 ;_i = _i + step4 ) {
_digit = (int)(Double.parseDouble(_imeistr.substring(_i,(int) (_i+1))));
// Digits at odd indices (the 2nd, 4th and so on) are doubled; a doubled value above 9 becomes the
// sum of its two digits, for example 8 becomes 16 and then 7.
if (_i%2==1) { 
_digit = (int) (2*_digit);
if (_digit>9) { 
_digit = (int) ((_digit%10)+1);
 };
 };
_sum = (int) (_sum+_digit);
 }
};
// The result rounds the sum up to the next multiple of ten. For "35000000000000": 3, plus 5
// doubled to 10 and reduced to 1, gives 4; 10 - 4 = 6.
_luhn = BA.NumberToString(_sum%10==0 ? 0 : ((int)(_sum/(double)10)+1)*10-_sum);
 };
return _luhn;
}
public static String  _mabout_click() throws Exception{
int _r = 0;
// The version name is looked up from the package name read by reflection from `BA.packageName`.
_r = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("IMEI Analyzer"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"IMEI Analyzing/IMEI Checking/IMEI Calculating Tool"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Version: "+new anywheresoftware.b4a.phone.PackageManagerWrapper().GetVersionName(BA.ObjectToString(new anywheresoftware.b4a.agraham.reflection.Reflection().GetStaticField("anywheresoftware.b4a.BA","packageName")))+""),BA.ObjectToCharSequence("About"),"More apps...","Dismiss","Privacy Policy",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// Index 0 is the positive button, "More apps...", and index 1 the negative button, "Privacy
// Policy"; Dismiss does nothing.
switch (BA.switchObjectToInt(_r,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE)) {
case 0: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser(""));
 break; }
case 1: {
// Opens the privacy address set in `_process_globals` in a browser.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser(_app_privacy_url));
 break; }
default:
 break;
}
;
return "";
}
public static String  _mconsent_click() throws Exception{
_consent_openform();
return "";
}
public static String  _mexit_click() throws Exception{
// Ends only this activity, which runs the normal pause with UserClosed true.
mostCurrent._activity.Finish();
return "";
}

public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    // The flag is set before the work runs, so a failure here is not retried by a later
	    // activity creation.
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
// The HTTP service's process globals are set up in the same pass, before any download job can run.
httputils2service._process_globals();
		
        } catch (Exception e) {
			// Checked exceptions are wrapped so the lifecycle methods that call this need not
			// declare them.
			throw new RuntimeException(e);
		}
    }
}
public static String  _process_globals() throws Exception{
// The three values are produced at runtime by `BA.__b` from the given arrays and keys.
_my_publisher_id = BA.__b(new byte[]{}, 230846);
_ad_unit_banner = BA.__b(new byte[]{}, 708339);
_app_privacy_url = BA.__b(new byte[]{}, 580075);
_consentmanager = new anywheresoftware.b4a.admobwrapper.ConsentManager();
return "";
}
public static void  _showrationale(String _spermission,boolean _bshouldshow,boolean _bforceopenpermission) throws Exception{
// Passes its arguments on to the state machine, which shows the dialog and waits for
// `msgbox_result`.
ResumableSub_ShowRationale rsub = new ResumableSub_ShowRationale(null,_spermission,_bshouldshow,_bforceopenpermission);
rsub.resume(processBA, null);
}
public static void  _msgbox_result(int _result) throws Exception{
}

    /**
     * Tries each getter name in turn with an int slot argument. It returns the first one that can
     * be called, even if that returns null.
     */
    public static String getDeviceIMEI(int slot) {
        String imei = null;
        for (String methodName : methodNames) {
            try {
                imei = getDeviceIdBySlot(methodName, slot);
            } catch (GeminiMethodNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            // A getter that was called returns at once; the next name is tried only when
            // reflection threw.
            return imei;
        }
        // no per-slot getter exists: fall back to the slot-less getters for the first slot
        if (imei == null && slot == 0) {
            // Only slot 0 falls back to the getters that take no argument, tried in the same
            // order.
            for (String methodName : methodNames) {
                try {
                    return getDeviceIdByDefault(methodName);
                } catch (GeminiMethodNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when no getter of either kind could be called, or the slot is not 0; the
        // result is then null.
        return imei;
    }

    private static String getDeviceIdByDefault(String methodName) throws GeminiMethodNotFoundException {
        TelephonyManager telephony = (TelephonyManager) processBA.context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Any failure, whether the method is missing, access is refused or the call throws,
            // becomes `GeminiMethodNotFoundException`, so the caller moves on to the next name.
            Object id = telephony.getClass().getMethod(methodName).invoke(telephony);
            return id != null ? id.toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new GeminiMethodNotFoundException(methodName);
        }
    }

    private static String getDeviceIdBySlot(String methodName, int slot) throws GeminiMethodNotFoundException {
        TelephonyManager telephony = (TelephonyManager) processBA.context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // The slot is passed as a primitive int, so only getters declared with an `int`
            // parameter match.
            Object id = telephony.getClass().getMethod(methodName, int.class)
                    .invoke(telephony, slot);
            return id != null ? id.toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new GeminiMethodNotFoundException(methodName);
        }
    }

    public boolean shouldShowRationale(String permission) {
        // Called by name from `_readimeiforslot` through `JavaObject`, because that static code
        // cannot call the activity method directly.
        return shouldShowRequestPermissionRationale(permission);
    }

    public Class getAdmobAdapterClass() {
        // Called by name through `JavaObject` and used as the key of the ad network extras bundle.
        return AdMobAdapter.class;
    }

    /**
     * Signals that one named getter could not be used, and carries that name as its message.
     */
    private static class GeminiMethodNotFoundException extends Exception {
        private static final long serialVersionUID = -996812356902545308L;

        private GeminiMethodNotFoundException(String message) {
            super(message);
        }
    }

/**
 * Requests the consent status, then either opens the consent form when the state is unknown or
 * loads the banner; a failed update ends it without loading an ad.
 */
public static class ResumableSub_ConsentInfo extends BA.ResumableSub {
public ResumableSub_ConsentInfo(main parent) {
this.parent = parent;
}
main parent;
boolean _success = false;
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
// Events from the manager are raised with the prefix "uConsent", which the `WaitFor` below listens
// on.
_consentmanager.Initialize(processBA,"uConsent");
_consentmanager.RequestInfoUpdate(Common.ArrayToList(new Object[]{_my_publisher_id}));
// The state is set to 11 before returning, so the next `resume` call reads the event result into
// `_success`.
Common.WaitFor("uconsent_infoupdated", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_success = (Boolean) result[0];
break;
case 1:
this.state = 10;
if (_success) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
break;
case 4:
this.state = 9;
// An unknown state goes to the consent form; any other state loads the banner straight away, with
// the child-directed tag set.
if (_consentmanager.getConsentState().equals(_consentmanager.STATE_UNKNOWN)) { 
this.state = 6;
}else {
this.state = 8;
}
break;
case 6:
this.state = 9;
_consent_openform();
break;
case 8:
this.state = 9;
_loadadrequest(mostCurrent._adview.getObject(),_consentmanager,true);
break;
case 9:
this.state = 10;
break;
case 10:
this.state = -1;
break;
default:
break;
}
}
}
}
/**
 * Shows the consent form for users in the EEA or of unknown location, then loads the banner; users
 * outside the EEA get the banner at once.
 */
public static class ResumableSub_ConsentForm extends BA.ResumableSub {
public ResumableSub_ConsentForm(main parent) {
this.parent = parent;
}
main parent;
boolean _success = false;
boolean _userprefersadfreeoption = false;
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
break;
case 1:
this.state = 12;
// State 12, the ad request, is the default target, so every path ends by loading an ad except the
// ad-free choice.
if (_consentmanager.getIsRequestLocationInEeaOrUnknown()) { 
this.state = 3;
}
break;
case 3:
this.state = 4;
_consentmanager.ShowConsentForm(processBA,_app_privacy_url,true,true,true);
// The form result arrives as two booleans, success and ad-free preference, read in state 13.
Common.WaitFor("uconsent_formresult", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 4;
_success = (Boolean) result[0];
_userprefersadfreeoption = (Boolean) result[1];
break;
case 4:
this.state = 11;
if (_success) { 
this.state = 6;
}
break;
case 6:
this.state = 7;
break;
case 7:
this.state = 10;
// Only a successful form in which the user chose the ad-free option reaches state 9; any other
// result goes on to the ad request.
if (_userprefersadfreeoption) { 
this.state = 9;
}
break;
case 9:
this.state = 10;
// the user chose no ads: close without loading one
mostCurrent._activity.Finish();
return;
case 10:
this.state = 11;
break;
case 11:
this.state = 12;
break;
case 12:
this.state = -1;
// The state is set to -1 first, so the loop ends after the ad request has been made.
_loadadrequest(mostCurrent._adview.getObject(),_consentmanager,true);
break;
default:
break;
}
}
}
}
/**
 * Explains a denied permission in a dialog, then either asks again or opens the app's settings
 * page, depending on the two flags.
 */
public static class ResumableSub_ShowRationale extends BA.ResumableSub {
public ResumableSub_ShowRationale(main parent,String _spermission,boolean _bshouldshow,boolean _bforceopenpermission) {
this.parent = parent;
this._spermission = _spermission;
this._bshouldshow = _bshouldshow;
this._bforceopenpermission = _bforceopenpermission;
}
main parent;
String _spermission;
boolean _bshouldshow;
boolean _bforceopenpermission;
String _smsg1 = "";
String _smsg2 = "";
int _result = 0;
anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;
case 0:
this.state = 1;
_smsg1 = "";
_smsg2 = "";
break;
case 1:
this.state = 6;
// Only the phone-state permission gets a first message; for any other permission the first part
// stays empty.
switch (BA.switchObjectToInt(_spermission,"android.permission.READ_PHONE_STATE")) {
case 0:
this.state = 3;
break;
default:
this.state = 5;
break;
}
break;
case 3:
this.state = 6;
_smsg1 = "The READ_PHONE_STATE permission is required to read an IMEI.";
break;
case 5:
this.state = 6;
break;
case 6:
this.state = 11;
// The second sentence depends on whether the system would still show a rationale: if so, it urges
// allowing the permission; if not, it points to the settings.
if (_bshouldshow) { 
this.state = 8;
}else {
this.state = 10;
}
break;
case 8:
this.state = 11;
_smsg2 = "You should allow it for the app to work as expected.";
break;
case 10:
this.state = 11;
_smsg2 = "You may want to enable it by opening the App Permissions setting.";
break;
case 11:
this.state = 36;
// With the force flag the dialog is always shown. Without it, the dialog appears only when a
// rationale may be shown, and OK then asks again.
if (_bforceopenpermission) { 
this.state = 13;
}else {
this.state = 25;
}
break;
case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_smsg1+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+_smsg2),BA.ObjectToCharSequence("Permission Denied"),"OK","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,false);
// The state moves to 37 before returning, so the next `resume` stores the button pressed in
// `_result`.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 37;
return;
case 37:
this.state = 14;
_result = (Integer) result[0];
break;
case 14:
this.state = 23;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 16;
}
break;
case 16:
this.state = 17;
break;
case 17:
this.state = 22;
// After OK, a still-askable permission is requested again; otherwise the settings page opens.
if (_bshouldshow) { 
this.state = 19;
}else {
this.state = 21;
}
break;
case 19:
this.state = 22;
mostCurrent._runtimepermissions.CheckAndRequest(processBA,_spermission);
break;
case 21:
this.state = 22;
// the permission can no longer be requested: open the app's settings page instead
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize("android.settings.APPLICATION_DETAILS_SETTINGS","package:"+BA.ObjectToString(_reflection.GetStaticField("anywheresoftware.b4a.BA","packageName")));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent.getObject()));
break;
case 22:
this.state = 23;
break;
case 23:
this.state = 36;
break;
case 25:
this.state = 26;
break;
case 26:
this.state = 35;
// When the rationale may not be shown and there is no force flag, nothing is displayed and the
// state machine ends.
if (_bshouldshow) { 
this.state = 28;
}
break;
case 28:
this.state = 29;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_smsg1+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+_smsg2),BA.ObjectToCharSequence("Permission Denied"),"OK","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 38;
return;
case 38:
this.state = 29;
_result = (Integer) result[0];
break;
case 29:
this.state = 34;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 31;
}
break;
case 31:
this.state = 34;
mostCurrent._runtimepermissions.CheckAndRequest(processBA,_spermission);
break;
case 34:
this.state = 35;
break;
case 35:
this.state = 36;
break;
// Every path, whichever button was pressed, ends here and stops the loop.
case 36:
this.state = -1;
break;
default:
break;
}
}
}
}
}

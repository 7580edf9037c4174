/*
 * Runs a prepaid energy-meter client as a single Android activity that bridges the Android
 * lifecycle to event subs through the process-wide BA object. Button handlers build a JSON map and
 * post it as a named httpjob to the server base held in _ip_address. The replies come back through
 * _jobdone, which branches on the job name, parses the reply, refreshes labels and replaces the
 * cached rows in the local SQLite file data.db. Report, profile and notification pages are drawn
 * from those cached rows, and the report pages render HTML into a WebView. Static fields hold the
 * shared state: the account number, the base address, the shared cursors, the refresh timer and
 * its step counter. Process globals must be set up before the view globals, and both before
 * _activity_create, which afterFirstLayout calls in that order.
 */
package smart.ems.app1;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The activity keeps one static current instance, so the static event subs below reach the views
 * only through mostCurrent, and that field is valid only while this activity is resumed.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Holds the visible instance. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Every view access in the static handlers dereferences it.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. onCreate resets it so each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised, and that create receives it as
	 * its firsttime argument. It is static, so later recreations within the same process see
	 * false.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-level reset runs at most once per process,
     * even when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and reused by later instances. It owns the
	 * event dispatch, the hooks and the paused flag.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to this layout. It stays null until afterFirstLayout, and onResume
	 * checks it to tell a first resume from a later one.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem, so a null value means no menu items were added and
     * onCreateOptionsMenu returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Both constants are read in onCreate to drop the title bar and set the full-screen window
	 * flag before the content view is attached.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * A weak reference to an instance that was paused without finishing, so the next onCreate can
     * finish it. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cache of the four XOR key arrays used by decodeString. The first three are computed once per
     * process, and the fourth is rebuilt on every call.
     */
    private static byte[][] xorKeys;
/**
 * Single database handle on data.db in the internal directory. _activity_create opens it, and
 * every cache read and write goes through it.
 */
public static SQL _sql1;
/**
 * Shared cursor that several methods overwrite in turn, so its position is meaningful only right
 * after the query that assigned it.
 */
public static SQL.CursorWrapper _cursor;
public static SQL.CursorWrapper _usercursor;
/**
 * Base address prefixed to every service path. It is loaded from the USERID column of tbllogin or
 * from the company-code lookup reply.
 */
public static String _ip_address = "";
public static String _comp_name = "";
/**
 * Password kept in memory after login. The change-password handler compares the old-password field
 * against it.
 */
public static String _passwd_lg = "";
/**
 * Always assigned together with _ip_address, and used as the base of the download links in the
 * account statement table.
 */
public static String _fil_path = "";
public static String _username = "";
public static String _ca_no = "";
/**
 * Balance kept as the server sent it, as text. The recharge page shows it unchanged.
 */
public static String _pv_bal = "";
/**
 * Minimum recharge amount, taken from Min_Recharge with any fraction truncated. _btn_rchrg_click
 * rejects smaller amounts.
 */
public static int _min_rg_bal = 0;
public static String _ca_name = "";
/**
 * Position in the timer-driven fetch cycle. _tm_tick moves it through 0 to 10, and
 * _checkinternetconnection resets it to 0 on every call.
 */
public static int _refreshstep = 0;
public static String _device_slno = "";
/**
 * Timer whose event prefix is "tm", so each tick runs _tm_tick. Most job handlers turn it back on
 * after a reply.
 */
public static anywheresoftware.b4a.objects.Timer _refreshtimer;
/**
 * Incremented before each notification, so every alert gets a new notification id rather than
 * replacing the previous one.
 */
public static int _notificationid = 0;
/**
 * Highest ALERTS row id already notified in this process. It is not persisted, so a fresh process
 * notifies from row 1 again.
 */
public static int _lastalertrowid = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // On first creation the process BA is built and the display density stored. Any later
        // creation instead finishes a lingering earlier instance, so only one stays alive.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "smart.ems.app1", "smart.ems.app1.main");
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
		// The activity stays marked paused until afterFirstLayout has raised create and resume, so
		// events are not delivered to an activity with no views yet.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView runs, which is why these come
		// before the layout is attached.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Drops the weak reference to the old activity BA, so nothing reaches the previous
		// instance's views while the new layout is measured.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // WaitForLayout is given to the starter helper. It is posted here with a 5 ms delay only
        // when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. For example, a width of 0 on the
	 * first poll re-posts the runnable, and a width of 1080 on a later poll pins the size and
	 * continues. It does nothing once afterFirstLayout is set or when there is no current
	 * instance.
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
			// Copies the measured size into the layout parameters, so later layout passes keep the
			// first measured width and height.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes the creation that onCreate started. It builds the activity BA and wrapper, runs the
	 * shell hooks when present, sets up process globals and then view globals, raises
	 * activity_create and then activity_resume. A stale instance returns at once.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "smart.ems.app1", "smart.ems.app1.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts generated view ids from 0, because every new layout assigns its own ids.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "smart.ems.app1.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals create _sql1 and the timer, then _globals creates the
        // view wrappers, and activity_create uses both.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler runs app code that can change which instance is current. In that case
		// this instance must not raise a resume for itself.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection on API 11 and later, so the menu is
        // rebuilt from items added during create.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
       }
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            // setShowAsAction is looked up through reflection, so the call is tried only on API 11
            // and later.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}@Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Carries one item's event name, and raises it with the item title as sender when the item is
	 * tapped.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * The class handed to each httpjob and to the notification as the owning module.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached the first time a key event arrives, so subExists is not called on every key press.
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
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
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
		/**
		 * A null or true result from activity_keypress means the key was consumed. A false result
		 * on the back key finishes the activity, and a false result on any other key lets the
		 * system handle it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();

        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still the
     * current one when the message runs, so a quickly replaced instance gets no resume.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        @Override
        public void run() {
            main current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which ends up in _globals and replaces every view wrapper with a
	 * fresh one.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers for the MainPage layout. _globals recreates them all for each new activity
 * instance before the layout is loaded.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txtuserid = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtpswd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlogin = null;
public anywheresoftware.b4a.objects.PanelWrapper _mainpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _login = null;
public anywheresoftware.b4a.objects.PanelWrapper _dasboard = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhome = null;
public anywheresoftware.b4a.objects.PanelWrapper _barmenu = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlrecharge = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlrpt = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlrch_hst_rpt = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblname_rpt = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmessage = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_notification = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_setting = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_changepassword = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcode = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsubmit = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcode = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblunitno = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_balance = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblrechrg = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_gridread = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_dgread = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfix_mon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldg_mon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgrid_mon = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_total_curr = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfix_curr = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgrid_curr = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllast_updt = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldg_curr = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldg_load = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgrid_rate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldg_rate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgrid_load = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv_messager = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview2 = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrl_rch_rpt = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_total_mon = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_oldpswd = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_confrmpswd = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_newpswd = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblbal = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_rg_amt = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_lowbal = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_gridunit = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_dgunit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_flatno = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk_cmpt = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk_lwbal = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk_pv_cut = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk_recharge = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk_source = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk_off = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_submit = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_deviceno = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_ca_no = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_email = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_phone = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlprofile = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_property = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_helpdesk = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_ca_name = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_ca_address = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_username = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_devicestatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_deviceimg = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_compname = null;
public anywheresoftware.b4a.objects.LabelWrapper _label32 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label55 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label65 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _logorefresh = null;
public smart.ems.app1.starter _starter = null;
public smart.ems.app1.httputils2service _httputils2service = null;

/**
 * True while some instance of this activity is resumed, because onPause clears mostCurrent.
 */
public static boolean isAnyActivityVisible() {
    return main.mostCurrent != null;
}

/**
 * Loads the layout and copies the bundled database on first run. It then picks the start page from
 * the cache: no tbllogin row shows the company-code page, a tbllogin row without a tblUser row
 * shows login, and both rows restore the session and open Home. For a restored session the timer
 * and refresh indicator are turned on only when the ping check succeeds, but cached data is shown
 * and a full refresh is posted either way.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("MainPage",mostCurrent.activityBA);
// Copies data.db from assets only when it is absent, so cached rows survive app restarts.
if (!File.Exists(File.getDirInternal(),"data.db")) { 
File.Copy(File.getDirAssets(),"data.db",File.getDirInternal(),"data.db");
 };
if (!_sql1.IsInitialized()) { 
_sql1.Initialize(File.getDirInternal(),"data.db",false);
 };
_refreshstep = 0;
mostCurrent._logorefresh.setVisible(false);
_showpage("Default");
mostCurrent._pnlcode.setVisible(false);
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from tbllogin"));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition(0);
// _fil_path and _ip_address take the same stored base address, which _globals had emptied.
_fil_path = _ip_address = _cursor.GetString("USERID");
_comp_name = _cursor.GetString("Nick_Name");
_usercursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from tblUser"));
if (_usercursor.getRowCount()>0) { 
_usercursor.setPosition(0);
_ca_no = _usercursor.GetString("CA_NO");
_ca_name = _usercursor.GetString("CA_NAME");
_device_slno = _usercursor.GetString("DEVICE_SLNO");
_username = _usercursor.GetString("userName");
_passwd_lg = _usercursor.GetString("Password");
// The timer is initialized disabled so that it exists even offline. It is initialized again and
// enabled only after the connectivity check passes.
_refreshtimer.Initialize(processBA,"tm",1000L);
_refreshtimer.setEnabled(false);
if (_checkinternetconnection()) { 
_refreshtimer.Initialize(processBA,"tm",1000L);
_refreshtimer.setEnabled(true);
mostCurrent._logorefresh.setVisible(true);
_loaddashboard(_username.trim());
_refreshalldata();
 }else {
_loaddashboard(_username.trim());
_refreshalldata();
 };
_showpage("Home");
 }else {
_showpage("login");
 };
 }else {
_showpage("Default");
 };
return "";
}
/**
 * Checks the amount field and then sends the recharge request through the WebView. An empty field
 * shows a toast. The value is parsed as a double and truncated, so "499.9" becomes 499, which is
 * rejected when the minimum is 500.
 */
public static String  _btn_rchrg_click() throws Exception{
mostCurrent._webview1.LoadUrl("");
if (mostCurrent._txt_rg_amt.getText().trim().equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Alert: Please enter amount"),true);
return "";
 };
int _amt = (int) Double.parseDouble(mostCurrent._txt_rg_amt.getText());
if (_min_rg_bal>_amt) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Alert: Recharge Minimum Amount Should be Rs. "+BA.NumberToString(_min_rg_bal)),true);
return "";
 };
mostCurrent._webview1.LoadHtml("");
if (_checkinternetconnection()) { 
StringBuilderWrapper _url = new StringBuilderWrapper();
// Reads the user name again from tblUser, because other handlers overwrite _username from the
// user-id field.
_usercursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from tblUser"));
if (_usercursor.getRowCount()>0) { 
_usercursor.setPosition(0);
_username = _usercursor.GetString("userName");
 };
_url.Initialize();
// The recharge request is a GET URL built from the base address, the user name and the typed
// amount. It is loaded into webview1 and the message page is shown, while offline the recharge
// page stays visible.
String _link = BA.ObjectToString(_url.Append(_ip_address).Append("/rechargemobileapp/insertrecharge?uname=").Append(_username).Append("&amount=").Append(mostCurrent._txt_rg_amt.getText().trim()));
mostCurrent._webview1.LoadUrl(_link);
_showpage("Message");
 }else {
_showpage("Recharge");
 };
return "";
}
/**
 * Sends the alert thresholds and switches from the notification page. Each checkbox is sent as 1
 * or 0. The reply is handled by the SaveNotification branch of _jobdone, which shows a toast and
 * returns to this page.
 */
public static String  _btn_submit_click() throws Exception{
httpjob _hj = new httpjob();
Map _m = new Map();
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_m.Put("Alert_amount",mostCurrent._txt_lowbal.getText());
_m.Put("Grid_Alert_Unit",mostCurrent._txt_gridunit.getText());
_m.Put("Dg_Alert_Unit",mostCurrent._txt_dgunit.getText());
if (mostCurrent._chk_lwbal.getChecked()) { 
_m.Put("low_bal_alert",1);
 }else {
_m.Put("low_bal_alert",0);
 };
if (mostCurrent._chk_pv_cut.getChecked()) { 
_m.Put("power_cut_alert",1);
 }else {
_m.Put("power_cut_alert",0);
 };
if (mostCurrent._chk_source.getChecked()) { 
_m.Put("Source_Change_Alert",1);
 }else {
_m.Put("Source_Change_Alert",0);
 };
if (mostCurrent._chk_recharge.getChecked()) { 
_m.Put("Recharge_Alert",1);
 }else {
_m.Put("Recharge_Alert",0);
 };
if (mostCurrent._chk_off.getChecked()) { 
_m.Put("Device_Off",1);
 }else {
_m.Put("Device_Off",0);
 };
_hj._initialize(processBA,"SaveNotification",main.getObject());
JSONParser.JSONGenerator _jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
String _requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/SAVENOTIFICATION",_requestjson);
_hj.getRequest().SetContentType("application/json");
return "";
}
public static String  _btnback_click() throws Exception{
_showpage("Home");
return "";
}
/**
 * Checks the fields in order: all three filled, the old password equal to the stored login
 * password, and the confirmation equal to the new password. Each failure shows a toast and stops.
 * Only when all pass is the account number and new password posted as Change_Pswd.
 */
public static String  _btnchg_pswd_click() throws Exception{
httpjob _hj = new httpjob();
Map _m = new Map();
if ((mostCurrent._txt_oldpswd.getText()).equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Please Fill Old Password"),false);
return "";
 };
if ((mostCurrent._txt_newpswd.getText()).equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Please Fill New Password"),false);
return "";
 };
if ((mostCurrent._txt_confrmpswd.getText()).equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Please Fill Confirm Password"),false);
return "";
 };
if ((mostCurrent._txt_oldpswd.getText()).equals(_passwd_lg) == false) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Old Password Not Matched"),false);
return "";
 };
if ((mostCurrent._txt_confrmpswd.getText()).equals(mostCurrent._txt_newpswd.getText()) == false) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Confirm Password Not Matched"),false);
return "";
 };
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_m.Put("NewPassword",mostCurrent._txt_newpswd.getText());
_hj._initialize(processBA,"Change_Pswd",main.getObject());
JSONParser.JSONGenerator _jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
String _requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/CHANGEPASSWORD",_requestjson);
_hj.getRequest().SetContentType("application/json");
return "";
}
/**
 * Turns the refresh timer back on if it was stopped, then refills the dashboard from the cached
 * row. If there is no cached row, _loaddashboard posts a Home request instead.
 */
public static String  _btnhome_click() throws Exception{
if (!_refreshtimer.getEnabled()) { 
_refreshtimer.setEnabled(true);
 };
mostCurrent._lbl_compname.setText(BA.ObjectToCharSequence(_comp_name));
_loaddashboard(_username);
_showpage("Home");
return "";
}
/**
 * Posts a Message request for the current account and switches to the message page. The cached
 * Message table is replaced when the reply arrives.
 */
public static String  _btnmessage_click() throws Exception{
httpjob _hj = new httpjob();
Map _m = new Map();
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Message",main.getObject());
// Overwrites _username with the login field's text, which is empty when the session was restored
// from the database.
_username = mostCurrent._txtuserid.getText().trim();
JSONParser.JSONGenerator _jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
String _requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/MESSAGE",_requestjson);
_hj.getRequest().SetContentType("application/json");
_hj.getRequest().SetHeader("User-Agent","Mozilla/5.0");
_showpage("Message");
return "";
}
public static String  _btnnotice_click() throws Exception{
_shownotifications();
return "";
}
/**
 * Requires exactly 10 characters in the phone field and an address that passes _validate_email
 * before posting SaveProfile. For example, "98765 4321" is 10 characters and passes the length
 * check.
 */
public static String  _btnprofile_submit_click() throws Exception{
httpjob _hj = new httpjob();
Map _m = new Map();
_m.Initialize();
_m.Put("CA_NO",_ca_no);
if (mostCurrent._txt_phone.getText().length()!=10) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Oops, please double check your phone number..."),false);
return "";
 };
if (!_validate_email(mostCurrent._txt_email.getText())) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Oops, please double check your email address..."),false);
return "";
 };
_m.Put("Email",mostCurrent._txt_email.getText());
_m.Put("Phone",mostCurrent._txt_phone.getText());
_hj._initialize(processBA,"SaveProfile",main.getObject());
JSONParser.JSONGenerator _jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
String _requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/SaveProfile",_requestjson);
_hj.getRequest().SetContentType("application/json");
return "";
}
/**
 * Shows the last known balance and clears the amount field and the WebView before showing the
 * recharge page.
 */
public static String  _btnrecharge_click() throws Exception{
mostCurrent._lblbal.setText(BA.ObjectToCharSequence(_pv_bal));
mostCurrent._txt_rg_amt.setText(BA.ObjectToCharSequence(""));
mostCurrent._webview1.LoadUrl("");
_showpage("Recharge");
return "";
}
public static String  _btnreport_click() throws Exception{
_showpage("Report");
return "";
}
public static String  _btnsetting_click() throws Exception{
_showpage("Setting");
return "";
}
/**
 * Sends the company code to the lookup service whose address comes from a system property with a
 * built-in default. The reply, named loginjob, supplies the server base address and company name
 * in _jobdone.
 */
public static String  _btnsubmit_click() throws Exception{
CSBuilder _b = new CSBuilder();
_b.Initialize();
if (mostCurrent._txtcode.getText().trim().equals("")) { 
_b.Initialize();
_b.Append(BA.ObjectToCharSequence("Please enter company code."));
mostCurrent._txtcode.RequestFocus();
Common.ToastMessageShow(BA.ObjectToCharSequence(_b.getObject()),false);
return "";
 };
httpjob _hj = new httpjob();
_hj._initialize(processBA,"loginjob",main.getObject());
Map _m = new Map();
_m.Initialize();
_m.Put("CompCode",mostCurrent._txtcode.getText().trim());
JSONParser.JSONGenerator _jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
String _requestjson = _jsongenerator.ToString();
_hj.PostString(System.getProperty("smart.ems.lookup", "http://lookup.example/services.asmx/GetIp"),_requestjson);
_hj.getRequest().SetContentType("application/json");
_hj.getRequest().SetHeader("User-Agent","Mozilla/5.0");
return "";
}
/**
 * Starts the permission check at once and returns its wrapper, so a caller can wait for its
 * "complete" event and read the boolean result.
 */
public static Common.ResumableSubWrapper  _checkandrequestnotificationpermission() throws Exception{
ResumableSub_CheckAndRequestNotificationPermission rsub = new ResumableSub_CheckAndRequestNotificationPermission(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Decides whether notifications may be posted. Devices or target SDKs below API 33 return true at
 * once, as does a notification manager that reports notifications enabled. Otherwise it requests
 * POST_NOTIFICATIONS and returns the granted flag from the permission result event. For example, a
 * device on API 34 and a target of 33 with notifications disabled goes through states 0, 1, 6, 7,
 * 12, 13 and 18, then resumes in 19.
 */
public static class ResumableSub_CheckAndRequestNotificationPermission extends BA.ResumableSub {
public ResumableSub_CheckAndRequestNotificationPermission(smart.ems.app1.main parent) {
this.parent = parent;
}
smart.ems.app1.main parent;
JavaObject _ctxt = null;
int _targetsdkversion = 0;
JavaObject _notificationsmanager = null;
boolean _notificationsenabled = false;
RuntimePermissions _runtimepermissions1 = null;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 6;
// API 33 is the level that introduced the runtime notification permission. Older devices take
// state 3 and report true.
if (Phone.getSdkVersion()<Build.VERSION_CODES.TIRAMISU) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
Common.ReturnFromResumableSub(this, true);
return;

case 6:
this.state = 7;
_ctxt = new JavaObject();
_ctxt.InitializeContext(main.processBA);
// Reads targetSdkVersion through reflection on the application info, because an app targeting
// below 33 is not subject to the runtime permission request.
_targetsdkversion = (int)(BA.ObjectToNumber(_ctxt.RunMethodJO("getApplicationInfo",(Object[])(Common.Null)).GetField("targetSdkVersion")));
break;

case 7:
this.state = 12;
if (_targetsdkversion<Build.VERSION_CODES.TIRAMISU) { 
this.state = 9;
}
break;

case 9:
this.state = 12;
Common.ReturnFromResumableSub(this, true);
return;

case 12:
this.state = 13;
_notificationsmanager = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ctxt.RunMethod("getSystemService",new Object[]{"notification"}));
_notificationsenabled = BA.ObjectToBoolean(_notificationsmanager.RunMethod("areNotificationsEnabled",(Object[])(Common.Null)));
break;

case 13:
this.state = 18;
if (_notificationsenabled) { 
this.state = 15;
}
break;

case 15:
this.state = 18;
Common.ReturnFromResumableSub(this, true);
return;

case 18:
this.state = -1;
_runtimepermissions1 = new RuntimePermissions();
// The request returns immediately. WaitFor parks this sub until onRequestPermissionsResult raises
// activity_permissionresult, and the sub then resumes in state 19 with the name and the granted
// flag.
_runtimepermissions1.CheckAndRequest(main.processBA,"android.permission.POST_NOTIFICATIONS");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 19;
return;

case 19:
this.state = -1;
_permission = (String) result[0];
_result = (Boolean) result[1];
Common.LogImpl("",_permission+": "+BA.ObjectToString(_result),0);
Common.ReturnFromResumableSub(this, _result);
return;

default:
break;
}
}
}
}
/**
 * Empties every cached table, including tbllogin, so the next launch starts again at the
 * company-code page. Logout and site change both call it.
 */
public static String  _clearlocaldata() throws Exception{
_sql1.ExecNonQuery("DELETE FROM tblUser");
_sql1.ExecNonQuery("DELETE FROM tbllogin");
_sql1.ExecNonQuery("DELETE FROM Acc_Statment");
_sql1.ExecNonQuery("DELETE FROM Consumption");
_sql1.ExecNonQuery("DELETE FROM Daily_Summary");
_sql1.ExecNonQuery("DELETE FROM Dashboard");
_sql1.ExecNonQuery("DELETE FROM METERDETIAL");
_sql1.ExecNonQuery("DELETE FROM Message");
_sql1.ExecNonQuery("DELETE FROM NOTIFICATION");
_sql1.ExecNonQuery("DELETE FROM Profile");
_sql1.ExecNonQuery("DELETE FROM R_History");
_sql1.ExecNonQuery("DELETE FROM tblRecharges");
_sql1.ExecNonQuery("DELETE FROM tblhelpdesk");
_sql1.ExecNonQuery("DELETE FROM ALERTS");
return "";
}
/**
 * Runs a single ping through the shell and reports success only for exit code 0 with no error
 * output. Both streams are logged.
 */
public static boolean  _checkinternetconnection() throws Exception{
StringBuilderWrapper _sbo = new StringBuilderWrapper();
StringBuilderWrapper _sbe = new StringBuilderWrapper();
_sbo.Initialize();
_sbe.Initialize();
// the connection counts as available when the ping succeeds and writes nothing to stderr
int _exitcode = Phone.Shell("ping -c 1 " + System.getProperty("smart.ems.ping", "8.8.8.8"),(String[])(Common.Null),_sbo.getObject(),_sbe.getObject());
Common.LogImpl("","======= Response ========",0);
Common.LogImpl("",BA.ObjectToString(_sbo),0);
Common.LogImpl("","======= Error ===========",0);
Common.LogImpl("",BA.ObjectToString(_sbe),0);
Common.LogImpl("","======================",0);
// Every call also resets _refreshstep to 0, so checking connectivity restarts the timer cycle at
// the dashboard request.
_refreshstep = 0;
if (_exitcode == 0 && _sbe.ToString().equals("")) { 
return true;
 }
return false;
}
/**
 * Fills the home labels from the cached Dashboard row for the current account. When no row is
 * cached it posts a Home request, and the Home branch of _jobdone fills the labels and writes the
 * row.
 */
public static String  _loaddashboard(String _user) throws Exception{
httpjob _hj = new httpjob();
Map _m = new Map();
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from Dashboard where ca_no=?", new String[]{_ca_no}));
if (_cursor.getRowCount()>0) { 
_cursor.setPosition(0);
mostCurrent._lbllast_updt.setText(BA.ObjectToCharSequence(_cursor.GetString("Last_Update_DtTm")));
mostCurrent._lblunitno.setText(BA.ObjectToCharSequence(_cursor.GetString("mode")));
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append(_cursor.GetString("ca_name"));
_sb.Append(" (");
_sb.Append(_cursor.GetString("ca_address"));
_sb.Append(")");
mostCurrent._lbl_username.setText(BA.ObjectToCharSequence(_sb.ToString()));
mostCurrent._lbl_balance.setText(BA.ObjectToCharSequence(_cursor.GetString("pv_bal")));
_pv_bal = _cursor.GetString("pv_bal");
// Min_Recharge is stored as text, so it is parsed as a double and truncated. "500.0" becomes 500.
_min_rg_bal = (int) Double.parseDouble(_cursor.GetString("Min_Recharge"));
mostCurrent._lblrechrg.setText(BA.ObjectToCharSequence(_cursor.GetString("Recharge_on")));
mostCurrent._lbl_gridread.setText(BA.ObjectToCharSequence(_cursor.GetString("eb_pv_reading")));
mostCurrent._lbl_dgread.setText(BA.ObjectToCharSequence(_cursor.GetString("dg_pv_reading")));
mostCurrent._lblfix_mon.setText(BA.ObjectToCharSequence(_cursor.GetString("MonthFixCharges")));
mostCurrent._lbldg_mon.setText(BA.ObjectToCharSequence(_cursor.GetString("Month_Dg_Deduction")));
mostCurrent._lblgrid_mon.setText(BA.ObjectToCharSequence(_cursor.GetString("Month_Eb_Deduction")));
mostCurrent._lbl_total_mon.setText(BA.ObjectToCharSequence(_cursor.GetString("Total_Month_Deduction")));
mostCurrent._lbl_total_curr.setText(BA.ObjectToCharSequence(_cursor.GetString("Total_Day_Deduction")));
mostCurrent._lblfix_curr.setText(BA.ObjectToCharSequence(_cursor.GetString("FixedCharges")));
mostCurrent._lblgrid_curr.setText(BA.ObjectToCharSequence(_cursor.GetString("Today_Eb_Deduction")));
mostCurrent._lbldg_curr.setText(BA.ObjectToCharSequence(_cursor.GetString("Today_Dg_Deduction")));
mostCurrent._lblgrid_load.setText(BA.ObjectToCharSequence(_cursor.GetString("Eb_Load")));
mostCurrent._lblgrid_rate.setText(BA.ObjectToCharSequence(_cursor.GetString("Eb_Rate")));
mostCurrent._lbldg_load.setText(BA.ObjectToCharSequence(_cursor.GetString("Dg_Load")));
mostCurrent._lbldg_rate.setText(BA.ObjectToCharSequence(_cursor.GetString("Dg_Rate")));
mostCurrent._lbl_deviceimg.setVisible(true);
mostCurrent._lbl_devicestatus.setVisible(true);
// An empty relay status is shown in green and any other value in red.
if (_cursor.GetString("relay_status").equals("")) { 
mostCurrent._lbl_devicestatus.setTextColor(Colors.Green);
 }else {
mostCurrent._lbl_devicestatus.setTextColor(Colors.Red);
 };
mostCurrent._lbl_deviceimg.setText(BA.ObjectToCharSequence(_cursor.GetString("PV_POWER_MODE")));
mostCurrent._lbl_compname.setText(BA.ObjectToCharSequence(_comp_name));
 }else {
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Home",main.getObject());
JSONParser.JSONGenerator _jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
String _requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/DASHBOARD",_requestjson);
_hj.getRequest().SetContentType("application/json");
 };
return "";
}
/**
 * Creates a new wrapper for every view before the layout is loaded, so no wrapper from an earlier
 * activity instance is reused. It also empties _fil_path, which _activity_create then restores
 * from tbllogin.
 */
public static String  _globals() throws Exception{
mostCurrent._txtuserid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtpswd = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnlogin = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._mainpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._login = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._dasboard = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlhome = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._barmenu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlrecharge = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlrpt = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlrch_hst_rpt = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblname_rpt = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlmessage = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnl_notification = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnl_setting = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnl_changepassword = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlcode = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._btnsubmit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlcode = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtcode = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblunitno = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_balance = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblrechrg = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_gridread = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_dgread = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblfix_mon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldg_mon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblgrid_mon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_total_curr = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblfix_curr = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblgrid_curr = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllast_updt = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldg_curr = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldg_load = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblgrid_rate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldg_rate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblgrid_load = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._sv_messager = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._webview2 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._scrl_rch_rpt = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._lbl_total_mon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txt_oldpswd = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_confrmpswd = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_newpswd = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblbal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txt_rg_amt = new anywheresoftware.b4a.objects.EditTextWrapper();
_fil_path = "";
mostCurrent._txt_lowbal = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_gridunit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_dgunit = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbl_flatno = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._chk_cmpt = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chk_lwbal = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chk_pv_cut = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chk_recharge = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chk_source = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chk_off = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._btn_submit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_deviceno = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_ca_no = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txt_email = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_phone = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnlprofile = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_property = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnl_helpdesk = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbl_ca_name = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_ca_address = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_username = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_devicestatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_deviceimg = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_compname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label32 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label55 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label65 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._logorefresh = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Switches pages by setting panel visibility. The name maps to an index from 0 to 9, and a name
 * not in the list matches no case and changes nothing. A case leaves the panels it does not
 * mention as they were. For example, "Recharge" never touches _dasboard, so the dashboard
 * container shown by "Home" stays visible behind it.
 */
public static String  _showpage(String _pagename) throws Exception{
switch (BA.switchObjectToInt(_pagename,"login","Home","Recharge","Report","Message","Notification","Setting","Profile","HelpDesk","Default")) {
case 0: {
mostCurrent._login.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dasboard.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrch_hst_rpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrecharge.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlmessage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_notification.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_setting.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_helpdesk.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlprofile.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
mostCurrent._login.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dasboard.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlrecharge.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrch_hst_rpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_helpdesk.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlmessage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_notification.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_setting.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlprofile.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 2: {
mostCurrent._login.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlprofile.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrch_hst_rpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_helpdesk.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrecharge.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlmessage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_notification.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_setting.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 3: {
mostCurrent._login.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrch_hst_rpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrpt.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlmessage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_notification.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_setting.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlprofile.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_helpdesk.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
// The Message page also shows the report panel, because the message view sits inside it.
case 4: {
mostCurrent._login.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrch_hst_rpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrpt.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlmessage.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_notification.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_setting.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_helpdesk.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlprofile.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 5: {
mostCurrent._login.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlmessage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrch_hst_rpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_notification.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_setting.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlprofile.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_helpdesk.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 6: {
mostCurrent._login.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_helpdesk.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlmessage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_notification.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_setting.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlprofile.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 7: {
mostCurrent._pnlprofile.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._login.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_helpdesk.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlmessage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_notification.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_setting.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 8: {
mostCurrent._pnl_helpdesk.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlprofile.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._login.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlmessage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_notification.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_setting.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 9: {
mostCurrent._login.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcode.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_helpdesk.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._dasboard.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhome.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrecharge.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlmessage.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrch_hst_rpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_notification.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_setting.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlprofile.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
default:
 break;
}
;
return "";
}
/**
 * Switches the panels inside the report and settings pages. An empty name shows the report content
 * area, "CHANGE PASSWORD" opens the password form over the settings, and "BACK" returns to the
 * report menu. Any other name, such as "REFRESH", changes nothing.
 */
public static String  _showpasswordpanel(String _buttonname) throws Exception{
switch (BA.switchObjectToInt((_buttonname),"","CHANGE PASSWORD","BACK")) {
case 0: {
mostCurrent._pnlrch_hst_rpt.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlrpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnl_setting.setVisible(anywheresoftware.b4a.keywords.Common.False);
 break; }
case 2: {
mostCurrent._pnl_changepassword.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrch_hst_rpt.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlrpt.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
return "";
}
public static String  _img_ref_click() throws Exception{
_showpasswordpanel("REFRESH");
return "";
}
/**
 * Handles every httpjob reply by job name. On success each branch cuts the last 10 characters off
 * the body, parses the rest as one JSON object, and replaces or upserts the matching cached table.
 * On failure it logs the error, and it turns the timer back on unless the job was one of the login
 * jobs. The job is released at the end.
 */
public static String  _jobdone(httpjob _job) throws Exception{
Common.LogImpl("","JobName = " + _job.JobName + ", Success = " + BA.ObjectToString(_job.Success),0);
if (_job.Success) {
switch (BA.switchObjectToInt(_job.JobName,"loginjob","Job2","LogIN","Home","Message",
        "Mon_Consption","VISUALVIEW","Rg_History","Date_Wise_H","Change_Pswd","ACC_Statement",
        "Notification","SaveNotification","Profile","ALERTS","HelpDesk","SaveProfile")) {
case 0:
// The company-code lookup reply. Status code 200 stores the base address and company name as
// tbllogin row 1 with the typed code and moves to the login page. Any other code shows the server
// message as a toast.
case 1: {
Common.LogImpl("",_job.GetString(),0);
String _response = _job.GetString();
// the last 10 characters of every response are not part of the JSON object
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _statuscode = BA.ObjectToString(_root.Get("Status_Code"));
String _statusmsg = BA.ObjectToString(_root.Get("Status_Msg"));
if (_statuscode.equals(BA.NumberToString(200))) {
_fil_path = _ip_address = BA.ObjectToString(_root.Get("USERID"));
_comp_name = BA.ObjectToString(_root.Get("Nick_Name"));
_sql1.ExecNonQuery2("insert into tbllogin(rowid,propertycode,Nick_Name,userid) values(1,?,?,?)",
        Common.ArrayToList(new Object[]{mostCurrent._txtcode.getText().trim(), _comp_name, _ip_address}));
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_passwd_lg = mostCurrent._txtpswd.getText().trim();
_builder.Append(BA.ObjectToCharSequence("Login successfull"));
_showpage("login");
break;
}
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_statusmsg));
Common.ToastMessageShow(BA.ObjectToCharSequence(_builder.getObject()),false);
break;
}
// A LogIN reply with status Success stores the account number, name and device serial, and saves
// the typed credentials in tblUser. When a Dashboard row is cached, it fills the page from it and
// starts the timer. Otherwise it starts the timer only if the ping succeeds, and lets
// _loaddashboard post a Home request.
case 2: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
Map _data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _root.Get("data"));
if (_status.equals("Success")) {
_ca_no = BA.ObjectToString(_data.Get("CA_NO"));
_ca_name = BA.ObjectToString(_data.Get("CA_NAME"));
_device_slno = BA.ObjectToString(_data.Get("DEVICE_SLNO"));
mostCurrent._lbl_compname.setText(BA.ObjectToCharSequence(_comp_name));
_sql1.ExecNonQuery2("insert into tblUser(UserName,Password,CA_NO,CA_NAME,DEVICE_SLNO) values(?,?,?,?,?)",
        Common.ArrayToList(new Object[]{mostCurrent._txtuserid.getText().trim(),
                mostCurrent._txtpswd.getText().trim(), _ca_no, _ca_name, _device_slno}));
if ((_usercursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        _sql1.ExecQuery("select * from Dashboard"))).getRowCount() > 0) {
_loaddashboard(_username);
_refreshtimer.Initialize(processBA,"tm",1000L);
_refreshtimer.setEnabled(true);
_refreshstep = 0;
} else {
_refreshtimer.Initialize(processBA,"tm",1000L);
if (_checkinternetconnection()) {
_refreshtimer.Initialize(processBA,"tm",1000L);
_refreshtimer.setEnabled(true);
_refreshstep = 0;
}
_loaddashboard(_username);
}
_showpage("Home");
break;
}
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
Common.ToastMessageShow(BA.ObjectToCharSequence(_builder.getObject()),false);
break;
}
// A Home reply fills every dashboard label straight from the data map. It then updates the cached
// Dashboard row for this account, or inserts one when the table is empty, so a later
// _loaddashboard can draw offline.
case 3: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
Map _data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _root.Get("data"));
if (_status.equals("Success")) {
mostCurrent._lbl_compname.setText(BA.ObjectToCharSequence(_comp_name));
mostCurrent._lbllast_updt.setText(BA.ObjectToCharSequence(_data.Get("Last_Update_DtTm")));
mostCurrent._lblunitno.setText(BA.ObjectToCharSequence(_data.Get("mode")));
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append(BA.ObjectToString(_data.Get("ca_name")));
_sb.Append(" (");
_sb.Append(BA.ObjectToString(_data.Get("ca_address")));
_sb.Append(")");
mostCurrent._lbl_username.setText(BA.ObjectToCharSequence(_sb.ToString()));
mostCurrent._lbl_balance.setText(BA.ObjectToCharSequence(_data.Get("pv_bal")));
_pv_bal = BA.ObjectToString(_data.Get("pv_bal"));
// The number is truncated to an int, so a minimum of 250.75 is stored as 250.
_min_rg_bal = (int) BA.ObjectToNumber(_data.Get("Min_Recharge"));
mostCurrent._lblrechrg.setText(BA.ObjectToCharSequence(_data.Get("Recharge_on")));
mostCurrent._lbl_gridread.setText(BA.ObjectToCharSequence(_data.Get("eb_pv_reading")));
mostCurrent._lbl_dgread.setText(BA.ObjectToCharSequence(_data.Get("dg_pv_reading")));
mostCurrent._lblfix_mon.setText(BA.ObjectToCharSequence(_data.Get("MonthFixCharges")));
mostCurrent._lbldg_mon.setText(BA.ObjectToCharSequence(_data.Get("Month_Dg_Deduction")));
mostCurrent._lblgrid_mon.setText(BA.ObjectToCharSequence(_data.Get("Month_Eb_Deduction")));
mostCurrent._lbl_total_mon.setText(BA.ObjectToCharSequence(_data.Get("Total_Month_Deduction")));
mostCurrent._lbl_total_curr.setText(BA.ObjectToCharSequence(_data.Get("Total_Day_Deduction")));
mostCurrent._lblfix_curr.setText(BA.ObjectToCharSequence(_data.Get("FixedCharges")));
mostCurrent._lblgrid_curr.setText(BA.ObjectToCharSequence(_data.Get("Today_Eb_Deduction")));
mostCurrent._lbldg_curr.setText(BA.ObjectToCharSequence(_data.Get("Today_Dg_Deduction")));
mostCurrent._lblgrid_load.setText(BA.ObjectToCharSequence(_data.Get("Eb_Load")));
mostCurrent._lblgrid_rate.setText(BA.ObjectToCharSequence(_data.Get("Eb_Rate")));
mostCurrent._lbldg_load.setText(BA.ObjectToCharSequence(_data.Get("Dg_Load")));
mostCurrent._lbldg_rate.setText(BA.ObjectToCharSequence(_data.Get("Dg_Rate")));
mostCurrent._lbl_deviceimg.setVisible(true);
mostCurrent._lbl_devicestatus.setVisible(true);
if (_data.Get("relay_status").equals("")) {
mostCurrent._lbl_devicestatus.setTextColor(Colors.Green);
} else {
mostCurrent._lbl_devicestatus.setTextColor(Colors.Red);
}
mostCurrent._lbl_deviceimg.setText(BA.ObjectToCharSequence(_data.Get("PV_POWER_MODE")));
if ((_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        _sql1.ExecQuery("select * from Dashboard"))).getRowCount() > 0) {
_cursor.setPosition(0);
_sql1.ExecNonQuery2("Update Dashboard SET ca_name=?,ca_address=?, Min_Recharge =?, Recharge_on =?,eb_pv_reading=?, MonthFixCharges=?, Month_Dg_Deduction=?, Month_Eb_Deduction=?, Total_Month_Deduction=?,Total_Day_Deduction=?, FixedCharges=?, Today_Eb_Deduction =?, Today_Dg_Deduction=?, Eb_Load=?, Eb_Rate=?, Dg_Load=?, Dg_Rate=?, relay_status=?, PV_POWER_MODE=?,mode=?, Last_Update_DtTm=?, dg_pv_reading=? where ca_no=? ",
        Common.ArrayToList(new Object[]{
        BA.ObjectToString(_data.Get("ca_name")),
        BA.ObjectToString(_data.Get("ca_address")),
        BA.ObjectToString(_data.Get("Min_Recharge")),
        BA.ObjectToString(_data.Get("Recharge_on")),
        BA.ObjectToString(_data.Get("eb_pv_reading")),
        BA.ObjectToString(_data.Get("MonthFixCharges")),
        BA.ObjectToString(_data.Get("Month_Dg_Deduction")),
        BA.ObjectToString(_data.Get("Month_Eb_Deduction")),
        BA.ObjectToString(_data.Get("Total_Month_Deduction")),
        BA.ObjectToString(_data.Get("Total_Day_Deduction")),
        BA.ObjectToString(_data.Get("FixedCharges")),
        BA.ObjectToString(_data.Get("Today_Eb_Deduction")),
        BA.ObjectToString(_data.Get("Today_Dg_Deduction")),
        BA.ObjectToString(_data.Get("Eb_Load")),
        BA.ObjectToString(_data.Get("Eb_Rate")),
        BA.ObjectToString(_data.Get("Dg_Load")),
        BA.ObjectToString(_data.Get("Dg_Rate")),
        BA.ObjectToString(_data.Get("relay_status")),
        BA.ObjectToString(_data.Get("PV_POWER_MODE")),
        BA.ObjectToString(_data.Get("mode")),
        BA.ObjectToString(_data.Get("Last_Update_DtTm")),
        BA.ObjectToString(_data.Get("dg_pv_reading")),
        _ca_no}));
} else {
_sql1.ExecNonQuery2("INSERT INTO Dashboard (ca_No,ca_name,ca_address, pv_bal, Min_Recharge , Recharge_on ,eb_pv_reading,dg_pv_reading, MonthFixCharges, Month_Dg_Deduction, Month_Eb_Deduction, Total_Month_Deduction,Total_Day_Deduction, FixedCharges, Today_Eb_Deduction , Today_Dg_Deduction, Eb_Load, Eb_Rate, Dg_Load, Dg_Rate, relay_status, PV_POWER_MODE,mode, Last_Update_DtTm ) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )",
        Common.ArrayToList(new Object[]{
        _ca_no,
        BA.ObjectToString(_data.Get("ca_name")),
        BA.ObjectToString(_data.Get("ca_address")),
        BA.ObjectToString(_data.Get("pv_bal")),
        BA.ObjectToString(_data.Get("Min_Recharge")),
        BA.ObjectToString(_data.Get("Recharge_on")),
        BA.ObjectToString(_data.Get("eb_pv_reading")),
        BA.ObjectToString(_data.Get("dg_pv_reading")),
        BA.ObjectToString(_data.Get("MonthFixCharges")),
        BA.ObjectToString(_data.Get("Month_Dg_Deduction")),
        BA.ObjectToString(_data.Get("Month_Eb_Deduction")),
        BA.ObjectToString(_data.Get("Total_Month_Deduction")),
        BA.ObjectToString(_data.Get("Total_Day_Deduction")),
        BA.ObjectToString(_data.Get("FixedCharges")),
        BA.ObjectToString(_data.Get("Today_Eb_Deduction")),
        BA.ObjectToString(_data.Get("Today_Dg_Deduction")),
        BA.ObjectToString(_data.Get("Eb_Load")),
        BA.ObjectToString(_data.Get("Eb_Rate")),
        BA.ObjectToString(_data.Get("Dg_Load")),
        BA.ObjectToString(_data.Get("Dg_Rate")),
        BA.ObjectToString(_data.Get("relay_status")),
        BA.ObjectToString(_data.Get("PV_POWER_MODE")),
        BA.ObjectToString(_data.Get("mode")),
        BA.ObjectToString(_data.Get("Last_Update_DtTm"))}));
}
} else {
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
}
// The timer is turned on after every Home reply, success or not, so the tick cycle continues once
// the reply has been processed.
_refreshtimer.setEnabled(true);
break;
}
// A Message reply deletes all cached messages before inserting the new list, so an empty list
// leaves the table empty rather than stale.
case 4: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
List _list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("data"));
if (_status.equals("Success")) {
_sql1.ExecNonQuery("Delete from Message");
if (_list.getSize() > 0) {
int _size = _list.getSize();
for (int _i = 0; _i < _size; _i++) {
Map _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _list.Get(_i));
_sql1.ExecNonQuery2("INSERT INTO Message (ca_No,on_date,mobile_no, sms_msg ) values(?,?,?,? )",
        Common.ArrayToList(new Object[]{_ca_no, BA.ObjectToString(_row.Get("on_date")),
        BA.ObjectToString(_row.Get("mobile_no")),
        BA.ObjectToString(_row.Get("sms_msg"))}));
}
}
} else {
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
}
_refreshtimer.setEnabled(true);
break;
}
// Mon_Consption replies fill Daily_Summary, which the daily summary report reads. The table is
// fully replaced, with one row per list entry.
case 5: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
List _list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("data"));
if (_status.equals("Success")) {
_sql1.ExecNonQuery("Delete from Daily_Summary");
if (_list.getSize() > 0) {
int _size = _list.getSize();
for (int _i = 0; _i < _size; _i++) {
Map _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _list.Get(_i));
_sql1.ExecNonQuery2("INSERT INTO Daily_Summary (ca_No,Date,EB_OPENING_READING, EB_PV_READING,DG_OPENING_READING,DG_PV_READING ,EBAmount,EB_CONSUMPTION,DG_CONSUMPTION,DGAmount,CAMAmount,Balance)\tvalues(?,?,?,?,?,?,?,?,?,?,?,? )",
        Common.ArrayToList(new Object[]{_ca_no, BA.ObjectToString(_row.Get("Date")),
        BA.ObjectToString(_row.Get("EB_OPENING_READING")),
        BA.ObjectToString(_row.Get("EB_PV_READING")),
        BA.ObjectToString(_row.Get("DG_OPENING_READING")),
        BA.ObjectToString(_row.Get("DG_PV_READING")),
        BA.ObjectToString(_row.Get("EBAmount")),
        BA.ObjectToString(_row.Get("EB_CONSUMPTION")),
        BA.ObjectToString(_row.Get("DG_CONSUMPTION")),
        BA.ObjectToString(_row.Get("DGAmount")),
        BA.ObjectToString(_row.Get("CAMAmount")),
        BA.ObjectToString(_row.Get("Balance"))}));
}
}
} else {
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
}
_refreshtimer.setEnabled(true);
break;
}
// Rg_History replies replace R_History, which the recharge history report reads.
case 7: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
List _list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("data"));
if (_status.equals("Success")) {
_sql1.ExecNonQuery("Delete from R_History");
if (_list.getSize() > 0) {
int _size = _list.getSize();
for (int _i = 0; _i < _size; _i++) {
Map _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _list.Get(_i));
_sql1.ExecNonQuery2("INSERT INTO R_History (CA_NO,Date,Mode,Amount,Status) values(?,?,?,?,? )",
        Common.ArrayToList(new Object[]{_ca_no, BA.ObjectToString(_row.Get("Date")),
        BA.ObjectToString(_row.Get("Mode")),
        BA.ObjectToString(_row.Get("Amount")),
        BA.ObjectToString(_row.Get("Status"))}));
}
}
} else {
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
}
_refreshtimer.setEnabled(true);
break;
}
// Date_Wise_H replies replace the Consumption table. The upper-case keys GRID, DG and COST are
// mapped to the Grid, DG and Cost columns.
case 8: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
List _list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("data"));
if (_status.equals("Success")) {
_sql1.ExecNonQuery("Delete from Consumption");
if (_list.getSize() > 0) {
int _size = _list.getSize();
for (int _i = 0; _i < _size; _i++) {
Map _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _list.Get(_i));
_sql1.ExecNonQuery2("INSERT INTO Consumption (ca_No,Date,Grid, DG,Cost ) values(?,?,?,?,? )",
        Common.ArrayToList(new Object[]{_ca_no, BA.ObjectToString(_row.Get("Date")),
        BA.ObjectToString(_row.Get("GRID")),
        BA.ObjectToString(_row.Get("DG")),
        BA.ObjectToString(_row.Get("COST"))}));
}
}
} else {
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
}
_refreshtimer.setEnabled(true);
break;
}
// The password fields are cleared whether the change succeeded or not. A server message is shown
// as a toast on failure.
case 9: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
Map _data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _root.Get("data"));
if (_status.equals("Success")) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Password Changed Successfully !"),false);
} else {
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
Common.ToastMessageShow(BA.ObjectToCharSequence(_builder.getObject()),false);
}
mostCurrent._txt_newpswd.setText(BA.ObjectToCharSequence(""));
mostCurrent._txt_oldpswd.setText(BA.ObjectToCharSequence(""));
mostCurrent._txt_confrmpswd.setText(BA.ObjectToCharSequence(""));
break;
}
// ACC_Statement replies replace Acc_Statment, whose FilePath values become the download links in
// the account statement report.
case 10: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
List _list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("data"));
if (_status.equals("Success")) {
_sql1.ExecNonQuery("Delete from Acc_Statment");
if (_list.getSize() > 0) {
int _size = _list.getSize();
for (int _i = 0; _i < _size; _i++) {
Map _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _list.Get(_i));
_sql1.ExecNonQuery2("INSERT INTO Acc_Statment (CA_NO,BillNo,BillDate, Bill_Amount,FilePath ) values(?,?,?,?,? )",
        Common.ArrayToList(new Object[]{_ca_no, BA.ObjectToString(_row.Get("BillNo")),
        BA.ObjectToString(_row.Get("BillDate")),
        BA.ObjectToString(_row.Get("Bill_Amount")),
        BA.ObjectToString(_row.Get("FilePath"))}));
}
}
} else {
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
}
_refreshtimer.setEnabled(true);
break;
}
// Notification replies keep a single NOTIFICATION row: it is updated by account number when any
// row exists, and inserted otherwise. _shownotifications reads that row to fill the settings form.
case 11: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
Map _data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _root.Get("data"));
if (_status.equals("Success")) {
if ((_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        _sql1.ExecQuery("select * from NOTIFICATION "))).getRowCount() > 0) {
_cursor.setPosition(0);
_sql1.ExecNonQuery2("Update NOTIFICATION SET ca_address=?, Alert_amount =?, Grid_Alert_Unit =?, Dg_Alert_Unit =?, power_cut_alert=?, Source_Change_Alert=?, Recharge_Alert=?, Device_Off=? where ca_no=? ",
        Common.ArrayToList(new Object[]{
        BA.ObjectToString(_data.Get("ca_address")),
        BA.ObjectToString(_data.Get("Alert_amount")),
        BA.ObjectToString(_data.Get("Grid_Alert_Unit")),
        BA.ObjectToString(_data.Get("Dg_Alert_Unit")),
        BA.ObjectToString(_data.Get("power_cut_alert")),
        BA.ObjectToString(_data.Get("Source_Change_Alert")),
        BA.ObjectToString(_data.Get("Recharge_Alert")),
        BA.ObjectToString(_data.Get("Device_Off")),
        _ca_no}));
} else {
_sql1.ExecNonQuery2("INSERT INTO NOTIFICATION (CA_NO,ca_address, Alert_amount, Grid_Alert_Unit , Dg_Alert_Unit ,low_bal_alert, power_cut_alert,Source_Change_Alert,Recharge_Alert,Device_Off)\tvalues(?,?,?,?,?,?,?,?,?,?)",
        Common.ArrayToList(new Object[]{
        _ca_no,
        BA.ObjectToString(_data.Get("ca_address")),
        BA.ObjectToString(_data.Get("Alert_amount")),
        BA.ObjectToString(_data.Get("Grid_Alert_Unit")),
        BA.ObjectToString(_data.Get("Dg_Alert_Unit")),
        BA.ObjectToString(_data.Get("low_bal_alert")),
        BA.ObjectToString(_data.Get("power_cut_alert")),
        BA.ObjectToString(_data.Get("Source_Change_Alert")),
        BA.ObjectToString(_data.Get("Recharge_Alert")),
        BA.ObjectToString(_data.Get("Device_Off"))}));
}
_refreshtimer.setEnabled(true);
} else {
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
}
_refreshtimer.setEnabled(true);
break;
}
// The reply to a saved notification setting only reports the outcome and returns to the
// notification page. The stored row changes on the next Notification fetch.
case 12: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
Map _data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _root.Get("data"));
if (_status.equals("Success")) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Notification Changed Successfully !"),false);
} else {
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
Common.ToastMessageShow(BA.ObjectToCharSequence(_builder.getObject()),false);
}
_showpage("Notification");
break;
}
// Profile replies upsert a single Profile row in the same way as the NOTIFICATION branch.
case 13: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
Map _data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _root.Get("data"));
if (_status.equals("Success")) {
if ((_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        _sql1.ExecQuery("select * from Profile"))).getRowCount() > 0) {
_cursor.setPosition(0);
_sql1.ExecNonQuery2("Update Profile SET device_slno=?,ca_address=?, ca_name =?, property_area =?, ca_email_id =?,ca_phone=? where ca_no=? ",
        Common.ArrayToList(new Object[]{
        BA.ObjectToString(_data.Get("device_slno")),
        BA.ObjectToString(_data.Get("ca_address")),
        BA.ObjectToString(_data.Get("ca_name")),
        BA.ObjectToString(_data.Get("property_area")),
        BA.ObjectToString(_data.Get("ca_email_id")),
        BA.ObjectToString(_data.Get("ca_phone")),
        _ca_no}));
} else {
_sql1.ExecNonQuery2("INSERT INTO Profile (CA_NO,device_slno,ca_name, ca_address, property_area , ca_email_id ,ca_phone ) values(?,?,?,?,?,?,?)",
        Common.ArrayToList(new Object[]{
        _ca_no,
        BA.ObjectToString(_data.Get("device_slno")),
        BA.ObjectToString(_data.Get("ca_name")),
        BA.ObjectToString(_data.Get("ca_address")),
        BA.ObjectToString(_data.Get("property_area")),
        BA.ObjectToString(_data.Get("ca_email_id")),
        BA.ObjectToString(_data.Get("ca_phone"))}));
}
} else {
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
}
_refreshtimer.setEnabled(true);
break;
}
case 14:
try {
String _response = _job.GetString();
// A body of 10 characters or fewer has nothing left once the trailer is cut, so it is logged and
// the method returns at once.
if (_response.length() <= 10) {
Common.LogImpl("","The string is too short for the operation",0);
return "";
}
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
if (_root.ContainsKey("data")) {
List _list = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _root.Get("data"));
if (_status.equals("Success")) {
_sql1.ExecNonQuery("DELETE FROM ALERTS");
if (_list.getSize() > 0) {
int _size = _list.getSize();
for (int _i = 0; _i < _size; _i++) {
Map _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _list.Get(_i));
// Missing keys default to empty strings, and a row with any empty field is logged and skipped.
// ALERT_ID becomes the table's ROWID, which _processalerts compares with _lastalertrowid.
String _alertid = BA.ObjectToString(_row.GetDefault("ALERT_ID", ""));
String _alerttype = BA.ObjectToString(_row.GetDefault("ALERT_TYPE", ""));
String _alertdesc = BA.ObjectToString(_row.GetDefault("ALERT_DESC", ""));
if (!_alertid.equals("") && !_alerttype.equals("") && !_alertdesc.equals("")) {
_sql1.ExecNonQuery2("INSERT INTO ALERTS (ROWID, ALERT_TYPE, ALERT_DESC) VALUES (?, ?, ?)",
        Common.ArrayToList(new Object[]{_alertid, _alerttype, _alertdesc}));
} else {
Common.LogImpl("","Invalid data encountered",0);
}
}
}
} else {
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
}
} else {
Common.LogImpl("","Key 'data' not found in the JSON response",0);
}
} catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
}
_refreshtimer.setEnabled(true);
break;
// A HelpDesk reply replaces tblhelpdesk with one row built from the data map, then shows it in the
// three help labels. On a failed status the labels are filled from whatever row is already cached.
case 15: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
Map _data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _root.Get("data"));
if (_status.equals("Success")) {
_sql1.ExecNonQuery("Delete from tblhelpdesk");
if (_data.getSize() > 0) {
_sql1.ExecNonQuery2("INSERT INTO tblhelpdesk (compaddress, compphone, compemail ) values(?,?,? )",
        Common.ArrayToList(new Object[]{BA.ObjectToString(_data.Get("projectname")),
        BA.ObjectToString(_data.Get("phoneno")),
        BA.ObjectToString(_data.Get("emailid"))}));
}
if ((_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        _sql1.ExecQuery("select * from tblhelpdesk "))).getRowCount() > 0) {
_cursor.setPosition(0);
StringBuilderWrapper _email = new StringBuilderWrapper();
_email.Initialize();
_email.Append("Email Address : ");
_email.Append(_cursor.GetString("compemail"));
mostCurrent._label32.setText(BA.ObjectToCharSequence(_email.ToString()));
StringBuilderWrapper _phone = new StringBuilderWrapper();
_phone.Initialize();
_phone.Append("Contact No. : ");
_phone.Append(_cursor.GetString("compphone"));
mostCurrent._label55.setText(BA.ObjectToCharSequence(_phone.ToString()));
StringBuilderWrapper _company = new StringBuilderWrapper();
_company.Initialize();
_company.Append("Company Name : ");
_company.Append(_cursor.GetString("compaddress"));
mostCurrent._label65.setText(BA.ObjectToCharSequence(_company.ToString()));
}
} else {
if ((_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
        _sql1.ExecQuery("select * from tblhelpdesk "))).getRowCount() > 0) {
_cursor.setPosition(0);
StringBuilderWrapper _email = new StringBuilderWrapper();
_email.Initialize();
_email.Append("Email Address : ");
_email.Append(_cursor.GetString("compemail"));
mostCurrent._label32.setText(BA.ObjectToCharSequence(_email.ToString()));
StringBuilderWrapper _phone = new StringBuilderWrapper();
_phone.Initialize();
_phone.Append("Contact No. : ");
_phone.Append(_cursor.GetString("compphone"));
mostCurrent._label55.setText(BA.ObjectToCharSequence(_phone.ToString()));
StringBuilderWrapper _company = new StringBuilderWrapper();
_company.Initialize();
_company.Append("Company Name : ");
_company.Append(_cursor.GetString("compaddress"));
mostCurrent._label65.setText(BA.ObjectToCharSequence(_company.ToString()));
}
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
}
_refreshtimer.setEnabled(true);
break;
}
// The reply to a saved profile reports the outcome and returns to the profile page. The cached
// Profile row changes only on the next Profile fetch.
case 16: {
String _response = _job.GetString();
String _json = _response.substring(0, _response.length() - 10);
JSONParser _parser = new JSONParser();
_parser.Initialize(_json);
Map _root = _parser.NextObject();
String _status = BA.ObjectToString(_root.Get("Status"));
String _msg = BA.ObjectToString(_root.Get("Msg"));
Map _data = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _root.Get("data"));
if (_status.equals("Success")) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Profile Changed Successfully !"),false);
} else {
CSBuilder _builder = new CSBuilder();
_builder.Initialize();
_builder.Append(BA.ObjectToCharSequence(_msg));
Common.ToastMessageShow(BA.ObjectToCharSequence(_builder.getObject()),false);
}
_showpage("Profile");
break;
}
default:
break;
}
} else {
Common.LogImpl("","Error: " + _job.ErrorMessage,0);
_showpage("default");
// switchObjectToInt returns -1 when the name is none of the three login jobs. Only failed data
// jobs turn the timer back on, so a failed "Home" restarts it and a failed "LogIN" does not.
if (BA.switchObjectToInt(_job.JobName,"loginjob","Job2","LogIN") == -1) { 
_refreshtimer.setEnabled(true);
 };
}
// Every reply, handled or not, is released here, except when the ALERTS branch returns early.
_job.Release();
return "";
}
public static String  _lbl_back_click() throws Exception{
_showpage("Report");
return "";
}
/**
 * Posts the trimmed user id and password as LogIN and keeps both in memory. The LogIN branch of
 * _jobdone saves them to tblUser on success.
 */
public static String  _login_click() throws Exception{
httpjob _hj = new httpjob();
Map _m = new Map();
_m.Initialize();
_m.Put("username",mostCurrent._txtuserid.getText().trim());
_m.Put("password",mostCurrent._txtpswd.getText().trim());
_hj._initialize(processBA,"LogIN",main.getObject());
_username = mostCurrent._txtuserid.getText().trim();
JSONParser.JSONGenerator _jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
String _requestjson = _jsongenerator.ToString();
_passwd_lg = mostCurrent._txtpswd.getText().trim();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/Login",_requestjson);
_hj.getRequest().SetContentType("application/json");
_hj.getRequest().SetHeader("User-Agent","Mozilla/5.0");
return "";
}
public static String  _logorefresh_click() throws Exception{
_refreshalldata();
return "";
}
/**
 * Fills the notification form from the cached NOTIFICATION row. A flag column equal to "1" checks
 * its box, and any other value, including "0" or an empty string, unchecks it. The page is shown
 * even when no row is cached.
 */
public static String  _shownotifications() throws Exception{
SQL.CursorWrapper _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from NOTIFICATION "));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
mostCurrent._lbl_flatno.setText(BA.ObjectToCharSequence(_c.GetString("ca_address")));
mostCurrent._txt_lowbal.setText(BA.ObjectToCharSequence(_c.GetString("Alert_amount")));
mostCurrent._txt_gridunit.setText(BA.ObjectToCharSequence(_c.GetString("Grid_Alert_Unit")));
mostCurrent._txt_dgunit.setText(BA.ObjectToCharSequence(_c.GetString("Dg_Alert_Unit")));
if (_c.GetString("low_bal_alert").equals("1")) { 
mostCurrent._chk_lwbal.setChecked(true);
 }else {
mostCurrent._chk_lwbal.setChecked(false);
 };
if (_c.GetString("power_cut_alert").equals("1")) { 
mostCurrent._chk_pv_cut.setChecked(true);
 }else {
mostCurrent._chk_pv_cut.setChecked(false);
 };
if (_c.GetString("Source_Change_Alert").equals("1")) { 
mostCurrent._chk_source.setChecked(true);
 }else {
mostCurrent._chk_source.setChecked(false);
 };
if (_c.GetString("Recharge_Alert").equals("1")) { 
mostCurrent._chk_recharge.setChecked(true);
 }else {
mostCurrent._chk_recharge.setChecked(false);
 };
if (_c.GetString("Device_Off").equals("1")) { 
mostCurrent._chk_off.setChecked(true);
 }else {
mostCurrent._chk_off.setChecked(false);
 };
 };
_showpage("Notification");
return "";
}
public static String  _pnl_chg_pswd_click() throws Exception{
_showpasswordpanel("CHANGE PASSWORD");
return "";
}
/**
 * Builds the account statement as an HTML table from the cached rows and loads it into webview2.
 * Each download link is the base address, a slash and the row's FilePath, so a base of "B" and a
 * path of "f.pdf" give "B/f.pdf". Link taps go to _webview2_overrideurl. With no rows the WebView
 * gets an empty page.
 */
public static String  _pnl_cmprt_click() throws Exception{
SQL.CursorWrapper _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from Acc_Statment where CA_NO=?", new String[]{_ca_no}));
mostCurrent._lblname_rpt.setText(BA.ObjectToCharSequence("ACCOUNT STATEMENT"));
mostCurrent._webview2.LoadHtml("<center><h2>Loading...</h2></center>");
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
CSBuilder _b = new CSBuilder();
_b.Initialize();
if (_c.getRowCount()>0) { 
_b.Append(BA.ObjectToCharSequence("<table style='100%; padding-top:0px'>"));
_b.Append(BA.ObjectToCharSequence("<tr style='background-color:#26298E;height:40;font-size: 12px;color:#ffffff;padding:10'><th style='width:50px'>Bill No</th><th style='width:350px'>Bill Date</th><th style='width:200px'>Bill Amount</th><th style='width:200px'>Download</th></tr>"));
int _last = _c.getRowCount() - 1;
for (int _i = 0; _i <= _last; _i++) {
_c.setPosition(_i);
String _link = _fil_path + "/" + _c.GetString("FilePath");
_b.Append(BA.ObjectToCharSequence("<tr style='background-color:#ffffff;font-size: 12px;height:20;color:#000000;padding:10'><td style='text-align:center;width:650px'>"
        + _c.GetString("BillNo")
        + "</td><td style='text-align:center;font-family:Bahnschrift SemiBold Condensed'>"
        + _c.GetString("BillDate") + "</td><td style='text-align:center;'>"
        + _c.GetString("Bill_Amount")
        + "</td><td style='text-align:center;font-family:Bahnschrift SemiBold Condensed'><a href='"))
        .Append(BA.ObjectToCharSequence(_link))
        .Append(BA.ObjectToCharSequence("' target='_blank' >File</a></td></tr>"));
}
_b.Append(BA.ObjectToCharSequence("</table>"));
 };
String _html = _b.ToString();
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
mostCurrent._webview2.LoadHtml(_html);
_showpasswordpanel("");
return "";
}
/**
 * Renders the cached Daily_Summary rows, one row of eleven cells each, from date and readings
 * through balance. No header row is added.
 */
public static String  _pnl_dt_ws_click() throws Exception{
SQL.CursorWrapper _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from Daily_Summary where ca_no=?", new String[]{_ca_no}));
mostCurrent._lblname_rpt.setText(BA.ObjectToCharSequence("DAILY SUMMARY"));
mostCurrent._webview2.LoadHtml("<center><h2>Loading...</h2></center>");
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
CSBuilder _b = new CSBuilder();
_b.Initialize();
if (_c.getRowCount()>0) { 
_b.Append(BA.ObjectToCharSequence("<table style='100%; padding-top:0px'>"));
_b.Append(BA.ObjectToCharSequence(""));
int _last = _c.getRowCount() - 1;
for (int _i = 0; _i <= _last; _i++) {
_c.setPosition(_i);
_b.Append(BA.ObjectToCharSequence("<tr style='background-color:#ffffff;font-size: 12px;height:20;color:#000000;padding:10'><td style='text-align:center;width:650px'>"
        + _c.GetString("Date")
        + "</td><td style='text-align:center;font-family:Bahnschrift SemiBold Condensed'>"
        + _c.GetString("EB_OPENING_READING") + "</td><td style='text-align:center;'>"
        + _c.GetString("EB_PV_READING") + "</td><td style='text-align:center;'>"
        + _c.GetString("EB_CONSUMPTION") + "</td><td style='text-align:center;'>"
        + _c.GetString("EBAmount") + "</td><td style='text-align:center;'>"
        + _c.GetString("DG_OPENING_READING") + "</td><td style='text-align:center;'>"
        + _c.GetString("DG_PV_READING") + "</td><td style='text-align:center;'>"
        + _c.GetString("DG_CONSUMPTION") + "</td><td style='text-align:center;'>"
        + _c.GetString("DGAmount") + "</td><td style='text-align:center;'>"
        + _c.GetString("CAMAmount") + "</td><td style='text-align:center;'>"
        + _c.GetString("Balance") + ""));
}
_b.Append(BA.ObjectToCharSequence("</table>"));
 };
String _html = _b.ToString();
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
mostCurrent._webview2.LoadHtml(_html);
_showpasswordpanel("");
return "";
}
public static String  _pnl_help_click() throws Exception{
_showpage("HelpDesk");
return "";
}
/**
 * Logs out: stops the timer, sets the account number to "0", clears the in-memory identity and
 * every cached table, hides the refresh icon and shows the login page. tbllogin is cleared as
 * well, so after a restart the app asks for the company code again.
 */
public static String  _pnl_logout_click() throws Exception{
mostCurrent._lbl_username.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbl_deviceimg.setText(BA.ObjectToCharSequence(""));
_sql1.ExecNonQuery("DELETE FROM tblUser");
_refreshtimer.setEnabled(false);
_ca_no = BA.NumberToString(0);
_ca_name = "";
_device_slno = "";
_username = "";
_clearlocaldata();
_refreshstep = 0;
mostCurrent._logorefresh.setVisible(false);
_showpage("login");
return "";
}
/**
 * Renders cached messages as date, mobile number and text columns. The closing table tag is
 * appended even when there are no rows.
 */
public static String  _pnl_msg_rg_click() throws Exception{
mostCurrent._lblname_rpt.setText(BA.ObjectToCharSequence("MESSAGES"));
mostCurrent._webview2.LoadHtml("<center><h2>Loading...</h2></center>");
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
SQL.CursorWrapper _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from Message where ca_no=?", new String[]{_ca_no}));
CSBuilder _b = new CSBuilder();
_b.Initialize();
if (_c.getRowCount()>0) { 
_cursor.setPosition(0);
_b.Append(BA.ObjectToCharSequence("<table style='100%; padding-top:10px'>"));
_b.Append(BA.ObjectToCharSequence(""));
int _last = _c.getRowCount() - 1;
for (int _i = 0; _i <= _last; _i++) {
_c.setPosition(_i);
_b.Append(BA.ObjectToCharSequence("<tr style='background-color:#ffffff;font-size: 12px;height:20;color:#000000;padding:10'><td style='text-align:center;vertical-align: text-top;width:150px'>"
        + _c.GetString("on_date")
        + "</td><td style='text-align:center; vertical-align: text-top; font-family:Bahnschrift SemiBold Condensed'>"
        + _c.GetString("mobile_no")
        + "</td><td style='text-align:left; vertical-align: text-top;width:400px'>"
        + _c.GetString("sms_msg") + ""));
}
 };
_b.Append(BA.ObjectToCharSequence("</table>"));
String _html = _b.ToString();
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
mostCurrent._webview2.LoadHtml(_html);
_showpasswordpanel("");
return "";
}
/**
 * SQLite matches table names without regard to case, so this reads the Consumption table that
 * Date_Wise_H replies fill.
 */
public static String  _pnl_mth_ws_click() throws Exception{
SQL.CursorWrapper _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from CONSUMPTION where ca_no=?", new String[]{_ca_no}));
mostCurrent._lblname_rpt.setText(BA.ObjectToCharSequence("CONSUMPTION"));
mostCurrent._webview2.LoadHtml("<center><h2>Loading...</h2></center>");
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
CSBuilder _b = new CSBuilder();
_b.Initialize();
if (_c.getRowCount()>0) { 
_b.Append(BA.ObjectToCharSequence("<table style='100%; padding:0px'>"));
_b.Append(BA.ObjectToCharSequence("<tr style='background-color:#26298E;height:40;color:#ffffff;padding:10'><th style='width:380px'>Date</th><th style='width:220px'>Grid</th><th style='width:220px'>DG</th> <th style='width:220px'>Cost</th> </tr>"));
int _last = _c.getRowCount() - 1;
for (int _i = 0; _i <= _last; _i++) {
_c.setPosition(_i);
_b.Append(BA.ObjectToCharSequence("<tr style='background-color:#ffffff;font-size: 12px;height:20;color:#000000;padding:10'><td style='text-align:center;font-family:Bahnschrift SemiBold Condensed'>"
        + _c.GetString("Date") + "</td><td style='text-align:center'>" + _c.GetString("Grid")
        + "</td><td style='text-align:center'>" + _c.GetString("DG")
        + "</td><td style='text-align:center'>" + _c.GetString("Cost") + ""));
}
_b.Append(BA.ObjectToCharSequence("</table>"));
 };
String _html = _b.ToString();
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
mostCurrent._webview2.LoadHtml(_html);
_showpasswordpanel("");
return "";
}
public static String  _pnl_notf_icn_click() throws Exception{
_shownotifications();
return "";
}
/**
 * Fills the profile page from the cached Profile row, and shows the page even when nothing is
 * cached.
 */
public static String  _pnl_profile_click() throws Exception{
SQL.CursorWrapper _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from Profile "));
if (_c.getRowCount()>0) { 
_c.setPosition(0);
mostCurrent._lbl_deviceno.setText(BA.ObjectToCharSequence(_c.GetString("device_slno")));
mostCurrent._lbl_ca_no.setText(BA.ObjectToCharSequence(_c.GetString("CA_NO")));
mostCurrent._lbl_ca_name.setText(BA.ObjectToCharSequence(_c.GetString("ca_name")));
mostCurrent._lbl_ca_address.setText(BA.ObjectToCharSequence(_c.GetString("ca_address")));
mostCurrent._lbl_property.setText(BA.ObjectToCharSequence(_c.GetString("property_area")));
mostCurrent._txt_email.setText(BA.ObjectToCharSequence(_c.GetString("ca_email_id")));
mostCurrent._txt_phone.setText(BA.ObjectToCharSequence(_c.GetString("ca_phone")));
 };
_showpage("Profile");
return "";
}
/**
 * Renders cached R_History rows under a date, mode, amount and status header.
 */
public static String  _pnl_rg_hst_click() throws Exception{
SQL.CursorWrapper _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from R_History where ca_no=?", new String[]{_ca_no}));
mostCurrent._lblname_rpt.setText(BA.ObjectToCharSequence("RECHARGE HISTORY"));
mostCurrent._webview2.LoadHtml("<center><h2>Loading...</h2></center>");
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
CSBuilder _b = new CSBuilder();
_b.Initialize();
if (_c.getRowCount()>0) { 
_b.Append(BA.ObjectToCharSequence("<table style='100%; padding-top:0px'>"));
_b.Append(BA.ObjectToCharSequence("<tr style='background-color:#26298E;height:40;font-size: 12px;color:#ffffff;padding:10'><th style='width:250px'>Date</th><th style='width:350px'>Mode</th><th style='width:200px'>Amount</th><th style='width:200px'>Status</th></tr>"));
int _last = _c.getRowCount() - 1;
for (int _i = 0; _i <= _last; _i++) {
_c.setPosition(_i);
_b.Append(BA.ObjectToCharSequence("<tr style='background-color:#ffffff;font-size: 12px;height:20;color:#000000;padding:10'><td style='text-align:center;width:650px'>"
        + _c.GetString("Date")
        + "</td><td style='text-align:center;font-family:Bahnschrift SemiBold Condensed'>"
        + _c.GetString("Mode") + "</td><td style='text-align:center;'>"
        + _c.GetString("Amount")
        + "</td><td style='text-align:center;font-family:Bahnschrift SemiBold Condensed'>"
        + _c.GetString("Status") + ""));
}
_b.Append(BA.ObjectToCharSequence("</table>"));
 };
String _html = _b.ToString();
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
mostCurrent._webview2.LoadHtml(_html);
_showpasswordpanel("");
return "";
}
/**
 * Clears the identity, the labels and every cached table, and returns to the company-code page, so
 * another site's code can be entered.
 */
public static String  _pnl_sitechange_click() throws Exception{
mostCurrent._webview2.LoadHtml("Loading...");
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
mostCurrent._logorefresh.setVisible(false);
mostCurrent._lbl_username.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbl_deviceimg.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbl_compname.setText(BA.ObjectToCharSequence(""));
_ca_no = BA.NumberToString(0);
_ca_name = "";
_device_slno = "";
_username = "";
_refreshtimer.setEnabled(false);
_clearlocaldata();
_refreshstep = 0;
_showpage("Default");
return "";
}
/**
 * Shows a fixed placeholder table in the report view, with no database or network access.
 */
public static String  _pnl_visual_click() throws Exception{
mostCurrent._lblname_rpt.setText(BA.ObjectToCharSequence("VISUAL VIEW"));
mostCurrent._webview2.LoadHtml("<center><h2>Loading...</h2></center>");
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
CSBuilder _b = new CSBuilder();
_b.Initialize();
_b.Append(BA.ObjectToCharSequence("<table style='100%; padding-top:0px'>"));
_b.Append(BA.ObjectToCharSequence("<tr style='background-color:#26298E;height:240;font-size: 22px;color:#ffffff;padding:10'> UNDER CONSTRUCTION</tr>"));
_b.Append(BA.ObjectToCharSequence("</table>"));
String _html = _b.ToString();
mostCurrent._webview2.setZoomEnabled(false);
mostCurrent._webview2.Zoom(false);
mostCurrent._webview2.LoadHtml(_html);
_showpasswordpanel("");
return "";
}
/**
 * Posts a full refresh, which stops the timer. If the ping succeeds the timer is started again at
 * step 1. The check itself resets the step to 0 first, so the explicit 1 makes the next tick post
 * Home and jump to step 9.
 */
public static String  _pnlhead_updt_click() throws Exception{
_refreshalldata();
if (_checkinternetconnection()) { 
_refreshtimer.Initialize(processBA,"tm",1000L);
_refreshtimer.setEnabled(true);
_refreshstep = 1;
 };
return "";
}
/**
 * Resets this module's process state and that of the two service modules, exactly once per
 * process. Any exception is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		    _process_globals();
            starter._process_globals();
            httputils2service._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Decodes a byte array in place: it XORs every byte with four keys in turn, each key repeated
 * cyclically over the data, and then reads the result as UTF-8. The work runs in the instance
 * initializer of a throwaway Runnable whose run method is empty. The caller's array is changed.
 */
public static String decodeString(byte[] _b, int i) throws Exception {
    new Runnable() {
        {
            // XOR the bytes with the package name, version name, version code and a value derived from i
            int seed = i / 6 + 754057;
            if (main.xorKeys == null) {
                main.xorKeys = new byte[4][];
                main.xorKeys[0] = BA.packageName.getBytes("UTF8");
                main.xorKeys[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                        .getBytes("UTF8");
                if (main.xorKeys[1].length == 0) {
                    main.xorKeys[1] = "".getBytes("UTF8");
                }
                main.xorKeys[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                        .getPackageInfo(BA.packageName, 0).versionCode};
            }
            // Only the fourth key changes between calls. Integer division makes neighbouring
            // values of i share a key, so i from 12 to 17 all give i/6 = 2 and the same seed.
            main.xorKeys[3] = new byte[]{(byte) (seed >>> 24), (byte) (seed >>> 16), (byte) (seed >>> 8), (byte) seed};
            for (int k = 0; k < 4; k++) {
                int j = 0;
                try {
                    while (true) {
                        byte[] data = _b;
                        if (j >= data.length) {
                            break;
                        }
                        // j modulo the key length repeats the key. A 3-byte key XORs data bytes 0,
                        // 1, 2, 3 with key bytes 0, 1, 2, 0.
                        data[j] ^= main.xorKeys[k][j % main.xorKeys[k].length];
                        j++;
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public void run() {}
    };
    return new String(_b, "UTF8");
}

/**
 * Raises create_menu with the menu and always reports the menu as handled.
 */
public boolean _onCreateOptionsMenu(android.view.Menu menu) {
processBA.raiseEvent(null, "create_menu", menu);
return true;
}
/**
 * Creates the database handle, the shared cursors and the timer, and sets every process-level
 * value to empty or zero. It runs before any activity code touches them.
 */
public static String  _process_globals() throws Exception{
_sql1 = new SQL();
_cursor = new SQL.CursorWrapper();
_usercursor = new SQL.CursorWrapper();
_ip_address = "";
_comp_name = "";
_passwd_lg = "";
_fil_path = "";
_username = "";
_ca_no = "";
_pv_bal = "";
_min_rg_bal = 0;
_ca_name = "";
_refreshstep = 0;
_device_slno = "";
_refreshtimer = new anywheresoftware.b4a.objects.Timer();
_notificationid = 0;
_lastalertrowid = 0;
return "";
}
/**
 * Stops the timer and posts requests for the dashboard, both consumption views, recharge history,
 * statement, help desk, profile, alerts and messages. The Home request is posted twice. Each
 * request is built in its own try block, so a failure in one does not stop the rest. The replies
 * come back later in _jobdone, which turns the timer back on.
 */
public static String  _refreshalldata() throws Exception{
httpjob _hj;
Map _m;
JSONParser.JSONGenerator _jsongenerator;
String _requestjson;
_hj = new httpjob();
_m = new Map();
try {
_m.Initialize();
_refreshtimer.setEnabled(false);
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Home",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/DASHBOARD",_requestjson);
_hj.getRequest().SetContentType("application/json");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
_hj = new httpjob();
_m = new Map();
try {
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Home",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/DASHBOARD",_requestjson);
_hj.getRequest().SetContentType("application/json");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
_hj = new httpjob();
_m = new Map();
try {
_m.Initialize();
_m.Put("CA_NO",_ca_no);
// The date format is process-wide, so this call also changes how DateTime.Date formats dates
// everywhere else.
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_m.Put("Date",DateTime.Date(DateTime.getNow()));
_hj._initialize(processBA,"Date_Wise_H",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/DATEWISECONSUMPTION",_requestjson);
_hj.getRequest().SetContentType("application/json");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
_hj = new httpjob();
_m = new Map();
try {
_m.Initialize();
_m.Put("CA_NO",_ca_no);
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_m.Put("Date",DateTime.Date(DateTime.getNow()));
_hj._initialize(processBA,"Mon_Consption",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/MONTHWISECONSUMPTION",_requestjson);
_hj.getRequest().SetContentType("application/json");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
_hj = new httpjob();
_m = new Map();
try {
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Rg_History",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/RECHARGEHISTORY",_requestjson);
_hj.getRequest().SetContentType("application/json");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
_hj = new httpjob();
_m = new Map();
try {
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"ACC_Statement",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/ACCOUNTSTATEMENT",_requestjson);
_hj.getRequest().SetContentType("application/json");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
_hj = new httpjob();
_m = new Map();
try {
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"HelpDesk",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/helpdesk",_requestjson);
_hj.getRequest().SetContentType("application/json");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
_hj = new httpjob();
_m = new Map();
try {
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Profile",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/Profile",_requestjson);
_hj.getRequest().SetContentType("application/json");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
_hj = new httpjob();
_m = new Map();
try {
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"ALERTS",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/ALERTS",_requestjson);
_hj.getRequest().SetContentType("application/json");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
_hj = new httpjob();
_m = new Map();
try {
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Message",main.getObject());
_username = mostCurrent._txtuserid.getText().trim();
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/MESSAGE",_requestjson);
_hj.getRequest().SetContentType("application/json");
_hj.getRequest().SetHeader("User-Agent","Mozilla/5.0");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
// Runs on the ALERTS rows already cached. The ALERTS reply posted above is written only when
// _jobdone receives it.
_processalerts();
return "";
}
/**
 * Notifies every cached alert whose ROWID is greater than the last one notified, and advances the
 * marker. With a marker of 5 and rows 6 and 7, two notifications are shown and the marker becomes
 * 7. Rows at or below the marker are never shown again in this process.
 */
public static String  _processalerts() throws Exception{
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from ALERTS where ROWID>"+BA.NumberToString(_lastalertrowid)));
if (_cursor.getRowCount()>0) { 
int _last = _cursor.getRowCount() - 1;
for (int _i = 0; _i <= _last; _i++) {
_cursor.setPosition(_i);
if (Double.parseDouble(_cursor.GetString("ROWID"))>_lastalertrowid) { 
_shownotification(_cursor.GetString("ALERT_TYPE"),_cursor.GetString("ALERT_DESC"));
_lastalertrowid = (int) Double.parseDouble(_cursor.GetString("ROWID"));
 };
 }
 };
return "";
}
/**
 * Starts the notification sub and returns without waiting for it.
 */
public static void  _shownotification(String _paraheader,String _paramessage) throws Exception{
new ResumableSub_ShowNotification(null,_paraheader,_paramessage).resume(processBA, null);
}
/**
 * Waits for the permission check and then posts one notification when it was granted. State 0
 * parks on the check's "complete" event, state 5 reads the boolean result, state 1 branches on it,
 * and state 3 builds and shows the notification under a new id.
 */
public static class ResumableSub_ShowNotification extends BA.ResumableSub {
public ResumableSub_ShowNotification(smart.ems.app1.main parent,String _paraheader,String _paramessage) {
this.parent = parent;
this._paraheader = _paraheader;
this._paramessage = _paramessage;
}
smart.ems.app1.main parent;
String _paraheader;
String _paramessage;
NotificationWrapper _notification = null;
boolean _haspermission = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// the notification is only shown once the permission check has completed
Common.WaitFor("complete", main.processBA, this, main._checkandrequestnotificationpermission());
// This value replaces the 1 set above, because the sub resumes in state 5 when "complete" arrives.
this.state = 5;
return;

case 1:
this.state = 4;
if (_haspermission) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
main._notificationid++;
_notification = new NotificationWrapper();
_notification.Initialize();
_notification.setIcon("icon");
_notification.SetInfoNew(main.processBA,BA.ObjectToCharSequence(_paraheader),BA.ObjectToCharSequence(_paramessage),main.getObject());
_notification.Notify(main._notificationid);
break;

case 4:
this.state = -1;
break;

case 5:
this.state = 1;
_haspermission = (Boolean) result[0];
break;

default:
break;
            }
        }
    }
}
/**
 * Each tick stops the timer and posts at most one step of the fetch cycle, advancing _refreshstep.
 * The reply handler starts the timer again, so the steps follow each other about one second apart
 * instead of piling up. Step 0 posts Home and goes to 2, then the steps run through consumption,
 * history, statement with help desk, notification, messages and profile, and step 9 posts ALERTS.
 * Step 10 has no branch.
 */
public static String  _tm_tick() throws Exception{
httpjob _hj = new httpjob();
Map _m = new Map();
JSONParser.JSONGenerator _jsongenerator;
String _requestjson;
_refreshtimer.setEnabled(false);
DateTime.setTimeFormat("mm");
int _currentminute = DateTime.GetMinute(DateTime.getNow());
mostCurrent._logorefresh.setVisible(true);
DateTime.setTimeFormat("");
// The clock can move the cycle. On an even minute any nonzero step goes back to 1, and an odd
// minute divisible by 3 jumps to step 2. At minute 14 with step 10 the tick posts Home and sets
// step 9, and at minute 15 it restarts at step 2.
if (_currentminute%2==0) { 
if (_refreshstep!=0) { 
_refreshstep = 1;
 };
 }else if(_currentminute%3 == 0) { 
_refreshstep = 2;
 };
if (_refreshstep==0) { 
_m.Initialize();
_refreshstep = 2;
_refreshtimer.setEnabled(false);
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Home",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/DASHBOARD",_requestjson);
_hj.getRequest().SetContentType("application/json");
 }else if(_refreshstep==1) { 
// From step 1 the cycle skips straight to the ALERTS request at step 9 after this dashboard fetch.
_refreshstep = 9;
_refreshtimer.setEnabled(false);
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Home",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/DASHBOARD",_requestjson);
_hj.getRequest().SetContentType("application/json");
 }else if(_refreshstep==2) { 
_refreshtimer.setEnabled(false);
_m.Initialize();
_refreshstep = 3;
_m.Initialize();
_m.Put("CA_NO",_ca_no);
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_m.Put("Date",DateTime.Date(DateTime.getNow()));
_hj._initialize(processBA,"Date_Wise_H",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/DATEWISECONSUMPTION",_requestjson);
_hj.getRequest().SetContentType("application/json");
 }else if(_refreshstep==3) { 
_refreshtimer.setEnabled(false);
_m.Initialize();
_refreshstep = 4;
_m.Initialize();
_m.Put("CA_NO",_ca_no);
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_m.Put("Date",DateTime.Date(DateTime.getNow()));
_hj._initialize(processBA,"Mon_Consption",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/MONTHWISECONSUMPTION",_requestjson);
_hj.getRequest().SetContentType("application/json");
 }else if(_refreshstep==4) { 
_refreshtimer.setEnabled(false);
_m.Initialize();
_refreshstep = 5;
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Rg_History",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/RECHARGEHISTORY",_requestjson);
_hj.getRequest().SetContentType("application/json");
 }else if(_refreshstep==5) { 
_refreshtimer.setEnabled(false);
_m.Initialize();
_refreshstep = 6;
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"ACC_Statement",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/ACCOUNTSTATEMENT",_requestjson);
_hj.getRequest().SetContentType("application/json");
// Step 5 is the only step that posts two requests, the account statement and the help desk
// details.
_hj = new httpjob();
_m = new Map();
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"HelpDesk",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/helpdesk",_requestjson);
_hj.getRequest().SetContentType("application/json");
 }else if(_refreshstep==6) { 
_refreshtimer.setEnabled(false);
_m.Initialize();
_refreshstep = 7;
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Notification",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/NOTIFICATION",_requestjson);
_hj.getRequest().SetContentType("application/json");
 }else if(_refreshstep==7) { 
_refreshtimer.setEnabled(false);
_m.Initialize();
_refreshstep = 8;
try {
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Message",main.getObject());
_username = mostCurrent._txtuserid.getText().trim();
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/MESSAGE",_requestjson);
_hj.getRequest().SetContentType("application/json");
_hj.getRequest().SetHeader("User-Agent","Mozilla/5.0");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 }else if(_refreshstep==8) { 
_refreshtimer.setEnabled(false);
_refreshstep = 9;
_m.Initialize();
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"Profile",main.getObject());
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/Profile",_requestjson);
_hj.getRequest().SetContentType("application/json");
 }else if(_refreshstep==9) { 
_refreshtimer.setEnabled(false);
_m.Initialize();
_refreshstep = 10;
try {
_m.Put("CA_NO",_ca_no);
_hj._initialize(processBA,"ALERTS",main.getObject());
_username = mostCurrent._txtuserid.getText().trim();
_jsongenerator = new JSONParser.JSONGenerator();
_jsongenerator.Initialize(_m);
_requestjson = _jsongenerator.ToString();
_hj.PostString(_ip_address+"/MobileAppService/MobileService.asmx/ALERTS",_requestjson);
_hj.getRequest().SetContentType("application/json");
_hj.getRequest().SetHeader("User-Agent","Mozilla/5.0");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
// After the ALERTS step the timer period becomes 1000 × 60 = 60000 ms, so later ticks come one
// minute apart.
_refreshtimer.Initialize(processBA,"tm",1000L*60);
 };
return "";
}
public static boolean  _validate_email(String _email_string) throws Exception{
Regex.MatcherWrapper _m = Regex.Matcher("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$",_email_string);
if (_m.Find()) { 
Common.LogImpl("",_m.getMatch(),0);
return true;
 }
Common.LogImpl("","Oops, please double check your email address...",0);
return false;
}
/**
 * Returning true stops the WebView from following the link itself. The URL is opened in the
 * browser through an intent instead.
 */
public static boolean  _webview2_overrideurl(String _url) throws Exception{
Common.StartActivity(processBA,new Phone.PhoneIntents().OpenBrowser(_url));
return true;
}
public static void  _b4xpage_permissionresult(String _permission,boolean _result) throws Exception{
}
public static void  _complete(boolean _success) throws Exception{
}
}

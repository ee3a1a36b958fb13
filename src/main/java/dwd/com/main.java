/*
 * Runs a boxing round timer screen on the B4A runtime. A one-second round timer counts roundMillis
 * down, a one-second rest timer counts restMillis down between rounds, and a 50 ms bell timer
 * animates the bell image while a bell sound plays. Settings and progress live in small text files
 * in the external root: round and break length in ten-second steps, round count, volume percent,
 * current round and cards ON/OFF. These files are read again on each use, so values written
 * between uses are picked up on resume or at the next round. Android lifecycle callbacks raise
 * named events such as activity_create, activity_resume and activity_pause through processBA, and
 * the underscore-prefixed static methods handle those events plus the click and tick events,
 * drawing digits, colon, round counter and technique cards by loading PNG assets into image views.
 */
package dwd.com;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance in the foreground. It is set in onCreate and onResume and cleared in onPause,
	 * and every handler reaches the views through mostCurrent, so handlers that draw assume an
	 * instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a size, and reset in each onCreate so the new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process, which receives it as its firsttime
	 * argument.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so each module's _process_globals runs once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object created on the first onCreate from the application context. It
	 * outlives activity instances and raises every event and timer tick handled below.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime object created in afterFirstLayout. It is null until then, and onResume
     * uses that to tell the first create from later resumes.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = true;
    /**
     * Instance that paused without finishing. The next onCreate finishes it if it is still alive,
     * so only one instance remains.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Timers are created in _process_globals and re-initialized with an event name before each
     * start. roundTimer ticks every 1000 ms into _timer1_tick.
     */
    public static Timer roundTimer = null;
/**
 * Ticks every 1000 ms into _resttimer_tick during a break.
 */
public static Timer restTimer = null;
/**
 * Ticks every 50 ms into _bellringtimer_tick while the bell image animates.
 */
public static Timer bellTimer = null;
/**
 * Milliseconds left in the current round, lowered by 1000 per tick. It is kept across a pause, so
 * a resume continues from it.
 */
public static int roundMillis = 0;
/**
 * Milliseconds left in the current break, lowered by 1000 per rest tick.
 */
public static int restMillis = 0;
/**
 * Milliseconds of bell animation left, lowered by 50 per bell tick.
 */
public static int bellMillis = 0;
/**
 * Technique names filled by _loadtechniques; _pickrandomtechnique stores its pick in
 * currentTechnique instead of returning it.
 */
public static List techniqueList = null;
public static String currentTechnique = "";
public static Phone.PhoneWakeState wakeState = null;
/**
 * Selects which of the two blurred bell images the next bell tick shows.
 */
public static boolean bellBlurToggle = false;
/**
 * False only when no round has started since the last reset. _ivbtnstart_click uses it to choose
 * between a fresh start at round 1 and resuming the stored round.
 */
public static boolean isPaused = false;
/**
 * True from the end of a round until the round timer ticks again or a reset. While it is set, the
 * start and pause buttons act on restTimer instead of roundTimer.
 */
public static boolean inRestPeriod = false;
/**
 * VolumeSetting.txt percent scaled to 0..1 for the media player, e.g. 100 becomes 1.0 and 50
 * becomes 0.5.
 */
public static float volume = 0;
/**
 * Re-initialized and reloaded before every bell sound.
 */
public static MediaPlayerWrapper mediaPlayer = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers created empty in _globals and bound to the views of TimerLayout when
 * activity_create loads it.
 */
public SeekBarWrapper seekBar = null;
public LabelWrapper _lblroundtime = null;
public ButtonWrapper actionButton = null;
public ImageViewWrapper _ivminutes = null;
public ImageViewWrapper _ivseconds0 = null;
public ImageViewWrapper _ivseconds00 = null;
public ImageViewWrapper _ivsettings = null;
public ImageViewWrapper _ivbell = null;
public ImageViewWrapper _ivbtnstart = null;
public ImageViewWrapper _ivround0 = null;
public ImageViewWrapper _ivround00 = null;
public ImageViewWrapper _ivroundof0 = null;
public ImageViewWrapper _ivroundof00 = null;
public ImageViewWrapper _ivcardleft = null;
public ImageViewWrapper _ivcardright = null;
public ImageViewWrapper _ivcards = null;
public ImageViewWrapper _ivpause = null;
public ImageViewWrapper _ivrest = null;
public ImageViewWrapper _ivcolon = null;
public ImageViewWrapper _ivminutes0 = null;
public dwd.com.sparringdeck sparringDeck = null;
public dwd.com.settings settingsPage = null;
public dwd.com.about aboutPage = null;

    /**
     * Cached subExists results, so the event table is searched once per instance; null means not
     * yet looked up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Polls every 5 ms on the main handler until the root layout has a nonzero width. It then sets the
 * layout params to the measured size and runs afterFirstLayout.
 */
private static class WaitForLayout implements Runnable {
	public void run() {
		// Once a poller has run afterFirstLayout for the current onCreate, any other poller still
		// posted stops here.
		if (afterFirstLayout)
			return;
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Runs once the root layout is measured. It builds this instance's BA and activity wrapper,
 * initializes process and activity globals, then raises activity_create followed directly by
 * activity_resume.
 */
private void afterFirstLayout() {
    activityBA = new BA(this, layout, processBA, "dwd.com", "main");
    // Other code reaches the activity BA through this weak reference, which does not keep the
    // activity alive.
    processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    // Process globals must exist before activity_create, because the create handler uses
    // wakeState, techniqueList and the timers created there.
    initializeProcessGlobals();		
    // Raises the globals event, which creates the empty view wrappers that LoadLayout fills in
    // activity_create.
    initializeGlobals();

    ViewWrapper.lastId = 0;
    Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
    // firsttime is passed and then cleared, so only the first create of the process seeds the
    // settings files.
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
    isFirst = false;
		// If another instance became current while create ran, that instance raises its own
		// resume.
		if (this != mostCurrent)
			return;
        // The first resume is raised here directly, because the ResumeMessage in onResume was
        // skipped while activityBA was null.
        processBA.setActivityPaused(false);
		Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection, so the menu is rebuilt from items
        // added during create on Honeycomb and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "dwd.com", "main");
            // Loads the table of handler methods of this class, so events can be raised by name.
            processBA.loadHtSubs(this.getClass());
            // Screen density is given to BALayout for scaling layout dimensions.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// A previous instance is finished only if it still exists and is not this one.
			if (p != null && p != this) {
                Common.Log("Killing previous instance (main).");
p.finish();
			}
		}
        mostCurrent = this;
        // Cleared until afterFirstLayout stores the new activity BA, so the shared reference does
        // not point at the previous instance's BA in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);

    }
	/**
	 * Posted from onResume to raise activity_resume from the handler queue. It holds the activity
	 * weakly and does nothing if the activity has been paused or another instance has become
	 * current.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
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
        // Returning false with no collected items means no menu is shown.
        if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // setShowAsAction is called by reflection, and only for items marked addToBar.
                    if (bmi.addToBar) {
	                   android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
	                }
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased with BA.cul to match the handler names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        return true;
	}   
 /**
  * Raises eventName_click with the item's title as sender and always reports the click as handled.
  */
 private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;  
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
		processBA.raiseEvent(item.getTitle(), eventName + "_click");
		return true;
	}
}
    /**
     * Class object that other modules pass to StartActivity to open this screen.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
	    if (onKeySubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout ran has no wrapper and no create to balance, so nothing
        // is raised.
        if (_activity == null)
            return;
		// Open message boxes are dismissed before the pause handler runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// With previousOne cleared, a later onCreate has no older instance to finish.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will skip on first activity create
            // Posting lets onResume return before activity_resume is raised.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }       
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results of activities started through the runtime are routed back through processBA.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * Runs the process globals of the four modules once per process. The flag is set first, so a
     * failure is not retried, and any exception is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        if (processGlobalsRun == false) {
            processGlobalsRun = true;
            try {

        dwd.com.main._process_globals();
        dwd.com.sparringdeck._process_globals();
        dwd.com.settings._process_globals();
        dwd.com.about._process_globals();

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
private static void initializeGlobals() {

        // Dispatched by name to _globals.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
/**
 * True when any of the four modules has a current instance. mostCurrent is cleared on pause, so
 * this tells whether one of them is between resume and pause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (dwd.com.main.mostCurrent != null);
vis = vis | (dwd.com.sparringdeck.mostCurrent != null);
vis = vis | (dwd.com.settings.mostCurrent != null);
vis = vis | (dwd.com.about.mostCurrent != null);
return vis;}
/**
 * Handler for activity_create. On the first create of the process it seeds the settings files; on
 * every create it loads TimerLayout, rebuilds the technique list and draws the stored round time,
 * the cards icon and round 1 of the stored count.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
int _numberofrounds = 0;
// This keeps the screen on while the timer is shown. It is released in _activity_pause and taken
// again in _activity_resume.
wakeState.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
dwd.com.main.isPaused = anywheresoftware.b4a.keywords.Common.False;
dwd.com.main.inRestPeriod = anywheresoftware.b4a.keywords.Common.False;
if (_firsttime) { 
// A settings file missing from the internal directory is copied there from assets, and its default
// is written to the external root: RoundTime 18 (3:00), VolumeSetting 100, BreakTime 6 (60 s),
// NumberOfRounds 10, Cards OFF. All reads in this file use the external root copies.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"RoundTime.txt")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"RoundTime.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"RoundTime.txt");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"RoundTime.txt",BA.NumberToString(18));
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"VolumeSetting.txt")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"VolumeSetting.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"VolumeSetting.txt");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"VolumeSetting.txt",BA.NumberToString(100));
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BreakTime.txt")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"BreakTime.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"BreakTime.txt");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"BreakTime.txt",BA.NumberToString(6));
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"NumberOfRounds.txt")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NumberOfRounds.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"NumberOfRounds.txt");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"NumberOfRounds.txt",BA.NumberToString(10));
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentRound.txt")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"CurrentRound.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"CurrentRound.txt");
 };
// Unlike the other files, CurrentRound is set to 1 on every first create, whether or not the file
// exists.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CurrentRound.txt",BA.NumberToString(1));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Cards.txt")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Cards.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Cards.txt");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Cards.txt","OFF");
 };
 };
// The layout must be loaded before the view wrappers below are drawn into.
mostCurrent._activity.LoadLayout("TimerLayout",mostCurrent.activityBA);
// Initialize comes before _loadtechniques, so the list exists when the entries are added.
techniqueList.Initialize();
_loadtechniques();
_showroundtime((int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"RoundTime.txt"))));
_numberofrounds = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"NumberOfRounds.txt")));
// Only the exact text ON counts as on here.
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Cards.txt")).equals("ON")) { 
mostCurrent._ivcards.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"inc_cards_on.png").getObject()));
 }else {
mostCurrent._ivcards.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"inc_cards_off.png").getObject()));
 };
// The round counter shows round 1 here. activity_resume, raised right after create, then redraws
// it from CurrentRound.txt.
_showround(1,_numberofrounds);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The wake lock is released on every pause. The rest of the cleanup runs only when the user closes
// the activity; a pause for rotation or switching apps leaves the timers running.
wakeState.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.False);
if (_userclosed) { 
// Writing OFF means the next create draws the cards-off icon.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Cards.txt","OFF");
roundTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
restTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Handler for activity_resume: takes the wake lock again and redraws the configured round length
 * and the stored round counter, so file changes made while paused show up. During a running round
 * these digits stay until the next tick redraws the countdown.
 */
public static String  _activity_resume() throws Exception{
wakeState.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_showroundtime((int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"RoundTime.txt"))));
_showround((int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CurrentRound.txt"))),(int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"NumberOfRounds.txt"))));
return "";
}
/**
 * Lowers bellMillis by 50 per tick. From 2000 that is 40 ticks (2 s) of alternating blur images;
 * at exactly 0 the timer stops and the plain bell returns. bellMillis must be a positive multiple
 * of 50 for the zero test to be met.
 */
public static String  _bellringtimer_tick() throws Exception{
dwd.com.main.bellMillis = (int) (dwd.com.main.bellMillis-50);
if (dwd.com.main.bellMillis==0) { 
dwd.com.main.bellTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ivbell.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bell.png").getObject()));
 }else {
 // Alternate between the two blurred bell images while the bell rings
if (dwd.com.main.bellBlurToggle==anywheresoftware.b4a.keywords.Common.False) { 
dwd.com.main.bellBlurToggle = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._ivbell.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bell_blur_2.png").getObject()));
 }else {
dwd.com.main.bellBlurToggle = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ivbell.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bell_blur_1.png").getObject()));
 };
 };
return "";
}
/**
 * Any other pair is allowed, including the same other technique twice, such as Jab with Jab.
 */
public static boolean  _ispairallowed(String _technique1,String _technique2) throws Exception{
boolean _flag = false;
 // "DefenseOnly" and "EvasiveTacticsOnly" may not be paired with each other or themselves
_flag = anywheresoftware.b4a.keywords.Common.True;
if ((_technique1).equals("DefenseOnly")) { 
if ((_technique2).equals("DefenseOnly")) { 
_flag = anywheresoftware.b4a.keywords.Common.False;};};
if ((_technique1).equals("DefenseOnly")) { 
if ((_technique2).equals("EvasiveTacticsOnly")) { 
_flag = anywheresoftware.b4a.keywords.Common.False;};};
if ((_technique1).equals("EvasiveTacticsOnly")) { 
if ((_technique2).equals("DefenseOnly")) { 
_flag = anywheresoftware.b4a.keywords.Common.False;};};
if ((_technique1).equals("EvasiveTacticsOnly")) { 
if ((_technique2).equals("EvasiveTacticsOnly")) { 
_flag = anywheresoftware.b4a.keywords.Common.False;};};
// These repeat the four checks above with the arguments swapped; the four above already cover
// both orders.
if ((_technique2).equals("DefenseOnly")) { 
if ((_technique1).equals("DefenseOnly")) { 
_flag = anywheresoftware.b4a.keywords.Common.False;};};
if ((_technique2).equals("DefenseOnly")) { 
if ((_technique1).equals("EvasiveTacticsOnly")) { 
_flag = anywheresoftware.b4a.keywords.Common.False;};};
if ((_technique2).equals("EvasiveTacticsOnly")) { 
if ((_technique1).equals("DefenseOnly")) { 
_flag = anywheresoftware.b4a.keywords.Common.False;};};
if ((_technique2).equals("EvasiveTacticsOnly")) { 
if ((_technique1).equals("EvasiveTacticsOnly")) { 
_flag = anywheresoftware.b4a.keywords.Common.False;};};
return _flag;
}
/**
 * Handler for the globals event. It gives the current instance fresh, empty view wrappers before
 * TimerLayout binds them; it runs on every create because the wrappers belong to the instance.
 */
public static String _globals() throws Exception{
mostCurrent.seekBar = new SeekBarWrapper();
mostCurrent._lblroundtime = new LabelWrapper();
mostCurrent.actionButton = new ButtonWrapper();
mostCurrent._ivminutes = new ImageViewWrapper();
mostCurrent._ivseconds0 = new ImageViewWrapper();
mostCurrent._ivseconds00 = new ImageViewWrapper();
mostCurrent._ivsettings = new ImageViewWrapper();
mostCurrent._ivbell = new ImageViewWrapper();
mostCurrent._ivbtnstart = new ImageViewWrapper();
mostCurrent._ivround0 = new ImageViewWrapper();
mostCurrent._ivround00 = new ImageViewWrapper();
mostCurrent._ivroundof0 = new ImageViewWrapper();
mostCurrent._ivroundof00 = new ImageViewWrapper();
mostCurrent._ivcardleft = new ImageViewWrapper();
mostCurrent._ivcardright = new ImageViewWrapper();
mostCurrent._ivcards = new ImageViewWrapper();
mostCurrent._ivpause = new ImageViewWrapper();
mostCurrent._ivrest = new ImageViewWrapper();
mostCurrent._ivcolon = new ImageViewWrapper();
mostCurrent._ivminutes0 = new ImageViewWrapper();
return "";
}
/**
 * Opens the about screen and leaves the timers as they are.
 */
public static String  _ivabout_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,dwd.com.about.getObject());
return "";
}
/**
 * Start button. Outside a break it re-initializes the round timer, chooses a fresh start or a
 * resume by isPaused, draws the time, rings the start bell and swaps start for pause. During a
 * break it only re-enables restTimer, which keeps its remaining restMillis.
 */
public static String  _ivbtnstart_click() throws Exception{
int _numberofrounds = 0;
if (dwd.com.main.inRestPeriod==anywheresoftware.b4a.keywords.Common.False) { 
// The event name Timer1 routes the ticks to _timer1_tick.
dwd.com.main.roundTimer.Initialize(processBA,"Timer1",1000);
dwd.com.main.roundTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_numberofrounds = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"NumberOfRounds.txt")));
// isPaused false means nothing has run since the last reset, so the round length is loaded and
// round 1 is shown. isPaused stays true afterwards, so later presses take the resume branch until
// _resetall clears it.
if (dwd.com.main.isPaused==anywheresoftware.b4a.keywords.Common.False) { 
dwd.com.main.isPaused = anywheresoftware.b4a.keywords.Common.True;
 // RoundTime.txt holds the round length in units of ten seconds
dwd.com.main.roundMillis = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"RoundTime.txt")))*10*1000;
_showround(1,_numberofrounds);
 }else {
// On a resume, roundMillis keeps the value left at the pause, and the round counter is redrawn
// from CurrentRound.txt.
dwd.com.main.isPaused = anywheresoftware.b4a.keywords.Common.False;
_showround((int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CurrentRound.txt"))),_numberofrounds);
 };
_showtime(dwd.com.main.roundMillis,"Round");
dwd.com.main.mediaPlayer.Initialize2(processBA,"MP");
dwd.com.main.mediaPlayer.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"BellStart.mp3");
dwd.com.main.volume = (float) ((Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"VolumeSetting.txt"))));
dwd.com.main.volume = (float) (dwd.com.main.volume/(double)100.00);
dwd.com.main.mediaPlayer.SetVolume(dwd.com.main.volume,dwd.com.main.volume);
dwd.com.main.mediaPlayer.Play();
// The caller sets bellMillis before _startbelltimer, which does not touch it.
dwd.com.main.bellMillis = 2000;
_startbelltimer();
mostCurrent._ivbtnstart.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ivpause.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
// restTimer already got its interval and event name in _timer1_tick, so enabling it is enough.
dwd.com.main.restTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ivbtnstart.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ivpause.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Flips Cards.txt between ON and OFF, updates the icon and calls _showcards. _showcards reads the
 * file again and deals a new pair when it is ON, or shows the sparringdeck images when it is OFF.
 */
public static String  _ivcards_click() throws Exception{
String _cards = "";
_cards = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Cards.txt");
// Any content other than OFF, including ON, is flipped to OFF.
if ((_cards).equals("OFF")) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Cards.txt","ON");
_cards = "ON";
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Cards.txt","OFF");
_cards = "OFF";
 };
if ((_cards).equals("ON")) { 
mostCurrent._ivcards.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"inc_cards_on.png").getObject()));
_showcards();
 }else {
mostCurrent._ivcards.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"inc_cards_off.png").getObject()));
_showcards();
 };
return "";
}
/**
 * Stops whichever countdown is active and swaps pause for start; the remaining time stays in
 * roundMillis or restMillis. isPaused is set true so the next start press resumes instead of
 * restarting. The bell timer keeps running.
 */
public static String  _ivpause_click() throws Exception{
if (dwd.com.main.inRestPeriod==anywheresoftware.b4a.keywords.Common.True) { 
dwd.com.main.isPaused = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._ivbtnstart.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ivpause.setVisible(anywheresoftware.b4a.keywords.Common.False);
dwd.com.main.restTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
dwd.com.main.isPaused = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._ivbtnstart.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ivpause.setVisible(anywheresoftware.b4a.keywords.Common.False);
dwd.com.main.roundTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _ivreset_click() throws Exception{
// Same full reset that _timer1_tick runs after the last round.
_resetall();
return "";
}
public static String  _ivsettings_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,dwd.com.settings.getObject());
return "";
}
/**
 * Creates the process-wide objects once per process, before any activity_create. The timers are
 * only constructed here; they get their interval and event name from the Initialize calls made
 * when a countdown or bell starts.
 */
public static String  _process_globals() throws Exception{
dwd.com.main.roundTimer = new Timer();
dwd.com.main.restTimer = new Timer();
dwd.com.main.bellTimer = new Timer();
dwd.com.main.roundMillis = 0;
dwd.com.main.restMillis = 0;
dwd.com.main.bellMillis = 0;
dwd.com.main.techniqueList = new List();
dwd.com.main.currentTechnique = "";
dwd.com.main.wakeState = new Phone.PhoneWakeState();
dwd.com.main.bellBlurToggle = anywheresoftware.b4a.keywords.Common.False;
dwd.com.main.isPaused = anywheresoftware.b4a.keywords.Common.False;
dwd.com.main.inRestPeriod = anywheresoftware.b4a.keywords.Common.False;
dwd.com.main.volume = 0;
dwd.com.main.mediaPlayer = new MediaPlayerWrapper();
return "";
}
/**
 * Returns the screen to idle: stops all three timers, clears both flags, shows start instead of
 * pause, hides the rest marker, restores the plain colon, draws the configured round length,
 * writes CurrentRound 1 and shows round 1 of the configured count. The card images stay as they
 * are; only the cards icon is redrawn.
 */
public static String  _resetall() throws Exception{
int _roundtime = 0;
int _numberofrounds = 0;
dwd.com.main.roundTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
dwd.com.main.restTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
dwd.com.main.bellTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
dwd.com.main.isPaused = anywheresoftware.b4a.keywords.Common.False;
dwd.com.main.inRestPeriod = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ivbtnstart.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ivpause.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ivrest.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ivcolon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"colon.png").getObject()));
_roundtime = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"RoundTime.txt")));
_showroundtime(_roundtime);
_numberofrounds = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"NumberOfRounds.txt")));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CurrentRound.txt",BA.NumberToString(1));
if ((anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Cards.txt")).equals("ON")) { 
mostCurrent._ivcards.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"inc_cards_on.png").getObject()));
 }else {
mostCurrent._ivcards.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"inc_cards_off.png").getObject()));
 };
_showround(1,_numberofrounds);
return "";
}
/**
 * Lowers the break by 1000 ms per tick and redraws it in red. At zero, if rounds remain, it starts
 * the next round: it reloads roundMillis, rings the start bell, advances CurrentRound.txt and
 * stops itself. Otherwise it writes CurrentRound 1 and stops both timers.
 */
public static String  _resttimer_tick() throws Exception{
int _currentround = 0;
int _numberofrounds = 0;
dwd.com.main.restMillis = (int) (dwd.com.main.restMillis-1000);
if (dwd.com.main.restMillis==0) { 
dwd.com.main.inRestPeriod = anywheresoftware.b4a.keywords.Common.False;
// roundMillis still holds 0 from the finished round, so 0:00 is drawn. The reloaded value first
// shows at the next Timer1 tick, already 1000 ms lower, e.g. 2:59 for a 3:00 round.
_showtime(dwd.com.main.roundMillis,"Round");
_currentround = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CurrentRound.txt")));
_numberofrounds = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"NumberOfRounds.txt")));
// CurrentRound.txt still holds the round just finished. With 10 rounds, the break after round 1
// sees 1 < 10, starts round 2 and writes 2.
if (_currentround<_numberofrounds) { 
dwd.com.main.roundTimer.Initialize(processBA,"Timer1",1000);
dwd.com.main.roundTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
dwd.com.main.roundMillis = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"RoundTime.txt")))*1000*10;
dwd.com.main.mediaPlayer.Initialize2(processBA,"MP");
dwd.com.main.mediaPlayer.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"BellStart.mp3");
dwd.com.main.volume = (float) ((Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"VolumeSetting.txt"))));
dwd.com.main.volume = (float) (dwd.com.main.volume/(double)100.00);
dwd.com.main.mediaPlayer.SetVolume(dwd.com.main.volume,dwd.com.main.volume);
dwd.com.main.mediaPlayer.Play();
dwd.com.main.bellMillis = 2000;
_startbelltimer();
_currentround = (int) (_currentround+1);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CurrentRound.txt",BA.NumberToString(_currentround));
_showround(_currentround,_numberofrounds);
dwd.com.main.restTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
// The counter has reached the round count, so it goes back to 1 and both countdowns stop.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CurrentRound.txt",BA.NumberToString(1));
dwd.com.main.restTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
dwd.com.main.roundTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
_showtime(dwd.com.main.restMillis,"Rest");
 };
return "";
}
/**
 * Re-initializes bellTimer at 50 ms with event name BellRingTimer, so its ticks go to
 * _bellringtimer_tick.
 */
public static String  _startbelltimer() throws Exception{
dwd.com.main.bellTimer.Initialize(processBA,"BellRingTimer",50);
dwd.com.main.bellTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Shows the sparringdeck_red and sparringdeck_blue images, as _showcards does when cards are off.
 */
public static String  _setdefaultcards() throws Exception{
mostCurrent._ivcardleft.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sparringdeck_red.png").getObject()));
mostCurrent._ivcardright.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sparringdeck_blue.png").getObject()));
return "";
}
public static String  _pickrandomtechnique() throws Exception{
int _technique = 0;
// Rnd excludes its upper bound, so the index drawn here runs over all 20 entries of techniqueList.
// The result goes to currentTechnique rather than being returned.
_technique = anywheresoftware.b4a.keywords.Common.Rnd(0,20);
// The bound 20 above is fixed, so it has to match the number of entries added by _loadtechniques.
dwd.com.main.currentTechnique = String.valueOf(dwd.com.main.techniqueList.Get(_technique));
return "";
}
/**
 * Draws the current round and the round count as two digits each from numbered PNG assets; the
 * tens digit stays 0 for values up to 9. For round 3 of 12 it loads 0.png and 3.png, then 1.png
 * and 2.png.
 */
public static String  _showround(int _currentround,int _numberofrounds) throws Exception{
int _tens = 0;
int _units = 0;
int _tens2 = 0;
int _units2 = 0;
String _tensfile = "";
String _unitsfile = "";
String _tens2file = "";
String _units2file = "";
if (_currentround>9) { 
// Dividing by 10.0 and casting truncates: 12 / 10.0 = 1.2 gives tens 1, then units 12 - 10 = 2.
_tens = (int) ((BA.ObjectToNumber(_currentround/(double)10)));
_currentround = (int) (_currentround-(_tens*10));};
_units = _currentround;
if (_numberofrounds>9) { 
_tens2 = (int) ((BA.ObjectToNumber(_numberofrounds/(double)10)));
_numberofrounds = (int) (_numberofrounds-(_tens2*10));};
_units2 = _numberofrounds;
_tensfile = BA.NumberToString(_tens)+".png";
_unitsfile = BA.NumberToString(_units)+".png";
_tens2file = BA.NumberToString(_tens2)+".png";
_units2file = BA.NumberToString(_units2)+".png";
mostCurrent._ivround0.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_tensfile).getObject()));
mostCurrent._ivround00.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_unitsfile).getObject()));
mostCurrent._ivroundof0.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_tens2file).getObject()));
mostCurrent._ivroundof00.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_units2file).getObject()));
return "";
}
/**
 * When Cards.txt is ON, deals a red left card and a blue right card by drawing random pairs until
 * _ispairallowed accepts one; otherwise it shows the two sparringdeck images.
 */
public static String  _showcards() throws Exception{
String _cards = "";
boolean _flag = false;
String _leftcard = "";
String _rightcard = "";
_cards = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Cards.txt");
if ((_cards).equals("ON")) { 
_leftcard = "";
_rightcard = "";
_flag = anywheresoftware.b4a.keywords.Common.False;
 // Draw two random techniques until an allowed pair comes up
while (_flag==anywheresoftware.b4a.keywords.Common.False) {
// Only DefenseOnly and EvasiveTacticsOnly are restricted, 2 of the 20 entries. A pair is refused
// with chance (2/20)^2 = 1/100, so the loop nearly always ends after one pass.
_pickrandomtechnique();
_leftcard = dwd.com.main.currentTechnique;
_pickrandomtechnique();
_rightcard = dwd.com.main.currentTechnique;
_flag = _ispairallowed(_leftcard,_rightcard);
 }
;
// The asset name is the technique name plus a colour suffix, e.g. LeadHook_red.png and
// Jab_blue.png.
_leftcard = _leftcard+"_red.png";
_rightcard = _rightcard+"_blue.png";
mostCurrent._ivcardleft.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_leftcard).getObject()));
mostCurrent._ivcardright.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_rightcard).getObject()));
 }else {
mostCurrent._ivcardleft.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sparringdeck_red.png").getObject()));
mostCurrent._ivcardright.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sparringdeck_blue.png").getObject()));
 };
return "";
}
/**
 * Adds the 20 names that _pickrandomtechnique indexes. Jab is listed twice, so it is drawn with
 * chance 2/20 rather than 1/20. The names also serve as asset prefixes in _showcards and as the
 * values tested in _ispairallowed.
 */
public static String  _loadtechniques() throws Exception{
dwd.com.main.techniqueList.Add((Object)("Jab"));
dwd.com.main.techniqueList.Add((Object)("Jab"));
dwd.com.main.techniqueList.Add((Object)("Cross"));
dwd.com.main.techniqueList.Add((Object)("LeadHook"));
dwd.com.main.techniqueList.Add((Object)("RearHook"));
dwd.com.main.techniqueList.Add((Object)("LeadUppercut"));
dwd.com.main.techniqueList.Add((Object)("RearUppercut"));
dwd.com.main.techniqueList.Add((Object)("LeadShovelHook"));
dwd.com.main.techniqueList.Add((Object)("RearShovelHook"));
dwd.com.main.techniqueList.Add((Object)("LeadOverhand"));
dwd.com.main.techniqueList.Add((Object)("RearOverhand"));
dwd.com.main.techniqueList.Add((Object)("LeadStraightBodyJab"));
dwd.com.main.techniqueList.Add((Object)("RearStraightBodyJab"));
dwd.com.main.techniqueList.Add((Object)("DefenseOnly"));
dwd.com.main.techniqueList.Add((Object)("3PointCombinations"));
dwd.com.main.techniqueList.Add((Object)("6PointCombinations"));
dwd.com.main.techniqueList.Add((Object)("EvasiveTacticsOnly"));
dwd.com.main.techniqueList.Add((Object)("AllGunsFire"));
dwd.com.main.techniqueList.Add((Object)("LeadHandicap"));
dwd.com.main.techniqueList.Add((Object)("RearHandicap"));
return "";
}
/**
 * Draws a millisecond count as M:SS from digit images. The type Rest uses the _red images and the
 * red colon; any other type uses the plain ones. For example, 75000 ms gives 75 s, minutes 1 and
 * seconds 15, drawn from 1.png, 1.png and 5.png.
 */
public static String  _showtime(int _millis,String _type) throws Exception{
int _minutes = 0;
int _seconds = 0;
String _tens = "";
String _units = "";
String _restflag = "";
String _minutesfile = "";
String _tens2file = "";
String _units2file = "";
int _tens2 = 0;
int _units2 = 0;
_minutes = (int) ((_millis/(double)1000)/(double)60);
_seconds = (int) ((_millis/(double)1000)-(_minutes*60));
// Exactly 10 minutes shows an extra leading 1 in ivminutes0 and a 0 in the minutes digit, so
// 600000 ms draws 10:00. Other minute counts hide the extra digit.
if (_minutes==10) { 
_minutes = (int) (_minutes-10);
mostCurrent._ivminutes0.setVisible(anywheresoftware.b4a.keywords.Common.True);
_restflag = "";
if ((_type).equals("Rest")) { 
_restflag = "_red";};
mostCurrent._ivminutes0.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"1"+_restflag+".png").getObject()));
 }else {
mostCurrent._ivminutes0.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// _tens is the tens digit of the seconds and _units the units digit: for 45 seconds, "4" and "5".
_tens = BA.NumberToString((int) ((BA.ObjectToNumber(_seconds/(double)10))));
_units = BA.NumberToString(_seconds-((int) (BA.ObjectToNumber(_seconds/(double)10)))*10);
if ((_type).equals("Rest")) { 
mostCurrent._ivcolon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"colon_red.png").getObject()));
_tens2 = (int) (Double.parseDouble(_tens));
_units2 = (int) (Double.parseDouble(_units));
_minutesfile = BA.NumberToString(_minutes)+"_red.png";
_tens2file = _tens2+"_red.png";
_units2file = _units2+"_red.png";
mostCurrent._ivminutes.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_minutesfile).getObject()));
mostCurrent._ivseconds0.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_tens2file).getObject()));
mostCurrent._ivseconds00.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_units2file).getObject()));
 }else {
mostCurrent._ivcolon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"colon.png").getObject()));
_tens2 = (int) (Double.parseDouble(_tens));
_units2 = (int) (Double.parseDouble(_units));
_minutesfile = BA.NumberToString(_minutes)+".png";
_tens2file = BA.NumberToString(_tens2)+".png";
_units2file = BA.NumberToString(_units2)+".png";
mostCurrent._ivminutes.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_minutesfile).getObject()));
mostCurrent._ivseconds0.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_tens2file).getObject()));
mostCurrent._ivseconds00.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_units2file).getObject()));
 };
return "";
}
/**
 * Draws a RoundTime.txt value as M:SS in the plain digit images. Unlike _showtime it never uses
 * the red set and leaves the colon as it is.
 */
public static String  _showroundtime(int _roundtime) throws Exception{
int _totalseconds = 0;
int _minutes = 0;
int _seconds = 0;
String _tens = "";
String _units = "";
int _tens2 = 0;
int _units2 = 0;
String _minutesfile = "";
String _tens2file = "";
String _units2file = "";
 // The stored round time counts steps of ten seconds
_totalseconds = (int) (_roundtime*10);
// For 18 this gives 180 s, minutes 3 and seconds 0, shown as 3:00. For 60 it gives 600 s, which
// reaches the 10-minute case below and shows 10:00.
_minutes = (int) (_totalseconds/(double)60);
_seconds = (int) (_totalseconds-(_minutes*60));
if (_minutes==10) { 
_minutes = (int) (_minutes-10);
mostCurrent._ivminutes0.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ivminutes0.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"1.png").getObject()));
 }else {
mostCurrent._ivminutes0.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_tens = BA.NumberToString((int) ((BA.ObjectToNumber(_seconds/(double)10))));
_units = BA.NumberToString(_seconds-((int) (BA.ObjectToNumber(_seconds/(double)10)))*10);
_tens2 = (int) (Double.parseDouble(_tens));
_units2 = (int) (Double.parseDouble(_units));
_minutesfile = BA.NumberToString(_minutes)+".png";
_tens2file = BA.NumberToString(_tens2)+".png";
_units2file = BA.NumberToString(_units2)+".png";
mostCurrent._ivminutes.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_minutesfile).getObject()));
mostCurrent._ivseconds0.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_tens2file).getObject()));
mostCurrent._ivseconds00.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_units2file).getObject()));
return "";
}
/**
 * Lowers the round by 1000 ms per tick and redraws it. At zero, if rounds remain, it rings the
 * bell and starts the break with the rest timer, red time and new cards; after the last round it
 * resets everything and rings the bell.
 */
public static String  _timer1_tick() throws Exception{
int _numberofrounds = 0;
int _currentround = 0;
dwd.com.main.roundMillis = (int) (dwd.com.main.roundMillis-1000);
if (dwd.com.main.roundMillis==0) { 
dwd.com.main.inRestPeriod = anywheresoftware.b4a.keywords.Common.True;
_showtime(dwd.com.main.roundMillis,"Round");
_currentround = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"CurrentRound.txt")));
_numberofrounds = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"NumberOfRounds.txt")));
// Rounds remain while CurrentRound.txt is below NumberOfRounds.txt. The counter itself advances
// only when the break ends in _resttimer_tick.
if (_currentround<_numberofrounds) { 
dwd.com.main.mediaPlayer.Initialize2(processBA,"MP");
dwd.com.main.mediaPlayer.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Bell.mp3");
dwd.com.main.volume = (float) ((Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"VolumeSetting.txt"))));
dwd.com.main.volume = (float) (dwd.com.main.volume/(double)100.00);
dwd.com.main.mediaPlayer.SetVolume(dwd.com.main.volume,dwd.com.main.volume);
dwd.com.main.mediaPlayer.Play();
dwd.com.main.bellMillis = 2000;
_startbelltimer();
dwd.com.main.roundTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// BreakTime.txt also counts ten-second steps: the default 6 gives 60000 ms, or 60 rest ticks.
dwd.com.main.restMillis = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"BreakTime.txt")))*10*1000;
dwd.com.main.restTimer.Initialize(processBA,"RestTimer",1000);
dwd.com.main.restTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ivrest.setVisible(anywheresoftware.b4a.keywords.Common.True);
_showtime(dwd.com.main.restMillis,"Rest");
// A new pair of cards is dealt at the start of each break.
_showcards();
 }else {
dwd.com.main.roundTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ivrest.setVisible(anywheresoftware.b4a.keywords.Common.False);
// _resetall stops the timers, writes CurrentRound 1 and clears the inRestPeriod set above, before
// the end bell is rung.
_resetall();
dwd.com.main.mediaPlayer.Initialize2(processBA,"MP");
dwd.com.main.mediaPlayer.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Bell.mp3");
dwd.com.main.volume = (float) ((Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"VolumeSetting.txt"))));
dwd.com.main.volume = (float) (dwd.com.main.volume/(double)100.00);
dwd.com.main.mediaPlayer.SetVolume(dwd.com.main.volume,dwd.com.main.volume);
dwd.com.main.mediaPlayer.Play();
dwd.com.main.bellMillis = 2000;
_startbelltimer();
 };
 }else {
// A non-zero tick means a round is running, so the rest flag and the rest marker are cleared on
// every such tick.
dwd.com.main.inRestPeriod = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ivrest.setVisible(anywheresoftware.b4a.keywords.Common.False);
_showtime(dwd.com.main.roundMillis,"Round");
 };
return "";
}
}

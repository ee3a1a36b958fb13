/*
 * Opens the about screen. onCreate builds the process-wide BA only on the first creation in a
 * process, which registers this class's static _sub methods as its event handlers. Each creation
 * then gets a new layout and activity BA and raises activity_create, whose handler loads
 * AboutLayout into the activity.
 */
package dwd.com;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

/** The about screen: one label that says what the app is and how to use it. Back returns to main. */
public class about extends Activity {
	public static about mostCurrent;
	static boolean isFirst = true;
	public static BA processBA;
	BALayout layout;
	BA activityBA;
	ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "dwd.com", "about");
			processBA.loadHtSubs(this.getClass());
		}
		mostCurrent = this;
		layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "dwd.com", "about");
		_activity = new ActivityWrapper(activityBA, "activity");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has run, so its handler gets true on the first
		// creation in a process and false each time the screen is opened again.
		isFirst = false;
	}
    /**
     * StartActivity takes this class to open the activity.
     */
    public static Class<?> getObject() {
		return about.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("AboutLayout",mostCurrent.activityBA);
return "";
}
}

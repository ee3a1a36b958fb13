/*
 * Shows and edits the four timer settings. onCreate sets up the process BA once, then on each
 * creation raises globals, which gives mostCurrent new bar and label wrappers, and then
 * activity_create, which loads SettingsLayout and sets each bar and label from its file. The BA
 * later calls the four _valuechanged handlers by event name. Each turns a bar position back into a
 * stored value and rewrites the file and its label together, so file and label always agree after
 * a user move.
 */
package dwd.com;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;

/**
 * The settings screen: one bar for each of the four numbers that main reads from DirRootExternal.
 * Moving a bar writes its file at once; back returns to main, whose activity_resume shows the new
 * round time and round count.
 */
public class settings extends Activity {
	public static settings mostCurrent;
	static boolean isFirst = true;
	public static BA processBA;
	BALayout layout;
	BA activityBA;
	ActivityWrapper _activity;
public SeekBarWrapper _sbroundtime = null;
public SeekBarWrapper _sbbreaktime = null;
public SeekBarWrapper _sbrounds = null;
public SeekBarWrapper _sbvolume = null;
public LabelWrapper _lblroundtime = null;
public LabelWrapper _lblbreaktime = null;
public LabelWrapper _lblrounds = null;
public LabelWrapper _lblvolume = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "dwd.com", "settings");
			processBA.loadHtSubs(this.getClass());
		}
		mostCurrent = this;
		layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "dwd.com", "settings");
		_activity = new ActivityWrapper(activityBA, "activity");
		// Must come before activity_create, which calls setValue and setText on the wrappers made
		// here; they are null until globals runs.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
    /**
     * StartActivity takes this class to open the activity.
     */
    public static Class<?> getObject() {
		return settings.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
public static String _globals() throws Exception{
mostCurrent._sbroundtime = new SeekBarWrapper();
mostCurrent._sbbreaktime = new SeekBarWrapper();
mostCurrent._sbrounds = new SeekBarWrapper();
mostCurrent._sbvolume = new SeekBarWrapper();
mostCurrent._lblroundtime = new LabelWrapper();
mostCurrent._lblbreaktime = new LabelWrapper();
mostCurrent._lblrounds = new LabelWrapper();
mostCurrent._lblvolume = new LabelWrapper();
return "";
}
public static String _activity_create(boolean _firsttime) throws Exception{
int _value = 0;
// Each file below must already exist and hold a number. ReadString throws if it is missing and
// Double.parseDouble throws on other text, so the handler stops partway with some bars still
// unset. A stored "12.0" would also be accepted and cut to 12.
mostCurrent._activity.LoadLayout("SettingsLayout",mostCurrent.activityBA);
// Round length, rest length and rounds start at 1, never 0, and their bars at 0, so each of these
// bars stands at the stored value less 1.
_value = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"RoundTime.txt")));
mostCurrent._sbroundtime.setValue((int) (_value-1));
mostCurrent._lblroundtime.setText("Round "+_stepstotime(_value));
_value = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"BreakTime.txt")));
mostCurrent._sbbreaktime.setValue((int) (_value-1));
mostCurrent._lblbreaktime.setText("Rest "+_stepstotime(_value));
_value = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"NumberOfRounds.txt")));
mostCurrent._sbrounds.setValue((int) (_value-1));
mostCurrent._lblrounds.setText("Rounds "+BA.NumberToString(_value));
_value = (int) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"VolumeSetting.txt")));
// Volume has no offset: its bar stands at the stored value itself, and 0 is a valid setting.
mostCurrent._sbvolume.setValue(_value);
mostCurrent._lblvolume.setText("Volume "+BA.NumberToString(_value)+" %");
return "";
}
public static String  _stepstotime(int _steps) throws Exception{
int _minutes = 0;
int _seconds = 0;
// A step is ten seconds: 18 steps read 3:00.
_minutes = (int) (_steps*10/60);
_seconds = (int) (_steps*10-_minutes*60);
// Both terms are multiples of ten, so seconds is 0, 10, 20, 30, 40 or 50 for a non-negative step
// count. This branch therefore runs only for 0 seconds and pads it: 6 steps give "1:00", not
// "1:0".
if (_seconds<10) { 
return BA.NumberToString(_minutes)+":0"+BA.NumberToString(_seconds);};
return BA.NumberToString(_minutes)+":"+BA.NumberToString(_seconds);
}
// Only a move by the user writes a file; setting the bars in activity_create does not.
public static String  _sbroundtime_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
// The file gets the position plus 1, so the lowest position stores 1, never 0. Position 11 stores
// 12, which the label and main both read as 2:00.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"RoundTime.txt",BA.NumberToString(_value+1));
mostCurrent._lblroundtime.setText("Round "+_stepstotime((int) (_value+1)));
 };
return "";
}
public static String  _sbbreaktime_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
// Same offset as the round bar: position 5 stores 6, shown as "Rest 1:00".
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"BreakTime.txt",BA.NumberToString(_value+1));
mostCurrent._lblbreaktime.setText("Rest "+_stepstotime((int) (_value+1)));
 };
return "";
}
public static String  _sbrounds_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
// Position 9 stores 10 rounds; the label shows the stored count, not the position.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"NumberOfRounds.txt",BA.NumberToString(_value+1));
mostCurrent._lblrounds.setText("Rounds "+BA.NumberToString(_value+1));
 };
return "";
}
public static String  _sbvolume_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
// Written as the position itself, so the lowest position stores 0, while the three bars above
// store at least 1.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"VolumeSetting.txt",BA.NumberToString(_value));
mostCurrent._lblvolume.setText("Volume "+BA.NumberToString(_value)+" %");
 };
return "";
}
}

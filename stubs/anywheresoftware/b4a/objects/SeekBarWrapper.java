// Stand-in for the B4A runtime (stubs/): a SeekBar of a layout; moving it raises
// <id>_valuechanged(value, userChanged).
package anywheresoftware.b4a.objects;

import android.widget.SeekBar;

public class SeekBarWrapper extends ViewWrapper<SeekBar> {
	public void setValue(int value) {
		view.setProgress(value);
	}
}

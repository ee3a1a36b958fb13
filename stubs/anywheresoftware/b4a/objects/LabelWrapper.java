// Stand-in for the B4A runtime (stubs/): a TextView of a layout.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends ViewWrapper<TextView> {
	public void setText(CharSequence text) {
		view.setText(text);
	}
}

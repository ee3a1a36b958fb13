// Stand-in for the B4A runtime (stubs/): the ViewGroup that holds an activity's views.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A FrameLayout here; B4A's BALayout is a ViewGroup that places each child at absolute
 * coordinates.
 */
public class BALayout extends FrameLayout {
	static float deviceScale = 1;

	public BALayout(Context context) {
		super(context);
	}

	/** Layouts here are Android XML, which Android scales itself; the scale is only kept. */
	public static void setDeviceScale(float scale) {
		deviceScale = scale;
	}
}

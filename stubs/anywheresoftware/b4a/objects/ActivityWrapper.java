// Stand-in for the B4A runtime (stubs/): the activity's content. LoadLayout inflates the Android XML
// layout of the lower-cased name and binds each view with an id to the activity's field _<id>.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

public class ActivityWrapper {
	private final ViewGroup layout;

	public ActivityWrapper(BA ba, String eventName) {
		this.layout = ba.vg;
	}

	/**
	 * Only an Android XML layout resource is looked up here, unlike B4A, which loads the layout
	 * file saved by its designer.
	 */
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		String name = layoutFile.toLowerCase(BA.cul);
		int id = ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + layoutFile);
		View root = LayoutInflater.from(ba.context).inflate(id, layout, false);
		bind(root, ba);
		layout.addView(root);
	}

	private static void bind(View view, final BA ba) throws IllegalAccessException {
		if (view.getId() != View.NO_ID) {
			final String id = view.getResources().getResourceEntryName(view.getId());
			try {
				Field field = ba.activity.getClass().getField("_" + id);
				Object wrapper = field.get(ba.activity);
				if (wrapper instanceof ViewWrapper)
					((ViewWrapper<?>) wrapper).setObject(view);
			} catch (NoSuchFieldException e) {
				// A view that the activity does not hold.
			}
			if (ba.subExists(id + "_click"))
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ba.raiseEvent(v, id + "_click");
					}
				});
			if (view instanceof SeekBar && ba.subExists(id + "_valuechanged"))
				((SeekBar) view).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
						ba.raiseEvent(bar, id + "_valuechanged", value, fromUser);
					}

					public void onStartTrackingTouch(SeekBar bar) {
					}

					public void onStopTrackingTouch(SeekBar bar) {
					}
				});
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				bind(((ViewGroup) view).getChildAt(i), ba);
	}
}

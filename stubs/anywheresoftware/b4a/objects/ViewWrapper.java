// Stand-in for the B4A runtime (stubs/): holds a view that ActivityWrapper.LoadLayout binds.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ViewWrapper<T extends View> {
	public static int lastId;
	protected T view;

	@SuppressWarnings("unchecked")
	void setObject(View view) {
		this.view = (T) view;
	}

	public void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}

// Stand-in for the B4A runtime (stubs/): a Button of a layout.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends ViewWrapper<Button> {
}

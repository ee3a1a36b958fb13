// Stand-in for the B4A runtime (stubs/): message boxes. This app shows none, so there is never one
// to dismiss.
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	/**
	 * Empty here; B4A's dismiss closes an open message box.
	 */
	public static void dismiss(boolean onlyIfNotDismissing) {
	}
}

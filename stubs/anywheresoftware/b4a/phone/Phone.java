// Stand-in for the B4A runtime (stubs/): the phone's wake state.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public static class PhoneWakeState {
		private PowerManager.WakeLock wakeLock;

		/** True holds a wake lock that keeps the screen on; false releases it. */
		public void KeepAlive(BA ba, boolean keepAlive) {
			if (wakeLock == null) {
				PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
						"B4A:KeepAlive");
				wakeLock.setReferenceCounted(false);
			}
			// Unlike B4A, false releases the lock here, where B4A would keep the screen on but dim
			// and release only through ReleaseKeepAlive.
			if (keepAlive)
				wakeLock.acquire();
			else
				wakeLock.release();
		}
	}
}

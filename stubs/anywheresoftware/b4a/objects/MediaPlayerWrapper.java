// Stand-in for the B4A runtime (stubs/): plays a sound file with android.media.MediaPlayer.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.IOException;

public class MediaPlayerWrapper {
	private MediaPlayer mp;

	/** Releases the previous player, if any, and makes a new one. */
	public void Initialize2(BA ba, String eventName) {
		// eventName is ignored, so no <eventName>_Complete event is raised when playback ends,
		// unlike B4A's MediaPlayer.
		if (mp != null)
			mp.release();
		mp = new MediaPlayer();
	}

	public void Load(String dir, String fileName) throws IOException {
		if (Common.File.getDirAssets().equals(dir)) {
			AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName);
			try {
				mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			} finally {
				fd.close();
			}
		} else {
			mp.setDataSource(new java.io.File(dir, fileName).getAbsolutePath());
		}
		mp.prepare();
	}

	public void SetVolume(float left, float right) {
		mp.setVolume(left, right);
	}

	public void Play() {
		mp.start();
	}
}

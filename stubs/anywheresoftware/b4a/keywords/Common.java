// Stand-in for the B4A runtime (stubs/): the keywords that the app calls.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final FileKeywords File = new FileKeywords();
	private static final Random random = new Random();

	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}

	/** A random integer from min up to max, max excluded. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/** Starts the activity whose class is given, from the activity of the BA. */
	public static void StartActivity(BA ba, Object activity) {
		// Only a Class works in this stub. B4A's StartActivity also accepts an activity name or an
		// Intent, which this cast rejects with ClassCastException.
		ba.context.startActivity(new Intent(ba.context, (Class<?>) activity));
	}

	public static LoadedBitmap LoadBitmap(String dir, String fileName) throws IOException {
		try (InputStream in = File.open(dir, fileName)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
				throw new IOException("Not an image: " + fileName);
			return new LoadedBitmap(bitmap);
		}
	}

	public static class LoadedBitmap {
		private final Bitmap bitmap;

		LoadedBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public Bitmap getObject() {
			return bitmap;
		}
	}

	/** Files in a folder, or in the app's assets when the folder is getDirAssets(). */
	public static class FileKeywords {
		private static final String ASSETS = "AssetsDir";

		public String getDirAssets() {
			return ASSETS;
		}

		public String getDirInternal() {
			return BA.applicationContext.getFilesDir().getAbsolutePath();
		}

		public String getDirRootExternal() {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}

		public boolean Exists(String dir, String fileName) {
			if (!ASSETS.equals(dir))
				return new java.io.File(dir, fileName).exists();
			try {
				open(dir, fileName).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}

		public void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
			try (InputStream in = open(dirSource, fileSource);
					OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
				copy(in, out);
			}
		}

		public String ReadString(String dir, String fileName) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = open(dir, fileName)) {
				copy(in, out);
			}
			return out.toString("UTF-8");
		}

		public void WriteString(String dir, String fileName, String text) throws IOException {
			try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
				out.write(text.getBytes("UTF-8"));
			}
		}

		InputStream open(String dir, String fileName) throws IOException {
			if (ASSETS.equals(dir))
				return BA.applicationContext.getAssets().open(fileName);
			return new java.io.FileInputStream(new java.io.File(dir, fileName));
		}

		private static void copy(InputStream in, OutputStream out) throws IOException {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		}
	}
}

/*
 * Plays Android's part for the app under Robolectric. Activities sit on a stack of controllers
 * with the front one on top. After every command, settle() runs the main looper and then either
 * pushes any activity the front one started, stopping the one below, or pops a finishing one and
 * restarts the one beneath. launch() must run before front(), view() or command(), since they all
 * read the top of the stack. Time passes only through "wait", which moves the looper's clock.
 */
package dwd.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The host: starts the app as Android would, under Robolectric, then takes typed lines from standard
 * input (tap, slide, wait, back, shot, quit) and prints the front activity after each. The tests
 * drive the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * The top is the front activity; an empty stack means the app has closed.
	 */
	static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

	public static void main(String[] args) {
		// The session runs in Robolectric's sandbox, which loads its own copy of this class.
		System.setProperty("dwd.host.session", "true");
		// The class runs as a JUnit test so that session() gets its Robolectric environment. The
		// exit code is 0 only if session() passed.
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		launch();
		System.out.println(front().getLocalClassName());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Stops at end of input or at a "quit" line; blank lines are skipped and print nothing.
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			if (line.trim().isEmpty())
				continue;
			try {
				command(line);
			} catch (RuntimeException e) {
				System.out.println("? " + e);
			}
			if (screens.isEmpty()) {
				System.out.println("(the app is closed)");
				return;
			}
			System.out.println(front().getLocalClassName());
		}
	}

	/** Starts the launcher activity in a new process: the app's static state begins anew. */
	static void launch() throws Exception {
		// These flags are static, so they are reset here for the next main to behave as it would
		// in a new process.
		main.isFirst = true;
		settings.isFirst = true;
		about.isFirst = true;
		ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
		hostSounds();
		screens.clear();
		// setup() runs create, start, resume and makes the window visible, the same as a launch.
		screens.push(Robolectric.buildActivity(main.class).setup());
		// main builds its screen 5 ms after its window is laid out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		settle();
	}

	/** The media player of the host plays the app's sounds, known by their asset names. */
	static void hostSounds() throws Exception {
		// Assets are told apart by their start offset in the package. Each mp3's offset maps to
		// its name, so a player given an asset's file descriptor reports that name as its data
		// source. An unknown offset falls back to "fd@offset".
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		Map<Long, String> names = new HashMap<>();
		for (String name : assets.list(""))
			if (name.endsWith(".mp3"))
				try (AssetFileDescriptor fd = assets.openFd(name)) {
					names.put(fd.getStartOffset(), name);
				}
		DataSource.setFileDescriptorTransform((fd, offset) -> names.getOrDefault(offset, fd + "@" + offset));
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			if (Boolean.getBoolean("dwd.host.session"))
				for (String name : names.values())
					if (DataSource.toDataSource(name).equals(source))
						System.out.println("sound: " + name);
			// Every sound is given a 1000 ms length and no preparation delay. A sound's name is
			// printed only in a session, not in tests.
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}

	static Activity front() {
		return screens.peek().get();
	}

	static View view(String id) {
		// getIdentifier gives 0 for an unknown name, findViewById then finds nothing, and the
		// exception below names the missing id and screen.
		View view = front().findViewById(front().getResources().getIdentifier(id, "id", "dwd.com"));
		if (view == null)
			throw new IllegalArgumentException("no view " + id + " on " + front().getLocalClassName());
		return view;
	}

	static void command(String line) throws Exception {
		// A command without its argument throws ArrayIndexOutOfBoundsException, which session
		// reports like any other error.
		String[] word = line.trim().split("\\s+");
		switch (word[0]) {
		case "tap":
			view(word[1]).performClick();
			break;
		case "slide":
			// As a finger moves it: the bar reports the change as the user's.
			ReflectionHelpers.callInstanceMethod(android.widget.ProgressBar.class, view(word[1]), "setProgressInternal",
					ClassParameter.from(int.class, Integer.parseInt(word[2])), ClassParameter.from(boolean.class, true),
					ClassParameter.from(boolean.class, false));
			break;
		case "wait":
			// Fractions are allowed: "wait 1.5" moves the clock 1500 ms and runs every delayed
			// message that falls due in that span.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(word[1]) * 1000)));
			break;
		case "back":
			// Both the down and the up event are sent, so a handler that acts on either one sees a
			// complete press.
			front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "shot":
			View root = front().getWindow().getDecorView();
			// Captures the front window at its laid-out size into a PNG at the path given; a
			// window with no size makes createBitmap throw.
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream(word[1])) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			break;
		default:
			throw new IllegalArgumentException("unknown command " + word[0]);
		}
		settle();
	}

	/** Runs what is due, starts the activity that the app asked for, and closes a finished one. */
	static void settle() throws Exception {
		// Runs queued work first, so a StartActivity or finish() the command caused can be seen
		// below.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(front()).getNextStartedActivity();
		// Only one change is handled per call, and a started activity wins over a finishing one.
		if (next != null) {
			// Follows Android's order: the old front pauses, the new one is created and resumed,
			// and only then does the old one stop.
			ActivityController<? extends Activity> below = screens.peek().pause();
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screens.push(Robolectric.buildActivity(type, next).setup());
			below.stop();
		} else if (front().isFinishing()) {
			// The finished activity pauses, the one beneath restarts and resumes (which makes main
			// take its wake lock again), and only then is the finished one stopped and destroyed.
			ActivityController<? extends Activity> top = screens.pop().pause();
			if (!screens.isEmpty())
				screens.peek().restart().resume();
			top.stop().destroy();
		}
		// Runs again for work posted by the lifecycle calls above.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

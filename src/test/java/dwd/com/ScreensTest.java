/*
 * Tests the settings and about screens. Each test opens a screen from the timer through Start,
 * reads labels by view id and stored files through MainTest, and checks that back returns to main.
 */
package dwd.com;

import static dwd.com.MainTest.run;
import static dwd.com.MainTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The settings and about screens, opened from the timer screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
	@Before
	public void launch() throws Exception {
		Start.launch();
	}

	static String label(String id) {
		return ((TextView) Start.view(id)).getText().toString();
	}

	@Test
	public void settingsChangeTheRoundTimeThatTheTimerShows() throws Exception {
		run("tap ivsettings");
		assertEquals("settings", Start.front().getLocalClassName());
		assertEquals("Round 3:00", label("lblroundtime"));
		assertEquals("Volume 100 %", label("lblvolume"));
		// Position 11 stores 12 steps, 12 × 10 s = 2:00, which main must show when back brings it
		// to the front.
		run("slide sbroundtime 11");
		assertEquals("Round 2:00", label("lblroundtime"));
		assertEquals("12", stored("RoundTime.txt"));
		run("back");
		assertEquals("main", Start.front().getLocalClassName());
		assertEquals("2:00", MainTest.time());
	}

	@Test
	public void barsAtTheirLowestStoreNoZero() throws Exception {
		// Every bar at position 0: the three counted settings store 1 because of their +1 offset,
		// while volume stores 0.
		run("tap ivsettings", "slide sbroundtime 0", "slide sbbreaktime 0", "slide sbrounds 0", "slide sbvolume 0");
		assertEquals("1", stored("RoundTime.txt"));
		assertEquals("1", stored("BreakTime.txt"));
		assertEquals("1", stored("NumberOfRounds.txt"));
		assertEquals("0", stored("VolumeSetting.txt"));
		assertEquals("Rest 0:10", label("lblbreaktime"));
		assertEquals("Rounds 1", label("lblrounds"));
	}

	@Test
	public void aboutSaysWhatTheAppIs() throws Exception {
		run("tap ivabout");
		assertEquals("about", Start.front().getLocalClassName());
		assertTrue(label("lblabout").startsWith("A boxing round timer."));
		run("back");
		assertEquals("main", Start.front().getLocalClassName());
	}
}

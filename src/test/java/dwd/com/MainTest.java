/*
 * Tests the timer screen end to end. Each test relaunches the app through Start, seeds or reads
 * the setting files in external storage, and drives taps and waits through Start.command. The
 * screen is read back by matching each ImageView's bitmap against every PNG asset, so time() and
 * rounds() rebuild text from asset names. Sounds are checked on the Robolectric shadow of the
 * MediaPlayer held in main.mediaPlayer. Waits only move the main looper's clock, so no timer tick
 * happens unless a test asks for one.
 */
package dwd.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The jobs of the timer screen, driven as a user would through the host (Start). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
	@Before
	public void launch() throws Exception {
		Start.launch();
	}

	static void run(String... lines) throws Exception {
		for (String line : lines)
			Start.command(line);
	}

	/**
	 * Compared as exact strings, so a stored value must carry no trailing newline or spaces.
	 */
	static String stored(String file) throws Exception {
		return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), file).toPath()));
	}

	/**
	 * Used after launch and before "tap ivbtnstart", so these tests expect main to read the value
	 * again when Start is tapped.
	 */
	static void store(String file, String value) throws Exception {
		Files.write(new File(Environment.getExternalStorageDirectory(), file).toPath(), value.getBytes());
	}

	/** The asset whose picture the image view shows. */
	static String shown(String id) throws Exception {
		// The view's drawable must be a BitmapDrawable, or the cast throws. Bitmap.sameAs compares
		// size, config and pixels, so a scaled copy of an asset would not match, and the result
		// would be "?".
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) Start.view(id)).getDrawable()).getBitmap();
		for (String name : RuntimeEnvironment.getApplication().getAssets().list(""))
			if (name.endsWith(".png"))
				try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
					if (bitmap.sameAs(BitmapFactory.decodeStream(in)))
						return name;
				}
		return "?";
	}

	static boolean visible(String id) {
		return Start.view(id).getVisibility() == View.VISIBLE;
	}

	/** The time as the digits show it, such as "2:59", or "1:00 red" in a rest. */
	static String time() throws Exception {
		String time = "";
		// A hidden view adds nothing, so ivminutes0 shows up only from ten minutes on. A red
		// digit's asset name carries "_red", which is stripped from every digit and reported once
		// as the " red" suffix.
		for (String id : new String[] { "ivminutes0", "ivminutes", "ivcolon", "ivseconds0", "ivseconds00" })
			if (visible(id))
				time += shown(id).replace(".png", "").replace("colon", ":");
		return time.contains("_red") ? time.replace("_red", "") + " red" : time;
	}

	static String rounds() throws Exception {
		// All four digit views are read without checking visibility, so a leading zero counts:
		// round 1 of 10 reads "01 of 10".
		return (shown("ivround0") + shown("ivround00") + " of " + shown("ivroundof0") + shown("ivroundof00")).replace(".png", "");
	}

	static void assertBell(String sound, float volume) {
		// The data source is compared by asset name because Start.hostSounds maps each asset's
		// file offset to that name. Both channels are expected at the setting divided by 100, so
		// 40 gives 0.4.
		ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(main.mediaPlayer, "mp"));
		assertEquals(DataSource.toDataSource(sound), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(volume, player.getLeftVolume(), 0.001);
		assertEquals(volume, player.getRightVolume(), 0.001);
	}

	static void assertAllowedPair() throws Exception {
		// The colour suffix is stripped so _ispairallowed gets bare card names. The sparringdeck
		// back image fails the check on either side.
		String left = shown("ivcardleft"), right = shown("ivcardright");
		assertTrue(left, left.endsWith("_red.png") && !left.startsWith("sparringdeck"));
		assertTrue(right, right.endsWith("_blue.png") && !right.startsWith("sparringdeck"));
		assertTrue(main._ispairallowed(left.replace("_red.png", ""), right.replace("_blue.png", "")));
	}

	@Test
	public void firstStartSeedsTheSettingsAndShowsRoundOne() throws Exception {
		// Each default is expected in external storage, and a file of the same name must also
		// exist in the app's files folder.
		String[][] defaults = { { "RoundTime.txt", "18" }, { "VolumeSetting.txt", "100" }, { "BreakTime.txt", "6" },
				{ "NumberOfRounds.txt", "10" }, { "CurrentRound.txt", "1" }, { "Cards.txt", "OFF" } };
		for (String[] file : defaults) {
			assertEquals(file[1], stored(file[0]));
			assertTrue(file[0], new File(RuntimeEnvironment.getApplication().getFilesDir(), file[0]).exists());
		}
		assertEquals("3:00", time());
		assertEquals("01 of 10", rounds());
		assertEquals("inc_cards_off.png", shown("ivcards"));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void startRingsTheStartBellAndCountsDown() throws Exception {
		// Stored after launch, so only the bell that Start rings can show the new volume: 40 gives
		// 0.4.
		store("VolumeSetting.txt", "40");
		run("tap ivbtnstart");
		assertBell("BellStart.mp3", 0.4f);
		assertFalse(visible("ivbtnstart"));
		assertTrue(visible("ivpause"));
		// After one second the bell image is one of the blur frames, and after two it is bell.png
		// again.
		run("wait 1");
		assertEquals("2:59", time());
		assertTrue(shown("ivbell").startsWith("bell_blur_"));
		run("wait 1");
		assertEquals("2:58", time());
		assertEquals("bell.png", shown("ivbell"));
	}

	@Test
	public void roundEndRingsTheBellAndCountsTheRestInRedWithTwoCards() throws Exception {
		// A round time of 1 is one step, ten seconds, so "wait 10" ends the first round. The rest
		// then counts down from the default 6 steps, 1:00, in red.
		store("RoundTime.txt", "1");
		store("Cards.txt", "ON");
		run("tap ivbtnstart", "wait 10");
		assertBell("Bell.mp3", 1);
		assertEquals("1:00 red", time());
		assertTrue(visible("ivrest"));
		assertAllowedPair();
		run("wait 1");
		assertEquals("0:59 red", time());
	}

	@Test
	public void restEndStartsTheNextRound() throws Exception {
		store("RoundTime.txt", "1");
		store("BreakTime.txt", "1");
		// One-step round plus one-step rest is 10 s + 10 s = 20 s, which starts round 2 with the
		// start bell and stores it. One second later round 2 reads 0:09.
		run("tap ivbtnstart", "wait 20");
		assertBell("BellStart.mp3", 1);
		assertEquals("02 of 10", rounds());
		assertEquals("2", stored("CurrentRound.txt"));
		run("wait 1");
		assertEquals("0:09", time());
		assertFalse(visible("ivrest"));
	}

	@Test
	public void lastRoundEndsWithTheFinalBellAtTheSetVolumeAndStartsOver() throws Exception {
		store("RoundTime.txt", "1");
		store("NumberOfRounds.txt", "1");
		store("VolumeSetting.txt", "50");
		// With one round, the end of round one ends the set: the round bell rings at 50 gives 0.5,
		// the time goes back to the 10 s round length, and Start shows again with no rest.
		run("tap ivbtnstart", "wait 10");
		assertBell("Bell.mp3", 0.5f);
		assertEquals("0:10", time());
		assertEquals("01 of 01", rounds());
		assertTrue(visible("ivbtnstart"));
		assertFalse(visible("ivpause"));
		assertFalse(visible("ivrest"));
	}

	@Test
	public void pauseHoldsTheRoundAndTheRestUntilStart() throws Exception {
		store("RoundTime.txt", "1");
		// 3 s of running and 5 s of pause leave 0:07, so pause freezes the clock. The next 7 s end
		// the round, and a rest paused at its start still reads 1:00.
		run("tap ivbtnstart", "wait 3", "tap ivpause", "wait 5");
		assertEquals("0:07", time());
		assertTrue(visible("ivbtnstart"));
		run("tap ivbtnstart", "wait 7", "tap ivpause", "wait 5");
		assertEquals("1:00 red", time());
		run("tap ivbtnstart", "wait 1");
		assertEquals("0:59 red", time());
	}

	@Test
	public void resetStopsTheTimersAtRoundOne() throws Exception {
		store("RoundTime.txt", "1");
		store("BreakTime.txt", "1");
		// 23 s covers round 1 (10 s), the rest (10 s) and 3 s of round 2. After reset, 5 s more
		// must leave round 1 at its full 0:10.
		run("tap ivbtnstart", "wait 23", "tap ivreset", "wait 5");
		assertEquals("0:10", time());
		assertEquals("01 of 10", rounds());
		assertEquals("1", stored("CurrentRound.txt"));
		assertTrue(visible("ivbtnstart"));
	}

	@Test
	public void cardsToggleBetweenAnAllowedPairAndTheDeckBacks() throws Exception {
		run("tap ivcards");
		assertEquals("ON", stored("Cards.txt"));
		assertEquals("inc_cards_on.png", shown("ivcards"));
		assertAllowedPair();
		run("tap ivcards");
		assertEquals("OFF", stored("Cards.txt"));
		assertEquals("inc_cards_off.png", shown("ivcards"));
		assertEquals("sparringdeck_red.png", shown("ivcardleft"));
		assertEquals("sparringdeck_blue.png", shown("ivcardright"));
	}

	@Test
	public void backClosesTheTimerWithCardsOffTheWakeLockReleasedAndTheTimersStopped() throws Exception {
		// Back comes with cards on and the round running again after a pause. Closing must still
		// store OFF, release the wake lock and leave roundTimer disabled.
		run("tap ivcards", "tap ivbtnstart", "wait 12", "tap ivpause", "tap ivbtnstart", "back");
		assertTrue(Start.screens.isEmpty());
		assertEquals("OFF", stored("Cards.txt"));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse((Boolean) ReflectionHelpers.getField(main.roundTimer, "enabled"));
	}

	@Test
	public void leavingTheTimerReleasesTheWakeLockUntilItComesBack() throws Exception {
		run("tap ivsettings");
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		run("back");
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void defenseAndEvasionArePairedWithNeitherInEitherOrder() throws Exception {
		// DefenseOnly and EvasiveTacticsOnly may meet neither each other nor themselves, in either
		// order; either one may pair with any other card.
		assertFalse(main._ispairallowed("DefenseOnly", "EvasiveTacticsOnly"));
		assertFalse(main._ispairallowed("EvasiveTacticsOnly", "DefenseOnly"));
		assertFalse(main._ispairallowed("DefenseOnly", "DefenseOnly"));
		assertFalse(main._ispairallowed("EvasiveTacticsOnly", "EvasiveTacticsOnly"));
		assertTrue(main._ispairallowed("DefenseOnly", "Jab"));
		assertTrue(main._ispairallowed("Cross", "EvasiveTacticsOnly"));
	}

	@Test
	public void tenMinutesAndTwoDigitRoundsShowTheirTensDigit() throws Exception {
		// _showtime takes milliseconds: 600000 is ten minutes, the one case that needs the
		// tens-of-minutes view. The "Rest" kind gives red digits and "Round" plain ones.
		main._showtime(600000, "Rest");
		assertEquals("10:00 red", time());
		main._showtime(600000, "Round");
		assertEquals("10:00", time());
		main._showround(12, 15);
		assertEquals("12 of 15", rounds());
	}
}

/*
 * Robolectric tests that start the app from its splash activities rather than from home.
 * launchHome builds Main_Splash and uses waitForStart to poll until the splash starts an activity,
 * then builds MainActivity from that intent. waitForStart alternates looper idling with real
 * sleeps, so work done on other threads can finish and post back. The first test launches twice
 * and expects the second splash to start home at once. The second test drives the other splash,
 * Indro_quote, through its 1 s delay.
 */
package com.brinoria.tamilproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * The app's start, as the launcher runs it: the splash copies the bundled database once per
 * version and opens home. Run alone, it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Idles the main looper until the activity has started another one, while tasks run. */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s, before failing with an AssertionError.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // idle only runs main-looper tasks, so the real sleep gives time to work on other
            // threads, such as the database copy.
            Thread.sleep(10);
        }
        throw new AssertionError("nothing was started");
    }

    static MainActivity launchHome() throws InterruptedException {
        Main_Splash splash = Robolectric.buildActivity(Main_Splash.class).setup().get();
        Intent home = waitForStart(splash);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Building home from the splash's own intent passes along any extras it carries.
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /** Opens a screen from a home tile, with the setting that screen opens at stored first. */
    static <T extends Activity> T openTile(int tile, String key, int value, Class<T> screen) throws InterruptedException {
        MainActivity home = launchHome();
        new SharedPreference().putInt(home, key, value);
        home.findViewById(tile).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(screen, start).setup().get();
    }

    /** Lets a pager's move end, as the frames that Robolectric doesn't draw would. */
    static void settle(ViewPager pager) {
        // One second covers the pager's smooth scroll, and computeScroll then completes it, since
        // no frames are drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
    }

    /**
     * Lists the six tile labels in brackets, then the quote at the pager's current position in
     * title.
     */
    static String show(MainActivity home) {
        StringBuilder screen = new StringBuilder();
        int[] tiles = {R.id.txt_start, R.id.txt_prodet, R.id.txt_cat, R.id.txt_full, R.id.txt_fav, R.id.txt_noti};
        for (int id : tiles) {
            screen.append("[").append(((TextView) home.findViewById(id)).getText()).append("] ");
        }
        screen.append("\nquote: ").append(home.title[home.img_pager.getCurrentItem()]);
        return screen.toString();
    }

    @Test
    public void firstLaunchCopiesTheDatabaseAndTheSecondSkipsTheCopy() throws Exception {
        File db = RuntimeEnvironment.getApplication().getDatabasePath(DataBaseHelper.DB_NAME);
        MainActivity first = launchHome();
        assertTrue(db.exists());
        System.out.println("=== home screen, first launch (database copied) ===\n" + show(first));

        // The database already exists, so an intent is expected straight after setup, without
        // idling; a null intent means the splash tried to copy again.
        Main_Splash splash = Robolectric.buildActivity(Main_Splash.class).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the second launch opens home at once, without copying", home);
        MainActivity second = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        String screen = show(second);
        System.out.println("=== home screen, second launch (copy skipped) ===\n" + screen);
        assertTrue(screen.contains("[பழமொழிகள்]"));
        assertEquals(3, second.title.length);
        // The quotes now come from the bundled database's quote table.
        assertEquals(1, new DataBaseHelper(second).getReadableDatabase()
                .rawQuery("SELECT id FROM quote WHERE content = ?", new String[]{second.title[0]}).getCount());
    }

    @Test
    public void theQuoteSplashDoesTheSameWorkAfterOneSecond() throws Exception {
        Indro_quote splash = Robolectric.buildActivity(Indro_quote.class).setup().get();
        // Nothing is started right after setup; the 1 s idle releases the delayed start.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        assertEquals(1, new SharedPreference().getInt(splash, "DB_MOVE26"));
        assertFalse(Indro_quote.clr_chace(splash));
    }
}

/*
 * Robolectric tests that drive MainActivity's back press, drawer items and launch checks, then
 * assert on the SharedPreference keys ratecheckval, rate_date, review_time, review_complete and
 * referrerCheck. Each test opens home through openHome on a freshly copied database. latestDialog
 * idles the looper and returns the dialog on top, and assertExitScreenFinishes checks that the
 * button-less exit screen finishes home after a delay. The feedback post is checked by capturing
 * System.out.
 */
package com.brinoria.tamilproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * Home's back-press exit and rate flow, feedback, the privacy policy, the review rule and the
 * install referrer.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitFlowTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final SharedPreference sp = new SharedPreference();

    /** Home on the bundled database, on a later open of the day (no splash dialog). */
    MainActivity openHome() {
        new TestAdapter(ctx).createDatabase();
        sp.putInt(ctx, "DB_MOVE26", 1);
        // The key is today's date in dd/MMM/yyyy form, so the flag only covers opens on the same
        // calendar day.
        sp.putInt(ctx, new SimpleDateFormat("dd/MMM/yyyy").format(new Date()), 1);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling first lets any posted show or dismiss run. The dialog must still be showing, so a
        // dismissed one fails here.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Right after it appears, home must not be finishing; after 1300 ms of looper time it must be.
     * The finish is therefore delayed by at most that long.
     */
    static void assertExitScreenFinishes(MainActivity home) {
        Dialog exit = latestDialog();
        assertNull("the exit screen holds no buttons", exit.findViewById(R.id.button2));
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(home.isFinishing());
    }

    @Test
    public void twoBackPressesAskForARatingAndClosingTheFeedbackFormExits() {
        MainActivity home = openHome();
        // The first press only shows the press-again toast; the second opens the rate dialog.
        home.onBackPressed();
        assertEquals("செயலியை விட்டு வெளியேற மீண்டும் அழுத்தவும்", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        // button1 on the rate dialog sets ratecheckval to 1 and leads to the feedback form rather
        // than to a cross-app screen.
        latestDialog().findViewById(R.id.button1).performClick();
        assertEquals(1, sp.getInt(ctx, "ratecheckval"));
        assertFalse(Apps_Utils.cross_app_shown(ctx));
        Dialog feedback = latestDialog();
        assertNotNull(feedback.findViewById(R.id.mail_txt));
        feedback.dismiss();
        assertExitScreenFinishes(home);
    }

    @Test
    public void theRateButtonLeadsToTheStoreAndTheRateDateDecidesTheNextExit() {
        MainActivity home = openHome();
        home.onBackPressed();
        home.onBackPressed();
        // The first button2 is on the rate dialog. The second is on the dialog it opens, which
        // starts the store's details intent for this package.
        latestDialog().findViewById(R.id.button2).performClick();
        latestDialog().findViewById(R.id.button2).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.brinoria.tamilproverbs", store.getDataString());

        // A rate_date five days ahead is not due yet, so the next home goes straight to the exit
        // screen.
        Utils.date_put(ctx, "rate_date", 5);
        MainActivity notDue = openHome();
        notDue.onBackPressed();
        notDue.onBackPressed();
        assertExitScreenFinishes(notDue);

        // Yesterday's rate_date is due, so the rate dialog with its button2 appears again.
        Utils.date_put(ctx, "rate_date", -1);
        MainActivity due = openHome();
        due.onBackPressed();
        due.onBackPressed();
        assertNotNull(latestDialog().findViewById(R.id.button2));
        assertFalse("the rate date moved 90 days on", Apps_Utils.cross_app_shown(ctx));
    }

    @Test
    public void anExitAfterAnOfflineLaunchShowsTheExitScreenWhenOnlineAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Home starts offline and the network returns before the back presses. The exit screen
        // still follows, because ratecheckval is 1 and rate_date is not due.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        sp.putInt(ctx, "ratecheckval", 1);
        Utils.date_put(ctx, "rate_date", 5);
        MainActivity home = openHome();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        home.onBackPressed();
        home.onBackPressed();
        assertExitScreenFinishes(home);
    }

    @Test
    public void feedbackRefusesBlankTextAndPostsTheTextAsJson() throws Exception {
        MainActivity home = openHome();
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_feed));
        Dialog form = latestDialog();
        EditText text = form.findViewById(R.id.editText1);
        form.findViewById(R.id.button1).performClick();
        assertNotNull(text.getError());
        assertTrue(form.isShowing());

        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            text.setText("நல்ல செயலி");
            ((EditText) form.findViewById(R.id.mail_txt)).setText("reader@mail.example");
            form.findViewById(R.id.button1).performClick();
            assertFalse(form.isShowing());
            assertEquals("கருத்து அனுப்பப்பட்டது, நன்றி", ShadowToast.getTextOfLatestToast());
            // The post completes after the click returns. The loop therefore polls the captured
            // output every 10 ms, for up to about five seconds, until the endpoint name appears.
            for (int i = 0; i < 500 && !log.toString("UTF-8").contains("appfeedback.php"); i++) {
                Thread.sleep(10);
            }
        } finally {
            System.setOut(out);
        }
        String posted = log.toString("UTF-8");
        // The feedback value must appear URL-encoded in UTF-8 inside the JSON, while the email
        // appears as typed.
        assertTrue(posted, posted.contains("\"feedback\":\"" + URLEncoder.encode("நல்ல செயலி", "UTF-8") + "\""));
        assertTrue(posted, posted.contains("\"email\":\"reader@mail.example\""));
    }

    @Test
    public void thePrivacyPolicyOpensFromTheDrawerInAWebView() {
        MainActivity home = openHome();
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_pp));
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(Main_policy.class.getName(), policy.getComponent().getClassName());
        Main_policy screen = Robolectric.buildActivity(Main_policy.class, policy).setup().get();
        // Main_policy must put a WebView as the first child of its content view and load
        // POLICY_URL into it.
        WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Main_policy.POLICY_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theReviewIsAskedTenCalendarDaysAfterTheFirstLaterOpen() {
        // A day in milliseconds. review_time holds epoch millis as a string: 3 days back must not
        // trigger the review and 11 days back must.
        long day = 24L * 60 * 60 * 1000;
        sp.putString(ctx, "review_time", "" + (System.currentTimeMillis() - 3 * day));
        openHome();
        assertEquals("", sp.getString(ctx, "review_complete"));

        sp.putString(ctx, "review_time", "" + (System.currentTimeMillis() - 11 * day));
        openHome();
        assertEquals("review_completed", sp.getString(ctx, "review_complete"));
    }

    @Test
    public void theInstallReferrerIsAskedForUntilOneWasRead() {
        MainActivity home = openHome();
        // While referrerCheck is 0 a client is created, but its setup fails here, so the key stays
        // 0. Once the key is 1, no client is made.
        assertNotNull(home.mReferrerClient);
        assertFalse("no store here: the setup fails and the connection is closed", home.mReferrerClient.isReady());
        assertEquals(0, sp.getInt(ctx, "referrerCheck"));

        sp.putInt(ctx, "referrerCheck", 1);
        assertNull(openHome().mReferrerClient);
    }
}

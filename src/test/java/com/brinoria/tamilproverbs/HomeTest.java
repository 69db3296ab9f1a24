/*
 * Robolectric tests that drive the home activity against a database created fresh for each test,
 * with no splash in front. Each test calls openHome first. It creates the database, runs any SQL
 * that reshapes rows, stores the DB_MOVE26 flag and builds the activity through its whole
 * lifecycle. Helpers then type, click or pick menu items and advance the paused main looper so
 * posted work runs. Results are read back as started intents, preference values, view states or
 * database rows. The started-activity queue is consumed: each
 * shadowOf(...).getNextStartedActivity() call removes the intent it returns, so each helper that
 * reads it leaves the queue empty for the next step.
 */
package com.brinoria.tamilproverbs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The home screen, run through MainActivity on the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Expected labels of the promotion tile (txt1) on the first and second visits; the dictionary
     * label spans two lines.
     */
    static final String CALENDAR = "நித்ரா தமிழ் நாட்காட்டி";
    static final String DICTIONARY = "English to Tamil Dictionary\nOffline - தமிழ் அகராதி";
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Used both to seed preference keys before a screen opens and to read back the keys a tap or
     * dialog wrote.
     */
    final SharedPreference sp = new SharedPreference();

    /**
     * Order matters: the SQL needs the tables createDatabase provides, and the SQL and the flag
     * must be in place before setup() runs create, start and resume, so the first load sees them.
     */
    ActivityController<MainActivity> openHome(String... sql) {
        new TestAdapter(ctx).createDatabase();
        for (String statement : sql) {
            // Each statement runs through its own helper; for example, the slider test rewrites
            // every quote's img URL here.
            new DataBaseHelper(ctx).executeSql(statement);
        }
        // Stored as 1, the value LaunchTest expects the quote splash to leave, because these tests
        // open home without any splash.
        sp.putInt(ctx, "DB_MOVE26", 1);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Advances the paused main looper's clock by 100 ms, running tasks due in that window; longer
     * delays, such as the 6 s splash, stay pending.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * setText fires the box's text watchers, and settle lets any posted or delayed update of the
     * result list run before rows are read.
     */
    static void search(MainActivity home, String text) {
        ((EditText) home.findViewById(R.id.searchEditText_input)).setText(text);
        settle();
    }

    /**
     * Returns an empty list when the result list is not shown, so a hidden list reads as no rows
     * instead of its stale children; only attached children are read.
     */
    static List<String> rows(MainActivity home) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = home.resultRecyclerView;
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.item_text)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns the next started intent, or null when the click started nothing;
     * storeLinksShowAToastOffline relies on that null.
     */
    static Intent tap(MainActivity home, int id) {
        home.findViewById(id).performClick();
        settle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * performIdentifierAction with flag 0 runs the item's selection handling as a tap on the
     * drawer item would.
     */
    static Intent nav(MainActivity home, int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        settle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The drawer animates, and Robolectric draws no frames. Idling 1 s lets the animation time
     * pass, and computeScroll then moves the drawer to its end position so that isDrawerOpen
     * reports the settled state.
     */
    static boolean drawerOpen(MainActivity home) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        settle();
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    /**
     * A null active network makes the connectivity manager report no connection; only checks made
     * after this call see it, so tests call it before or after openHome as needed.
     */
    void offline() {
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static String tile(MainActivity home) {
        return ((TextView) home.findViewById(R.id.txt1)).getText().toString();
    }

    /**
     * Draws the indicator on a canvas that records, for each drawCircle call in order, whether its
     * paint fills. The dots test expects one true at the current page, for example [false, true,
     * false] on page 1.
     */
    static List<Boolean> dots(CirclePageIndicator indicator) {
        final List<Boolean> filled = new ArrayList<>();
        indicator.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                filled.add(paint.getStyle() == Paint.Style.FILL);
            }
        });
        return filled;
    }

    /**
     * Only pages the pager has attached as children are returned; the slider tests expect three.
     */
    static List<View> pages(MainActivity home) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < home.img_pager.getChildCount(); i++) {
            pages.add(home.img_pager.getChildAt(i));
        }
        return pages;
    }

    /** Typing Tamil text lists each matching proverb's Tamil and English lines; a tap opens Main at it. */
    @Test
    public void searchListsMatchingProverbsAndATapOpensThatProverb() {
        MainActivity home = openHome().get();
        search(home, "நாய்");
        assertEquals(asList("குரைக்கிற நாய் கடிக்காது\nA barking dog does not bite.",
                "நாய் வாலை நிமிர்த்த முடியாது\nYou cannot straighten the tail of a dog. Some natures never change."),
                rows(home));
        home.resultRecyclerView.getChildAt(1).performClick();
        assertEquals(Main.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The tapped row is the second dog proverb; the voice test shows that the same search
        // yields ids 33 and 34, so row 1 stores 34.
        assertEquals(34, sp.getInt(home, "lvlid"));
        // 3 is the same list mode that the start tile stores in tilesOpenTheirScreens.
        assertEquals(3, sp.getInt(home, "cat_full"));
    }

    /** English text is matched too, and a quote in the text is dropped instead of breaking the query. */
    @Test
    public void searchMatchesEnglishTextAndDropsQuotes() {
        MainActivity home = openHome().get();
        search(home, "water");
        // Mid holds the matching ids as strings in row order, so three ids mean three rows.
        assertEquals(asList("7", "29", "30"), home.Mid);
        assertEquals(3, rows(home).size());
        // The trailing quote must not end the SQL string; only the one elephant proverb comes
        // back.
        search(home, "elephant'");
        assertEquals(asList("யானைக்கும் அடி சறுக்கும்\nEven an elephant can slip. Anyone can make a mistake."), rows(home));
    }

    /** No match shows one message row whose tap does nothing; empty text hides the list; back clears the search. */
    @Test
    public void searchShowsAnInertRowForNoMatchAndClosesOnEmptyTextOrBack() {
        MainActivity home = openHome().get();
        search(home, "zebra");
        assertEquals(asList("மேற்கண்ட வார்த்தையில் பழமொழி இல்லை"), rows(home));
        // The message row has no proverb behind it, so the tap starts no activity.
        home.resultRecyclerView.getChildAt(0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        search(home, "");
        assertEquals(View.GONE, home.resultRecyclerView.getVisibility());
        search(home, "நாய்");
        // With a search open, back clears the box and hides the list; the activity is not
        // finishing and no toast is shown.
        home.onBackPressed();
        settle();
        assertEquals("", ((EditText) home.findViewById(R.id.searchEditText_input)).getText().toString());
        assertEquals(View.GONE, home.resultRecyclerView.getVisibility());
        assertFalse(home.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The mic starts speech recognition for request 4000; a result fills the box and searches, a cancel does nothing. */
    @Test
    public void voiceResultFillsTheBoxAndSearches() {
        MainActivity home = openHome().get();
        home.findViewById(R.id.search_mic).performClick();
        // The mic starts its activity for a result, so it is read from the for-result queue
        // together with its request code.
        ShadowActivity.IntentForResult speech = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        assertEquals(4000, speech.requestCode);
        EditText box = home.findViewById(R.id.searchEditText_input);
        // A cancelled result with null data must leave the box empty.
        shadowOf(home).receiveResult(speech.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", box.getText().toString());
        // Two candidates are returned; only the first, which is the dog word, is expected in the
        // box.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(asList("நாய்", "நாய்கள்")));
        shadowOf(home).receiveResult(speech.intent, Activity.RESULT_OK, heard);
        // The search runs from the filled box, so the looper must idle before Mid and the rows are
        // read.
        settle();
        assertEquals("நாய்", box.getText().toString());
        assertEquals(asList("33", "34"), home.Mid);
        assertEquals(2, rows(home).size());
    }

    /** The slider shows three unshown quotes, marks them shown and loads each one's picture from its URL. */
    @Test
    public void sliderShowsThreeUnshownQuotesWithTheirPictures() throws Exception {
        // Port 0 lets the OS pick a free local port, which is read back for the image URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7×5 PNG: a width of 7 marks a bitmap that came from this server rather than the
        // placeholder.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // Every path gets the same PNG with status 200 and its exact length.
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, png.size());
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png.toByteArray());
                }
            }
        });
        server.start();
        try {
            MainActivity home = openHome("UPDATE quote SET img = 'http://127.0.0.1:" + server.getAddress().getPort() + "/q.png'").get();
            assertEquals(3, home.title.length);
            Set<String> marked = new HashSet<>();
            // Rows with isshow = 1 must be exactly the slider's titles, compared as sets because
            // their order is not fixed.
            Cursor c = new DataBaseHelper(ctx).getQry("SELECT content FROM quote WHERE isshow = 1");
            while (c.moveToNext()) {
                marked.add(c.getString(0));
            }
            assertEquals(new HashSet<>(asList(home.title)), marked);
            Set<String> texts = new HashSet<>();
            for (View page : pages(home)) {
                texts.add(((TextView) page.findViewById(R.id.quote_txt)).getText().toString());
            }
            assertEquals(marked, texts);
            int loaded = 0;
            // Polls for up to 500 rounds of 10 ms, about 5 s. Each round idles the main looper so
            // that finished downloads can post their bitmaps, then recounts from zero.
            for (int i = 0; i < 500 && loaded < 3; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                loaded = 0;
                for (View page : pages(home)) {
                    Drawable picture = ((ImageView) page.findViewById(R.id.quote_img)).getDrawable();
                    // The cast assumes each page holds a BitmapDrawable by now; only a width of 7
                    // counts as loaded.
                    loaded += ((BitmapDrawable) picture).getBitmap().getWidth() == 7 ? 1 : 0;
                }
            }
            assertEquals(3, loaded);
        } finally {
            // Stopped in finally so the server's thread and port are released even when an
            // assertion fails.
            server.stop(0);
        }
    }

    /** The slider's dots fill the current page's dot and follow the page forward round the loop. */
    @Test
    public void sliderDotsFollowThePageRoundTheLoop() {
        MainActivity home = openHome().get();
        // Three steps cover the wrap: from page 2, one step forward is expected to land on (2 + 1)
        // % 3 = 0.
        for (int step = 0; step < 3; step++) {
            int page = home.img_pager.getCurrentItem();
            List<Boolean> expected = new ArrayList<>(asList(false, false, false));
            expected.set(page, true);
            assertEquals(expected, dots(home.indicator));
            // arrowScroll with FOCUS_RIGHT moves the pager one page forward, and settle lets the
            // move finish before the current item is read.
            home.img_pager.arrowScroll(View.FOCUS_RIGHT);
            settle();
            assertEquals((page + 1) % 3, home.img_pager.getCurrentItem());
        }
    }

    /** With every quote shown the slider resets them and shows its three fixed quotes; offline the placeholders stay. */
    @Test
    public void sliderResetsWhenNoQuoteIsLeftAndKeepsPlaceholdersOffline() {
        // Set before opening, so no picture download can replace the placeholders.
        offline();
        // Marking every quote shown leaves nothing to pick, which is the case that makes the
        // slider reset.
        MainActivity home = openHome("UPDATE quote SET isshow = 1").get();
        assertEquals(3, home.title.length);
        assertEquals("தன்னலமில்லாத செயல்களே ஒழுக்கமாகும்.", home.title[2]);
        // After the reset no quote may keep a non-zero isshow.
        assertEquals(0, new DataBaseHelper(ctx).getQry("SELECT id FROM quote WHERE isshow != 0").getCount());
        settle();
        // Drawables from the same resource share one ConstantState, so equal states mean each page
        // still holds the placeholder.
        Drawable.ConstantState placeholder = ctx.getDrawable(R.drawable.quote_img).getConstantState();
        assertEquals(3, pages(home).size());
        for (View page : pages(home)) {
            assertEquals(placeholder, ((ImageView) page.findViewById(R.id.quote_img)).getDrawable().getConstantState());
        }
    }

    /** Each tile opens its screen with the list mode ("cat_full") the code sets for it. */
    @Test
    public void tilesOpenTheirScreens() {
        MainActivity home = openHome().get();
        // Each tap overwrites cat_full: the start tile stores 3, categories 0, full list 1 and
        // favourites 2, and each value is read right after its tap.
        assertEquals(Main.class.getName(), tap(home, R.id.txt_start).getComponent().getClassName());
        assertEquals(3, sp.getInt(home, "cat_full"));
        assertEquals(Cat_Activity1.class.getName(), tap(home, R.id.txt_cat).getComponent().getClassName());
        assertEquals(0, sp.getInt(home, "cat_full"));
        assertEquals(Cat_Activity1.class.getName(), tap(home, R.id.txt_full).getComponent().getClassName());
        assertEquals(1, sp.getInt(home, "cat_full"));
        Intent fav = tap(home, R.id.txt_fav);
        assertEquals(Cat_Activity.class.getName(), fav.getComponent().getClassName());
        // The favourites tile also passes fav = 1 in the intent; the default of 0 would show that
        // the extra is missing.
        assertEquals(1, fav.getIntExtra("fav", 0));
        assertEquals(2, sp.getInt(home, "cat_full"));
        assertEquals(Main1.class.getName(), tap(home, R.id.txt_prodet).getComponent().getClassName());
        assertEquals(Noti_Fragment.class.getName(), tap(home, R.id.txt_noti).getComponent().getClassName());
    }

    /** The notification label counts the unclosed rows of noti_cal, and shows (9+) past nine. */
    @Test
    public void badgeCountsUnclosedNotifications() {
        ActivityController<MainActivity> controller = openHome();
        MainActivity home = controller.get();
        assertEquals("அறிவிப்புகள்", home.txt_noti.getText().toString());
        SQLiteDatabase myDB = ctx.openOrCreateDatabase("myDB", 0, null);
        // Two rows are unclosed (isclose = 0) and one is closed, so the label should count 2.
        myDB.execSQL("INSERT INTO noti_cal (title, isclose) VALUES ('a', 0), ('b', 0), ('c', 1)");
        // Pausing and resuming re-runs the resume step, which is where the label is expected to be
        // recomputed.
        controller.pause().resume();
        assertEquals("அறிவிப்புகள் (2)", home.txt_noti.getText().toString());
        // Eight more unclosed rows make 2 + 8 = 10, which is past nine and so shows (9+) instead
        // of the number.
        for (int i = 0; i < 8; i++) {
            myDB.execSQL("INSERT INTO noti_cal (title, isclose) VALUES ('n', 0)");
        }
        controller.pause().resume();
        assertEquals("அறிவிப்புகள் (9+)", home.txt_noti.getText().toString());
    }

    /** The day's first open shows the splash for 6 s, then the privacy dialog until agreed; later opens run the update check. */
    @Test
    public void firstOpenOfTheDayShowsTheSplashThenThePrivacyDialogUntilAgreed() {
        MainActivity home = openHome().get();
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // At 5.9 s the splash is still up, and at exactly 6.0 s it is gone, which pins the delay
        // to 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(splash.isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Back must not dismiss the privacy dialog; only agreeing closes it.
        privacy.onBackPressed();
        assertTrue(privacy.isShowing());
        // Opening the policy from the dialog must not count as agreement, so pp_verification stays
        // 0.
        privacy.findViewById(R.id.privacy_txt).performClick();
        assertEquals(Main_policy.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, sp.getInt(home, "pp_verification"));
        privacy.findViewById(R.id.agree_txt).performClick();
        settle();
        assertFalse(privacy.isShowing());
        assertEquals(1, sp.getInt(home, "pp_verification"));

        // A second home built on the same day must show no new dialog, and review_time is expected
        // to be set by then.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertFalse(sp.getString(home, "review_time").isEmpty());
    }

    /** The search bar's menu button opens the drawer, whose items open their screens and close it. */
    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity home = openHome().get();
        // Opens the drawer from the search bar's menu button; drawerOpen settles the animation
        // before checking.
        home.findViewById(R.id.search_menu).performClick();
        assertTrue(drawerOpen(home));
        assertEquals(Noti_Fragment.class.getName(), nav(home, R.id.nav_noti).getComponent().getClassName());
        assertFalse(drawerOpen(home));
        // Share starts a chooser that wraps a SEND intent; the text is checked only by its
        // trailing link.
        Intent share = nav(home, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://goo.gl/VyKBJp"));
        assertEquals("https://play.google.com/store/apps/developer?id=Brinoria", nav(home, R.id.nav_app).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.brinoria.tamilproverbs", nav(home, R.id.nav_rate).getDataString());
        Intent fav = nav(home, R.id.nav_fav);
        assertEquals(Cat_Activity.class.getName(), fav.getComponent().getClassName());
        assertEquals(2, sp.getInt(home, "cat_full"));
        assertEquals(Main_policy.class.getName(), nav(home, R.id.nav_pp).getComponent().getClassName());
        // Feedback starts no activity but shows a dialog with a text field, editText1.
        nav(home, R.id.nav_feed);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.editText1) != null);
    }

    /** The drawer's font size dialog shows progress + 5 and stores the progress when closed. */
    @Test
    public void fontSizeDialogStoresTheChosenSize() {
        MainActivity home = openHome().get();
        // With 7 stored, the dialog should show 7 + 5 = 12; moving the seek bar to 10 should show
        // 15.
        sp.putInt(home, "font_sizee", 7);
        nav(home, R.id.nav_fsize);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView size = dialog.findViewById(R.id.font_txt);
        assertEquals("12", size.getText().toString());
        ((SeekBar) dialog.findViewById(R.id.font_seek)).setProgress(10);
        assertEquals("15", size.getText().toString());
        // rmv_card is expected to close the dialog and store the raw progress, 10, not the shown
        // 15.
        dialog.findViewById(R.id.rmv_card).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(10, sp.getInt(home, "font_sizee"));
    }

    /** Offline, the store, policy and promotion links show a toast and open nothing. */
    @Test
    public void storeLinksShowAToastOffline() {
        MainActivity home = openHome().get();
        // Set after opening, so home loads normally and only the link taps see no connection.
        offline();
        assertNull(nav(home, R.id.nav_app));
        // Messages are compared by exact text: the rate item shows a different message, and the
        // policy item and promotion tile use one with a trailing space.
        assertEquals("இணையதள சேவையை சரிபார்க்கவும்", ShadowToast.getTextOfLatestToast());
        assertNull(nav(home, R.id.nav_rate));
        assertEquals("உங்கள் இணைய இணைப்பைச் சரிபார்த்து மீண்டும் முயற்சிக்கவும்...", ShadowToast.getTextOfLatestToast());
        // Reset so that the next check cannot pass on a toast left from the previous step.
        ShadowToast.reset();
        assertNull(nav(home, R.id.nav_pp));
        assertEquals("இணையதள சேவையை சரிபார்க்கவும் ", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(tap(home, R.id.crl1));
        assertEquals("இணையதள சேவையை சரிபார்க்கவும் ", ShadowToast.getTextOfLatestToast());
    }

    /** The promotion tile names the first of the maker's apps that is not installed, and a tap opens the store page in its tag. */
    @Test
    public void promotionTileOpensTheStorePageOfTheFirstAppNotInstalled() {
        MainActivity home = openHome().get();
        // In a fresh run, the first app not installed on the test device is the calendar app.
        assertEquals(CALENDAR, tile(home));
        Intent store = tap(home, R.id.crl1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The tile's tag holds the store address, and the tap opens exactly that address.
        assertEquals(home.inss1.getTag(), store.getDataString());
        // The address is the calendar app's store page, followed by more query parameters after
        // the &.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&"));
    }

    /** Each visit moves the tile's starting app on, and an installed app gives way to the next one. */
    @Test
    public void promotionTileRotatesAndSkipsInstalledApps() {
        ActivityController<MainActivity> controller = openHome();
        MainActivity home = controller.get();
        assertEquals(CALENDAR, tile(home));
        // The second visit moves the starting app on by one, to the dictionary.
        controller.pause().resume();
        assertEquals(DICTIONARY, tile(home));
        PackageInfo dictionary = new PackageInfo();
        dictionary.packageName = "com.bharathdictionary";
        // Registers the dictionary's package with the shadow package manager so the app sees it as
        // installed.
        shadowOf(ctx.getPackageManager()).installPackage(dictionary);
        sp.putInt(home, "remoteConfig", 1);
        controller.pause().resume();
        // The third visit skips the installed dictionary, and the tile names the app after it.
        assertEquals("நித்ரா விவசாயம்", tile(home));
    }
}

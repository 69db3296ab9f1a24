/*
 * Drives Main, the proverb pager, opened from the home tile through LaunchTest.openTile with a
 * stored "lvlid", and checks its buttons, go-to dialog, bookmarks in fav_table of the "proverb"
 * database, copy, share, font size, favourites mode and back handling. It also mounts
 * ViewPagerAdapter and ViewPagerAdapter1 on a plain ViewPager. State passes through
 * SharedPreference keys and the static Main.adapter, whose fragment at the current item holds the
 * visible page. Pager positions are zero-based while the counter and "lvlid" are one-based:
 * "lvlid" 5 opens item 4 and shows "5/37".
 */
package com.brinoria.tamilproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapters.ViewPagerAdapter;
import adapters.ViewPagerAdapter1;

/**
 * The proverb pager (Main with Fragment_detail pages) as the home tile opens it, and the plain
 * pager adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerTest {

    private final SharedPreference prefs = new SharedPreference();

    private static View bar(Main main, int id) {
        // The id is looked up under firstbut's parent, the button bar, because each page fragment
        // has its own mark_but and a lookup from the activity could find that one.
        return ((View) main.findViewById(R.id.firstbut).getParent()).findViewById(id);
    }

    private static View page(Main main) {
        // Main.adapter is a static field, so this reads whichever Main was set up last; each test
        // calls it right after building the activity it inspects.
        return Main.adapter.getItem(main.viewPager.getCurrentItem()).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int iconOf(View button) {
        // Robolectric records which resource a drawable was created from, so icons are compared by
        // resource id.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private static Dialog goTo(Main main, String number) {
        // The "but" button opens the go-to dialog, which is then the latest shown dialog.
        main.findViewById(R.id.but).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_text)).setText(number);
        return dialog;
    }

    private static int favRowsOf5(Context ctx) {
        SQLiteDatabase db = ctx.openOrCreateDatabase("proverb", 0, null);
        // Counts fav_table rows for proverb 5, so 1 means bookmarked and 0 not.
        try (Cursor c = db.rawQuery("select * from fav_table where id = 5", null)) {
            return c.getCount();
        }
    }

    /** The home tile opens every proverb in id order at the stored "lvlid", page texts and counter shown. */
    @Test
    public void homeTileOpensTheStoredProverb() throws Exception {
        Main main = LaunchTest.openTile(R.id.txt_start, "lvlid", 5, Main.class);
        List<Integer> ids = new ArrayList<>();
        // Expected ids 1 to 37 in ascending order.
        for (int i = 1; i <= 37; i++) {
            ids.add(i);
        }
        assertEquals(ids, main.idList);
        assertEquals(4, main.viewPager.getCurrentItem());
        assertEquals("5/37", main.lvlidbut.getText().toString());
        View page = page(main);
        assertEquals("கல்வி", text(page, R.id.category));
        assertEquals("கல்விக்கு அழகு கசடற மொழிதல்", text(page, R.id.tamilpro));
        assertEquals("The beauty of learning is to speak without error.", text(page, R.id.engpro));
        // The outline icon means proverb 5 is not bookmarked yet.
        assertEquals(R.drawable.ic_favorite_outline, iconOf(page.findViewById(R.id.mark_but)));
        // The go-to row is visible in normal mode; favourites mode hides it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.golay).getVisibility());
    }

    /** First, last, left and right move the pager, store "lvlid" and hide the arrow at each end. */
    @Test
    public void navigationButtonsMoveThePager() throws Exception {
        Main main = LaunchTest.openTile(R.id.txt_start, "lvlid", 5, Main.class);
        // Right from item 4 moves to item 5, shows "6/37" and stores "lvlid" 6.
        bar(main, R.id.rightbut).performClick();
        assertEquals(5, main.viewPager.getCurrentItem());
        assertEquals("6/37", main.lvlidbut.getText().toString());
        assertEquals(6, prefs.getInt(main, "lvlid"));
        bar(main, R.id.leftbut).performClick();
        assertEquals(4, main.viewPager.getCurrentItem());
        bar(main, R.id.lasttbut).performClick();
        // Jumps to the last and first items are settled before the current item is read, while
        // left and right are read at once.
        LaunchTest.settle(main.viewPager);
        assertEquals(36, main.viewPager.getCurrentItem());
        assertEquals("37/37", main.lvlidbut.getText().toString());
        // At the last item the right arrow is INVISIBLE, which keeps its space in the bar.
        assertEquals(View.INVISIBLE, bar(main, R.id.rightbut).getVisibility());
        assertEquals(View.VISIBLE, bar(main, R.id.leftbut).getVisibility());
        bar(main, R.id.firstbut).performClick();
        LaunchTest.settle(main.viewPager);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals("1/37", main.lvlidbut.getText().toString());
        assertEquals(View.INVISIBLE, bar(main, R.id.leftbut).getVisibility());
        assertEquals(View.VISIBLE, bar(main, R.id.rightbut).getVisibility());
    }

    /** A valid number opens that page by the Go button and by the keyboard's Done key. */
    @Test
    public void goToOpensTheTypedNumber() throws Exception {
        Main main = LaunchTest.openTile(R.id.txt_start, "lvlid", 5, Main.class);
        Dialog dialog = goTo(main, "37");
        // Typing 37 opens item 36, the last one, and closes the dialog.
        dialog.findViewById(R.id.go).performClick();
        assertEquals(36, main.viewPager.getCurrentItem());
        assertEquals("37/37", main.lvlidbut.getText().toString());
        assertEquals(View.INVISIBLE, bar(main, R.id.rightbut).getVisibility());
        assertFalse(dialog.isShowing());

        dialog = goTo(main, "1");
        ((EditText) dialog.findViewById(R.id.edt_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals("1/37", main.lvlidbut.getText().toString());
        assertEquals(View.INVISIBLE, bar(main, R.id.leftbut).getVisibility());
        assertFalse(dialog.isShowing());
    }

    /** Go-to with no number, 0 or a number past the count toasts and stays where it is. */
    @Test
    public void goToRejectsEmptyZeroAndPastTheCount() throws Exception {
        Main main = LaunchTest.openTile(R.id.txt_start, "lvlid", 5, Main.class);
        // Empty input, 0 and 38, one past the 37 proverbs, are each rejected with the listed
        // toast.
        String[][] cases = {
                {"", "எண்ணை பதிவு செய்யவும்"},
                {"0", "1 முதல் 1400 வரை மட்டுமே செல்ல முடியும்"},
                {"38", "1 முதல் 1400 வரை மட்டுமே செல்ல முடியும்"}};
        for (String[] c : cases) {
            Dialog dialog = goTo(main, c[0]);
            dialog.findViewById(R.id.go).performClick();
            // c[0] is the assertion message, so a failure names the input that caused it.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            assertEquals(4, main.viewPager.getCurrentItem());
            assertEquals("5/37", main.lvlidbut.getText().toString());
            // Each dialog is dismissed so the next goTo finds its own new dialog as the latest.
            dialog.dismiss();
        }
    }

    /** Bookmark adds the page's row to fav_table and fills the icon, then removes it again. */
    @Test
    public void bookmarkTogglesTheFavouritesRow() throws Exception {
        Main main = LaunchTest.openTile(R.id.txt_start, "lvlid", 5, Main.class);
        View mark = bar(main, R.id.mark_but);
        // The first click inserts the row for proverb 5, the second deletes it.
        mark.performClick();
        assertEquals(1, favRowsOf5(main));
        assertEquals(R.drawable.ic_favorite_black, iconOf(mark));
        assertEquals("இந்த பழமொழி விருப்பமானவற்றில் சேர்க்கப்பட்டது", ShadowToast.getTextOfLatestToast());
        mark.performClick();
        assertEquals(0, favRowsOf5(main));
        assertEquals(R.drawable.ic_favorite_outline, iconOf(mark));
    }

    /** A page's own bookmark stores a proverb whose texts hold quotes as they are. */
    @Test
    public void pageBookmarkKeepsQuotesInTheTexts() throws Exception {
        Main main = LaunchTest.openTile(R.id.txt_start, "lvlid", 5, Main.class);
        // Doubled single quotes are SQL escapes, so the row holds texts with single quotes in
        // them.
        new DataBaseHelper(main).executeSql("UPDATE proverbs SET tamilpro = 'அவன் ''நல்லவன்''', engpro = 'He''s good' WHERE id = 5");
        // A new Main is built so its pages read the updated row.
        Main again = Robolectric.buildActivity(Main.class).setup().get();
        // This is the page's own bookmark, not the bar's.
        page(again).findViewById(R.id.mark_but).performClick();
        SQLiteDatabase db = again.openOrCreateDatabase("proverb", 0, null);
        try (Cursor c = db.rawQuery("select tamilpro, engpro from fav_table where id = 5", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("அவன் 'நல்லவன்'", c.getString(0));
            assertEquals("He's good", c.getString(1));
        }
        // The page's icon fills once its row is stored.
        assertEquals(R.drawable.ic_favorite_black, iconOf(page(again).findViewById(R.id.mark_but)));
    }

    /** Copy puts the current page's Tamil and English on the clipboard. */
    @Test
    public void copyPutsThePageOnTheClipboard() throws Exception {
        Main main = LaunchTest.openTile(R.id.txt_start, "lvlid", 5, Main.class);
        bar(main, R.id.copyIcon).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        String clip = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(clip.contains("கல்விக்கு அழகு கசடற மொழிதல்\n\nThe beauty of learning is to speak without error."));
        assertEquals("தகவல் நகலெடுக்கப்பட்டது", ShadowToast.getTextOfLatestToast());
    }

    /** Share sends the current page's Tamil and English through a chooser. */
    @Test
    public void shareSendsThePageThroughAChooser() throws Exception {
        Main main = LaunchTest.openTile(R.id.txt_start, "lvlid", 5, Main.class);
        main.findViewById(R.id.fab_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("கல்விக்கு அழகு கசடற மொழிதல்\n\nThe beauty of learning is to speak without error."));
    }

    /** The font dialog stores "font_sizee" and sizes the shown page's texts at progress + 15. */
    @Test
    public void fontDialogSetsTheTextSize() throws Exception {
        Main main = LaunchTest.openTile(R.id.txt_start, "lvlid", 5, Main.class);
        main.findViewById(R.id.menu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.font_seek)).setProgress(3);
        assertEquals("8", ((TextView) dialog.findViewById(R.id.font_txt)).getText().toString());
        dialog.findViewById(R.id.rmv_card).performClick();
        // Idling lets the size change posted to the pages run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, prefs.getInt(main, "font_sizee"));
        // Size is progress plus 15: 3 + 15 = 18, compared with getTextSize.
        assertEquals(18f, ((TextView) page(main).findViewById(R.id.tamilpro)).getTextSize(), 0.01f);
        assertEquals(18f, ((TextView) page(main).findViewById(R.id.engpro)).getTextSize(), 0.01f);
        bar(main, R.id.rightbut).performClick();
        // A page reached afterwards gets the same size.
        assertEquals(18f, ((TextView) page(main).findViewById(R.id.tamilpro)).getTextSize(), 0.01f);
    }

    /** Favourites mode pages the bookmarks newest first from "favlid" and hides go-to. */
    @Test
    public void favouritesModeListsBookmarksNewestFirst() throws Exception {
        // Bookmarks proverb 2, goes to 7 and bookmarks it, so 7 is the newer favourite.
        Main main = LaunchTest.openTile(R.id.txt_start, "lvlid", 2, Main.class);
        bar(main, R.id.mark_but).performClick();
        goTo(main, "7").findViewById(R.id.go).performClick();
        bar(main, R.id.mark_but).performClick();
        // "cat_full" 2 selects favourites mode, and "favlid" 1 opens item 1, the second entry.
        prefs.putInt(main, "cat_full", 2);
        prefs.putInt(main, "favlid", 1);
        Main fav = Robolectric.buildActivity(Main.class).setup().get();
        // Newest first: 7, then 2.
        assertEquals(Arrays.asList(7, 2), fav.idList);
        assertEquals(1, fav.viewPager.getCurrentItem());
        assertEquals("2/2", fav.lvlidbut.getText().toString());
        assertEquals("இளமையில் கல்", text(page(fav), R.id.tamilpro));
        assertEquals(R.drawable.ic_favorite_black, iconOf(bar(fav, R.id.mark_but)));
        assertEquals(View.GONE, fav.findViewById(R.id.golay).getVisibility());
    }

    /** Back finishes, or with "index_click" 1 reopens home once and clears the flag. */
    @Test
    public void backFinishesOrReturnsHome() throws Exception {
        Main main = LaunchTest.openTile(R.id.txt_start, "lvlid", 5, Main.class);
        // Without the flag, back finishes and starts nothing.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With "index_click" 1, back starts home and resets the flag to 0, so a later back would
        // only finish.
        prefs.putInt(main, "index_click", 1);
        Main again = Robolectric.buildActivity(Main.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, prefs.getInt(again, "index_click"));
    }

    /** ViewPagerAdapter pages show their Tamil and English, ViewPagerAdapter1 pages a WebView, on a plain ViewPager. */
    @Test
    public void plainPagerAdaptersShowTheirPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before any view is inflated.
        activity.setTheme(R.style.AppTheme);
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new ViewPagerAdapter(activity, new String[]{"த1", "த2", "த3"}, new String[]{"e1", "e2", "e3"}));
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager's default offscreen limit of 1 keeps pages 0 and 1 of the three built at
        // position 0.
        assertEquals(2, pager.getChildCount());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add(text(pager.getChildAt(i), R.id.tamilpro) + "/" + text(pager.getChildAt(i), R.id.engpro));
        }
        // Child order is not fixed, so the texts are sorted before comparing; at position 2 pages
        // 1 and 2 remain.
        shown.sort(null);
        assertEquals(Arrays.asList("த2/e2", "த3/e3"), shown);

        ViewPager webPager = new ViewPager(activity);
        activity.setContentView(webPager);
        webPager.setAdapter(new ViewPagerAdapter1(activity, new String[]{"<b>ஒன்று</b>"}));
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = webPager.getChildAt(0).findViewById(R.id.webb);
        // The adapter wraps each HTML string in a body element before loading it into the WebView.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<body ><b>ஒன்று</b></body>"));
    }
}

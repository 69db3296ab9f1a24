/*
 * Robolectric tests for the list screens on a database created fresh for each test. Cat_Activity1
 * serves the category and full lists, and Cat_Activity the favourites. A screen opens either by
 * tapping a home tile and building from the intent it started, or by building it directly after
 * storing cat_full: 0 for categories, 1 for the full list and 2 for favourites. The row helpers
 * scroll a position into view and idle the looper so its holder exists before its text is read or
 * it is tapped. Expanding a category inserts that category's proverbs below its heading, so
 * positions and counts shift, as the category and accordion tests trace.
 */
package com.brinoria.tamilproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The category, full and favourites lists on the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreference prefs = new SharedPreference();

    /**
     * Runs before each test: the database is created and DB_MOVE26 is stored as 1, so home and the
     * list screens find their tables without a splash.
     */
    @Before
    public void bundledDatabase() {
        new TestAdapter(ctx).createDatabase();
        prefs.putInt(ctx, "DB_MOVE26", 1);
    }

    /**
     * Takes the next started intent, checks its target and builds the screen with that intent, so
     * extras such as fav reach it.
     */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Each call builds a new home, whose tile click stores the list mode and starts the screen.
     */
    private static <T extends Activity> T openFromHome(int tile, Class<T> screen) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tile).performClick();
        return open(home, screen);
    }

    /**
     * The mode is stored before the build so it is in place when the screen is created.
     */
    private <T extends Activity> T openWithMode(int catFull, Class<T> screen) {
        prefs.putInt(ctx, "cat_full", catFull);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Rows off screen have no holder until they are laid out; without the scroll and the idle,
     * findViewHolderForAdapterPosition returns null and the next call throws.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int textId) {
        return ((TextView) row(list, position).findViewById(textId)).getText().toString();
    }

    /**
     * Idles after the click so that an expand or collapse is applied before the next count or
     * read.
     */
    private static void tap(RecyclerView list, int position, int viewId) {
        row(list, position).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Does not idle; the callers only read the intent the row started.
     */
    private static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /**
     * Counts adapter items, not attached children, so rows off screen are included.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The category tile lists the six categories numbered; a proverb under an opened one opens the pager on it. */
    @Test
    public void categoryListOpensAProverbInThePager() {
        Cat_Activity1 list = openFromHome(R.id.txt_cat, Cat_Activity1.class);
        assertEquals(6, count(list.recycler));
        assertEquals("1. கல்வி\nEducation", text(list.recycler, 0, R.id.item_header_name));
        assertEquals("6. அறிவு\nWisdom", text(list.recycler, 5, R.id.item_header_name));

        // Opening heading 1 gives 6 headings plus its 6 proverbs, 12 items. Row 2 is that
        // category's first proverb and row 3 its second.
        tap(list.recycler, 1, R.id.lL);
        assertEquals(12, count(list.recycler));
        assertEquals("முயற்சி திருவினை ஆக்கும்\nEffort brings wealth and prosperity.", text(list.recycler, 3, R.id.item_name));
        tap(list.recycler, 3, R.id.lay);
        Main pager = open(list, Main.class);
        // The pager must open at the tapped proverb, id 8, not at its first page.
        assertEquals(8, pager.id[pager.viewPager.getCurrentItem()]);
    }

    /** The category search keeps the categories whose Tamil or English name holds the text, numbered from 1, with all their proverbs. */
    @Test
    public void categorySearchMatchesTamilAndEnglishNames() {
        Cat_Activity1 list = openWithMode(0, Cat_Activity1.class);
        list.searchEditText.setText("நட்பு");
        // Only the friendship category is left, and it is renumbered 1 whatever its place in the
        // full list.
        assertEquals(1, count(list.recycler));
        assertEquals("1. நட்பு\nFriendship", text(list.recycler, 0, R.id.item_header_name));
        tap(list.recycler, 0, R.id.lL);
        // One heading plus its six proverbs makes 7.
        assertEquals(7, count(list.recycler));

        // Lower-case "wisdom" matches the English name "Wisdom", so the name match ignores case.
        list.searchEditText.setText("wisdom");
        assertEquals(1, count(list.recycler));
        assertEquals("1. அறிவு\nWisdom", text(list.recycler, 0, R.id.item_header_name));
    }

    /** The full-list tile numbers every proverb; a tap opens the pager on that proverb. */
    @Test
    public void fullListOpensAProverbInThePager() {
        Cat_Activity1 list = openFromHome(R.id.txt_full, Cat_Activity1.class);
        assertEquals(37, count(list.recycler));
        assertEquals("1. கற்றது கைம்மண் அளவு, கல்லாதது உலகளவு\nWhat we have learned is a handful of sand; "
                + "what we have not learned is as big as the world.", text(list.recycler, 0, R.id.item_text));
        assertEquals("37. பணம் பத்தும் செய்யும்\nMoney can do all sorts of things.", text(list.recycler, 36, R.id.item_text));

        // Position 2 is the third proverb; the pager is expected to open on id 3.
        tap(list.recycler, 2);
        Main pager = open(list, Main.class);
        assertEquals(3, pager.id[pager.viewPager.getCurrentItem()]);
        assertEquals("ஐந்தில் வளையாதது ஐம்பதில் வளையுமா?", pager.tamil[pager.viewPager.getCurrentItem()]);
    }

    /** The full-list search matches Tamil or English text, numbers the matches from 1, and a tap opens the match. */
    @Test
    public void fullListSearchMatchesEitherLanguage() {
        Cat_Activity1 list = openWithMode(1, Cat_Activity1.class);
        list.searchEditText.setText("நாய்");
        assertEquals(2, count(list.recycler));
        assertEquals("1. குரைக்கிற நாய் கடிக்காது\nA barking dog does not bite.", text(list.recycler, 0, R.id.item_text));
        assertTrue(text(list.recycler, 1, R.id.item_text).startsWith("2. நாய் வாலை நிமிர்த்த முடியாது\n"));

        // The three matches are expected in the same order, and with the same ids, as the home
        // search's Mid of 7, 29 and 30.
        list.searchEditText.setText("water");
        assertEquals(3, count(list.recycler));
        assertTrue(text(list.recycler, 0, R.id.item_text).startsWith("1. சிறு துளி பெரு வெள்ளம்\n"));
        assertTrue(text(list.recycler, 2, R.id.item_text).startsWith("3. ஆழம் தெரியாமல் காலை விடாதே\n"));
        tap(list.recycler, 2);
        Main pager = open(list, Main.class);
        // The third match opens the pager on id 30, its own id, not on position 3.
        assertEquals(30, pager.id[pager.viewPager.getCurrentItem()]);
    }

    /** Two bookmarks made in the pager list newest first; a tap opens the pager in favourites mode on that favourite. */
    @Test
    public void favouritesListNewestFirstOpensThePagerOnAFavourite() {
        Main pager = openFromHome(R.id.txt_start, Main.class);
        // The bar is taken as lasttbut's parent because mark_but is looked up inside it.
        View bar = (View) pager.findViewById(R.id.lasttbut).getParent();
        // The first mark bookmarks the proverb the start tile opens, lasttbut jumps to the last
        // proverb, and the second mark bookmarks that one.
        bar.findViewById(R.id.mark_but).performClick();
        bar.findViewById(R.id.lasttbut).performClick();
        bar.findViewById(R.id.mark_but).performClick();

        Cat_Activity list = openFromHome(R.id.txt_fav, Cat_Activity.class);
        assertEquals(2, count(list.recycler));
        // Newest first: the last proverb, marked second, comes first, and the first proverb
        // follows.
        assertEquals("பணம் பத்தும் செய்யும்\nMoney can do all sorts of things.", text(list.recycler, 0, R.id.item_text));
        assertTrue(text(list.recycler, 1, R.id.item_text).startsWith("கற்றது கைம்மண் அளவு, கல்லாதது உலகளவு\n"));
        tap(list.recycler, 1);
        Main favourites = open(list, Main.class);
        // Row 1 is the older favourite; the pager holds only the two favourites in list order, so
        // it opens at position 1 on id 1.
        assertEquals(1, favourites.viewPager.getCurrentItem());
        assertEquals(2, favourites.id.length);
        assertEquals(1, favourites.id[1]);
    }

    /** A heading opens its proverbs and closes the one open before; its arrow turns with it, and a second tap closes it. */
    @Test
    public void accordionKeepsOneCategoryOpen() {
        RecyclerView list = openWithMode(0, Cat_Activity1.class).recycler;
        // Opening category 1 gives 6 headings plus 6 proverbs, and its arrow turns to 180°.
        tap(list, 0, R.id.lL);
        assertEquals(12, count(list));
        assertEquals(180f, row(list, 0).findViewById(R.id.item_arrow).getRotation(), 0f);

        // With category 1 open, positions 1 to 6 are its proverbs, so position 7 is heading 2.
        // Opening it closes category 1, so heading 2 moves to position 1 and its first proverb to
        // position 2, and the count stays 12.
        tap(list, 7, R.id.lL);
        assertEquals(12, count(list));
        assertEquals("2. உழைப்பு\nHard work", text(list, 1, R.id.item_header_name));
        assertEquals(0f, row(list, 0).findViewById(R.id.item_arrow).getRotation(), 0f);
        assertEquals(180f, row(list, 1).findViewById(R.id.item_arrow).getRotation(), 0f);
        assertTrue(text(list, 2, R.id.item_name).startsWith("சிறு துளி பெரு வெள்ளம்\n"));

        // A second tap on the open heading closes it, leaving the six headings.
        tap(list, 1, R.id.lL);
        assertEquals(6, count(list));
        assertEquals(0f, row(list, 1).findViewById(R.id.item_arrow).getRotation(), 0f);
    }

    /** A search with no match shows the empty view in both lists and clearing the box brings the list back; no favourite shows it too. */
    @Test
    public void emptyViewsForNoMatchAndNoFavourites() {
        Cat_Activity1 categories = openWithMode(0, Cat_Activity1.class);
        categories.searchEditText.setText("zebra");
        // No category matches, so the adapter is empty and the empty view shows.
        assertEquals(0, count(categories.recycler));
        assertEquals(View.VISIBLE, categories.empty.getVisibility());
        categories.searchEditText.setText("");
        assertEquals(6, count(categories.recycler));
        assertEquals(View.GONE, categories.empty.getVisibility());

        Cat_Activity1 full = openWithMode(1, Cat_Activity1.class);
        full.searchEditText.setText("வானவில்");
        assertEquals(View.VISIBLE, full.empty.getVisibility());
        // The full list also hides its list view, while the category case checks only the empty
        // view.
        assertEquals(View.GONE, full.recycler.getVisibility());
        full.searchEditText.setText("");
        assertEquals(37, count(full.recycler));
        assertEquals(View.GONE, full.empty.getVisibility());
        assertEquals(View.VISIBLE, full.recycler.getVisibility());

        // The database is fresh for each test and nothing has been bookmarked, so the favourites
        // list starts empty.
        Cat_Activity favourites = openWithMode(2, Cat_Activity.class);
        assertEquals(View.VISIBLE, favourites.empty.getVisibility());
        assertEquals(View.GONE, favourites.recycler.getVisibility());
    }
}

/*
 * Robolectric tests that open Main1 from the txt_prodet tile with lvlid1 and 3, read the proverbs1
 * rows straight from the database, and compare them with what the current page's WebView last
 * loaded. settle waits for the pager to finish moving before each check. The counter text and the
 * stored lvlid1 count from 1, while the pager index counts from 0.
 */
package com.brinoria.tamilproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The explanations pager (Main1 with Fragment_detail1 pages) as the home tile opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExplanationsTest {

    private final SharedPreference prefs = new SharedPreference();

    /**
     * Reads every proverbs1 row in query order, which the test expects to match the pager's page
     * order.
     */
    private static List<String> explanations(Main1 main) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = new DataBaseHelper(main).getReadableDatabase().rawQuery("SELECT proverb FROM proverbs1", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0));
            }
        }
        return rows;
    }

    private static String shownPage(Main1 main) {
        // Finds the current page's fragment through the static Main1.adapter and returns the HTML
        // last passed to loadDataWithBaseURL on its webb view.
        WebView web = Main1.adapter.getItem(main.viewPager.getCurrentItem()).getView().findViewById(R.id.webb);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static String shared(Main1 main, int viewId) {
        main.findViewById(viewId).performClick();
        // Sharing goes through a chooser, and the share intent carrying the text is its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Opens at "lvlid1", pages through every proverbs1 row with its counter, and shares the shown one. */
    @Test
    public void pagesThroughAllRowsAndSharesTheShownOne() throws Exception {
        Main1 main = LaunchTest.openTile(R.id.txt_prodet, "lvlid1", 3, Main1.class);
        List<String> rows = explanations(main);
        assertEquals(7, rows.size());
        // A stored 3 opens at index 2, with the counter showing 3/7.
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals("3/7", main.lvlidbut.getText().toString());
        main.findViewById(R.id.lasttbut).performClick();
        LaunchTest.settle(main.viewPager);
        assertEquals(6, main.viewPager.getCurrentItem());
        assertEquals(View.INVISIBLE, main.rightbut.getVisibility());
        main.findViewById(R.id.firstbut).performClick();
        LaunchTest.settle(main.viewPager);
        assertEquals(View.INVISIBLE, main.leftbut.getVisibility());
        assertEquals(View.VISIBLE, main.rightbut.getVisibility());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(i, main.viewPager.getCurrentItem());
            assertEquals((i + 1) + "/7", main.lvlidbut.getText().toString());
            // Each page that is shown writes its 1-based number back to lvlid1.
            assertEquals(i + 1, prefs.getInt(main, "lvlid1"));
            // The default size renders as 15px, the base the font dialog adds to.
            assertTrue(shownPage(main).contains("font-size:15px;}</style></head><div align=justify>" + rows.get(i) + "</div>"));
            main.rightbut.performClick();
            LaunchTest.settle(main.viewPager);
        }
        assertEquals(6, main.viewPager.getCurrentItem());
        assertEquals(View.INVISIBLE, main.rightbut.getVisibility());

        String text = shared(main, R.id.sharebut);
        // The row's HTML is flattened through Html.fromHtml, so no <b> tag survives. The share
        // layout must produce the identical text.
        assertTrue(text.startsWith("மாதிரி தமிழ் பழமொழிகள் செயலி வாயிலாக பகிரப்பட்டது\nhttps://app.example/proverbs\n\n"
                + Html.fromHtml(rows.get(6)).toString() + "\n\n"));
        assertTrue(text.endsWith("கிளிக் செய்யவும்:-\nhttps://app.example/proverbs"));
        assertFalse(text.contains("<b>"));
        assertEquals(text, shared(main, R.id.shareLayout));
    }

    /** The font dialog stores "font_sizee" and redraws the shown page at that size + 15 px. */
    @Test
    public void fontDialogRedrawsTheShownPage() throws Exception {
        Main1 main = LaunchTest.openTile(R.id.txt_prodet, "lvlid1", 3, Main1.class);
        main.findViewById(R.id.menu1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.font_seek)).setProgress(3);
        // Clicking rmv_card is what stores the value, and idling lets the redraw run before the
        // check.
        dialog.findViewById(R.id.rmv_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, prefs.getInt(main, "font_sizee"));
        assertTrue(shownPage(main).contains("font-size:18px;}</style></head><div align=justify>" + explanations(main).get(2) + "</div>"));
        // The next page also renders at 18px, so the new size applies beyond the page shown when
        // it was set.
        main.rightbut.performClick();
        assertTrue(shownPage(main).contains("font-size:18px;}</style></head><div align=justify>" + explanations(main).get(3) + "</div>"));
    }
}


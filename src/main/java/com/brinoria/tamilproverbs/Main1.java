/*
 * Shows every row of the proverbs1 table as one pager page, with a position counter, first,
 * previous, next and last buttons, a font-size dialog and a share action. onCreate reads the table
 * into parallel arrays and builds one Fragment_detail1 per row, with the uid as its "title"
 * argument. It then reopens the page saved under "lvlid1", and each page selection writes that key
 * back. An exit interstitial is prepared on some openings, driven by the "intertial_show" counter;
 * back press either offers the ad or leaves. Both exit paths reopen MainActivity when
 * "index_click" is 1 and clear that flag.
 */
package com.brinoria.tamilproverbs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class Main1 extends AppCompatActivity {

    /**
     * Static, and replaced on every onCreate, so it always holds the adapter of the Main1 created
     * last.
     */
    public static Adapter adapter;
    AppCompatButton rightbut, leftbut;
    AppCompatTextView lvlidbut;
    SQLiteDatabase db1, db2;
    DataBaseHelper myDbHelper;
    Cursor cv1;
    CustomViewPager viewPager;
    /**
     * Parallel arrays indexed by page position: tamilpro holds proverb text, tit the title and idd
     * the uid as text.
     */
    String[] tamilpro, idd, tit;
    /**
     * Last position reported by onPageSelected.
     */
    int id_val;
    /**
     * Uid of each page in page order; its size is the page count that decides which arrow buttons
     * show.
     */
    ArrayList<Integer> uidList = new ArrayList<Integer>();
    LinearLayout layout;
    /**
     * Stays null unless showAdWithDelay created an ad in this instance, so onBackPressed and
     * onDestroy test it first.
     */
    InterstitialAd interstitialAd_noti;
    private SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why the window is set up
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mainlay1);
        myDbHelper = new DataBaseHelper(this);
        layout = findViewById(R.id.adslay);

        MainActivity.fb_load_addFromMain1(Main1.this, layout);

        db1 = myDbHelper.getReadableDatabase();
        db2 = myDbHelper.getWritableDatabase();
        lvlidbut = findViewById(R.id.lvlidbut);
        rightbut = findViewById(R.id.rightbut);
        leftbut = findViewById(R.id.leftbut);
        sharedPreference = new SharedPreference();

        // Runs once per creation, so the ad counter counts how many times this screen opens.
        showAdWithDelay();

        // The cursor is read once into parallel arrays, so row i, page i and tamilpro[i] always
        // refer to the same proverb. An empty table gives zero pages and zero-length arrays.
        // The listeners read its count, so onDestroy closes it.
        cv1 = db1.rawQuery("SELECT * FROM proverbs1", null);
        tamilpro = new String[cv1.getCount()];
        tit = new String[cv1.getCount()];
        idd = new String[cv1.getCount()];
        int i;
        for (i = 0; i < cv1.getCount(); i++) {
            cv1.moveToPosition(i);
            tamilpro[i] = cv1.getString(cv1.getColumnIndex("proverb"));
            tit[i] = cv1.getString(cv1.getColumnIndex("title"));
            idd[i] = cv1.getString(cv1.getColumnIndex("uid"));
        }

        viewPager = findViewById(R.id.pager);
        // Returning true consumes long presses on the pager, so no further long-click handling
        // happens.
        viewPager.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        adapter = new Adapter(getSupportFragmentManager());

        // A second pass over the same cursor, in the same row order as the arrays above, so page
        // i, idd[i] and uidList.get(i) describe one row.
        for (i = 0; i < cv1.getCount(); i++) {
            cv1.moveToPosition(i);
            adapter.addFragment(new Fragment_detail1(), "" + cv1.getString(cv1.getColumnIndex("uid")));
            uidList.add(cv1.getInt(cv1.getColumnIndex("uid")));
        }

        viewPager.setAdapter(adapter);

        if (sharedPreference.getInt(Main1.this, "index_click") == 1) {
            int k = sharedPreference.getInt(Main1.this, "lvlid1");
            viewPager.setCurrentItem(k - 1);
        }
        // "lvlid1" holds a 1-based page number: a stored 5 opens index 4.
        viewPager.setCurrentItem(sharedPreference.getInt(Main1.this, "lvlid1") - 1);

        // setchangeitems writes the bare number first, then the next line replaces it with
        // "n/total"; index 4 of 120 rows shows "5/120".
        setchangeitems(viewPager.getCurrentItem() + 1);
        lvlidbut.setText(viewPager.getCurrentItem() + 1 + "/" + cv1.getCount());
        viewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Fires repeatedly while a page is dragged, so the counter and the arrows follow
                // the gesture, not just the final selection.
                lvlidbut.setText(position + 1 + "/" + cv1.getCount());

                // A single page has nowhere to go, so both arrows hide.
                if (uidList.size() == 1) {
                    leftbut.setVisibility(View.INVISIBLE);
                    rightbut.setVisibility(View.INVISIBLE);
                } else {
                    // The first-page test reads getCurrentItem, while the last-page test uses the
                    // scrolled position; with 3 pages, index 0 hides the left arrow and position 2
                    // hides the right one.
                    if (viewPager.getCurrentItem() == 0) {
                        leftbut.setVisibility(View.INVISIBLE);
                        rightbut.setVisibility(View.VISIBLE);
                    } else if (uidList.size() - 1 == position) {
                        rightbut.setVisibility(View.INVISIBLE);
                        leftbut.setVisibility(View.VISIBLE);
                    } else {
                        rightbut.setVisibility(View.VISIBLE);
                        leftbut.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The "n/total" text set here is then replaced by the bare number from
                // setchangeitems, until onPageScrolled writes "n/total" again.
                id_val = position;

                lvlidbut.setText((id_val + 1) + "/" + cv1.getCount());
                setchangeitems(position + 1);

                // Saved 1-based, so the read in onCreate subtracts 1 to get the index.
                sharedPreference.putInt(getApplicationContext(), "lvlid1", position + 1);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        AppCompatButton firstbut = findViewById(R.id.firstbut);

        firstbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        AppCompatButton lasttbut = findViewById(R.id.lasttbut);
        lasttbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last index is count minus 1, taken from the adapter's own list size.
                viewPager.setCurrentItem(adapter.getCount() - 1);
            }
        });

        rightbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arrows move one page at a time; at either end onPageScrolled has already hidden
                // the arrow that would leave the range.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        leftbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        ImageView img = findViewById(R.id.menu1);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font_dia();
            }
        });

        final RelativeLayout shareLayout = findViewById(R.id.shareLayout);
        Button share = findViewById(R.id.sharebut);
        // The row and the button share the same action: the proverb at the current index, which
        // tamilpro shares with the pages.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsshare(tamilpro[viewPager.getCurrentItem()]);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsshare(tamilpro[viewPager.getCurrentItem()]);
            }
        });

    }

    /**
     * Replaces the counter text with the given number alone, without the total.
     */
    public void setchangeitems(int position) {
        lvlidbut.setText("" + position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again on each resume, and its area is shown only while
        // Utils.isNetworkAvailable reports a connection.
        MainActivity.fb_load_addFromMain1(this, layout);

        RelativeLayout rl = findViewById(R.id.ads_lay_rl);

        if (Utils.isNetworkAvailable(this)) {
            rl.setVisibility(View.VISIBLE);
        } else {
            rl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The cursor is closed only here, since the page listeners call its getCount until the
        // screen goes away; it is closed before its helper.
        super.onDestroy();
        if (interstitialAd_noti != null) {
            interstitialAd_noti.destroy();
        }
        cv1.close();
        myDbHelper.close();
    }

    @Override
    public void onBackPressed() {

        // A loaded ad first gets a yes/no dialog; yes shows the ad, and its dismiss callback
        // leaves the screen. No just closes the dialog and stays.
        if (interstitialAd_noti != null && interstitialAd_noti.isAdLoaded()) {

            final Dialog exitDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.ad_exit_confirm);
            exitDialog.setCanceledOnTouchOutside(false);
            Button btn_yes = exitDialog.findViewById(R.id.btn_yes);
            Button btn_no = exitDialog.findViewById(R.id.btn_no);
            AppCompatTextView editText1 = exitDialog.findViewById(R.id.editText1);
            btn_yes.setText("ஆம்");
            btn_no.setText("இல்லை");
            exitDialog.show();
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    interstitialAd_noti.show();
                }
            });

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
        } else {

            // Without an ad, the screen is left at once: it relaunches MainActivity when
            // "index_click" is 1 and clears that flag, otherwise it only finishes.
            if (sharedPreference.getInt(Main1.this, "index_click") == 1) {
                sharedPreference.putInt(Main1.this, "index_click", 0);
                Intent intent = new Intent(Main1.this, MainActivity.class);
                finish();
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    // Loads the exit interstitial on every third call, otherwise advances the counter
    private void showAdWithDelay() {
        System.out.println("======bbb showAdWithDelay -call 2 " + sharedPreference.getInt(Main1.this, "intertial_show"));
        // Starting from 0, the first two calls only raise the counter to 1 and 2 in the else
        // branch; the third resets it to 0 and prepares the ad.
        if (sharedPreference.getInt(Main1.this, "intertial_show") == 2) {
            sharedPreference.putInt(Main1.this, "intertial_show", 0);
            System.out.println("======bbb showAdWithDelay -call ");
            String placement_id = getResources().getString(R.string.interstitial_exit);
            // The placement id comes from a string resource, so it can change without touching
            // this code.
            interstitialAd_noti = new InterstitialAd(this, placement_id);

            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (sharedPreference.getInt(Main1.this, "index_click") == 1) {
                        sharedPreference.putInt(Main1.this, "index_click", 0);
                        Intent intent = new Intent(Main1.this, MainActivity.class);
                        finish();
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            // Loading is asynchronous and the other callbacks are empty, so a failed load leaves
            // isAdLoaded false and back press takes the plain exit.
            if (!interstitialAd_noti.isAdLoaded()) {
                InterstitialAd.InterstitialLoadAdConfig config = interstitialAd_noti.buildLoadAdConfig().withAdListener(adListener).build();
                interstitialAd_noti.loadAd(config);
            }

        } else {
            sharedPreference.putInt(Main1.this, "intertial_show", sharedPreference.getInt(Main1.this, "intertial_show") + 1);
        }
    }

    /**
     * Full-screen dialog whose seek bar runs 0 to 15, shown as a size of progress plus 5, so 5 to
     * 20. A stored 7 shows "12". The progress, not the shown size, is what gets stored.
     * setCancelable(false) keeps the back key from closing it, so the close card is the way out.
     */
    public void font_dia() {

        final Dialog font_dialog = new Dialog(this, R.style.AppTheme);
        font_dialog.setContentView(R.layout.font_dia);

        font_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        font_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));
        final TextView font_txt = font_dialog.findViewById(R.id.font_txt);
        RelativeLayout homeLayout = font_dialog.findViewById(R.id.homeLayout);
        final AppCompatSeekBar font_seek = font_dialog.findViewById(R.id.font_seek);
        font_seek.setMax(15);
        font_dialog.setCancelable(false);

        font_seek.setProgress(sharedPreference.getInt(Main1.this, "font_sizee"));
        font_txt.setText("" + (sharedPreference.getInt(Main1.this, "font_sizee") + 5));

        CardView close_card = font_dialog.findViewById(R.id.rmv_card);
        close_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                font_dialog.dismiss();
            }
        });

        font_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the drag; nothing is stored until the dialog is
                // dismissed.
                font_txt.setText("" + (progress + 5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        font_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The size is stored first, so every page that is redrawn below uses the new
                // value.
                sharedPreference.putInt(Main1.this, "font_sizee", font_seek.getProgress());
                // Pages whose view is null are skipped, so show() runs only on pages that have a
                // view to redraw.
                for (Fragment page : getSupportFragmentManager().getFragments()) {
                    if (page instanceof Fragment_detail1 && page.getView() != null) {
                        ((Fragment_detail1) page).show();
                    }
                }
            }
        });
        font_dialog.show();
    }

    /**
     * Strips HTML markup with Html.fromHtml, passes the text through
     * CodetoTamilUtil.convertToTamil with mode 0, wraps it with a fixed heading and link, and
     * offers it as plain text through a chooser.
     */
    public void whatsshare(String tamilpro) {

        String finalTamilProverb = CodetoTamilUtil.convertToTamil(0, Html.fromHtml(tamilpro).toString());
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "மாதிரி தமிழ் பழமொழிகள்");
        sharingIntent.setType("text/plain");
        String tmpstr = "மாதிரி தமிழ் பழமொழிகள் செயலி வாயிலாக பகிரப்பட்டது" + "\n" + "https://app.example/proverbs" + "\n\n" + finalTamilProverb +
                "\n\n1,000த்திற்கும் மேற்பட்ட தமிழ் பழமொழிகள் மற்றும் விளக்கங்களை அறிந்து கொள்ள வேண்டுமா?. கீழ்க்கண்ட லிங்க்-ஐ கிளிக் செய்யவும்:-" + "\n" + "https://app.example/proverbs";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, tmpstr);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));

    }

    /**
     * Keeps the pages in insertion order and returns the stored instance for each position.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Arguments are set before the fragment is stored; onCreate adds every page before
         * setAdapter, so no fragment is attached yet at that point.
         */
        public void addFragment(Fragment fragment, String title) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            mFragmentTitles.add(title);

        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


        @Override
        public int getCount() {
            // The count is the number of pages added, which the last-page button also relies on.
            return mFragments.size();
        }

    }

}

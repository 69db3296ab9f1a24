/*
 * Shows proverbs one per page in a swipeable pager, taking rows either from the full proverbs
 * table through DataBaseHelper or from a local favourites table, depending on the stored
 * "cat_full" preference. onCreate reads every row into parallel arrays, builds one Fragment_detail
 * per row, restores the saved position, and wires the share, copy, bookmark, go-to, first, last,
 * left and right controls. The page listener then keeps the counter text, the saved position and
 * the bookmark icon in step with the pager. Stored counters decide when an exit interstitial ad is
 * loaded. Back press offers that ad if it has loaded, and finishing the screen returns to
 * MainActivity when "index_click" is 1. A font dialog stores a size offset and asks
 * Fragment_detail to resize.
 */
package com.brinoria.tamilproverbs;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

public class Main extends AppCompatActivity {

    /**
     * Wrapper for stored integer settings, read and written here under keys such as "cat_full",
     * "lvlid", "favlid", "index_click", "intertial_show" and "font_sizee".
     */
    private SharedPreference sharedPreference = new SharedPreference();
    /**
     * Static, so the class holds it rather than each instance; every onCreate replaces it with a
     * fresh adapter.
     */
    static Adapter adapter;
    /**
     * Source of the full proverbs table; closed in onDestroy.
     */
    DataBaseHelper db;
    /**
     * Separate local database named "proverb" holding fav_table, the bookmarks; used in both
     * modes, so toggling a bookmark in either mode writes here.
     */
    SQLiteDatabase myDB;
    LinearLayout layout;
    String[] tamil,english;
    /**
     * Counter text in the form "page/count"; it is only found later in onCreate, but every
     * listener that writes to it runs after onCreate has finished.
     */
    AppCompatTextView lvlidbut;
    int[] id;
    RelativeLayout ads_lay_rl;
    CustomViewPager viewPager;
    /**
     * Stays null unless showAdWithDelay decided to create an ad on this visit, which is why
     * onDestroy and onBackPressed check it.
     */
    InterstitialAd interstitialAd_noti;
    /**
     * Same ids as the id array, kept as a list whose size the scroll listener uses as the page
     * count.
     */
    ArrayList<Integer> idList = new ArrayList<>();
    /**
     * Result rows for the current mode.
     */
    Cursor proverbCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the framework
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mainlay);
        FirebaseApp.initializeApp(Main.this);
        db = new DataBaseHelper(Main.this);

        // Opened in the app's private storage; creating fav_table if absent lets the first run
        // query it before anything is bookmarked.
        myDB = this.openOrCreateDatabase("proverb",Context.MODE_PRIVATE, null);
        // uid grows with each insert, which is what "order by uid desc" in favourites mode relies
        // on to list the newest bookmark first.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS fav_table (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,engpro VARCHAR,tamilpro VARCHAR);");
        final Button gotoBut = findViewById(R.id.but);
        final RelativeLayout goLayout = findViewById(R.id.golay);
        layout = findViewById(R.id.adslay);
        ads_lay_rl = findViewById(R.id.ads_lay_rl);
        // Loads a banner ad into the ads layout; onResume repeats this call, so a first start runs
        // it twice.
        MainActivity.fb_load_addFromMain1(Main.this, layout);
        // Runs on every visit to this screen, advancing the interstitial counter or loading the
        // ad.
        showAdWithDelay();
        FloatingActionButton shareBut = findViewById(R.id.fab_share);
        AppCompatButton copyBut = findViewById(R.id.copyIcon);
        AppCompatButton bookmarkbut = findViewById(R.id.mark_but);
        ImageView menuView = findViewById(R.id.menu);

        // Favourites mode pages through the saved proverbs instead of the full list
        // A "cat_full" of 2 selects favourites, newest bookmark first. The go-to control is hidden
        // in that mode.
        if (sharedPreference.getInt(Main.this, "cat_full") == 2) {
            proverbCursor = myDB.rawQuery("select * from fav_table order by uid desc", null);
            goLayout.setVisibility(View.GONE);
        } else {
            proverbCursor = db.getQry("SELECT * FROM proverbs");
        }
        viewPager =findViewById(R.id.pager);

        // tamil, english, id, idList and the adapter pages are parallel. Index i in each is the
        // proverb at pager position i.
        adapter = new Adapter(getSupportFragmentManager());
        // All arrays are sized from the cursor, so an empty result gives zero pages. The cursor
        // stays open for the life of the screen because the listeners read its count; onDestroy
        // closes it.
        tamil= new String[proverbCursor.getCount()];
        english= new String[proverbCursor.getCount()];
        id= new int[proverbCursor.getCount()];
        for(int i = 0; i<proverbCursor.getCount(); i++) {
            proverbCursor.moveToPosition(i);

            // The row's id as text is both the page title and, through addFragment, the fragment's
            // "title" argument, which is how each page knows its proverb.
            adapter.addFragment(new Fragment_detail(), "" + proverbCursor.getString(proverbCursor.getColumnIndex("id")));
            idList.add(proverbCursor.getInt(proverbCursor.getColumnIndex("id")));
            System.out.println("IIII : " + idList.size());
            proverbCursor.moveToPosition(i);
            tamil[i] = proverbCursor.getString(proverbCursor.getColumnIndex("tamilpro"));
            english[i] = proverbCursor.getString(proverbCursor.getColumnIndex("engpro"));
            id[i] = proverbCursor.getInt(proverbCursor.getColumnIndex("id"));
            System.out.println("CCC :-" + proverbCursor.getCount());
            System.out.println("taaaaa " + id[i] + " : " + english[i]);
        }
        viewPager.setAdapter(adapter);
        // Favourites mode stores its position zero-based under "favlid", while the full list
        // stores "lvlid" one-based; for example, lvlid 5 opens page index 4.
        if (sharedPreference.getInt(Main.this, "cat_full") == 2) {
            viewPager.setCurrentItem(sharedPreference.getInt(Main.this, "favlid"));

        } else {
            viewPager.setCurrentItem(sharedPreference.getInt(Main.this, "lvlid") - 1);
        }
        final AppCompatButton leftbut = findViewById(R.id.leftbut);
        final AppCompatButton rightbut = findViewById(R.id.rightbut);
        final AppCompatButton firstBut = findViewById(R.id.firstbut);
        final AppCompatButton lastBut = findViewById(R.id.lasttbut);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font_dia();
            }
        });
        // The page listener is registered only at the end of onCreate, so it never fires for the
        // restored page; the bookmark icon is set once here instead.
        Cursor checkCursor = null;
        try {
            // With zero rows, id[0] throws; the catch swallows it and the icon stays as the layout
            // set it.
            checkCursor = myDB.rawQuery("select * from fav_table where id = '" + id[viewPager.getCurrentItem()] + "'", null);
            if (checkCursor.getCount() != 0) {
                bookmarkbut.setBackgroundResource(R.drawable.ic_favorite_black);
            }else{
                bookmarkbut.setBackgroundResource(R.drawable.ic_favorite_outline);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (checkCursor != null) {
                checkCursor.close();
            }
        }
        shareBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Shared text is a header and link, then the Tamil and English text of the page in
                // view, then a closing promotional line; the pager index lines up with the arrays.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "அருவி தமிழ் பழமொழிகள்");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "அருவி தமிழ் பழமொழிகள் செயலி வாயிலாக பகிரப்பட்டது\n" +
                        "https://proverbs.example/app" + "\n\n" + tamil[viewPager.getCurrentItem()]
                        + "\n\n" + english[viewPager.getCurrentItem()] +
                        "\n\n1,000த்திற்கும் மேற்பட்ட தமிழ் பழமொழிகள் மற்றும் விளக்கங்களை அறிந்து கொள்ள வேண்டுமா?. கீழ்க்கண்ட லிங்க்-ஐ கிளிக் செய்யவும்:-\n" +
                        "https://proverbs.example/app");
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });
        gotoBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Go-to dialog asking for a one-based proverb number.
                final Dialog go_to = new Dialog(Main.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                go_to.setContentView(R.layout.goto_diaolog);
                // Forces the keyboard up so the number can be typed at once; the go action later
                // sets the activity window back to hidden.
                go_to.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                final EditText edt = go_to.findViewById(R.id.edt_text);
                final Button goBut = go_to.findViewById(R.id.go);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
                goBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks run in order: empty text, a number above the row count, then
                        // zero; for example, with 20 rows, 21 is refused and 20 opens page index
                        // 19.
                        if (edt.getText().toString().length() == 0) {
                            Toast.makeText(Main.this, "எண்ணை பதிவு செய்யவும்", Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(edt.getText().toString()) >= proverbCursor.getCount() + 1) {
                            Toast.makeText(Main.this, "1 முதல் 1400 வரை மட்டுமே செல்ல முடியும்", Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(edt.getText().toString()) == 0) {
                            Toast.makeText(Main.this, "1 முதல் 1400 வரை மட்டுமே செல்ல முடியும்", Toast.LENGTH_SHORT).show();
                        } else {
                            viewPager.setCurrentItem(Integer.parseInt(edt.getText().toString()) - 1);
                            // The counter is written from the typed text at once, rather than
                            // waiting for the page listener.
                            lvlidbut.setText(edt.getText().toString() + "/" + proverbCursor.getCount());

                            // Arrow visibility follows the same rule as onPageScrolled: first page
                            // hides left, last page hides right.
                            if (viewPager.getCurrentItem() == 0) {
                                leftbut.setVisibility(View.INVISIBLE);
                                rightbut.setVisibility(View.VISIBLE);

                            } else if ((proverbCursor.getCount() - 1) == viewPager.getCurrentItem()) {
                                rightbut.setVisibility(View.INVISIBLE);
                                leftbut.setVisibility(View.VISIBLE);
                            } else {
                                leftbut.setVisibility(View.VISIBLE);
                                rightbut.setVisibility(View.VISIBLE);
                            }
                            Main.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            go_to.dismiss();
                        }
                    }
                });
                // The keyboard's Done action runs the same checks and jump as the Go button.
                edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (edt.getText().toString().length() == 0) {
                                Toast.makeText(Main.this, "எண்ணை பதிவு செய்யவும்", Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(edt.getText().toString()) >= proverbCursor.getCount() + 1) {
                                Toast.makeText(Main.this, "1 முதல் 1400 வரை மட்டுமே செல்ல முடியும்", Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(edt.getText().toString()) == 0) {
                                Toast.makeText(Main.this, "1 முதல் 1400 வரை மட்டுமே செல்ல முடியும்", Toast.LENGTH_SHORT).show();
                            } else {

                                viewPager.setCurrentItem(Integer.parseInt(edt.getText().toString()) - 1);
                                lvlidbut.setText(edt.getText().toString() + "/" + proverbCursor.getCount());
                                if (viewPager.getCurrentItem() == 0) {
                                    leftbut.setVisibility(View.INVISIBLE);
                                    rightbut.setVisibility(View.VISIBLE);

                                } else if ((proverbCursor.getCount() - 1) == viewPager.getCurrentItem()) {
                                    rightbut.setVisibility(View.INVISIBLE);
                                    leftbut.setVisibility(View.VISIBLE);
                                } else {
                                    leftbut.setVisibility(View.VISIBLE);
                                    rightbut.setVisibility(View.VISIBLE);
                                }
                                Main.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                go_to.dismiss();
                            }
                        }
                        // Returning false leaves the editor's default Done handling in place.
                        return false;
                    }
                });
                go_to.show();

            }
        });
        copyBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds the same pieces as the share text, with the promotional line
                // placed both before and after the proverb.
                ClipData clip = ClipData.newPlainText("Clip", "அருவி தமிழ் பழமொழிகள் செயலி வாயிலாக பகிரப்பட்டது."
                        + "\n1,000த்திற்கும் மேற்பட்ட தமிழ் பழமொழிகள் மற்றும் விளக்கங்களை அறிந்து கொள்ள வேண்டுமா?." +
                        " கீழ்க்கண்ட லிங்க்-ஐ கிளிக் செய்யவும்:-\n" +
                        "https://proverbs.example/app" + "\n\n" + tamil[viewPager.getCurrentItem()]
                        + "\n\n" + english[viewPager.getCurrentItem()] +
                        "\n\n1,000த்திற்கும் மேற்பட்ட தமிழ் பழமொழிகள் மற்றும் விளக்கங்களை அறிந்து கொள்ள வேண்டுமா?." +
                        " கீழ்க்கண்ட லிங்க்-ஐ கிளிக் செய்யவும்:-\n" +
                        "https://proverbs.example/app");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(Main.this, "தகவல் நகலெடுக்கப்பட்டது", Toast.LENGTH_SHORT).show();

            }
        });

        bookmarkbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bookmark state is read again from fav_table on each tap rather than from the
                // icon, so the icon cannot drift from the table.
                Cursor bookmarkCursor = myDB.rawQuery("select * from fav_table where id = '" + id[viewPager.getCurrentItem()] + "'", null);
                if (bookmarkCursor.getCount() != 0) {

                    // Removes every favourite row with this proverb id, so duplicate rows for one
                    // id all go together.
                    myDB.execSQL("delete from fav_table where id = '" + id[viewPager.getCurrentItem()] + "'");
                    bookmarkbut.setBackgroundResource(R.drawable.ic_favorite_outline);

                    Utils.toast_normal(Main.this,"இந்த பழமொழி விருப்பமானவற்றிலிருந்து நீக்கப்பட்டது");
                } else {
                    // Bound parameters put the current page's id, English and Tamil text into a
                    // new row; uid is filled in automatically.
                    myDB.execSQL("INSERT INTO fav_table(id,engpro,tamilpro) values (?,?,?);",
                            new Object[]{id[viewPager.getCurrentItem()], english[viewPager.getCurrentItem()], tamil[viewPager.getCurrentItem()]});

                    bookmarkbut.setBackgroundResource(R.drawable.ic_favorite_black);
                    Utils.toast_normal(Main.this,"இந்த பழமொழி விருப்பமானவற்றில் சேர்க்கப்பட்டது");
                }
                bookmarkCursor.close();
                // The adapter's fragment list is unchanged, so the page count stays the same even
                // when a favourite is removed while browsing favourites.
                adapter.notifyDataSetChanged();
            }
        });
        firstBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        lastBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last page index is one less than the number of fragments the adapter holds.
                viewPager.setCurrentItem(adapter.getCount() - 1);
            }
        });
        lvlidbut = findViewById(R.id.lvlidbut);
        leftbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one page; on the first page the arrow is hidden, so it is not shown
                // as an option there.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        rightbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Steps forward one page; the arrow is hidden on the last page.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        // Shows the restored page one-based; for example, page index 4 of 20 rows reads "5/20".
        lvlidbut.setText((viewPager.getCurrentItem()+1) + "/" +proverbCursor.getCount());
        viewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost page in view. A single page hides both arrows, position 0
                // hides the left arrow, and the last position hides the right arrow.
                if (idList.size() == 1) {
                    leftbut.setVisibility(View.INVISIBLE);
                    rightbut.setVisibility(View.INVISIBLE);
                } else if (viewPager.getCurrentItem() == 0) {
                    leftbut.setVisibility(View.INVISIBLE);
                    rightbut.setVisibility(View.VISIBLE);
                } else if ((idList.size() -1) == position) {
                    rightbut.setVisibility(View.INVISIBLE);
                    leftbut.setVisibility(View.VISIBLE);
                } else {
                    rightbut.setVisibility(View.VISIBLE);
                    leftbut.setVisibility(View.VISIBLE);
                }
                // During a swipe, position is the leftmost visible page, so the counter can show
                // the earlier page until the swipe settles.
                lvlidbut.setText((position+1) + "/" +proverbCursor.getCount());

            }

            @Override
            public void onPageSelected(int position) {
                lvlidbut.setText((position+1) + "/" +proverbCursor.getCount());
                // Saved one-based and read back minus one in onCreate. Favourites mode leaves it
                // alone, as its positions are not the full list's.
                if (sharedPreference.getInt(Main.this, "cat_full") != 2) {
                    sharedPreference.putInt(getApplicationContext(), "lvlid", position+1);
                }
                Cursor bookmarkCheckCursor=null;
                try {
                    // After a selection, getCurrentItem matches position, so the icon reflects the
                    // newly shown proverb.
                    bookmarkCheckCursor = myDB.rawQuery("select * from fav_table where id = '" + id[viewPager.getCurrentItem()] + "'", null);
                    if (bookmarkCheckCursor.getCount() != 0) {
                        bookmarkbut.setBackgroundResource(R.drawable.ic_favorite_black);
                    }else{
                        bookmarkbut.setBackgroundResource(R.drawable.ic_favorite_outline);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bookmarkCheckCursor != null) {
                        bookmarkCheckCursor.close();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad area is shown only while a network is available and is hidden offline.
        if (Utils.isNetworkAvailable(Main.this)) {
            ads_lay_rl.setVisibility(View.VISIBLE);
        } else {
            ads_lay_rl.setVisibility(View.GONE);
        }
        MainActivity.fb_load_addFromMain1(Main.this, layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the interstitial if one was created on this visit.
        if (interstitialAd_noti != null) {
            interstitialAd_noti.destroy();
        }
        // The cursor is closed before the databases, after which no listener of this screen can
        // read its count.
        proverbCursor.close();
        db.close();
        myDB.close();
    }

    @Override
    public void onBackPressed() {
        // The exit confirmation appears only when an interstitial has finished loading; otherwise
        // back takes the plain path.
        if (interstitialAd_noti!=null && interstitialAd_noti.isAdLoaded()) {
            final Dialog exitDialog = new Dialog(Main.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.setContentView(R.layout.ad_exit_confirm);
            exitDialog.setCanceledOnTouchOutside(false);
            Button btn_yes = exitDialog.findViewById(R.id.btn_yes);
            Button btn_no = exitDialog.findViewById(R.id.btn_no);
            AppCompatTextView tv = exitDialog.findViewById(R.id.editText1);
            btn_yes.setText("ஆம்");
            btn_no.setText("இல்லை");
            exitDialog.show();

            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Yes shows the ad; the screen finishes from the ad's dismissal callback, not
                    // here.
                    exitDialog.dismiss();
                    interstitialAd_noti.show();

                }
            });
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No closes the dialog and stays on the current proverb.
                    exitDialog.dismiss();
                }
            });
        }else {
            // An "index_click" of 1 means this screen should return to MainActivity; the flag is
            // cleared first, so later back presses just finish.
            if (sharedPreference.getInt(Main.this, "index_click") == 1) {
                sharedPreference.putInt(Main.this, "index_click", 0);
                Intent backInt = new Intent(Main.this, MainActivity.class);
                finish();
                startActivity(backInt);

            } else {
                finish();
            }
        }
    }


    /**
     * Keeps its fragments in a list in the order added, so pager position i returns the instance
     * built for row i; getCount is that list's size.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Arguments are set before the fragment goes to the pager, since they must be attached
         * before the fragment is added.
         */
        public void addFragment(Fragment fragment, String title) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);

            fragment.setArguments(bundle);
            mFragments.add(fragment);
            mFragmentTitles.add(title);
            System.out.println("taaaaaaa " + title+" : ");
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }
    /**
     * Uses "intertial_show" as a visit counter: below 2 it is raised by one; at 2 it is reset to 0
     * and an ad is created and loaded. Tracing from 0: visits give 1, 2, then a load and back to
     * 0.
     */
    private void showAdWithDelay() {
        System.out.println("======bbb showAdWithDelay -call 1 " + sharedPreference.getInt(Main.this, "intertial_show"));
        if (sharedPreference.getInt(Main.this, "intertial_show") == 2) {
            sharedPreference.putInt(Main.this, "intertial_show", 0);
            // The ad unit id comes from the interstitial_exit string resource.
            interstitialAd_noti = new InterstitialAd(Main.this, getResources().getString(R.string.interstitial_exit));
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // After the ad is closed, the screen finishes the same way onBackPressed does
                    // when no ad is loaded, including the "index_click" return.
                    if (sharedPreference.getInt(Main.this, "index_click") == 1) {
                        sharedPreference.putInt(Main.this, "index_click", 0);
                        Intent backInt = new Intent(Main.this, MainActivity.class);
                        finish();
                        startActivity(backInt);

                    } else {
                        finish();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    System.out.println("adddddd loaded");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            // A freshly created ad has nothing loaded yet, so the load with this listener is
            // started here.
            if (!interstitialAd_noti.isAdLoaded()) {
                interstitialAd_noti.loadAd(interstitialAd_noti.buildLoadAdConfig().withAdListener(adListener).build());
            }
        } else {
            sharedPreference.putInt(Main.this, "intertial_show", sharedPreference.getInt(Main.this, "intertial_show") + 1);
        }
    }
    /**
     * Full-screen dialog for the text size; the seek bar runs from 0 to 15 and the shown size is
     * progress plus 5, so 0 to 15 displays 5 to 20.
     */
    public void font_dia() {
        final Dialog font_dialog = new Dialog(Main.this, R.style.AppTheme);
        font_dialog.setContentView(R.layout.font_dia);
        font_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Semi-transparent black backdrop over the proverb page behind.
        font_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));

        final TextView font_txt = font_dialog.findViewById(R.id.font_txt);
        final RelativeLayout layout = font_dialog.findViewById(R.id.homeLayout);
        final AppCompatSeekBar font_seek = font_dialog.findViewById(R.id.font_seek);
        font_seek.setMax(15);
        // Not cancelable, so back or an outside tap will not close it; only the remove card does,
        // which is what triggers the save.
        font_dialog.setCancelable(false);

        // Starts from the stored offset, with the same plus 5 shown as on the bar; for example, a
        // stored 7 displays 12.
        font_seek.setProgress(sharedPreference.getInt(Main.this, "font_sizee"));
        font_txt.setText("" + (sharedPreference.getInt(Main.this, "font_sizee")+5));
        final CardView rmv_card = font_dialog.findViewById(R.id.rmv_card);

        rmv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font_dialog.dismiss();
            }
        });

        font_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the bar while dragging; nothing is stored until the
                // dialog closes.
                font_txt.setText("" + (progress+5));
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
                // The offset is stored first, then Fragment_detail.resize is called, so the pages
                // can pick up the new value when they resize.
                sharedPreference.putInt(Main.this, "font_sizee", font_seek.getProgress());
                Fragment_detail.resize(Main.this);


            }
        });
        font_dialog.show();
    }

}

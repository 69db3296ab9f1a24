/*
 * Runs the home screen of a proverb app: it opens two SQLite stores, fills a rotating quote pager,
 * searches proverbs as the user types, and routes tile and drawer taps to other screens. Around
 * that it drives several ad SDKs, whose banner and native views sit in static fields so static
 * helpers can move them into containers owned by other screens. onCreate orders the launch work:
 * preferences and databases first, then ads, referrer and messaging registration, then either the
 * asset database copy or a quote draw, and last a once-per-day choice between the intro dialog and
 * the update or review check. Back presses lead through rating, feedback and interstitial dialogs
 * toward exit_dia, which finishes the activity. Preference flags keep one-time steps from
 * repeating, such as the per-version database copy, privacy consent, referrer upload and first
 * alarm.
 */
package com.brinoria.tamilproverbs;

import adapters.Adapter;
import adapters.HomeViewPagerAdapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import searchview.SearchEditText;
import searchview.SearchView;

/**
 * Implements the drawer listener and the install referrer callbacks itself, so
 * onNavigationItemSelected, onInstallReferrerSetupFinished and
 * onInstallReferrerServiceDisconnected below are called by the NavigationView and by
 * mReferrerClient with this activity as their listener.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, InstallReferrerStateListener {

    /**
     * Context last passed to loadNative. The native banner listener in adds uses it, together with
     * native_ad_lay, to put the ad into that container when the load finishes after loadNative has
     * already run.
     */
    static Context mContext;
    /**
     * Container that most recently received a banner through fb_load_addFromMain1 or
     * load_addFromMain1; each call overwrites it.
     */
    public static LinearLayout add;
    /**
     * Placeholder that loadNative adds when online but no native ad has loaded. This class never
     * assigns it, so that branch adds whatever value other code has stored here.
     */
    static View ad_not_show_lay;
    /**
     * Container last passed to loadNative, kept so that a native ad finishing later can still be
     * placed into it.
     */
    static LinearLayout native_ad_lay;
    /**
     * Helper over the bundled proverb database: its quote table feeds the pager, its proverbs
     * table feeds search and the notification proverb dialog. Closed in onDestroy.
     */
    DataBaseHelper db;
    /**
     * Installed version code, compared with the pushed "gcmvcode" to decide whether the update
     * dialog opens.
     */
    int vercodenew;
    /**
     * Listens for the local "registrationComplete" broadcast. It is registered in onResume and
     * unregistered in onPause, so it only reacts while this screen is in the foreground.
     */
    BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Static so the static helpers clr_chace and loadNative can read preferences. It is assigned
     * early in onCreate, before clr_chace runs; those helpers depend on a MainActivity having been
     * created first.
     */
    static SharedPreference sharedPreference;
    RecyclerView.LayoutManager mLayoutManager;
    String feedstr;
    /**
     * Search result list; shown only while the search box holds text.
     */
    RecyclerView resultRecyclerView;
    String mDescription[], mDescription1[], mTitle_T[], mTitle_E[], mTitle1[];
    String[] mTitle2, mDescription2;
    /**
     * Proverb ids for the search results, parallel to Mitem so that index i of both lists
     * describes the same row. Both lists are owned here and shared by reference with adapter.
     */
    ArrayList<String> Mid;
    /**
     * Display text for each search result: the Tamil proverb, a newline, then the English proverb.
     */
    ArrayList<String> Mitem;
    /**
     * Same object as this, assigned in onCreate after the search listeners are registered; those
     * listeners read it only when an event fires, by which time it is set.
     */
    Activity activity;
    /**
     * Built once over Mitem and Mid. setada refills those lists in place and notifies it, so the
     * lists must never be replaced by new instances.
     */
    Adapter adapter;
    SearchView searchView;
    /**
     * Handle on the app's own "myDB" database holding the noti_cal and fav_table tables; queried
     * in onResume and closed in onDestroy.
     */
    SQLiteDatabase myDB;
    /**
     * Created in app_update_manager and read again inside its success callback to start the update
     * flow.
     */
    AppUpdateManager appUpdateManager;

    int feedstrcheck = 0;
    public InterstitialAd interstitialAd;
    /**
     * Facebook banner created by fb_load_addnew. It is static so fb_load_addFromMain1 can move the
     * same view between containers, including the one inside the notification proverb dialog.
     */
    static AdView fb_adView;
    /**
     * Wrapper built by inflateAd around the native banner; loadNative moves it into whichever
     * container it is given.
     */
    static NativeAdLayout nativeAdLayout;
    /**
     * Parallel arrays for the quote pager. onCreate always gives all five the same length, one
     * entry per page: quote text, portrait image URL, background URL, and an empty type and
     * action.
     */
    String[] title, content, aurl, type, action;
    LoopViewPager img_pager;
    CirclePageIndicator indicator;
    AppCompatTextView txt_fav, txt_noti;
    /**
     * Promotion tile that ins_app fills each time onResume runs.
     */
    RelativeLayout inss1;
    /**
     * Set to 1 by the rating and feedback buttons in rateusfun. The dismiss listeners there read
     * it to decide whether closing that dialog continues to the exit interstitial or exit_dia.
     */
    int feedcheck = 0;
    /**
     * Background image URLs for pager pages; onCreate takes the first three for the fixed quotes
     * or indexes it at random for drawn quotes.
     */
    String[] bg_img = {"https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/quote_bg_1.webp",
            "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/quote_bg_2.webp",
            "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/quote_bg_3.webp",
            "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/quote_bg_4.webp",
            "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/quote_bg_5.webp",
            "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/quote_bg_6.webp",
            "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/quote_bg_6.webp",
            "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/quote_bg_7.webp",
            "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/quote_bg_8.webp",
            "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/quote_bg_9.webp",
            "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/quote_bg_10.webp"};
    /**
     * Ad Manager interstitial used on exit. It is created only when the device is online at
     * launch, so it stays null offline and onBackPressed checks for null before using it.
     */
    PublisherInterstitialAd interstitialAd_noti;
    /**
     * Counts back presses that reached the exit branch; while it is 0 the next press only shows
     * the exit hint toast.
     */
    int back_flag = 0;
    /**
     * Privacy dialog, null until first_time_privacy first runs; splashscreen_dialog checks it so a
     * second copy is not stacked on one that is showing.
     */
    Dialog dialog1 = null;
    /**
     * Second preference helper used next to the static sharedPreference. Keys are shared between
     * the two: "addlodednative" is written through sp in adds and inflateAd and read through
     * sharedPreference in loadNative.
     */
    SharedPreference sp = new SharedPreference();
    /**
     * Install referrer values parsed in onInstallReferrerSetupFinished and uploaded by send; empty
     * strings until then.
     */
    String source = "", medium = "", comp = "";
    /**
     * Built in onCreate only while "referrerCheck" is 0; otherwise it stays null.
     */
    InstallReferrerClient mReferrerClient;
    /**
     * Becomes 1 when the user taps agree, so the privacy dialog's dismiss listener can tell
     * agreement from any other dismissal.
     */
    int first_privacy = 0;
    /**
     * Ad Manager banner from load_addnew, static so load_addFromMain1 can move it between
     * containers.
     */
    static PublisherAdView adView;
    PublisherAdRequest request;
    /**
     * Native banner loaded by adds; its listener compares each loaded ad with this field to ignore
     * callbacks from an older instance.
     */
    NativeBannerAd nativeBannerAd;

    /**
     * Builds the home screen, and its steps depend on each other: sharedPreference must exist
     * before clr_chace, myDB before onResume counts noti_cal rows, db before the quote draw, and
     * searchView and resultRecyclerView before their listeners. It ends by either showing the
     * once-per-day intro dialog or running the update and review check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Hides the status bar for the whole activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Allows every operation on every thread without StrictMode reporting it, including disk
        // and network work done on the main thread.
        StrictMode.ThreadPolicy policy = new
                StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        // Initialises Firebase before FirebaseInstanceId and FirebaseMessaging are used further
        // down.
        FirebaseApp.initializeApp(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Blanks the title on the toolbar and on the action bar it has become, so neither shows
        // the app label.
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");

        // Must come before clr_chace, which reads this static field.
        sharedPreference = new SharedPreference();

        // clr_chace is true on a first run or once the stored "clr_chace" value has been reached,
        // and the stored value is then replaced through Utils.date_put with 7. Nothing else in
        // this method depends on the result.
        if (clr_chace(MainActivity.this)) {
            Utils.date_put(MainActivity.this,
                    "clr_chace", 7);
        }

        // Final so the search bar's menu listener can open it later.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The first call only makes sure a "proverb" database file exists. Its handle is
        // closed at once, so noti_cal, fav_table and every later myDB query use the "myDB"
        // database.
        myDB = openOrCreateDatabase("proverb", Context.MODE_PRIVATE, null);
        myDB.close();
        myDB = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // noti_cal holds received notifications; onResume counts its rows with isclose 0 for the
        // label on txt_noti. isshow defaults to 0 for new rows.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS "
                + "noti_cal"
                + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        // fav_table stores favourites with both proverb texts; uid is the row key and id refers to
        // the proverb.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS fav_table (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,engpro VARCHAR,tamilpro VARCHAR);");

        db = new DataBaseHelper(this);
        img_pager = findViewById(R.id.img_pager);
        indicator = findViewById(R.id.indicator);
        ImageView img1 = findViewById(R.id.img1);
        inss1 = findViewById(R.id.crl1);
        // Makes the promotion tile visible before ins_app fills it in onResume.
        inss1.setVisibility(View.VISIBLE);

        // This starts IronSource without naming an ad unit. ironsource_load starts it again with
        // the interstitial unit when online.
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY");

        // Every ad load is skipped when offline at launch; the static banner fields then keep
        // whatever an earlier instance loaded, or null.
        if (Utils.isNetworkAvailable(MainActivity.this)) {
            // Load order: IronSource interstitial, Facebook banner, Facebook native banner, Ad
            // Manager banner, then the Ad Manager interstitial used on exit.
            ironsource_load();
            fb_load_addnew();
            adds();
            load_addnew();
            interstitialAd_noti = new PublisherInterstitialAd(MainActivity.this);
            interstitialAd_noti.setAdUnitId("YOUR_AD_MANAGER_AD_UNIT_ID");
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            interstitialAd_noti.loadAd(adRequest);
        }
        System.out.println("Android ID : " + Utils.getAndroidId(this));
        // Queries the install referrer until one connection answers OK;
        // onInstallReferrerSetupFinished then writes "referrerCheck" 1 and this block is skipped
        // on later launches.
        if (sp.getInt(this, "referrerCheck") == 0) {
            mReferrerClient = InstallReferrerClient.newBuilder(this).build();
            mReferrerClient.startConnection(this);
        }

        vercodenew = Utils.versioncode_get(this);
        // When "isvupdate" is 1 and the stored "gcmvcode" is above the installed code, for example
        // 42 against 40, the update dialog opens. Equal or lower codes show nothing and leave the
        // flag set.
        if (sharedPreference.getInt(getApplicationContext(), "isvupdate") == 1) {
            int vercode = sharedPreference.getInt(getApplicationContext(), "gcmvcode");
            if (vercodenew < vercode) {
                showvupdation();
            }
        }

        smallestWidth();

        // On "registrationComplete" the device subscribes to the "global" messaging topic.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                }
            }
        };

        // First registration runs only when "isvalid" is 0 and a non-empty "token" is stored. Once
        // valid, an update is sent whenever "fcm_update" is below the installed code; both tasks
        // write the installed code to "fcm_update" when they finish, so with 40 stored and 41
        // installed the update runs once for that version.
        if (sharedPreference.getInt(MainActivity.this, "isvalid") == 0) {
            if (sharedPreference.getString(MainActivity.this, "token").length() > 0) {
                final String regId = FirebaseInstanceId.getInstance().getToken();
                new gcmpost_register().execute(regId);
            }
        } else {
            if (sharedPreference.getInt(this, "fcm_update") < Utils.versioncode_get(this)) {
                final String regId = FirebaseInstanceId.getInstance().getToken();
                new gcmpost_update().execute(regId);
            }
        }

        // Extras arrive when the screen is opened from a notification. Only a "message" with type
        // "dp" acts: dailygcmfun shows that proverb. Any other non-empty type only reads "idd".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String msg = extras.getString("message");
            String title;
            String idd;
            title = extras.getString("title");

            if (msg != null) {

                // Defaults to empty so a missing type skips the branch below.
                String type = "";
                try {
                    type = extras.getString("type");
                    // Throws when the extra is missing, which falls back to an empty type
                    type.equals("s");
                } catch (Exception e) {
                    type = "";
                }
                // Wraps dailygcmfun, which throws when the message matches no proverb row, so
                // launch continues.
                try {
                    if (!type.equals("")) {
                        if (type.equals("dp")) {
                            dailygcmfun(msg);
                        } else {
                            idd = extras.getString("idd");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Schedules the one-time next-morning alarm on the first launch.
        firstimealam();
        searchView = findViewById(R.id.searchView);
        final SearchEditText searchEditText = searchView.findViewById(R.id.searchEditText_input);
        searchEditText.setHint("தமிழ் பழமொழிகள்");
        // The search bar's menu button hides the keyboard and opens the drawer. A fresh View
        // stands in when nothing has focus, so there is always a view to take a window token from.
        searchView.setOnMenuClickListener(new SearchView.OnMenuClickListener() {
            @Override
            public void onMenuClick() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = activity.getCurrentFocus();
                if (view == null) {
                    view = new View(activity);
                }
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                drawer.openDrawer(GravityCompat.START);
            }
        });

        resultRecyclerView = findViewById(R.id.result);

        mLayoutManager = new LinearLayoutManager(this);
        resultRecyclerView.setLayoutManager(mLayoutManager);

        DefaultItemAnimator mItemAnimator = new DefaultItemAnimator();
        // Result rows animate in and out over 1000 ms when the list changes.
        mItemAnimator.setAddDuration(1000);
        mItemAnimator.setRemoveDuration(1000);
        resultRecyclerView.setItemAnimator(mItemAnimator);

        Mitem = new ArrayList<String>();
        Mid = new ArrayList<String>();

        adapter = new Adapter(this, Mitem, Mid);

        resultRecyclerView.setAdapter(adapter);
        // The box is empty at creation, so the list starts hidden and first appears on a
        // keystroke.
        if (searchEditText.getText().toString().length() != 0) {
            resultRecyclerView.setVisibility(View.VISIBLE);
        } else {
            resultRecyclerView.setVisibility(View.GONE);
        }
        activity = this;
        // Enter from a hardware key or the Done action only hides the keyboard; returning false
        // lets the widget run its default handling as well.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = activity.getCurrentFocus();
                    if (view == null) {
                        view = new View(activity);
                    }
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Runs a database search on every change. Clearing the box hides the list instead of
            // querying, so an empty term is never searched.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = searchEditText.getText().toString();
                if (text.length() != 0) {
                    setada(text);

                } else {
                    resultRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The drawer header shows the installed version name and code.
        View hview = navigationView.inflateHeaderView(R.layout.nav_header_main);
        LinearLayout close = hview.findViewById(R.id.pluslay);
        TextView ver_txt = hview.findViewById(R.id.ver_txt);
        TextView ver_code = hview.findViewById(R.id.ver_code);
        ver_txt.setText("V.Name: " + Utils.versionname_get(this));
        ver_code.setText("V.Code : " + Utils.versioncode_get(this));

        // The key includes the version code, e.g. "DB_MOVE41", so the asset database is copied
        // again on the first launch of each new version. During that launch the quote table may
        // not be ready, so the pager gets three fixed quotes instead of a query.
        if (sharedPreference.getInt(getApplicationContext(), "DB_MOVE" + Utils.versioncode_get(this)) == 0) {
            new BackgroundMoveDbFromAsset().execute();
            title = new String[3];
            content = new String[3];
            aurl = new String[3];
            type = new String[3];
            action = new String[3];
            title[0] = "தன்னை அடக்க கற்றுக் கொண்டால் இந்த தரணி முழுவதும் உன்னை வணங்க காத்துக் கிடக்கும்.";
            title[1] = "நம்பிக்கை இருக்குமிடத்தில்  வெற்றி உண்டாகும். அந்த நம்பிக்கையின் அடிப்படை இலக்கணம் விடாமுயற்சி ஒன்றே.";
            title[2] = "தன்னலமில்லாத செயல்களே ஒழுக்கமாகும்.";

            content[0] = "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/vivekanandhar_256.webp";
            content[1] = "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/bharathiyar.webp";
            content[2] = "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/gandhi02.webp";

            aurl[0] = bg_img[0];
            aurl[1] = bg_img[1];
            aurl[2] = bg_img[2];

            type[0] = "";
            type[1] = "";
            type[2] = "";

            action[0] = "";
            action[1] = "";
            action[2] = "";

        } else {
            // Draws up to three random quotes not yet shown; if only two remain the pager gets two
            // pages. When none remain, the else branch resets every flag and this launch uses the
            // fixed quotes.
            Cursor c = db.getQry("SELECT * FROM quote WHERE isshow='0' ORDER BY RANDOM() LIMIT 3;");

            if (c.getCount() != 0) {
                title = new String[c.getCount()];
                content = new String[c.getCount()];
                aurl = new String[c.getCount()];
                type = new String[c.getCount()];
                action = new String[c.getCount()];
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    title[i] = c.getString(c.getColumnIndex("content"));
                    // Marks the quote shown at once through a writable handle while the read
                    // cursor stays open, so it is not drawn again until the reset.
                    db.getWritableDatabase().execSQL("UPDATE quote SET isshow=1 WHERE id=?", new Object[]{c.getInt(c.getColumnIndex("id"))});
                    content[i] = c.getString(c.getColumnIndex("img"));

                    Random rand = new Random();
                    // value ranges from 0 to 9 and indexes bg_img directly.
                    int value = rand.nextInt(10) + 0;
                    aurl[i] = bg_img[value];

                    type[i] = "";
                    action[i] = "";
                }
            } else {
                // Every quote has been shown: clear all flags so the next launch draws from the
                // full table again.
                db.executeSql("UPDATE quote SET isshow='0' ");

                title = new String[3];
                content = new String[3];
                aurl = new String[3];
                type = new String[3];
                action = new String[3];

                title[0] = "தன்னை அடக்க கற்றுக் கொண்டால் இந்த தரணி முழுவதும் உன்னை வணங்க காத்துக் கிடக்கும்.";
                title[1] = "நம்பிக்கை இருக்குமிடத்தில்  வெற்றி உண்டாகும். அந்த நம்பிக்கையின் அடிப்படை இலக்கணம் விடாமுயற்சி ஒன்றே.";
                title[2] = "தன்னலமில்லாத செயல்களே ஒழுக்கமாகும்.";

                content[0] = "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/vivekanandhar_256.webp";
                content[1] = "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/bharathiyar.webp";
                content[2] = "https://s3-ap-southeast-1.amazonaws.com/brinoria-tamil/gandhi02.webp";

                aurl[0] = bg_img[0];
                aurl[1] = bg_img[1];
                aurl[2] = bg_img[2];

                type[0] = "";
                type[1] = "";
                type[2] = "";

                action[0] = "";
                action[1] = "";
                action[2] = "";
            }
            c.close();
        }

        // The adapter takes the five parallel arrays; the indicator is bound only after the pager
        // has its adapter.
        HomeViewPagerAdapter adapter2 = new HomeViewPagerAdapter(MainActivity.this, title,
                content, aurl, type, action);
        img_pager.setAdapter(adapter2);
        indicator.setViewPager(img_pager);

        TextView txt_home = findViewById(R.id.txt_start);
        txt_home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stores "cat_full" 3 and "off" 3 before opening Main. The other tiles write 0, 1
                // or 2 to "cat_full" before their screens start, so the value is always written
                // before startActivity.
                sharedPreference.putInt(MainActivity.this, "cat_full", 3);
                Intent onclicks = new Intent(MainActivity.this, Main.class);
                sharedPreference.putInt(MainActivity.this, "off", 3);
                startActivity(onclicks);

            }
        });

        AppCompatTextView txt_cat = findViewById(R.id.txt_cat);
        txt_cat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharedPreference.putInt(MainActivity.this, "cat_full", 0);
                Intent onclicks = new Intent(MainActivity.this, Cat_Activity1.class);
                startActivity(onclicks);

            }
        });

        AppCompatTextView txt_full = findViewById(R.id.txt_full);
        txt_full.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharedPreference.putInt(MainActivity.this, "cat_full", 1);
                Intent onclicks = new Intent(MainActivity.this, Cat_Activity1.class);
                startActivity(onclicks);


            }
        });

        TextView txt_prodet = findViewById(R.id.txt_prodet);
        txt_prodet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent onclicks = new Intent(MainActivity.this, Main1.class);
                startActivity(onclicks);

            }
        });

        // Opens Cat_Activity with extra "fav" 1 and "cat_full" 2, the same as the drawer's
        // favourites item.
        txt_fav = findViewById(R.id.txt_fav);
        txt_fav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sharedPreference.putInt(MainActivity.this, "cat_full", 2);
                Intent onclicks = new Intent(MainActivity.this, Cat_Activity.class);
                onclicks.putExtra("fav", 1);
                startActivity(onclicks);

            }
        });

        txt_noti = findViewById(R.id.txt_noti);
        txt_noti.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent onclicks = new Intent(MainActivity.this, Noti_Fragment.class);
                startActivity(onclicks);

            }
        });

        // Daily gate: a preference key named after today's date in dd/MMM/yyyy form marks that the
        // app has already run today.
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd/MMM/yyyy");
        String formattedDate = df.format(c);
        System.out.println("current date==" + formattedDate);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        String yesterday_date = df.format(cal.getTime());

        System.out.println("yesterday date==" + df.format(cal.getTime()));

        // First launch of the day: set today's key, drop yesterday's key, and show the intro
        // dialog, which leads on to the privacy dialog.
        if (sp.getInt(this, formattedDate) == 0) {
            sp.putInt(this, formattedDate, 1);

            if (sp.getInt(this, yesterday_date) != 0) {
                sp.removeInt(this, yesterday_date);
            }
            splashscreen_dialog();

        } else {
            // Later launches the same day record the first-seen time in "review_time" once, then
            // check for an update, which can lead to the review prompt. So the update and review
            // check never runs on a day's first launch.
            if (sp.getString(this, "review_time").equals("")) {
                long value = Calendar.getInstance().getTimeInMillis();
                sp.putString(this, "review_time", "" + value);

            }
            app_update_manager();
        }
    }

    /**
     * Each press does one thing: close an open drawer, else clear a visible search, else step the
     * exit flow.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (resultRecyclerView.getVisibility() == View.VISIBLE) {
            // Clears the search text instead of leaving the screen.
            searchView.setText("");
        } else {
            // The first back press only arms back_flag and shows a toast. Later presses start the
            // exit flow: the rate dialog while "ratecheckval" is 0 or once the "rate_date" that
            // Apps_Utils.cross_app_shown reads has come, otherwise an IronSource
            // interstitial, then the Ad Manager interstitial, then exit_dia directly. Every ad
            // path also ends in exit_dia when the ad closes.
            if (back_flag != 0) {
                    if (sharedPreference.getInt(MainActivity.this, "ratecheckval") == 0
                            || Apps_Utils.cross_app_shown(MainActivity.this)) {
                        rateusfun();
                    } else {
                        if (Utils.isNetworkAvailable(getApplicationContext())) {
                            if (IronSource.isInterstitialReady()) {
                                IronSource.showInterstitial("App_Exit_Ins");
                            } else {
                                // The listener set just after show still receives the close event,
                                // which then leads to exit_dia.
                                if (interstitialAd_noti != null && interstitialAd_noti.isLoaded()) {
                                    interstitialAd_noti.show();
                                    interstitialAd_noti.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            exit_dia();
                                        }
                                    });
                                } else {
                                    exit_dia();
                                }
                            }
                        } else {
                            exit_dia();
                        }

                    }
            } else {
                // From now on each back press that reaches this branch runs the exit flow.
                back_flag++;
                Utils.toast_normal(MainActivity.this, "செயலியை விட்டு வெளியேற மீண்டும் அழுத்தவும்");
            }

        }
    }

    /**
     * Every item closes the drawer afterwards, and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_noti) {
            Intent onclicks = new Intent(MainActivity.this, Noti_Fragment.class);
            startActivity(onclicks);
        } else if (id == R.id.nav_share) {

            // Shares a plain-text message about the app through a chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "நித்ரா தமிழ் பழமொழிகள்");
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "நித்ரா தமிழ் பழமொழிகள் செயலி வாயிலாக பகிரப்பட்டது");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "பழமையானவை என்றாலும், நமது சமுதாயத்தில் நீண்ட காலமாகப் புழக்கத்தில் இருந்து வரும் அனுபவக்குறிப்புகள்தான் பழமொழிகள்!\n" +
                    "அடுக்கு வசனம் பேசி அழகூட்டும் பழமொழிகள் முதல், ஏட்டில் இடம் பெறாத பழமொழிகள் வரை நமது முன்னோர்கள் பயன்படுத்திய பழமொழிகளை நித்ரா பழமொழிகள் அப்ளிகேசன் வாயிலாக  இலவசமாகப் பெற்றிட கீழ்க்கண்ட லிங்கை கிளிக் செய்யுங்கள்!\n" +
                    "https://goo.gl/VyKBJp");
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } else if (id == R.id.nav_app) {
            // Store links open only when online; offline a toast is shown instead.
            if (isNetworkAvailable(MainActivity.this)) {
                Intent onclick = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Brinoria"));
                startActivity(onclick);
            } else {
                Toast.makeText(MainActivity.this, "இணையதள சேவையை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_feed) {
            feedback();
        } else if (id == R.id.nav_rate) {

            if (Utils.isNetworkAvailable(MainActivity.this)) {
                Intent onclick = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brinoria.tamilproverbs"));
                startActivity(onclick);
            } else {
                Toast.makeText(MainActivity.this, "உங்கள் இணைய இணைப்பைச் சரிபார்த்து மீண்டும் முயற்சிக்கவும்...", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_fav) {
            sharedPreference.putInt(this, "cat_full", 2);
            Intent onclicks = new Intent(MainActivity.this, Cat_Activity.class);
            onclicks.putExtra("fav", 1);
            startActivity(onclicks);
        } else if (id == R.id.nav_fsize) {
            // Opens the font size picker, whose value is saved when it closes.
            font_dia();
        } else if (id == R.id.nav_pp) {
            if (Utils.isNetworkAvailable(MainActivity.this)) {
                Intent intent = new Intent(MainActivity.this, Main_policy.class);
                startActivity(intent);
            } else {
                Utils.toast_center(MainActivity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Handles two request codes: the speech request from SearchView, whose first recognised phrase
     * becomes the query, and 200 from the update flow in app_update_manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SearchView.SPEECH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                // An empty or missing result list leaves the query as it was.
                if (result != null && result.size() > 0) {
                    String searchWrd = result.get(0);
                    if (!TextUtils.isEmpty(searchWrd)) {
                        searchView.setQuery(searchWrd);
                    }
                }
            }
        }

        if (requestCode == 200 && resultCode != Activity.RESULT_OK) {
            // The in-app update was cancelled or failed.
            Toast.makeText(MainActivity.this, "Update Failed.... Please try again", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Searches proverbs for text as a substring of either language column and refills the shared
     * result lists. Single quotes are removed first because the term sits inside a quoted SQL
     * literal, so don't becomes dont. With no match, the list gets one message row and Mid stays
     * empty, so Mitem then has one more entry than Mid.
     */
    public void setada(String text) {
        if (text.contains("'")) {
            text = text.replace("'", "");
        }

        Cursor cc = db.getQry("SELECT * FROM proverbs WHERE engpro like '%" + text + "%' OR tamilpro like '%" + text + "%' ");

        if (cc.getCount() != 0) {
            resultRecyclerView.setVisibility(View.VISIBLE);
            Mitem.clear();
            Mid.clear();

            // Starting at the first row is safe because the count is non-zero; the loop stops
            // after the last row.
            cc.moveToFirst();
            do {
                Mid.add(cc.getString(cc.getColumnIndex("id")));

                Mitem.add(cc.getString(cc.getColumnIndex("tamilpro")) + "\n"
                        + cc.getString(cc.getColumnIndex("engpro")));

                cc.moveToNext();
            } while (!cc.isAfterLast());
            adapter.notifyDataSetChanged();
            // Setting the same adapter again makes the list rebind from its start.
            resultRecyclerView.setAdapter(adapter);
        } else {
            resultRecyclerView.setVisibility(View.VISIBLE);
            Mitem.clear();
            Mid.clear();

            Mitem.add("மேற்கண்ட வார்த்தையில் பழமொழி இல்லை");

            adapter.notifyDataSetChanged();
            resultRecyclerView.setAdapter(adapter);
        }
        cc.close();
    }

    /**
     * Converts the screen size to density-independent pixels and stores the smaller side and the
     * raw values as strings. For a 1080 by 2160 screen at density 3.0, width is 360 dp and height
     * 720 dp, so "smallestWidth" is stored as 360.0.
     */
    public void smallestWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;

        int heightPixels = metrics.heightPixels;
        float scaleFactor = metrics.density;
        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;
        float smallestWidth = Math.min(widthDp, heightDp);

        System.out.println("Width Pixels : " + widthPixels);
        System.out.println("Height Pixels : " + heightPixels);
        System.out.println("Dots per inch : " + metrics.densityDpi);
        System.out.println("Scale Factor : " + scaleFactor);
        System.out.println("Smallest Width : " + smallestWidth);

        sharedPreference.putString(this.getApplicationContext(), "smallestWidth", smallestWidth
                + "");
        sharedPreference.putString(this.getApplicationContext(), "widthPixels", widthPixels
                + "");
        sharedPreference.putString(this.getApplicationContext(), "heightPixels", heightPixels
                + "");
        sharedPreference.putString(this.getApplicationContext(), "density", metrics.densityDpi
                + "");
    }

    /**
     * Update prompt opened from onCreate. Either button writes "isvupdate" 0, so the prompt does
     * not return until that flag is set to 1 again; only the first button opens the app's store
     * page.
     */
    public void showvupdation() {
        final Dialog dialogva = new Dialog(MainActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialogva.setContentView(R.layout.cross_app);

        AppCompatButton btnsingle = dialogva.findViewById(R.id.button1);
        AppCompatButton btncancel = dialogva.findViewById(R.id.button2);
        btnsingle.setText("Update now!");

        TextView tit_txt = dialogva.findViewById(R.id.textView1);
        TextView msg_txt = dialogva.findViewById(R.id.textView2);
        TextView msg = dialogva.findViewById(R.id.textView21);

        msg.setVisibility(View.GONE);

        tit_txt.setText("Tamil Proverbs update available");
        msg_txt.setText("Do you want Update now?");

        btnsingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putInt(getApplicationContext(), "isvupdate", 0);
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse("market://details?id=" + "com.brinoria.tamilproverbs"));
                startActivity(i);
                dialogva.dismiss();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference.putInt(getApplicationContext(), "isvupdate", 0);
                dialogva.dismiss();
            }
        });

        dialogva.show();
    }

    /**
     * Shows the proverb named in a notification with its category, English and Tamil text, plus a
     * button that opens Main and closes the dialog.
     */
    public void dailygcmfun(String txt) {

        // The notification text must match tamilpro exactly. Quotes are doubled for the SQL
        // literal, so a'b becomes 'a''b'. With no matching row the cursor is empty, the getString
        // calls throw, the cursor is closed, and the catch in onCreate absorbs it.
        Cursor c = db.getQry("SELECT * FROM proverbs WHERE tamilpro='" + txt.replace("'", "''") + "' ");
        String engpro, tamilpro, tamilcat;
        try {
            c.moveToFirst();
            engpro = c.getString(c.getColumnIndex("engpro"));
            tamilpro = c.getString(c.getColumnIndex("tamilpro"));
            tamilcat = c.getString(c.getColumnIndex("tamilcat"));
        } finally {
            c.close();
        }

        final Dialog dialogva = new Dialog(MainActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialogva.setContentView(R.layout.pro_day);

        TextView btnsingle = dialogva.findViewById(R.id.click_but);
        LinearLayout ads_lay = dialogva.findViewById(R.id.adslay);
        TextView tit_txt = dialogva.findViewById(R.id.tit_txt);
        TextView msg_txt = dialogva.findViewById(R.id.textView1);
        TextView msg = dialogva.findViewById(R.id.textView2);

        // Moves the shared Facebook banner into the dialog. If no banner exists, adding the null
        // view throws inside fb_load_addFromMain1, where it is caught and printed.
        fb_load_addFromMain1(MainActivity.this, ads_lay);

        tit_txt.setText("" + tamilcat);
        msg_txt.setText("" + engpro);
        msg.setText("" + tamilpro);


        btnsingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(MainActivity.this, Main.class);
                startActivity(i1);
                dialogva.dismiss();
            }
        });
        dialogva.show();
    }

    /**
     * Drives the exit rating flow with three dialogs: ratedia asks for a rating, yesratedialog
     * offers the store or feedback, and feedratedialog collects feedback. feedcheck decides which
     * dismissals continue to the IronSource interstitial or exit_dia. The block at the end decides
     * whether ratedia appears at all.
     */
    public void rateusfun() {
        final Dialog ratedia = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        ratedia.setContentView(R.layout.rate);
        AppCompatButton rate_btn1 = ratedia.findViewById(R.id.button2);
        AppCompatButton rate_btn2 = ratedia.findViewById(R.id.button1);
        final Dialog yesratedialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        yesratedialog.setContentView(R.layout.rate1);

        AppCompatButton rate_btn11 = yesratedialog.findViewById(R.id.button2);
        AppCompatButton rate_btn12 = yesratedialog.findViewById(R.id.button1);

        final Dialog feedratedialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        feedratedialog.setContentView(R.layout.feed);

        AppCompatButton feed_btn1 = feedratedialog.findViewById(R.id.button1);
        final EditText feed_editText = feedratedialog.findViewById(R.id.editText1);
        final EditText mail_txt = feedratedialog.findViewById(R.id.mail_txt);
        AppCompatTextView polcy_txt = feedratedialog.findViewById(R.id.polcy_txt);

        // The privacy link opens Main_policy only when online.
        polcy_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, Main_policy.class);
                    startActivity(intent);
                } else {
                    Utils.toast_normal(MainActivity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        feed_editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clears any error on the feedback box as soon as the user types.
                feed_editText.setError(null);
            }
        });

        feed_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is rejected with a toast. Otherwise the post runs on a new thread,
                // and the thanks toast and dismissal happen at once without waiting for the
                // server; a failed post is only printed.
                feedstr = feed_editText.getText().toString().trim();
                if (feed_editText.getText().toString().trim().length() == 0) {
                    Utils.toast_normal(MainActivity.this, "உங்கள் கருத்துக்களை தட்டச்சு செய்யவும்");
                } else if (Utils.isNetworkAvailable(MainActivity.this)) {
                    // Once the thread ends, the handler posts an empty runnable back to the UI
                    // thread.
                    final Handler handler = new Handler() {

                        @Override
                        public void handleMessage(Message msg) {
                            final Runnable r = new Runnable() {
                                public void run() {
                                }
                            };
                            MainActivity.this.runOnUiThread(r);
                        }
                    };
                    Thread check = new Thread() {
                        public void run() {
                            try {
                                send_feedback(feed_editText.getText().toString(), mail_txt.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(0);
                        }
                    };
                    check.start();


                    Utils.toast_normal(MainActivity.this, "கருத்து அனுப்பப்பட்டது, நன்றி");
                    feedratedialog.dismiss();
                } else {
                    Utils.toast_normal(MainActivity.this, "இணையதள சேவையை சரிபார்க்கவும்");
                }

            }
        });
        // Opens the store page for this package, swallowing a failure to start it. rate_btn1 has
        // already set feedcheck to 1, so dismissing this dialog does not continue to the exit
        // path.
        rate_btn11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String appname2 = getPackageName();
                    Intent marketIntent2 = new Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appname2));
                    startActivity(marketIntent2);
                } catch (Exception e) {
                    System.out.println();
                }
                yesratedialog.dismiss();

            }

        });

        // Moves from the store offer to the feedback form, whose dismiss listener then continues
        // to the exit path.
        rate_btn12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedcheck = 1;
                feedratedialog.show();

                yesratedialog.dismiss();

            }
        });

        rate_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing either button in the first dialog stores "ratecheckval" 1 and
                // "rate_date" 90. After that, onBackPressed goes straight to the ad and exit path
                // until that date has come.
                feedcheck = 1;
                sharedPreference.putInt(getApplicationContext(), "ratecheckval", 1);
                Apps_Utils.date_put(MainActivity.this,
                        "rate_date", 90);
                ratedia.dismiss();
                yesratedialog.show();
            }
        });

        // Records that the rating was asked, like rate_btn1, but skips straight to the feedback
        // form.
        rate_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedPreference.putInt(getApplicationContext(), "ratecheckval", 1);
                Apps_Utils.date_put(MainActivity.this,
                        "rate_date", 90);

                feedcheck = 1;
                ratedia.dismiss();
                feedratedialog.show();
            }
        });

        // Continues to the exit path only while feedcheck is still 0.
        yesratedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (feedcheck == 0) {
                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial("App_Exit_Ins");
                    } else {
                        exit_dia();
                    }

                }

            }
        });

        // Closing the first dialog without pressing a button, with feedcheck still 0, goes to the
        // interstitial or exit_dia.
        ratedia.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (feedcheck == 0) {
                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial("App_Exit_Ins");
                    } else {
                        exit_dia();
                    }
                }

            }
        });

        // Dismissing the feedback form, after sending or with back, continues to the interstitial
        // or exit_dia once feedcheck is 1.
        feedratedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (feedcheck == 1) {
                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial("App_Exit_Ins");
                    } else {
                        exit_dia();
                    }
                }

            }
        });


        // When the rating was asked before and cross_app_shown reports it is due, a new
        // "rate_date" is stored with 90 before ratedia shows again. Any exception from that check
        // falls back to the same interstitial or exit_dia path.
        if (sharedPreference.getInt(getApplicationContext(), "ratecheckval") == 0) {
            ratedia.show();
        } else {
            try {
                if (Apps_Utils
                        .cross_app_shown(MainActivity.this)) {
                    Apps_Utils.date_put(MainActivity.this,
                            "rate_date", 90);
                    ratedia.show();
                } else {
                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial("App_Exit_Ins");
                    } else {
                        exit_dia();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial("App_Exit_Ins");
                } else {
                    exit_dia();
                }

            }

        }


    }

    /**
     * Sends feedback on a new thread so the network call stays off the UI thread. Exceptions from
     * the send are dropped and the handler only logs once the thread ends; the caller gets no
     * result.
     */
    public void backprocss(final String feedstr, final String mail) {

        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                final Runnable r = new Runnable() {
                    public void run() {

                        System.out.println("onPostExecute");
                    }
                };
                MainActivity.this.runOnUiThread(r);
            }
        };
        Thread check = new Thread() {
            public void run() {
                try {

                    send_feedback(feedstr, mail);
                    System.out.println("Background ends");

                } catch (Exception e) {
                }
                handler.sendEmptyMessage(0);
            }
        };
        check.start();

    }

    /**
     * Posts feedback as JSON with the app type, the text, the email, the version code and the
     * device model. The text is URL-encoded first, so spaces become + and non-ASCII characters
     * become %XX escapes inside the JSON value. It blocks on the network, so both callers run it
     * on a worker thread.
     */
    public void send_feedback(String feedstr, String mail) {
        try {
            HttpHandler sh = new HttpHandler();
            String send = URLEncoder.encode(feedstr, "UTF-8");
            JSONObject js = new JSONObject();
            try {
                js.put("type", "PROVERBS");
                js.put("feedback", send);
                js.put("email", mail);
                js.put("vcode", "" + Utils.versioncode_get(MainActivity.this));
                js.put("model", Utils.getDeviceName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String response = sh.makeServiceCall("https://www.app-backend.example/apps/appfeedback.php", js);
            System.out.println("response : " + response);
        } catch (IOException e) {
            System.err.println(e);
        }


    }

    /**
     * Shows a non-cancelable goodbye dialog and finishes the activity 1200 ms later, before
     * dismissing the dialog. If dismissing throws, finish is called again. A failure to show the
     * dialog is ignored and the delayed finish still runs.
     */
    public void exit_dia() {
        final Dialog exit_dia = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        exit_dia.setContentView(R.layout.exit_lay);
        exit_dia.setCanceledOnTouchOutside(false);
        exit_dia.setCancelable(false);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    MainActivity.this.finish();
                    exit_dia.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    MainActivity.this.finish();
                }
            }
        }, 1200);
        try {
            exit_dia.show();
        } catch (Exception e) {

        }
    }

    /**
     * Schedules one wordday broadcast for 08:00:00 on the next calendar day, once per install
     * through "isfirstwordday". Called at 21:30 or at 07:00, it fires at 08:00 the following day
     * in both cases, because the day is always advanced.
     */
    public void firstimealam() {


        if (sharedPreference.getInt(getApplicationContext(), "isfirstwordday") == 0) {

            Intent alarmIntent = new Intent(MainActivity.this, wordday.class);
            // The request code is the current time cast to int, and FLAG_UPDATE_CURRENT refreshes
            // the extras if a matching PendingIntent already exists.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    MainActivity.this, (int) System.currentTimeMillis(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager)
                    getSystemService(Context.ALARM_SERVICE);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.DATE, 1);
            // set schedules a single alarm, so the receiver gets one broadcast from this call.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    pendingIntent);

            sharedPreference.putInt(getApplicationContext(), "isfirstwordday", 1);
        }
    }

    /**
     * Drawer feedback form. Unlike the exit flow it shows an inline error on empty input, sends
     * through backprocss, and has no dismiss listener, so closing it leaves the app open.
     */
    public void feedback() {
        final Dialog feedratedialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        feedratedialog.setContentView(R.layout.feed);

        AppCompatButton feed_btn1 = feedratedialog.findViewById(R.id.button1);
        TextView feedtitle_txt = feedratedialog.findViewById(R.id.textView1);
        final EditText feed_editText = feedratedialog.findViewById(R.id.editText1);
        final EditText mail_txt = feedratedialog.findViewById(R.id.mail_txt);
        AppCompatTextView polcy_txt = feedratedialog.findViewById(R.id.polcy_txt);

        polcy_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, Main_policy.class);
                    startActivity(intent);
                } else {
                    Utils.toast_normal(MainActivity.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        feed_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    feedstrcheck = 1;
                    if (feed_editText.getText().toString().trim().length() != 0) {
                        backprocss(feed_editText.getText().toString(), mail_txt.getText().toString());
                        feedratedialog.dismiss();
                        Utils.toast_center(MainActivity.this, "கருத்து அனுப்பப்பட்டது, நன்றி");
                    } else {
                        feed_editText.setError("உங்கள் கருத்துக்களை தட்டச்சு செய்யவும்");
                    }
                } else {
                    Utils.toast_center(MainActivity.this, "இணையதள சேவையை சரிபார்க்கவும்");
                }
            }
        });
        feedratedialog.show();

    }

    /**
     * Store or feedback prompt: the store button opens this package's store page when online, the
     * other sets feedcheck to 1, and either button closes the dialog.
     */
    public void ratefun() {

        final Dialog yesratedialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        yesratedialog.setContentView(R.layout.rate1);

        AppCompatButton rate_btn11 = yesratedialog.findViewById(R.id.button2);
        AppCompatButton rate_btn12 = yesratedialog.findViewById(R.id.button1);

        rate_btn11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    try {
                        String appname2 = getPackageName();
                        Intent marketIntent2 = new Intent(
                                Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                + appname2));
                        startActivity(marketIntent2);
                    } catch (Exception e) {
                        System.out.println();
                    }

                } else {
                    Utils.toast_center(MainActivity.this, "இணையதள சேவையை சரிபார்க்கவும்");
                }
                yesratedialog.dismiss();
            }
        });

        rate_btn12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedcheck = 1;
                yesratedialog.dismiss();

            }
        });
        yesratedialog.show();
    }

    /**
     * Refreshes ads, the notification label and the promotion tile each time the screen returns.
     * IronSource is resumed first and an interstitial requested if none is ready, so one may be
     * ready by the time the user backs out.
     */
    @Override
    protected void onResume() {
        IronSource.onResume(this);
        if (!IronSource.isInterstitialReady()) {
            IronSource.loadInterstitial();
        }
        // Reclaims the shared Ad Manager banner from whichever screen last held it.
        LinearLayout ads = findViewById(R.id.ads_lay);
        if (Utils.isNetworkAvailable(MainActivity.this)) {
            load_addFromMain1(MainActivity.this, ads);
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // app_install_check needs the copied database, so it runs here only after this version's
        // copy has finished; on the copying launch BackgroundMoveDbFromAsset calls it instead.
        if (sharedPreference.getInt(getApplicationContext(), "DB_MOVE" + Utils.versioncode_get(this)) != 0) {
            try {
                Apps_Utils.app_install_check(MainActivity.this, db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Counts notifications with isclose 0. The label shows no count for 0, the exact count for
        // 1 to 9 and 9+ above that, so 3 gives (3) and 12 gives (9+).
        Cursor cursor = myDB.rawQuery
                (
                        "select * from "
                                + "noti_cal" + " where isclose = '" + 0 + "'"
                        , null);

        System.out.println("jkdfsgd" + cursor.getCount());

        if (cursor.getCount() != 0) {
            txt_noti.setText("அறிவிப்புகள்");
            if (cursor.getCount() > 9) {
                txt_noti.setText("அறிவிப்புகள் (9+)");
            } else {
                txt_noti.setText("அறிவிப்புகள் (" + cursor.getCount() + ")");
            }
        } else {
            txt_noti.setText("அறிவிப்புகள்");
        }
        cursor.close();
        // "remoteConfig" chooses where ins_app starts its promotion cycle.
        ins_app(MainActivity.this, inss1, sharedPreference.getInt(MainActivity.this, "remoteConfig"));
        super.onResume();

    }

    /**
     * Privacy dialog that cannot be cancelled, so it closes only through agree. Agreeing sets
     * first_privacy, and the dismiss listener then stores "pp_verification" 1, which stops
     * splashscreen_dialog from opening it again. The policy link opens Main_policy only when
     * online.
     */
    public void first_time_privacy() {
        dialog1 = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog1.setContentView(R.layout.activity_first_privacy);
        dialog1.show();
        dialog1.setCancelable(false);
        TextView pri = dialog1.findViewById(R.id.privacy_txt);
        TextView agree = dialog1.findViewById(R.id.agree_txt);
        pri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, Main_policy.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "இணையதள சேவையை சரிபார்க்கவும்", Toast.LENGTH_SHORT).show();

                }
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                first_privacy = 1;
                dialog1.dismiss();
            }
        });
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (first_privacy == 1) {
                    sp.putInt(MainActivity.this, "pp_verification", 1);
                }
            }
        });
    }

    /**
     * Font size picker. The bar runs 0 to 15 and the label shows progress plus 5, so a stored
     * "font_sizee" of 7 displays as 12. The dialog cannot be cancelled, closes only through
     * rmv_card, and saves the bar position when it is dismissed.
     */
    public void font_dia() {

        final Dialog font_dialog = new Dialog(MainActivity.this, R.style.AppTheme);
        font_dialog.setContentView(R.layout.font_dia);

        font_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        font_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));

        final TextView font_txt = font_dialog.findViewById(R.id.font_txt);
        RelativeLayout homeLayout = font_dialog.findViewById(R.id.homeLayout);
        final AppCompatSeekBar font_seek = font_dialog.findViewById(R.id.font_seek);
        CardView rmv_card = font_dialog.findViewById(R.id.rmv_card);
        rmv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                font_dialog.dismiss();
            }
        });
        font_seek.setMax(15);
        font_dialog.setCancelable(false);

        font_seek.setProgress(sharedPreference.getInt(this, "font_sizee"));
        font_txt.setText("" + (sharedPreference.getInt(this, "font_sizee") + 5));
        font_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                font_txt.setText("" + (progress + 5));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        font_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sharedPreference.putInt(MainActivity.this, "font_sizee", font_seek.getProgress());
            }
        });
        font_dialog.show();

    }

    /**
     * Fills the promotion tile with text, icon and a tag holding the store URL that the click
     * listeners open. context is used for the install checks and to start the store intent.
     */
    public void ins_app(final Activity context, View viewIn, int start) {
        TextView txt1 = viewIn.findViewById(R.id.txt1);
        ImageView img1 = viewIn.findViewById(R.id.img1);
        RelativeLayout inss = viewIn.findViewById(R.id.crl1);

        // start picks where to start in a fixed cycle of seven packages, and 0 and 1 start at the
        // same place. The first package in the cycle that is not installed is promoted. When all
        // seven are installed, the developer page is promoted. Any other value leaves the tile's
        // text, image and tag unchanged.
        if (start == 1 || start == 0) {
            if (Utils.appInstalledOrNot(context, "brinoria.tamilcalender")) {
                if (Utils.appInstalledOrNot(context, "com.bharathdictionary")) {
                    if (Utils.appInstalledOrNot(context, "brinoria.tamil.vivasayam.agriculture.market")) {
                        if (Utils.appInstalledOrNot(context, "brinoria.tamil.word.game.solliadi")) {
                            if (Utils.appInstalledOrNot(context, "brinoria.samayalkurippu")) {
                                if (Utils.appInstalledOrNot(context, "brinoria.jobs.career.placement")) {
                                    if (Utils.appInstalledOrNot(context, "brinoria.tamilcrosswordpuzzle")) {
                                        txt1.setText("நித்ரா செயலிகள்");
                                        inss.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                                        img1.setImageResource(R.drawable.nithralogo);
                                    } else {
                                        txt1.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                                        inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3Dtamilproverbs_CROSS");
                                        img1.setImageResource(R.drawable.tamil_crossword);
                                    }
                                } else {
                                    txt1.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                                    inss.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3Dtamilproverbs_CROSS");
                                    img1.setImageResource(R.drawable.jobs);
                                }
                            } else {
                                txt1.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                                inss.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3Dtamilproverbs_CROSS");
                                img1.setImageResource(R.drawable.samayal);
                            }
                        } else {
                            txt1.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                            inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3Dtamilproverbs_CROSS");
                            img1.setImageResource(R.drawable.solliadi);
                        }
                    } else {
                        txt1.setText("நித்ரா விவசாயம்");
                        inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3Dtamilproverbs_CROSS");
                        img1.setImageResource(R.drawable.vivasayam);
                    }
                } else {

                    txt1.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                    inss.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3Dtamilproverbs_CROSS");
                    img1.setImageResource(R.drawable.dictionary);
                }
            } else {

                txt1.setText("நித்ரா தமிழ் நாட்காட்டி");
                inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3Dtamilproverbs_CROSS");
                img1.setImageResource(R.drawable.tamil_calendar);
            }
        } else if (start == 2) {
            if (Utils.appInstalledOrNot(context, "com.bharathdictionary")) {
                if (Utils.appInstalledOrNot(context, "brinoria.tamil.vivasayam.agriculture.market")) {
                    if (Utils.appInstalledOrNot(context, "brinoria.tamil.word.game.solliadi")) {
                        if (Utils.appInstalledOrNot(context, "brinoria.samayalkurippu")) {
                            if (Utils.appInstalledOrNot(context, "brinoria.jobs.career.placement")) {
                                if (Utils.appInstalledOrNot(context, "brinoria.tamilcrosswordpuzzle")) {
                                    if (Utils.appInstalledOrNot(context, "brinoria.tamilcalender")) {
                                        txt1.setText("நித்ரா செயலிகள்");
                                        inss.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                                        img1.setImageResource(R.drawable.nithralogo);
                                    } else {
                                        txt1.setText("நித்ரா தமிழ் நாட்காட்டி");
                                        inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3Dtamilproverbs_CROSS");
                                        img1.setImageResource(R.drawable.tamil_calendar);
                                    }
                                } else {
                                    txt1.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                                    inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3Dtamilproverbs_CROSS");
                                    img1.setImageResource(R.drawable.tamil_crossword);
                                }
                            } else {
                                txt1.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                                inss.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3Dtamilproverbs_CROSS");
                                img1.setImageResource(R.drawable.jobs);
                            }
                        } else {
                            txt1.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                            inss.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3Dtamilproverbs_CROSS");
                            img1.setImageResource(R.drawable.samayal);
                        }
                    } else {
                        txt1.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                        inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3Dtamilproverbs_CROSS");
                        img1.setImageResource(R.drawable.solliadi);
                    }
                } else {
                    txt1.setText("நித்ரா விவசாயம்");
                    inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3Dtamilproverbs_CROSS");
                    img1.setImageResource(R.drawable.vivasayam);

                }
            } else {
                txt1.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                inss.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3Dtamilproverbs_CROSS");
                img1.setImageResource(R.drawable.dictionary);
            }
        } else if (start == 3) {
            if (Utils.appInstalledOrNot(context, "brinoria.tamil.vivasayam.agriculture.market")) {
                if (Utils.appInstalledOrNot(context, "brinoria.tamil.word.game.solliadi")) {
                    if (Utils.appInstalledOrNot(context, "brinoria.samayalkurippu")) {
                        if (Utils.appInstalledOrNot(context, "brinoria.jobs.career.placement")) {
                            if (Utils.appInstalledOrNot(context, "brinoria.tamilcrosswordpuzzle")) {
                                if (Utils.appInstalledOrNot(context, "brinoria.tamilcalender")) {
                                    if (Utils.appInstalledOrNot(context, "com.bharathdictionary")) {
                                        txt1.setText("நித்ரா செயலிகள்");
                                        inss.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                                        img1.setImageResource(R.drawable.nithralogo);
                                    } else {

                                        txt1.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                                        inss.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3Dtamilproverbs_CROSS");
                                        img1.setImageResource(R.drawable.dictionary);
                                    }
                                } else {
                                    txt1.setText("நித்ரா தமிழ் நாட்காட்டி");
                                    inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3Dtamilproverbs_CROSS");
                                    img1.setImageResource(R.drawable.tamil_calendar);
                                }
                            } else {
                                txt1.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                                inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3Dtamilproverbs_CROSS");
                                img1.setImageResource(R.drawable.tamil_crossword);
                            }
                        } else {
                            txt1.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                            inss.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3Dtamilproverbs_CROSS");
                            img1.setImageResource(R.drawable.jobs);
                        }
                    } else {
                        txt1.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                        inss.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3Dtamilproverbs_CROSS");
                        img1.setImageResource(R.drawable.samayal);
                    }
                } else {
                    txt1.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                    inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3Dtamilproverbs_CROSS");
                    img1.setImageResource(R.drawable.solliadi);
                }
            } else {
                txt1.setText("நித்ரா விவசாயம்");
                inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3Dtamilproverbs_CROSS");
                img1.setImageResource(R.drawable.vivasayam);

            }
        } else if (start == 4) {
            if (Utils.appInstalledOrNot(context, "brinoria.tamil.word.game.solliadi")) {
                if (Utils.appInstalledOrNot(context, "brinoria.samayalkurippu")) {
                    if (Utils.appInstalledOrNot(context, "brinoria.jobs.career.placement")) {
                        if (Utils.appInstalledOrNot(context, "brinoria.tamilcrosswordpuzzle")) {
                            if (Utils.appInstalledOrNot(context, "brinoria.tamilcalender")) {
                                if (Utils.appInstalledOrNot(context, "com.bharathdictionary")) {
                                    if (Utils.appInstalledOrNot(context, "brinoria.tamil.vivasayam.agriculture.market")) {
                                        txt1.setText("நித்ரா செயலிகள்");
                                        inss.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                                        img1.setImageResource(R.drawable.nithralogo);
                                    } else {
                                        txt1.setText("நித்ரா விவசாயம்");
                                        inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3Dtamilproverbs_CROSS");
                                        img1.setImageResource(R.drawable.vivasayam);
                                    }
                                } else {
                                    txt1.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                                    inss.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3Dtamilproverbs_CROSS");
                                    img1.setImageResource(R.drawable.dictionary);
                                }
                            } else {
                                txt1.setText("நித்ரா தமிழ் நாட்காட்டி");
                                inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3Dtamilproverbs_CROSS");
                                img1.setImageResource(R.drawable.tamil_calendar);
                            }
                        } else {
                            txt1.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                            inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3Dtamilproverbs_CROSS");
                            img1.setImageResource(R.drawable.tamil_crossword);
                        }
                    } else {
                        txt1.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                        inss.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3Dtamilproverbs_CROSS");
                        img1.setImageResource(R.drawable.jobs);
                    }
                } else {
                    txt1.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                    inss.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3Dtamilproverbs_CROSS");
                    img1.setImageResource(R.drawable.samayal);
                }
            } else {
                txt1.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3Dtamilproverbs_CROSS");
                img1.setImageResource(R.drawable.solliadi);
            }
        } else if (start == 5) {
            if (Utils.appInstalledOrNot(context, "brinoria.samayalkurippu")) {
                if (Utils.appInstalledOrNot(context, "brinoria.jobs.career.placement")) {
                    if (Utils.appInstalledOrNot(context, "brinoria.tamilcrosswordpuzzle")) {
                        if (Utils.appInstalledOrNot(context, "brinoria.tamilcalender")) {
                            if (Utils.appInstalledOrNot(context, "com.bharathdictionary")) {
                                if (Utils.appInstalledOrNot(context, "brinoria.tamil.vivasayam.agriculture.market")) {
                                    if (Utils.appInstalledOrNot(context, "brinoria.tamil.word.game.solliadi")) {
                                        txt1.setText("நித்ரா செயலிகள்");
                                        inss.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                                        img1.setImageResource(R.drawable.nithralogo);
                                    } else {
                                        txt1.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                                        inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3Dtamilproverbs_CROSS");
                                        img1.setImageResource(R.drawable.solliadi);
                                    }
                                } else {
                                    txt1.setText("நித்ரா விவசாயம்");
                                    inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3Dtamilproverbs_CROSS");
                                    img1.setImageResource(R.drawable.vivasayam);
                                }
                            } else {
                                txt1.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                                inss.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3Dtamilproverbs_CROSS");
                                img1.setImageResource(R.drawable.dictionary);
                            }
                        } else {
                            txt1.setText("நித்ரா தமிழ் நாட்காட்டி");
                            inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3Dtamilproverbs_CROSS");
                            img1.setImageResource(R.drawable.tamil_calendar);
                        }
                    } else {
                        txt1.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                        inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3Dtamilproverbs_CROSS");
                        img1.setImageResource(R.drawable.tamil_crossword);
                    }
                } else {
                    txt1.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                    inss.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3Dtamilproverbs_CROSS");
                    img1.setImageResource(R.drawable.jobs);
                }
            } else {
                txt1.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                inss.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3Dtamilproverbs_CROSS");
                img1.setImageResource(R.drawable.samayal);
            }
        } else if (start == 6) {
            if (Utils.appInstalledOrNot(context, "brinoria.jobs.career.placement")) {
                if (Utils.appInstalledOrNot(context, "brinoria.tamilcrosswordpuzzle")) {
                    if (Utils.appInstalledOrNot(context, "brinoria.tamilcalender")) {
                        if (Utils.appInstalledOrNot(context, "com.bharathdictionary")) {
                            if (Utils.appInstalledOrNot(context, "brinoria.tamil.vivasayam.agriculture.market")) {
                                if (Utils.appInstalledOrNot(context, "brinoria.tamil.word.game.solliadi")) {
                                    if (Utils.appInstalledOrNot(context, "brinoria.samayalkurippu")) {
                                        txt1.setText("நித்ரா செயலிகள்");
                                        inss.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                                        img1.setImageResource(R.drawable.nithralogo);
                                    } else {
                                        txt1.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                                        inss.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3Dtamilproverbs_CROSS");
                                        img1.setImageResource(R.drawable.samayal);
                                    }
                                } else {
                                    txt1.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                                    inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3Dtamilproverbs_CROSS");
                                    img1.setImageResource(R.drawable.solliadi);
                                }
                            } else {
                                txt1.setText("நித்ரா விவசாயம்");
                                inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3Dtamilproverbs_CROSS");
                                img1.setImageResource(R.drawable.vivasayam);
                            }
                        } else {
                            txt1.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                            inss.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3Dtamilproverbs_CROSS");
                            img1.setImageResource(R.drawable.dictionary);
                        }
                    } else {
                        txt1.setText("நித்ரா தமிழ் நாட்காட்டி");
                        inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3Dtamilproverbs_CROSS");
                        img1.setImageResource(R.drawable.tamil_calendar);
                    }
                } else {
                    txt1.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                    inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3Dtamilproverbs_CROSS");
                    img1.setImageResource(R.drawable.tamil_crossword);
                }
            } else {
                txt1.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                inss.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3Dtamilproverbs_CROSS");
                img1.setImageResource(R.drawable.jobs);
            }
        } else if (start == 7) {
            if (Utils.appInstalledOrNot(context, "brinoria.tamilcrosswordpuzzle")) {
                if (Utils.appInstalledOrNot(context, "brinoria.tamilcalender")) {
                    if (Utils.appInstalledOrNot(context, "com.bharathdictionary")) {
                        if (Utils.appInstalledOrNot(context, "brinoria.tamil.vivasayam.agriculture.market")) {
                            if (Utils.appInstalledOrNot(context, "brinoria.tamil.word.game.solliadi")) {
                                if (Utils.appInstalledOrNot(context, "brinoria.samayalkurippu")) {
                                    if (Utils.appInstalledOrNot(context, "brinoria.jobs.career.placement")) {
                                        txt1.setText("நித்ரா செயலிகள்");
                                        inss.setTag("https://play.google.com/store/apps/developer?id=Brinoria");
                                        img1.setImageResource(R.drawable.nithralogo);
                                    } else {
                                        txt1.setText("Brinoria Job\nவேலைவாய்ப்புகள்");
                                        inss.setTag("https://play.google.com/store/apps/details?id=brinoria.jobs.career.placement&referrer=utm_source%3Dtamilproverbs_CROSS");
                                        img1.setImageResource(R.drawable.jobs);
                                    }
                                } else {
                                    txt1.setText("நித்ரா சமையல்\nசைவம் மற்றும் அசைவம்");
                                    inss.setTag("https://play.google.com/store/apps/details?id=brinoria.samayalkurippu&referrer=utm_source%3Dtamilproverbs_CROSS");
                                    img1.setImageResource(R.drawable.samayal);
                                }
                            } else {
                                txt1.setText("நித்ரா சொல்லியடி\nதமிழோடு விளையாடு");
                                inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.word.game.solliadi&referrer=utm_source%3Dtamilproverbs_CROSS");
                                img1.setImageResource(R.drawable.solliadi);
                            }
                        } else {
                            txt1.setText("நித்ரா விவசாயம்");
                            inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamil.vivasayam.agriculture.market&referrer=utm_source%3Dtamilproverbs_CROSS");
                            img1.setImageResource(R.drawable.vivasayam);
                        }
                    } else {
                        txt1.setText("English to Tamil Dictionary\nOffline - தமிழ் அகராதி");
                        inss.setTag("https://play.google.com/store/apps/details?id=com.bharathdictionary&referrer=utm_source%3Dtamilproverbs_CROSS");
                        img1.setImageResource(R.drawable.dictionary);
                    }
                } else {
                    txt1.setText("நித்ரா தமிழ் நாட்காட்டி");
                    inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcalender&referrer=utm_source%3Dtamilproverbs_CROSS");
                    img1.setImageResource(R.drawable.tamil_calendar);
                }
            } else {
                txt1.setText("தமிழ் குறுக்கெழுத்து போட்டி");
                inss.setTag("https://play.google.com/store/apps/details?id=brinoria.tamilcrosswordpuzzle&referrer=utm_source%3Dtamilproverbs_CROSS");
                img1.setImageResource(R.drawable.tamil_crossword);
            }
        }

        // Both listeners open the URL in the tile's tag when online and show a toast otherwise.
        // The tag comes from a branch above, so a start value outside 0 to 7 relies on an earlier
        // call having set it.
        viewIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNetworkAvailable(context)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(inss.getTag().toString())));
                } else {
                    Utils.toast_center(context, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        inss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNetworkAvailable(context)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(v.getTag().toString())));
                } else {
                    Utils.toast_center(context, "இணையதள சேவையை சரிபார்க்கவும் ");
                }

            }
        });

    }

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Mirrors onResume: pauses IronSource and unregisters the receiver registered there.
     */
    @Override
    protected void onPause() {
        IronSource.onPause(this);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Asks Play for update information. If an update is available and an immediate update is
     * allowed, it starts the full-screen flow with request code 200, which onActivityResult
     * checks. Otherwise, once "review_time" is set and "review_complete" is still empty, a gap of
     * at least 10 calendar days opens inapp_review_dialog when online.
     */
    private void app_update_manager() {
        appUpdateManager = AppUpdateManagerFactory.create(MainActivity.this);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

// Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        // For a flexible update, use AppUpdateType.FLEXIBLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                                AppUpdateType.IMMEDIATE,
                                // The current activity making the update request.
                                MainActivity.this,
                                // Include a request code to later monitor this update request.
                                200);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (sp.getString(MainActivity.this, "review_complete").equals("") && !sp.getString(MainActivity.this, "review_time").equals("")) {
                        long pre_version = Long.parseLong(sp.getString(MainActivity.this, "review_time"));
                        long now_version = Calendar.getInstance().getTimeInMillis();
                        // Both times are cut to their calendar day before subtracting, so the hour
                        // is ignored: a "review_time" late on day 1 and a now early on day 11 give
                        // exactly 10 days.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String now_date_1 = sdf.format(now_version);
                        String now_date_2 = sdf.format(pre_version);

                        long differenceDays = 0;
                        try {
                            differenceDays = TimeUnit.DAYS.convert((sdf.parse(now_date_1).getTime() - sdf.parse(now_date_2).getTime()), TimeUnit.MILLISECONDS);
                            System.out.println("new Version " + differenceDays);
                        } catch (ParseException e) {
                            e.printStackTrace();

                        }

                        // If parsing fails the gap stays 0, and 9 days or fewer asks for no
                        // review.
                        int count = (int) differenceDays;
                        if (count >= 10) {
                            System.out.println("new Version 1 " + differenceDays);
                            if (Utils.isNetworkAvailable(MainActivity.this)) {
                                inapp_review_dialog();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests a review flow and launches it. "review_complete" is written when the launch task
     * completes, whatever the user did, so app_update_manager does not ask again. If the request
     * itself fails nothing is stored and a later launch may try again.
     */
    private void inapp_review_dialog() {
        ReviewManager manager = ReviewManagerFactory.create(MainActivity.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> reviewresponse = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                    reviewresponse.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            sp.putString(MainActivity.this, "review_complete", "review_completed");
                        }
                    });
                }
            }
        });
    }

    /**
     * Only the OK response reads the referrer; the connection is ended after every response code.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        System.out.println("onInstallReferrerSetupFinished");
        System.out.println("InstallReferrerClient responseCode "+responseCode);
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Written before the read, so a failed read below still stops onCreate from
                // querying the referrer again.
                sp.putInt(MainActivity.this, "referrerCheck", 1);

                // Connection established
                System.out.println("Install Referrer conneceted... Successfully");
                System.out.println("Install Referrer conneceted..."+mReferrerClient.isReady());
                ReferrerDetails response = null;
                try {
                    response = mReferrerClient.getInstallReferrer();

                if (response != null) {
                    /*
                     * 1) InstallReferrerResponse type =  [InstallReferrerClient.InstallReferrerResponse];
                     *  2) String rawReferrerString =  [ReferrerDetails.getInstallReferrer()]
                     *  3) long referrerClickTime =  [ReferrerDetails.getReferrerClickTimestampSeconds];
                     *  4) long appInstallTime =  [ReferrerDetails.getInstallBeginTimestampSeconds];
                     *  5) boolean instantExperienceLaunched =  [ReferrerDetails.getGooglePlayInstantParam];
                     */
                    String refer=response.getInstallReferrer();
                    long refer_click=response.getReferrerClickTimestampSeconds();
                    long refer_ins=response.getInstallBeginTimestampSeconds();
                    boolean refer_launch=response.getGooglePlayInstantParam();

                    System.out.println("=== ReferrerDetails_url "+refer);
                    System.out.println("=== ReferrerDetails_click_time "+refer_click);
                    System.out.println("=== ReferrerDetails_ins_time "+refer_ins);
                    System.out.println("=== ReferrerDetails_launch "+refer_launch);

                    if(refer!=null){
                        if(refer.length()>0){
                            // Splits the referrer on & and keeps the text after the first = of the
                            // first three parts by position, whatever their names. For
                            // utm_source=x&utm_medium=y, source is x, medium y and comp stays
                            // empty; a part with no = is kept whole because indexOf returns -1.
                            String str[]=refer.split("&");
                            for(int i=0;i<str.length;i++){
                                if(i==0){
                                    //source
                                    source=str[i].substring(str[i].indexOf("=")+1);
                                    System.out.println("Referrer_source==="+source);
                                }else if(i==1){
                                    //medium
                                    medium=str[i].substring(str[i].indexOf("=")+1);
                                    System.out.println("Referrer_medium==="+medium);
                                }
                                else if(i==2){
                                    //comp
                                    comp=str[i].substring(str[i].indexOf("=")+1);
                                    System.out.println("Referrer_comp==="+comp);
                                }
                            }
                        }
                        // Uploads the three values on a background thread. This runs for any
                        // non-null referrer, so an empty referrer is sent with empty values.
                        new AsyncTask<String, String, String>() {

                            @Override
                            protected String doInBackground(String... strings) {
                                send(MainActivity.this, source, medium, comp);
                                return null;
                            }
                        }.execute();

                    }else {
                        System.out.println("=== Referrer URL NULL");
                    }


                } else {
                    System.out.println("=== Referrer Details NULL");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                System.out.println("=== error "+e.getMessage());
            }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // API not available on the current Play Store app.
                System.out.println("FEATURE_NOT_SUPPORTED");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                // Connection couldn't be established.
                System.out.println("SERVICE_UNAVAILABLE");
                break;
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                System.out.println("DEVELOPER_ERROR");
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                System.out.println("SERVICE_DISCONNECTED");
                break;
            default:
                System.out.println("RESPONSE CODE NOT FOUND");
        }
        mReferrerClient.endConnection();
    }

    /**
     * Reconnects when the service drops, which leads to onInstallReferrerSetupFinished again.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
        System.out.println("onInstallReferrerServiceDisconnected");
        mReferrerClient.startConnection(MainActivity.this);
    }

    /**
     * Posts the referrer values with the app name and the device's Android ID under "email". It
     * runs on the caller's thread and blocks on the network, so the referrer task calls it from
     * its background method.
     */
    public void send(Context mContext, String source, String medium, String comp) {
        HttpHandler sh = new HttpHandler();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app", "PROVERBS");
            jsonObject.put("ref", source);
            jsonObject.put("mm", medium);
            jsonObject.put("cn", comp);
            jsonObject.put("email", Utils.getAndroidId(mContext));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String response = sh.makeServiceCall("https://app-backend.example/apps/referrer.php", jsonObject);
    }

    /**
     * Registers the messaging token with the server on a background thread, then stores the
     * installed version code in "fcm_update" so onCreate sends no update for this version.
     */
    private class gcmpost_register extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ServerUtilities.gcmpost(params[0], Utils.getAndroidId(MainActivity.this),
                    Utils.versionname_get(MainActivity.this),
                    Utils.versioncode_get(MainActivity.this), MainActivity.this);
            return "";
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

            new SharedPreference().putInt(MainActivity.this, "fcm_update", Utils.versioncode_get(MainActivity.this));

        }

    }

    /**
     * Sends the token with the current version name and code, then stores the version code in
     * "fcm_update" the same way as gcmpost_register.
     */
    private class gcmpost_update extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ServerUtilities.gcmupdate(MainActivity.this, Utils.versionname_get(MainActivity.this),
                    Utils.versioncode_get(MainActivity.this), params[0]);
            return "";
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

            new SharedPreference().putInt(MainActivity.this, "fcm_update", Utils.versioncode_get(MainActivity.this));
        }

    }

    /**
     * Copies the bundled database on a background thread behind a progress dialog. The per-version
     * "DB_MOVE" flag is written only in onPostExecute, after the copy, so a launch that stops
     * mid-copy copies again next time.
     */
    public class BackgroundMoveDbFromAsset extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            try {
                Utils.progress(MainActivity.this, false).show();
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(String... strings) {
            TestAdapter mDbHelper = new TestAdapter(MainActivity.this);
            mDbHelper.createDatabase();
            mDbHelper.open();
            mDbHelper.close();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                // Utils.progress is read as a static field here, so it must still hold the dialog
                // shown in onPreExecute.
                Utils.progress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Runs the install check that onResume skipped during this copying launch.
                Apps_Utils.app_install_check(MainActivity.this, db);

            } catch (Exception e) {
                e.printStackTrace();
            }
            sharedPreference.putInt(getApplicationContext(), "DB_MOVE" + Utils.versioncode_get(MainActivity.this), 1);
            sharedPreference.putInt(getApplicationContext(), "DB_MOVE_YES", 1);
        }
    }

    /**
     * Moves the shared Facebook banner into ads. Because a view can have only one parent, the
     * banner's current parent is emptied with removeAllViews, which removes every child there and
     * not only the banner. A null banner makes addView throw, which is caught and printed, leaving
     * ads visible and empty.
     */
    public static void fb_load_addFromMain1(Context mContext, LinearLayout ads) {
        MainActivity.add = ads;
        try {
            if (fb_adView != null) {

                ViewGroup parent = (ViewGroup) fb_adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
            }
            ads.setVisibility(View.VISIBLE);
            ads.removeAllViews();
            ads.addView(fb_adView);
        } catch (Exception e) {
            System.out.println("Ad Exception " + e);
        }
    }

    /**
     * Initialises Audience Network and starts loading a 50 dp banner into the static fb_adView;
     * the listener only logs success or failure.
     */
    private void fb_load_addnew() {
        AudienceNetworkAds.initialize(MainActivity.this);
        fb_adView = new AdView(MainActivity.this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("----------- fb no loaded " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                System.out.println("----------- fb loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        fb_adView.loadAd(fb_adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Destroys the Facebook banner and closes both databases, which onCreate always opens before
     * this can run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fb_adView != null) {
            fb_adView.destroy();
        }
        db.close();
        myDB.close();
    }

    /**
     * Starts IronSource for interstitials and requests one if none is ready. The closed callback
     * calls exit_dia, so closing any interstitial shown from this activity finishes it; a failed
     * load is only printed.
     */
    private void ironsource_load() {
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
// Check if ad available
        if (!IronSource.isInterstitialReady()) {
            IronSource.loadInterstitial();
        }
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {
            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                System.out.println("aaad failed " + error);
            }

            /**
             * Invoked when the Interstitial Ad Unit is opened
             */
            @Override
            public void onInterstitialAdOpened() {
            }

            /**
             * Invoked when the ad is closed and the user is about to return to the application.
             */
            @Override
            public void onInterstitialAdClosed() {
                exit_dia();
            }

            /* Invoked when Interstitial ad failed to show.
             * @param error - An object which represents the reason of showInterstitial failure.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
            }

            /**
             * Invoked when the end user clicked on the interstitial ad.
             */
            @Override
            public void onInterstitialAdClicked() {
            }

            /**
             * Invoked right before the Interstitial screen is about to open.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
            }

        });
    }

    /**
     * Starts loading the native banner. "addlodednative" is reset to 0 first, so loadNative shows
     * the placeholder until inflateAd sets it to 1.
     */
    public void adds() {
        nativeBannerAd = new NativeBannerAd(this, "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
        sp.putInt(this, "addlodednative", 0);

        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig().withAdListener(
                        new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {
                                // Native ad finished downloading all assets
                                Log.e("AdListener", "Native ad finished downloading all assets.");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Native ad failed to load
                                Log.e("AdListener", "Native ad failed to load: " + adError.getErrorMessage());
                                Log.e("AdListener", "Native ad failed to load: " + adError.getErrorCode());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Native ad is loaded and ready to be displayed
                                Log.d("AdListener", "Native ad is loaded and ready to be displayed!");
                                // Ignores callbacks for any ad other than the current
                                // nativeBannerAd.
                                if (nativeBannerAd == null || nativeBannerAd != ad) {
                                    return;
                                }
                                // Inflate Native Ad into Container
                                inflateAd(nativeBannerAd);
                                // If a screen already asked for the ad through loadNative, place
                                // it there now.
                                if (mContext != null && native_ad_lay != null) {
                                    loadNative(mContext, native_ad_lay);
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Native ad clicked
                                Log.d("AdListener", "Native ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Native ad impression
                                Log.d("AdListener", "Native ad impression logged!");
                            }
                        }).build());
    }

    /**
     * Builds the native banner's view inside a new NativeAdLayout with the ad choices control,
     * advertiser name, body, social context, sponsored label and call to action, hidden when the
     * ad has none. Only the title and call to action are registered as clickable, with
     * nativeAdIcon as the icon view. "addlodednative" is set to 1 last, once the layout is
     * complete.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = new NativeAdLayout(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);


        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdBody.setText(nativeBannerAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIcon,
                clickableViews);
        sp.putInt(this, "addlodednative", 1);
    }

    /**
     * Puts the native banner into add and remembers context and add for a later load. With
     * "addlodednative" 1 it shows the ad; with 0 and a network it shows ad_not_show_lay; offline
     * it leaves add as it is. Any exception is caught and printed.
     */
    public static void loadNative(Context context, LinearLayout add) {
        mContext = context;
        native_ad_lay = add;
        try {
            if (nativeAdLayout != null) {

                ViewGroup parent = (ViewGroup) nativeAdLayout.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
            }
            System.out.println("Ad Exception CALL");
            if (sharedPreference.getInt(context, "addlodednative") == 1) {
                add.removeAllViews();
                add.addView(nativeAdLayout);
                add.setVisibility(View.VISIBLE);
            } else if (Utils.isNetworkAvailable(context)) {
                add.removeAllViews();
                add.addView(ad_not_show_lay);
                add.setVisibility(View.VISIBLE);

            }


        } catch (Exception e) {
            System.out.println("Ad Exception " + e);
        }
    }

    /**
     * Creates the Ad Manager smart banner in the static adView and starts loading it; the listener
     * only logs.
     */
    private void load_addnew() {

        // Instantiate a PublisherAdView object.
        adView = new PublisherAdView(this);
        adView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_AD_MANAGER_AD_UNIT_ID");

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                System.out.println("------------ad ok");
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                System.out.println("------------ad faild : " + loadAdError.getMessage());
                // Code to be executed when an ad request fails.
            }
        });


        request = new PublisherAdRequest.Builder().build();
        adView.loadAd(request);

    }

    /**
     * Same moving steps as fb_load_addFromMain1, applied to the Ad Manager banner.
     */
    public static void load_addFromMain1(final Context mContext, LinearLayout ads) {
        MainActivity.add = ads;
        try {
            if (adView != null) {

                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
            }
            ads.setVisibility(View.VISIBLE);
            ads.removeAllViews();
            ads.addView(adView);
        } catch (Exception e) {
            System.out.println("Ad Exception " + e);
        }
    }

    /**
     * Compares a date one month before today with the stored "clr_chace" value. Today d/m/y is
     * rebuilt as d/(m-1)/y and parsed leniently, so a month of 0 rolls back to December of y-1.
     * Returns true when nothing is stored, or when the shifted date is on or after the stored one,
     * and false otherwise.
     */
    public static Boolean clr_chace(Context mContext) {
        Boolean clr_chacee = false;
        long value = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy");
        String now_date_11 = sdf.format(new Date(value));


        StringTokenizer st1 = new StringTokenizer(now_date_11, "/");
        int day = Integer.parseInt(st1.nextToken());
        int month = Integer.parseInt(st1.nextToken());
        int years = Integer.parseInt(st1.nextToken());

        Date now_version = null;
        Date pre_version = null;
        String now_date = day + "/" + (month - 1) + "/" + years;

        try {
            now_version = sdf.parse(now_date);
            if (!sharedPreference.getString(mContext, "clr_chace").equals("")) {
                pre_version = sdf.parse(sharedPreference.getString(mContext, "clr_chace"));
            } else {
                // With nothing stored the comparison is not needed, because the empty check below
                // returns true first.
                pre_version = sdf.parse(now_date);
            }


        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("clr_chace : error");

        }

        if (sharedPreference.getString(mContext, "clr_chace").equals("")) {
            clr_chacee = true;
            System.out.println("clr_chace : " + clr_chacee);
        } else if (now_version.compareTo(pre_version) >= 0) {

            clr_chacee = true;
            System.out.println("clr_chace : " + clr_chacee);
            return clr_chacee;
        }
        return clr_chacee;
    }

    /**
     * Shows the intro quote dialog for 6000 ms with no way to close it early. When it closes, the
     * privacy dialog opens unless "pp_verification" is 1 or a privacy dialog is already showing.
     */
    private void splashscreen_dialog() {
        final Dialog front_dia = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        front_dia.setContentView(R.layout.activity_indro_quote);
        front_dia.setCanceledOnTouchOutside(false);
        front_dia.setCancelable(false);
        Handler handler = new Handler(Looper.myLooper());

        handler.postDelayed(new Runnable() {
            public void run() {
                front_dia.dismiss();
                if (sp.getInt(MainActivity.this,"pp_verification")==0){
                    if (dialog1 != null) {
                        if (!dialog1.isShowing()) {
                            first_time_privacy();
                        }
                    } else {
                        first_time_privacy();
                    }
                }
            }

        }, 6000);
        front_dia.show();
    }
}

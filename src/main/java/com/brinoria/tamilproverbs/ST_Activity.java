/*
 * Shows one notification message full screen in a WebView, lets the user share its text through an
 * installed app, and shows Audience Network banner and interstitial ads. onCreate opens the local
 * SQLite database, creates three tables if they are missing, reads the message from the Intent
 * extras, marks its row closed, then loads the message either as a URL or as wrapped HTML. The
 * banner fb_adView and the container add are static, so every instance of this screen shares them.
 * onResume attaches a banner, and onDestroy destroys only the banner created by the dying
 * activity. A counter in SharedPreference decides when an interstitial is loaded. A back press or
 * the interstitial's dismissal returns to MainActivity when the stored "Noti_add" flag is 1.
 */
package com.brinoria.tamilproverbs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ST_Activity extends AppCompatActivity {
    /**
     * These are static, so all instances share them; add holds whichever container was last passed
     * to fb_load_addFromMain1.
     */
    public static LinearLayout add,addview1;
    WebView content_view;
    FloatingActionButton markk;
    ImageView backdrop;
    RelativeLayout ads_lay_rl;
    AppCompatButton btn_close;
    /**
     * title and message come from the Intent extras. message is rendered as an HTML body, or
     * loaded as a page when it starts with "http".
     */
    String title, message, date, time,msgType;
    SQLiteDatabase myDB;
    /**
     * Table name concatenated into both the CREATE statement and the UPDATE that marks a message
     * closed.
     */
    String tablenew = "noti_cal";
    /**
     * show_id is the row id from extra "idd", show_ads is the "Noti_add" flag, and add_cls comes
     * from "adcheck". In onResume, an add_cls of 0 selects this class's banner helper.
     */
    int show_id, show_ads,add_cls=0;
    /**
     * Refilled on each share tap; MyAdapter and the item click handler both index into this list,
     * so it must be set before the adapter is attached.
     */
    List<ResolveInfo> listApp;
    String str_title="";
    SharedPreference sp = new SharedPreference();
    NestedScrollView scrool;
    SharedPreference sharedPreference;
    /**
     * Stays null unless showAdWithDelay's counter reached 4 on this opening; onBackPressed and
     * onDestroy both check for null.
     */
    InterstitialAd interstitialAd_noti;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_lay);
        FirebaseApp.initializeApp(this);
        sharedPreference=new SharedPreference();
        // Private database kept open for the activity's lifetime and closed in onDestroy.
        myDB = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS makes these statements no-ops once the tables exist, so running them on
        // every launch keeps existing rows.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + tablenew + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,sahre_msg VARCHAR,date VARCHAR,time VARCHAR);");
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notify_mark (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer);");

        // Set before the window is shown so the screen opens without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backdrop = findViewById(R.id.backdrop);
        markk = findViewById(R.id.fab);
        content_view = findViewById(R.id.web);


        scrool = findViewById(R.id.scrool);
        // Replaces the static banner with a new one and starts its load; showAdWithDelay then
        // advances or resets the interstitial counter.
        fb_load_addnew();
        showAdWithDelay();

        ads_lay_rl = findViewById(R.id.ads_lay_rl);


        addview1 = findViewById(R.id.ads_lay1);
        // Hands the container to MainActivity's own banner helper at creation time; onResume
        // attaches a banner again.
        MainActivity.fb_load_addFromMain1(ST_Activity.this,addview1);
        myDB.execSQL("update " + tablenew + " set isclose='" + 1 + "' where id='" + show_id + "'");

        Bundle b = getIntent().getExtras();

        // Without extras, show_id stays 0 and title and message stay null; str_title keeps its
        // empty default.
        if (b != null) {
            show_id = b.getInt("idd");
            show_ads = b.getInt("Noti_add");
            title = b.getString("title");
            message = b.getString("message");
            add_cls = b.getInt("adcheck");


            // Saved to preferences because onBackPressed and the interstitial's dismissal read the
            // flag from there, not from show_ads.
            sharedPreference.putInt(getApplicationContext(),"Noti_add",show_ads);
            str_title=title ;
        }
        // Marks the row whose id arrived in "idd" as closed by setting isclose to 1; show_id is an
        // int, so only a number is spliced into the SQL.
        myDB.execSQL("update " + tablenew + " set isclose='" + 1 + "' where id='" + show_id + "'");


        FloatingActionButton shar = findViewById(R.id.fab_share1);
        shar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Html.fromHtml drops the markup, so the shared text is plain; it is computed once
                // per tap and captured by the click handler.
                final String msg = Html.fromHtml(message).toString();

                final Dialog dialog = new Dialog(ST_Activity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.share_dialog);

                ListView mListView = dialog.findViewById(R.id.share_list);

                //get a list of apps that can share text.
                listApp = showAllShareApp();
                // When the query returns null, the dialog still opens with an empty list.
                if (listApp != null) {
                    mListView.setAdapter(new MyAdapter());

                    //event handling
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes listApp directly, which is the same list the
                            // adapter displays, so the row tapped and the app chosen match.
                            share(listApp.get(position), msg, "அருவி தமிழ் பழமொழிகள் செயலி வாயிலாக பகிரப்பட்டது");
                            dialog.dismiss();
                        }
                    });
                }
                dialog.show();
            }
        });




        // Returning true marks the long press as handled, so the WebView's own long-press handling
        // does not run.
        content_view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        TextView ttitle=findViewById(R.id.sticky);
        ttitle.setText(str_title);



        content_view.getSettings().setJavaScriptEnabled(true);
        // Wraps the message in a page with 20px text and declares a font face loaded from the
        // app's asset baamini.ttf.
        String pt = "<!DOCTYPE html> <html><head><style> body { font-size:20px; } table { font-size:20px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style> </head> <body ><br>" + message + "</body></html>";

            // For example, a message beginning "https" is fetched as a page; any other text is
            // rendered inside pt.
            if (message.startsWith("http")) {
                content_view.loadUrl(message);
            } else {
                content_view.loadDataWithBaseURL("", pt, "text/html", "utf-8", null);
            }
            content_view.setWebViewClient(new WebViewClient() {

                //Open every link in an external browser.
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    try {
                        Intent ii = new Intent();
                        ii.setAction(Intent.ACTION_VIEW);
                        ii.addCategory(Intent.CATEGORY_BROWSABLE);
                        ii.setData(Uri.parse(url));
                        startActivity(ii);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true stops the WebView from loading the link itself, even when
                    // starting the external activity failed.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    try {
                        // Shows a loading dialog for each page load; onPageFinished dismisses it
                        // through the static Utils.progress, and the empty catch ignores the case
                        // where nothing is showing.
                        Utils.progress(ST_Activity.this,"ஏற்றுகிறது காத்திருக்கவும்... ",true).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        Utils.progress.dismiss();
                    } catch (Exception e) {
                    }
                    super.onPageFinished(view, url);
                }

                // Empty override, so load errors produce no message on this screen.
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }

            });


        btn_close=findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so the close button gets the same interstitial prompt
                // and MainActivity return as the back key.
                onBackPressed();
            }
        });

    }


    /**
     * Intent resolution matches on action and MIME type, not extras, so the sample EXTRA_TEXT does
     * not change which apps are listed. The empty ArrayList is replaced by the query result.
     */
    private List<ResolveInfo> showAllShareApp() {
        List<ResolveInfo> list = new ArrayList<>();
        Intent shareIntent = new Intent(Intent.ACTION_SEND, null);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        shareIntent.setType("text/plain");

        list = getPackageManager().queryIntentActivities(shareIntent, 0);
        return list;
    }

    private void share(ResolveInfo appInfo, String disc, String title) {

        // The text is passed through CodetoTamilUtil.convertToTamil with mode 0 before it is
        // embedded in the shared message.
        String str1 = CodetoTamilUtil.convertToTamil(0,"" + disc);

        // One package receives an ACTION_VIEW intent whose send URI carries the URL-encoded
        // message. Intent.setData clears the type set earlier, so that intent resolves by URI
        // alone. Every other app receives an explicit ACTION_SEND.
        if (appInfo.activityInfo.packageName.equals("com.whatsapp")) {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_SEND);
            it.setType("text/*");
            it.putExtra(Intent.EXTRA_SUBJECT, title);
            Uri uri = Uri.parse("whatsapp://send?text=" + Uri.encode("அருவி தமிழ் பழமொழிகள் செயலி வாயிலாக பகிரப்பட்டது\n" +
                    "https://proverbs-app.example/get\n\n" + str1 + "\n\n1,000த்திற்கும் மேற்பட்ட தமிழ் பழமொழிகள் மற்றும் விளக்கங்களை அறிந்து கொள்ள வேண்டுமா?. கீழ்க்கண்ட லிங்க்-ஐ கிளிக் செய்யவும்:-\n" +
                    "https://proverbs-app.example/get"));
            it.setAction(Intent.ACTION_VIEW);
            it.setData(uri);
            startActivity(it);
        } else {
            Intent it = new Intent();
            it.setAction(Intent.ACTION_SEND);
            it.putExtra(Intent.EXTRA_SUBJECT, "அருவி தமிழ் பழமொழிகள்");
            it.putExtra(Intent.EXTRA_TEXT, "அருவி தமிழ் பழமொழிகள் செயலி வாயிலாக பகிரப்பட்டது\n" +
                    "https://proverbs-app.example/get\n\n" + str1 + "\n\n1,000த்திற்கும் மேற்பட்ட தமிழ் பழமொழிகள் மற்றும் விளக்கங்களை அறிந்து கொள்ள வேண்டுமா?. கீழ்க்கண்ட லிங்க்-ஐ கிளிக் செய்யவும்:-\n" +
                    "https://proverbs-app.example/get");
            // setComponent makes the intent explicit, so it goes straight to the chosen activity
            // with no system chooser.
            it.setComponent(new ComponentName(appInfo.activityInfo.packageName, appInfo.activityInfo.name));
            it.setType("text/*");
            startActivity(it);
        }

    }


    @Override
    public void onBackPressed() {


        // A confirmation is shown only when an interstitial finished loading; otherwise the screen
        // exits at once.
        if (interstitialAd_noti!=null && interstitialAd_noti.isAdLoaded()) {

            final Dialog ad_confirm = new Dialog(ST_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            ad_confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ad_confirm.setContentView(R.layout.ad_exit_confirm);
            ad_confirm.setCanceledOnTouchOutside(false);

            final Button ok = ad_confirm.findViewById(R.id.btn_yes);
            final Button cancel = ad_confirm.findViewById(R.id.btn_no);
            AppCompatTextView ad_txt = ad_confirm.findViewById(R.id.editText1);

            ok.setText("ஆம்");
            cancel.setText("இல்லை");
            ad_confirm.show();

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ad_confirm.dismiss();
                    // The exit itself happens later, in onInterstitialDismissed.
                    interstitialAd_noti.show();


                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Cancel keeps the user on the screen; the ad stays loaded, so the next back
                    // press asks again.
                    ad_confirm.dismiss();

                }
            });

        } else {
            // A flag of 1 opens MainActivity before finishing and resets the flag to 0, so a later
            // check reads 0 and only finishes.
            if (sharedPreference.getInt(ST_Activity.this,"Noti_add")==1){
                Intent intent=new Intent(ST_Activity.this,MainActivity.class);
                startActivity(intent);
                sharedPreference.putInt(getApplicationContext(),"Noti_add", 0);
                finish();
            }else {
                finish();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("@@@ssss");
        System.out.println("@@@onresume");
        // Hides the whole ad area when Utils reports no network.
        if (Utils.isNetworkAvailable(ST_Activity.this)) {
            ads_lay_rl.setVisibility(View.VISIBLE);
        } else {
            ads_lay_rl.setVisibility(View.GONE);
        }

        // add_cls comes from the "adcheck" extra; 0 attaches a banner through this class's helper,
        // and any other value uses MainActivity's helper.
        if (add_cls==0) {
            // A banner that another instance of this screen destroyed is made again.
            if (fb_adView==null) {
                fb_load_addnew();
            }
            fb_load_addFromMain1(ST_Activity.this,addview1);
        } else {
            MainActivity.fb_load_addFromMain1(ST_Activity.this,addview1);
        }
    }

    /**
     * MONTH is zero-based, hence the +1. For example, the fifth day of March gives a string
     * beginning "5/3/" followed by the four-digit year, with no zero padding.
     */
    public String get_curday() {
        Calendar calendar = Calendar.getInstance();
        int mMonth = calendar.get(Calendar.MONTH);
        int mYear = calendar.get(Calendar.YEAR);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        String s = "" + mDay + "/" + (mMonth + 1) + "/" + mYear;

        return s;
    }

    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then yields null,
     * and also when that network is not connected.
     */
    public boolean isNetworkAvailable(Context con) {
        ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Caches the three row views in the row's tag so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView ivLogo;
        TextView tvAppName;
        TextView tvPackageName;
    }

    /**
     * Reads the outer listApp on every call, so the list must not change while the dialog is open;
     * getItemId returns 0 for every row.
     */
    class MyAdapter extends BaseAdapter {
        PackageManager pm;

        public MyAdapter() {
            pm = getPackageManager();
        }

        @Override
        public int getCount() {
            return listApp.size();
        }

        @Override
        public Object getItem(int position) {
            return listApp.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(ST_Activity.this).inflate(R.layout.layout_share_app, parent, false);
                holder.ivLogo = view.findViewById(R.id.iv_logo);
                holder.tvAppName = view.findViewById(R.id.tv_app_name);
                holder.tvPackageName = view.findViewById(R.id.tv_app_package_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ResolveInfo appInfo = listApp.get(position);
            holder.ivLogo.setImageDrawable(appInfo.loadIcon(pm));
            holder.tvAppName.setText(appInfo.loadLabel(pm));
            holder.tvPackageName.setText(appInfo.activityInfo.packageName);
            return view;
        }
    }



    /**
     * Shared by all instances. fb_load_addnew replaces it, and onDestroy nulls it only when its
     * context is the activity being destroyed.
     */
    static AdView fb_adView;

    private void fb_load_addnew() {

        // The SDK is initialized on each call, before the AdView is constructed.
        AudienceNetworkAds.initialize(this);
        fb_adView = new AdView(this,"YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        AdListener adListener1 = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("----------- fb no loaded");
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

        // The listener only logs load success or failure; the banner is shown only once a helper
        // adds it to a container.
        fb_adView.loadAd(fb_adView.buildLoadAdConfig().withAdListener(adListener1).build());
    }

    // Loads the interstitial on every fifth opening; otherwise just advances the counter.
    private void showAdWithDelay() {
        System.out.println("======bbb showAdWithDelay "+sharedPreference.getInt(ST_Activity.this,"noti_intertial_show"));
        // Values below 4 are incremented. For example, a stored 3 becomes 4 with no ad, and on the
        // next opening 4 is reset to 0 and an interstitial is loaded.
        if (sharedPreference.getInt(ST_Activity.this,"noti_intertial_show") == 4) {
            sharedPreference.putInt(ST_Activity.this,"noti_intertial_show",0);
            System.out.println("======bbb showAdWithDelay -call ");
            interstitialAd_noti = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
            InterstitialAdListener interstitialAdListener1 = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Mirrors onBackPressed's exit, so closing the ad leaves the screen the same
                    // way a plain back press would.
                    if (sharedPreference.getInt(ST_Activity.this,"Noti_add")==1){
                        Intent intent=new Intent(ST_Activity.this,MainActivity.class);
                        startActivity(intent);
                        sharedPreference.putInt(getApplicationContext(),"Noti_add", 0);
                        finish();
                    }else {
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

            // A new InterstitialAd reports not loaded, so the load starts here with the dismissal
            // listener attached.
            if (!interstitialAd_noti.isAdLoaded()) {
                interstitialAd_noti.loadAd(interstitialAd_noti.buildLoadAdConfig().withAdListener(interstitialAdListener1).build());
            }

        } else {
            sharedPreference.putInt(ST_Activity.this,"noti_intertial_show",(sharedPreference.getInt(ST_Activity.this,"noti_intertial_show"))+1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this screen's own banner is destroyed; another open instance keeps the one it shows.
        if (fb_adView!=null && fb_adView.getContext()==this) {
            fb_adView.destroy();
            fb_adView=null;
        }
        // Destroyed whether or not it was ever shown.
        if (interstitialAd_noti!=null) {
            interstitialAd_noti.destroy();
        }
        // Closes the database opened in onCreate, after ad cleanup.
        myDB.close();
    }

    /**
     * Detaches the banner from its current parent (removeAllViews empties that entire parent),
     * then clears add and inserts the banner. Any exception, including addView receiving a null
     * banner, is caught and printed.
     */
    public static void fb_load_addFromMain1(final Context mContext, LinearLayout add) {

        ST_Activity.add = add;
        try {
            if (fb_adView!=null) {
                ViewGroup parent = (ViewGroup) fb_adView.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
            }
            add.setVisibility(View.VISIBLE);
            add.removeAllViews();
            add.addView(fb_adView);


        } catch (Exception e) {
            System.out.println("Ad Exception " + e);
        }


    }



}

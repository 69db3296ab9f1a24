/*
 * Shows proverbs from the proverbs table read through db in one of three layouts, picked on each
 * resume by the integer preference "cat_full": 0 gives categories each followed by their proverbs,
 * 1 gives every proverb, and 2 gives saved favourites from fav_table in a separate "proverb"
 * database. onCreate opens both databases and wires the toolbar. onResume rebuilds the adapter
 * each time, so the list is read again whenever the screen returns. Modes 1 and 2 share Mitem and
 * Mid, which setada or setada1 refill before notifying Adapter1.
 */
package com.brinoria.tamilproverbs;

import adapters.Adapter1;
import adapters.PeopleAdapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import items.item;

import java.util.ArrayList;
import java.util.List;

public class Cat_Activity extends AppCompatActivity {
    AppCompatTextView tit_txt;
    RelativeLayout empty;
    DataBaseHelper db;
    LinearLayout addview;
    SQLiteDatabase myDB;
    /**
     * Holds the cursor from the last setada1 call; setada1 closes it before returning, so only the
     * reference outlives that call.
     */
    public static Cursor favCursor;
    RecyclerView recycler;
    SharedPreference sharedPreference = new SharedPreference();
    PeopleAdapter adapter;
    Adapter1 madapter;
    /**
     * Display text for Adapter1 rows; entry i pairs with the id at index i of Mid, so both lists
     * are cleared and filled together.
     */
    List<item> Mitem = new ArrayList<>();
    List<item> Mid = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat);

        db = new DataBaseHelper(this);
        addview = findViewById(R.id.ads_lay);
        // fav_table lives in this app-private "proverb" database, apart from the table db reads;
        // IF NOT EXISTS keeps an existing table and its rows on every onCreate.
        myDB = this.openOrCreateDatabase("proverb", MODE_PRIVATE, null);
        myDB.execSQL("CREATE TABLE IF NOT EXISTS fav_table (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,engpro VARCHAR,tamilpro VARCHAR);");
        recycler = findViewById(R.id.main_recycler);
        tit_txt = findViewById(R.id.tit_txt);
        empty = findViewById(R.id.empty);
        empty.setVisibility(View.GONE);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Each branch sets its own layout manager and adapter, replacing whatever the previous
        // visit showed; any other value leaves the title and recycler as the layout set them.
        if (sharedPreference.getInt(this, "cat_full") == 0) {

            tit_txt.setText("வகை பட்டியல்");
            List<PeopleAdapter.PeopleListItem> items = getSampleItems();
            // positions 2, 12, 22, ... handed to the adapter
            List<String> ids = new ArrayList<String>();
            // With 25 items this yields 2, then 12 and 22. The i > 2 guard means ids.get runs only
            // after 2 is added, so two or fewer items leave ids empty.
            for (int i = 0; i < items.size(); i++) {
                if (i == 2) {
                    ids.add("" + i);
                } else if (i > 2 && i == Integer.parseInt(ids.get(ids.size() - 1)) + 10) {
                    ids.add("" + i);
                }

            }

            adapter = new PeopleAdapter(this, items, ids, recycler);

            adapter.setMode(PeopleAdapter.MODE_ACCORDION);

            recycler.setLayoutManager(new LinearLayoutManager(this));

            recycler.setAdapter(adapter);
        } else if (sharedPreference.getInt(this, "cat_full") == 1) {
            tit_txt.setText("முழு பட்டியல்");
            RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(this);
            recycler.setLayoutManager(mLayoutManager1);
            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setAddDuration(1000);
            itemAnimator.setRemoveDuration(1000);
            recycler.setItemAnimator(itemAnimator);

            // The adapter may see the previous visit's rows until setada refills the lists and
            // signals the change.
            madapter = new Adapter1(this, Mitem, Mid);
            recycler.setAdapter(madapter);
            setada();

        } else if (sharedPreference.getInt(this, "cat_full") == 2) {
            tit_txt.setText("விருப்பமானவைகள்");
            RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(this);
            recycler.setLayoutManager(mLayoutManager1);
            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setAddDuration(1000);
            itemAnimator.setRemoveDuration(1000);
            recycler.setItemAnimator(itemAnimator);
            madapter = new Adapter1(this, Mitem, Mid);
            recycler.setAdapter(madapter);
            setada1();
        }
    }

    /**
     * Builds one flat list: a header holding only the category name, then one item per proverb in
     * it with its tamilpro text and id. Categories A (two proverbs) and B (one) give A, a1, a2, B,
     * b1, so adapter positions count headers too.
     */
    private ArrayList<PeopleAdapter.PeopleListItem> getSampleItems() {
        ArrayList<PeopleAdapter.PeopleListItem> items = new ArrayList<>();


        Cursor cursor = db.getQry("SELECT DISTINCT tamilcat FROM proverbs");

        if (cursor.getCount() != 0) {
            items.clear();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                items.add(new PeopleAdapter.PeopleListItem(cursor.getString(cursor.getColumnIndex("tamilcat"))));
                // The category text goes inside single quotes; each category runs its own query,
                // closed before the next is read.
                Cursor cursor1 = db.getQry("SELECT * FROM proverbs where tamilcat = '" + cursor.getString(cursor.getColumnIndex("tamilcat")) + "'");
                if (cursor1.getCount() != 0) {
                    for (int j = 0; j < cursor1.getCount(); j++) {
                        cursor1.moveToPosition(j);
                        items.add(new PeopleAdapter.PeopleListItem(cursor1.getString(cursor1.getColumnIndex("tamilpro"))
                                , cursor1.getString(cursor1.getColumnIndex("id"))));
                    }
                }
                cursor1.close();
            }
        }
        cursor.close();


        return items;
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Mitem gets only the tamilpro text here. With no rows the lists keep their old contents and
     * only the ad area is hidden.
     */
    public void setada() {
        Cursor cursor = db.getQry("SELECT * FROM proverbs");
        if (cursor.getCount() != 0) {
            Mitem.clear();
            Mid.clear();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                Mid.add(new item(cursor.getString(cursor.getColumnIndex("id"))));
                Mitem.add(new item(cursor.getString(cursor.getColumnIndex("tamilpro"))));

            }
            madapter.notifyDataSetChanged();

        } else {
            addview.setVisibility(View.GONE);
        }
        cursor.close();

    }

    /**
     * Favourites come newest first by uid. The cursor is kept in the static favCursor and closed
     * once read, and each row shows tamilpro and engpro on separate lines.
     */
    public void setada1() {
        String SelectQuery = "select * from " + "fav_table" + "  order by uid desc";
        favCursor = myDB.rawQuery(SelectQuery, null);
        // Visibility is restored here because an earlier empty read may have hidden the recycler
        // and shown the empty view.
        if (favCursor.getCount() != 0) {
            recycler.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            Mitem.clear();
            Mid.clear();
            for (int i = 0; i < favCursor.getCount(); i++) {
                favCursor.moveToPosition(i);
                Mid.add(new item(favCursor.getString(favCursor.getColumnIndex("id"))));
                Mitem.add(new item(favCursor.getString(favCursor.getColumnIndex("tamilpro")) + "\n" + favCursor.getString(favCursor.getColumnIndex("engpro"))));
            }
            madapter.notifyDataSetChanged();

        } else {
            addview.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
        favCursor.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
        myDB.close();
    }
}

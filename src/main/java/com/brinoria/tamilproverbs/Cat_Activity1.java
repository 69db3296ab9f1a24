/*
 * Presents the proverbs table as a searchable list, with the search box hint standing in for a
 * title. The mode comes from the integer preference "cat_full" in onCreate: 0 builds the category
 * view through PeopleAdapter, 1 the numbered full list through Adapter1. Every edit of the search
 * text then rebuilds the adapter from a fresh query, filtering category names in mode 0 and
 * proverb text in mode 1. An empty box falls back to the unfiltered list. The query helpers also
 * switch the empty view, the recycler and the ad area, which onResume fills in mode 0 when a
 * network is available.
 */
package com.brinoria.tamilproverbs;

import adapters.Adapter1;
import adapters.PeopleAdapter;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import items.item;

import java.util.ArrayList;
import java.util.List;

import searchview_cat.SearchEditText;
import searchview_cat.SearchView;

public class Cat_Activity1 extends AppCompatActivity {
    AppCompatTextView tit_txt;
    RelativeLayout empty;
    RecyclerView recycler;
    SearchEditText searchEditText;
    SearchView searchView;
    DataBaseHelper db;
    PeopleAdapter adapter;
    LinearLayout addview;
    SharedPreference sharedPreference = new SharedPreference();
    /**
     * Parallel lists for Adapter1: Mitem holds numbered display text and Mid the proverb id at the
     * same index.
     */
    List<item> Mitem = new ArrayList<>();
    List<item> Mid = new ArrayList<>();
    Adapter1 madapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat1);
        db = new DataBaseHelper(this);
        addview = findViewById(R.id.ads_lay);
        searchView = findViewById(R.id.searchView);
        // Both the input field and the result list are looked up inside the SearchView rather than
        // the activity's root layout.
        searchEditText = searchView.findViewById(R.id.searchEditText_input);
        recycler = searchView.findViewById(R.id.recyclerView_result);
        tit_txt = findViewById(R.id.tit_txt);
        empty = findViewById(R.id.empty);
        empty.setVisibility(View.GONE);


        if (sharedPreference.getInt(this, "cat_full") == 0) {
            searchEditText.setHint("வகை பட்டியல்");
            searchEditText.setHintTextColor(getResources().getColor(R.color.search_light_background));
            List<PeopleAdapter.PeopleListItem> items = getSampleItems();
            // positions 2, 12, 22, ... handed to the adapter
            List<String> ids = new ArrayList<String>();
            // With 15 items this gives 2 and 12; the i > 2 guard ensures ids already holds 2
            // before ids.get reads its last entry, so two or fewer items leave ids empty.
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
            searchEditText.setHint("முழு பட்டியல்");
            searchEditText.setHintTextColor(getResources().getColor(R.color.search_light_background));
            madapter = new Adapter1(this, Mitem, Mid);
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(madapter);
            setada();
        }

        final Activity activity = this;

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // event is null when the action did not come from a key press, so it is checked
                // before reading its key code.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                    //Find the currently focused view, so we can grab the correct window token from it.
                    View view = activity.getCurrentFocus();
                    //If no view currently has focus, create a new one, just so we can grab a window token from it
                    if (view == null) {
                        view = new View(activity);
                    }
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Returning false leaves the action unconsumed, so the field's default handling
                // still runs after the keyboard is hidden.
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The preference is read again on every change rather than taken from onCreate;
                // any value other than 0 or 1 makes typing change nothing.
                if (sharedPreference.getInt(Cat_Activity1.this, "cat_full") == 0) {
                    String key = searchEditText.getText().toString();
                    // The key is placed between single quotes in the LIKE query, so quotes are
                    // removed first: typing it's searches for its. A key made only of quotes
                    // becomes empty and brings back the full category list.
                    if (key.contains("'")) {
                        key = key.replace("'", "");
                    }
                    if (key.length() != 0) {
                        // An unmatched key gives an empty list, so the new adapter has no rows and
                        // ids stays empty.
                        List<PeopleAdapter.PeopleListItem> items = getSampleItems(key);
                        List<String> ids = new ArrayList<String>();
                        for (int i = 0; i < items.size(); i++) {
                            if (i == 2) {
                                ids.add("" + i);
                            } else if (i > 2 && i == Integer.parseInt(ids.get(ids.size() - 1)) + 10) {
                                ids.add("" + i);
                            }

                        }

                        adapter = new PeopleAdapter(Cat_Activity1.this, items, ids, recycler);

                        adapter.setMode(PeopleAdapter.MODE_ACCORDION);

                        recycler.setLayoutManager(new LinearLayoutManager(Cat_Activity1.this));

                        recycler.setAdapter(adapter);

                    } else {
                        List<PeopleAdapter.PeopleListItem> items = getSampleItems();
                        List<String> ids = new ArrayList<String>();
                        for (int i = 0; i < items.size(); i++) {
                            if (i == 2) {
                                ids.add("" + i);
                            } else if (i > 2 && i == Integer.parseInt(ids.get(ids.size() - 1)) + 10) {
                                ids.add("" + i);
                            }

                        }

                        adapter = new PeopleAdapter(Cat_Activity1.this, items, ids, recycler);

                        adapter.setMode(PeopleAdapter.MODE_ACCORDION);

                        recycler.setLayoutManager(new LinearLayoutManager(Cat_Activity1.this));

                        recycler.setAdapter(adapter);
                    }
                } else if (sharedPreference.getInt(Cat_Activity1.this, "cat_full") == 1) {
                    // Here quotes are stripped inside setada(String); a key of only quotes becomes
                    // the pattern '%%' there, which matches every non-null text.
                    String key = searchEditText.getText().toString();
                    if (key.length() != 0) {

                        // A new Adapter1 is made over the same two lists on each change; setada
                        // then clears, refills and notifies it.
                        madapter = new Adapter1(Cat_Activity1.this, Mitem, Mid);
                        recycler.setLayoutManager(new LinearLayoutManager(Cat_Activity1.this));
                        recycler.setAdapter(madapter);
                        setada(key);
                    } else {
                        madapter = new Adapter1(Cat_Activity1.this, Mitem, Mid);
                        recycler.setLayoutManager(new LinearLayoutManager(Cat_Activity1.this));
                        recycler.setAdapter(madapter);
                        setada();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad is requested only in category mode and only when Utils reports a network.
        if (sharedPreference.getInt(this, "cat_full") == 0) {
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                MainActivity.load_addFromMain1(Cat_Activity1.this, addview);
            }
        }
    }

    /**
     * Builds the unfiltered category list: a numbered header per category, then that category's
     * proverbs as tamilpro and engpro on two lines with the id. The second header reads "2. " +
     * tamilcat + newline + engcat; proverbs get no number.
     */
    private List<PeopleAdapter.PeopleListItem> getSampleItems() {
        List<PeopleAdapter.PeopleListItem> items = new ArrayList<>();
        // The unfiltered list never shows the empty view, so this clears any empty view left
        // behind by a search with no matches, and shows the ad area that such a search hid.
        empty.setVisibility(View.GONE);
        addview.setVisibility(View.VISIBLE);

        int temp = 0;
        // DISTINCT applies to the tamilcat and engcat pair, so one tamilcat with two engcat values
        // gives two headers, each then listing every proverb with that tamilcat.
        Cursor cursor = db.getQry("SELECT DISTINCT tamilcat,engcat  FROM proverbs");

        if (cursor.getCount() != 0) {
            items.clear();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                items.add(new PeopleAdapter.PeopleListItem(++temp + ". " + cursor.getString(cursor.getColumnIndex("tamilcat")) + "\n" + cursor.getString(cursor.getColumnIndex("engcat"))));
                Cursor cursor1 = db.getQry("SELECT * FROM proverbs where tamilcat = '" + cursor.getString(cursor.getColumnIndex("tamilcat")) + "'");
                if (cursor1.getCount() != 0) {
                    for (int j = 0; j < cursor1.getCount(); j++) {
                        cursor1.moveToPosition(j);
                        items.add(new PeopleAdapter.PeopleListItem(cursor1.getString(cursor1.getColumnIndex("tamilpro")) + "\n" +
                                cursor1.getString(cursor1.getColumnIndex("engpro")), cursor1.getString(cursor1.getColumnIndex("id"))));
                    }
                }
                cursor1.close();
            }
        }
        cursor.close();
        return items;
    }

    /**
     * Keeps categories whose Tamil or English name contains keyword and lists all proverbs of each
     * kept category, not only those containing keyword; numbering restarts at 1 over the matches.
     * With no match it returns an empty list, shows the empty view and leaves the recycler
     * visible.
     */
    private List<PeopleAdapter.PeopleListItem> getSampleItems(String keyword) {
        List<PeopleAdapter.PeopleListItem> items = new ArrayList<>();
        int temp = 0;
        Cursor cursor = db.getQry("SELECT DISTINCT tamilcat,engcat  FROM proverbs WHERE tamilcat like '%" + keyword + "%' OR engcat like '%" + keyword + "%'");
        if (cursor.getCount() != 0) {
            items.clear();
            empty.setVisibility(View.GONE);
            addview.setVisibility(View.VISIBLE);
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                items.add(new PeopleAdapter.PeopleListItem(++temp + ". " + cursor.getString(cursor.getColumnIndex("tamilcat")) + "\n" + cursor.getString(cursor.getColumnIndex("engcat"))));
                Cursor cursor1 = db.getQry("SELECT * FROM proverbs where tamilcat = '" + cursor.getString(cursor.getColumnIndex("tamilcat")) + "'");
                if (cursor1.getCount() != 0) {
                    for (int j = 0; j < cursor1.getCount(); j++) {
                        cursor1.moveToPosition(j);
                        items.add(new PeopleAdapter.PeopleListItem(cursor1.getString(cursor1.getColumnIndex("tamilpro")) + "\n" +
                                cursor1.getString(cursor1.getColumnIndex("engpro")), cursor1.getString(cursor1.getColumnIndex("id"))));
                    }
                }
                cursor1.close();
            }
        } else {
            empty.setVisibility(View.VISIBLE);
            if(sharedPreference.getInt(Cat_Activity1.this, "cat_full") == 0){
                addview.setVisibility(View.GONE);
            }
        }
        cursor.close();
        return items;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

    /**
     * Fills both lists with every proverb numbered from 1 in cursor order: the third row becomes
     * "3. " + tamilpro + newline + engpro. It also undoes a no-match search by showing the
     * recycler; with no rows the lists keep their old contents.
     */
    public void setada() {
        Cursor cursor = db.getQry("SELECT * FROM proverbs");
        if (cursor.getCount() != 0) {
            recycler.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            Mitem.clear();
            Mid.clear();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                Mid.add(new item(cursor.getString(cursor.getColumnIndex("id"))));
                Mitem.add(new item((i + 1) + ". " + cursor.getString(cursor.getColumnIndex("tamilpro")) + "\n" + cursor.getString(cursor.getColumnIndex("engpro"))));

            }
            madapter.notifyDataSetChanged();

        } else {
            empty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            if(sharedPreference.getInt(Cat_Activity1.this, "cat_full") == 0){
                addview.setVisibility(View.GONE);
            }
        }
        cursor.close();

    }

    /**
     * Keeps proverbs whose Tamil or English text contains key, numbered from 1 over the matches,
     * so the first match reads "1. " wherever it sits in the table.
     */
    public void setada(String key) {


        if (key.contains("'")) {
            key = key.replace("'", "");
        }
        Cursor cursor = db.getQry("SELECT * FROM proverbs WHERE tamilpro like '%" + key + "%' OR engpro like '%" + key + "%'");
        if (cursor.getCount() != 0) {
            empty.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            Mitem.clear();
            Mid.clear();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                Mid.add(new item(cursor.getString(cursor.getColumnIndex("id"))));
                Mitem.add(new item((i + 1) + ". " + cursor.getString(cursor.getColumnIndex("tamilpro")) + "\n" + cursor.getString(cursor.getColumnIndex("engpro"))));
            }
            madapter.notifyDataSetChanged();

            // The ad area comes back only when the preference is 0, the same condition under which
            // the no-match branch hides it.
            if(sharedPreference.getInt(Cat_Activity1.this, "cat_full") == 0){
                addview.setVisibility(View.VISIBLE);
            }
        } else {
            empty.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
            if(sharedPreference.getInt(Cat_Activity1.this, "cat_full") == 0){
                addview.setVisibility(View.GONE);
            }
        }
        cursor.close();

    }
}

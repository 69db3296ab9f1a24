package com.brinoria.tamilproverbs;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The list of received notifications, newest first. A tap opens ST_Activity on that one.
 */
public class Noti_Fragment extends AppCompatActivity {
    SQLiteDatabase myDB;
    ListView noti_list;
    ArrayList<Integer> ids = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_lay);
        myDB = MyFirebaseMessagingService.noti_db(this);
        noti_list = findViewById(R.id.noti_list);
        noti_list.setEmptyView(findViewById(R.id.noti_empty));
        noti_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Noti_Fragment.this, ST_Activity.class);
                intent.putExtra("idd", ids.get(position));
                intent.putExtra("title", titles.get(position));
                intent.putExtra("message", messages.get(position));
                intent.putExtra("Noti_add", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ids.clear();
        titles.clear();
        messages.clear();
        ArrayList<String> rows = new ArrayList<>();
        Cursor cursor = myDB.rawQuery("select * from noti_cal order by id desc", null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(cursor.getColumnIndex("id")));
            titles.add(cursor.getString(cursor.getColumnIndex("title")));
            messages.add(cursor.getString(cursor.getColumnIndex("message")));
            rows.add(cursor.getString(cursor.getColumnIndex("title")) + "\n" + cursor.getString(cursor.getColumnIndex("date")));
        }
        cursor.close();
        noti_list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}

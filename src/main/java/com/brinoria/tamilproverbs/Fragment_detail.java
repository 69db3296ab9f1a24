/*
 * Shows one proverb as a page: it reads the row whose id arrives in the "title" argument from the
 * proverbs table through DataBaseHelper, fills the Tamil, English and category views, and lets the
 * user favourite it, copy it or change the text size. Favourites live in fav_table of the private
 * "proverb" database. The row cursor c and both databases stay open for the view's whole lifetime
 * because the click listeners read them, and onDestroyView closes all three. Text size is one
 * shared preference that font_dia saves, resize pushes to live pages, and onResume reapplies.
 */
package com.brinoria.tamilproverbs;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class Fragment_detail extends Fragment implements viewpager_refresh {
	/**
	 * These are fields rather than locals so the static resize can reach another page's views and
	 * onResume can reapply the size.
	 */
	TextView tamilpro,engpro;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.viewpager_item, container, false);
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		db = new DataBaseHelper(getActivity());
		myDB = getActivity().openOrCreateDatabase("proverb", Context.MODE_PRIVATE, null);
		// Here uid is the table's own key, while id holds the proverb's id, which is the column
		// the favourite lookups below match on.
		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + "fav_table"
				+ " (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,engpro VARCHAR,tamilpro VARCHAR);");
		final Bundle bundle = getArguments();

		TextView titbut = v.findViewById(R.id.titbut);

		tamilpro = v.findViewById(R.id.tamilpro);
		engpro = v.findViewById(R.id.engpro);
		final TextView cato = v.findViewById(R.id.category);
		final ImageView menuView = v.findViewById(R.id.menu);
		final AppCompatButton mark_but = v.findViewById(R.id.mark_but);
		ImageView backDrop = v.findViewById(R.id.backDrop);
		AppCompatButton copyIcon = v.findViewById(R.id.copyIcon);

		// The proverb id comes in as the "title" string argument; c stays on this row and every
		// listener below reads it again, so it must stay open until onDestroyView.
		c = db.getQry("SELECT * FROM proverbs where id = '"+ bundle.getString("title") + "' ");
		c.moveToFirst();

		menuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				font_dia();
			}
		});
		titbut.setText("தமிழ் பழமொழிகள்");
		cato.setText(""+c.getString(c.getColumnIndex("tamilcat")));
		tamilpro.setText(""+c.getString(c.getColumnIndex("tamilpro")));
		engpro.setText(""+c.getString(c.getColumnIndex("engpro")));

		Cursor cursor = null;
		try {
			// The heart starts filled when fav_table already holds a row for this proverb's id,
			// and outlined otherwise.
			cursor = myDB.rawQuery("select * from fav_table where id = '" + c.getString(c.getColumnIndex("id")) + "'", null);
			if (cursor.getCount() != 0) {
				mark_but.setBackgroundResource(R.drawable.ic_favorite_black);
			} else {
				mark_but.setBackgroundResource(R.drawable.ic_favorite_outline);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		mark_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap queries fav_table again instead of trusting the icon: if a row is
				// present, every row with the id is deleted and the icon goes to outline; if none
				// is present, one row is inserted and the icon is filled.
				Cursor cursor = myDB.rawQuery("select * from fav_table where id = '" + c.getString(c.getColumnIndex("id")) + "'", null);
				if (cursor.getCount() != 0) {
					myDB.execSQL("delete from fav_table where id = '" + c.getString(c.getColumnIndex("id")) + "'");
					mark_but.setBackgroundResource(R.drawable.ic_favorite_outline);
					Utils.toast_normal(getActivity(),"இந்த பழமொழி விருப்பமானவற்றிலிருந்து நீக்கப்பட்டது");
				} else {
					String idd = c.getString(c.getColumnIndex("id"));
					String eng = c.getString(c.getColumnIndex("engpro"));
					String tam = c.getString(c.getColumnIndex("tamilpro"));
					// The values go in as bound arguments, so quotes in the proverb text cannot
					// break the statement.
					myDB.execSQL("INSERT INTO fav_table(id,engpro,tamilpro) values (?,?,?);", new Object[]{idd, eng, tam});
					mark_but.setBackgroundResource(R.drawable.ic_favorite_black);
					Utils.toast_normal(getActivity(),"இந்த பழமொழி விருப்பமானவற்றில் சேர்க்கப்பட்டது");
				}
				cursor.close();
			}
		});
		copyIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				String tam_pro = c.getString(c.getColumnIndex("tamilpro"));
				String eng_pro = c.getString(c.getColumnIndex("engpro"));
				// The clip puts the Tamil proverb and then the English one, separated by blank
				// lines, between the same fixed paragraph placed before and after them.
				ClipData clip = ClipData.newPlainText("Clip", "மாதிரி தமிழ் பழமொழிகள் செயலி வாயிலாக பகிரப்பட்டது.\n1,000த்திற்கும் மேற்பட்ட தமிழ் பழமொழிகள் மற்றும் விளக்கங்களை அறிந்து கொள்ள வேண்டுமா?. கீழ்க்கண்ட லிங்க்-ஐ கிளிக் செய்யவும்:-\nhttps://proverbs-app.example/get\n\n" + tam_pro + "\n\n" + eng_pro + "\n\n1,000த்திற்கும் மேற்பட்ட தமிழ் பழமொழிகள் மற்றும் விளக்கங்களை அறிந்து கொள்ள வேண்டுமா?. கீழ்க்கண்ட லிங்க்-ஐ கிளிக் செய்யவும்:-\nhttps://proverbs-app.example/get");
				clipboard.setPrimaryClip(clip);
				Toast.makeText(getActivity(), "தகவல் நகலெடுக்கப்பட்டது", Toast.LENGTH_SHORT).show();
			}
		});
		return v;
	}

	DataBaseHelper db;
	SQLiteDatabase myDB;
	Cursor c;
	SharedPreference sharedPreference = new SharedPreference();

	/**
	 * Opens a full-screen dialog over a translucent black background with a seek bar running from
	 * 0 to 15, starting at the stored value. The label shows progress plus 5, so progress 3 reads
	 * 8, while pages apply the stored value plus 15, giving 18. The dialog is not cancelable, so
	 * only a tap on rmv_card closes it, and that fires the dismiss listener.
	 */
	public void font_dia() {
		final Dialog font_dialog = new Dialog(getActivity(),R.style.AppTheme);
		font_dialog.setContentView(R.layout.font_dia);
		font_dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		font_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));
		final TextView font_txt = font_dialog.findViewById(R.id.font_txt);
		RelativeLayout homeLayout = font_dialog.findViewById(R.id.homeLayout);
		final AppCompatSeekBar font_seek = font_dialog.findViewById(R.id.font_seek);
		font_seek.setMax(15);
		font_dialog.setCancelable(false);
		font_seek.setProgress(sharedPreference.getInt(getActivity(), "font_sizee"));
		font_txt.setText("" + (sharedPreference.getInt(getActivity(), "font_sizee") + 5));
		CardView rmv_card = font_dialog.findViewById(R.id.rmv_card);
		rmv_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				font_dialog.dismiss();
			}
		});
		font_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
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
				// The size must be saved first, because resize reads it back from the preference
				// and not from the seek bar.
				sharedPreference.putInt(getActivity(), "font_sizee", font_seek.getProgress());
				resize(getActivity());
			}
		});
		font_dialog.show();
	}
	int sdk = android.os.Build.VERSION.SDK_INT;
	@Override
	public void onResume() {
		super.onResume();
		// This reapplies the stored size each time the page resumes, which covers pages created
		// after the last change.
		tamilpro.setTextSize(sharedPreference.getInt(getActivity(), "font_sizee") + 15);
		engpro.setTextSize(sharedPreference.getInt(getActivity(), "font_sizee") + 15);
	}
	/**
	 * Sets the stored text size on every page of the activity's pager that has its view.
	 */
	static void resize(FragmentActivity activity) {
		int size = new SharedPreference().getInt(activity, "font_sizee") + 15;
		// A page whose view is gone is skipped, so only text views that are still shown get
		// resized.
		for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
			if (page instanceof Fragment_detail && page.getView() != null) {
				((Fragment_detail) page).tamilpro.setTextSize(size);
				((Fragment_detail) page).engpro.setTextSize(size);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This ends the lifetime that c, db and myDB share from onCreateView on; the listeners
		// cannot fire once the view is destroyed.
		c.close();
		db.close();
		myDB.close();
	}

	@Override
	public void refresh(Context ctx) {
	}
}

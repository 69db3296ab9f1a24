/*
 * Shows one entry of the proverbs1 table, chosen by the uid in the "title" argument, as justified
 * HTML in a WebView. The cursor c stays open for show, which rebuilds the page on every resume so
 * a changed text size takes effect. onDestroyView then closes the cursor together with the helper.
 */
package com.brinoria.tamilproverbs;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Fragment_detail1 extends Fragment {
	WebView webb;
	Cursor c;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.viewpager_item1, container, false);
		db = new DataBaseHelper(getActivity());
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		final Bundle bundle = getArguments();
		c = db.getQry("SELECT * FROM proverbs1 where uid = '"+ bundle.getString("title") + "' ");
		c.moveToFirst();

		webb = v.findViewById(R.id.webb);
		// Returning true consumes long presses, so the WebView's own long-press handling never
		// starts.
		webb.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				return true;
			}
		});
		webb.getSettings().setJavaScriptEnabled(true);
		webb.setWebViewClient(new WebViewClient() {
			// Links load inside this same WebView instead of opening outside the app, and a toast
			// shows while they load.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				Toast.makeText(getActivity(), "காத்திருக்கவும்", Toast.LENGTH_LONG).show();
				return true;
			}
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		return v;
	}

	DataBaseHelper db;
	SharedPreference sharedPreference = new SharedPreference();

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		c.close();
		db.close();
	}

	@Override
	public void onResume() {
		show();
		super.onResume();
	}

	void show() {
		// The body font size is the stored preference plus 15 pixels, so a stored 3 gives 18px.
		// The proverb column goes into the page as raw HTML.
		String myData = "<!DOCTYPE html><html><head><style>body{font-size:" + (sharedPreference.getInt(getActivity(), "font_sizee") + 15) + "px;}</style></head><div align=justify>"+c.getString(c.getColumnIndex("proverb"))+"</div></body></html>";
		webb.loadDataWithBaseURL("", myData, "text/html", "utf-8", null);
	}
}

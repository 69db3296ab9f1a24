/*
 * Inflates the search_view layout into itself and wires two buttons. The menu button forwards to
 * whatever OnMenuClickListener was set, and the mic button launches free-form speech recognition
 * with language tag ta-IN through the hosting activity. setText and setQuery both write into the
 * inner SearchEditText; setQuery also moves the cursor to the end.
 */
package searchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brinoria.tamilproverbs.R;

/**
 * The home search bar: a menu button, the text box and a mic button. The mic starts speech
 * recognition, whose result comes back to the activity with request code 4000.
 */
public class SearchView extends LinearLayout {
    /**
     * The activity's onActivityResult has to match this code to pick up the recognized text.
     */
    public static final int SPEECH_REQUEST_CODE = 4000;
    private final SearchEditText searchEditText;
    private OnMenuClickListener onMenuClickListener;

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_view, this, true);
        searchEditText = findViewById(R.id.searchEditText_input);
        findViewById(R.id.search_menu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (onMenuClickListener != null) {
                    onMenuClickListener.onMenuClick();
                }
            }
        });
        findViewById(R.id.search_mic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch below casts getContext() to Activity, so this view must be inflated
                // with an activity as its context, or a tap throws ClassCastException.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ta-IN");
                ((Activity) getContext()).startActivityForResult(intent, SPEECH_REQUEST_CODE);
            }
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        onMenuClickListener = listener;
    }

    public void setText(String text) {
        searchEditText.setText(text);
    }

    /**
     * Fills the box with the query; the box's text watcher runs the search.
     */
    public void setQuery(String query) {
        searchEditText.setText(query);
        // Setting the selection to query.length() puts the cursor after the last character, so
        // typing continues the query. A null query throws here.
        searchEditText.setSelection(query.length());
    }
}

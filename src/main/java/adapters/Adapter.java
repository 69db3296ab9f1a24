package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoria.tamilproverbs.Main;
import com.brinoria.tamilproverbs.R;
import com.brinoria.tamilproverbs.SharedPreference;

import java.util.ArrayList;

/**
 * The home search results: row i shows texts[i]; a tap opens the full list's pager at ids[i].
 * The no-match row has no id and does nothing.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.RowHolder> {
    final Context mContext;
    final SharedPreference sharedPreference = new SharedPreference();
    private ArrayList<String> texts;
    private ArrayList<String> ids;

    public Adapter(Context context, ArrayList<String> texts, ArrayList<String> ids) {
        this(context);
        this.texts = texts;
        this.ids = ids;
    }

    Adapter(Context context) {
        this.mContext = context;
    }

    String text(int position) {
        return texts.get(position);
    }

    void open(int position) {
        if (position >= ids.size()) {
            return;
        }
        sharedPreference.putInt(mContext, "lvlid", Integer.parseInt(ids.get(position)));
        sharedPreference.putInt(mContext, "cat_full", 3);
        mContext.startActivity(new Intent(mContext, Main.class));
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.text.setText(text(position));
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    class RowHolder extends RecyclerView.ViewHolder {
        TextView text;

        RowHolder(View view) {
            super(view);
            text = view.findViewById(R.id.item_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() >= 0) {
                        open(getAdapterPosition());
                    }
                }
            });
        }
    }
}

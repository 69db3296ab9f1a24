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

import java.util.List;

import items.item;

/**
 * The full and favourites lists: row i shows texts[i]; a tap opens the pager at that proverb, by
 * its position among the favourites ("cat_full" 2) or else by its id.
 */
public class Adapter1 extends RecyclerView.Adapter<Adapter1.RowHolder> {
    private final Context mContext;
    private final List<item> texts;
    private final List<item> ids;

    public Adapter1(Context context, List<item> texts, List<item> ids) {
        this.mContext = context;
        this.texts = texts;
        this.ids = ids;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.text.setText(texts.get(position).getText());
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
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    SharedPreference sharedPreference = new SharedPreference();
                    if (sharedPreference.getInt(mContext, "cat_full") == 2) {
                        sharedPreference.putInt(mContext, "favlid", position);
                    } else {
                        sharedPreference.putInt(mContext, "lvlid", Integer.parseInt(ids.get(position).getText()));
                    }
                    mContext.startActivity(new Intent(mContext, Main.class));
                }
            });
        }
    }
}

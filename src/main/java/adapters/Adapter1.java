package adapters;

import android.content.Context;
import android.content.Intent;

import com.brinoria.tamilproverbs.Main;

import java.util.List;

import items.item;

/**
 * The full and favourites lists: row i shows texts[i]; a tap opens the pager at that proverb, by
 * its position among the favourites ("cat_full" 2) or else by its id.
 */
public class Adapter1 extends Adapter {
    private final List<item> texts;
    private final List<item> ids;

    public Adapter1(Context context, List<item> texts, List<item> ids) {
        super(context);
        this.texts = texts;
        this.ids = ids;
    }

    @Override
    String text(int position) {
        return texts.get(position).getText();
    }

    @Override
    void open(int position) {
        if (sharedPreference.getInt(mContext, "cat_full") == 2) {
            sharedPreference.putInt(mContext, "favlid", position);
        } else {
            sharedPreference.putInt(mContext, "lvlid", Integer.parseInt(ids.get(position).getText()));
        }
        mContext.startActivity(new Intent(mContext, Main.class));
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }
}

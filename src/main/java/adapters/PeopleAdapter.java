/*
 * Shows an expandable list of header rows and person rows, and opens the main screen when a person
 * is tapped. Each PeopleListItem's type picks its holder in onCreateViewHolder, and
 * onBindViewHolder casts by the same type and calls that holder's bind, which reads visibleItems
 * from the base adapter. A person row keeps its Text_id as the name view's tag, and its click
 * handler stores that id as "lvlid" and an "off" value of 1 through SharedPreference before
 * starting Main.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoria.tamilproverbs.Main;
import com.brinoria.tamilproverbs.R;
import com.brinoria.tamilproverbs.SharedPreference;

import java.util.List;

public class PeopleAdapter extends ExpandableRecyclerAdapter<PeopleAdapter.PeopleListItem> {

    public static final int TYPE_PERSON = 1001;
    private final Context context;
    List<String> ids;
    LinearLayout lay;
    RecyclerView recyclerView;


    public PeopleAdapter(Context context, List<PeopleListItem> items, List<String> ids) {
        super(context);
        this.context = context;
        this.ids = ids;
        setItems(items);
    }

    /**
     * Same as the three-argument constructor, but also keeps the list so that binding the last row
     * can scroll to it; without it recyclerView stays null and no scrolling happens.
     */
    public PeopleAdapter(Context context, List<PeopleListItem> items, List<String> ids, RecyclerView recyclerView) {
        super(context);
        this.context = context;
        this.ids = ids;
        this.recyclerView = recyclerView;
        setItems(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder evh;
        // Every view type other than TYPE_HEADER, TYPE_PERSON included, gets a person row.
        if (viewType != TYPE_HEADER) {
            evh = new PersonViewHolder(inflate(R.layout.item_person, parent));
        } else {
            evh = new HeaderViewHolder(inflate(R.layout.item_header, parent));
        }
        return evh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_HEADER) {
            PersonViewHolder evh = (PersonViewHolder) holder;
            evh.bind(position);

        } else {
            HeaderViewHolder evh = (HeaderViewHolder) holder;
            evh.bind(position);
        }
    }

    /**
     * The one-argument constructor makes a header row with only a title; the two-argument one
     * makes a person row whose Text_id must be a decimal integer string, since the click handler
     * parses it.
     */
    public static class PeopleListItem extends ListItem {

        public String Text;
        public String Text_id;

        public PeopleListItem(String Text) {
            super(TYPE_HEADER);
            this.Text = Text;
        }

        public PeopleListItem(String Text, String Text_id) {
            super(TYPE_PERSON);
            this.Text = Text;
            this.Text_id = Text_id;
        }

    }

    public class HeaderViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {

        TextView name;
        LinearLayout ads_lay;

        public HeaderViewHolder(View view) {
            super(view, view.findViewById(R.id.item_arrow), view.findViewById(R.id.lL));

            name = view.findViewById(R.id.item_header_name);
            ads_lay = view.findViewById(R.id.ads_lay);


        }

        @Override
        public void bind(int position) {
            // The base bind runs first, then the header title is set from the item at this visible
            // position.
            super.bind(position);
            name.setText(visibleItems.get(position).Text);
        }

    }

    public class PersonViewHolder extends ExpandableRecyclerAdapter.ViewHolder {

        TextView name;
        LinearLayout ads_lay;

        public PersonViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.item_name);
            ads_lay = view.findViewById(R.id.ads_lay);
            // Assigns the adapter-wide field, which ends up holding the layout of the most
            // recently created row; the listener below is attached to this row's own layout at
            // once.
            lay = view.findViewById(R.id.lay);

            lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("taaaa " + name.getTag().toString() + " : " + name.getText());
                    SharedPreference sharedPreference = new SharedPreference();
                    // Parses the tag set in bind, so a tag that is not an integer string throws
                    // NumberFormatException; a recycled row saves the id of the item it currently
                    // shows.
                    sharedPreference.putInt(mContext, "lvlid", Integer.parseInt(name.getTag().toString()));
                    Intent it = new Intent(mContext, Main.class);
                    sharedPreference.putInt(mContext, "off", 1);
                    mContext.startActivity(it);
                }
            });

        }

        public void bind(int position) {
            name.setText(visibleItems.get(position).Text);
            name.setTag(visibleItems.get(position).Text_id);


            // Only binding the last visible row scrolls, e.g. with 5 visible items, binding
            // position 4 scrolls the list to it.
            if (visibleItems.size() - 1 == position) {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        }
    }
}

package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of headings (type 1000), each followed by its rows. A tap on a heading shows or hides
 * the rows under it; in mode 1 (accordion) opening one heading closes the others.
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableRecyclerAdapter<T>.ViewHolder> {
    public static final int TYPE_HEADER = 1000;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ACCORDION = 1;

    protected Context mContext;
    protected List<T> allItems = new ArrayList<>();
    protected List<T> visibleItems = new ArrayList<>();
    private final Set<T> expanded = new HashSet<>();
    private int mode = MODE_NORMAL;

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<T> items) {
        allItems = items;
        expanded.clear();
        showExpanded();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected View inflate(int resourceID, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(resourceID, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).ItemType;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    private void toggle(int position) {
        T header = visibleItems.get(position);
        if (expanded.contains(header)) {
            expanded.remove(header);
        } else {
            if (mode == MODE_ACCORDION) {
                expanded.clear();
            }
            expanded.add(header);
        }
        showExpanded();
    }

    /**
     * Rebuilds the visible rows: every heading, and the rows of the open headings.
     */
    private void showExpanded() {
        List<T> rows = new ArrayList<>();
        boolean open = true;
        for (T item : allItems) {
            if (item.ItemType == TYPE_HEADER) {
                open = expanded.contains(item);
                rows.add(item);
            } else if (open) {
                rows.add(item);
            }
        }
        visibleItems = rows;
        notifyDataSetChanged();
    }

    public static class ListItem {
        public int ItemType;

        public ListItem(int itemType) {
            ItemType = itemType;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    public class HeaderViewHolder extends ViewHolder {
        ImageView arrow;

        public HeaderViewHolder(View view, ImageView arrow, LinearLayout lay) {
            super(view);
            this.arrow = arrow;
            lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() >= 0) {
                        toggle(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * The arrow points down for a closed heading and up for an open one.
         */
        public void bind(int position) {
            arrow.setRotation(expanded.contains(visibleItems.get(position)) ? 180 : 0);
        }
    }
}

/*
 * Pages through proverbs, showing protam[i] and proeng[i] on page i. Each page view is inflated
 * and added to the container in instantiateItem, returned as that page's key, matched by identity
 * in isViewFromObject and removed again in destroyItem.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.brinoria.tamilproverbs.R;

public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    String[] protam, proeng;
    LayoutInflater inflater;

    public ViewPagerAdapter(Context context, String[] protam, String[] proeng) {
        this.context = context;
        this.protam = protam;
        this.proeng = proeng;
    }

    @Override
    public int getCount() {
        // The count comes from protam alone, so proeng must be at least as long, or binding a
        // later page throws ArrayIndexOutOfBoundsException.
        return protam.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_item, container, false);
        TextView tamilpro = itemView.findViewById(R.id.tamilpro);
        TextView engpro = itemView.findViewById(R.id.engpro);
        tamilpro.setText(protam[position]);
        engpro.setText(proeng[position]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Pages through strings, rendering entry i of protam as HTML in a WebView on page i. Page views
 * are created, added and returned in instantiateItem, matched by identity in isViewFromObject and
 * removed in destroyItem.
 */
package adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.PagerAdapter;

import com.brinoria.tamilproverbs.R;

public class ViewPagerAdapter1 extends PagerAdapter {
    Context context;
    String[] protam;
    LayoutInflater inflater;
    ProgressDialog mProgress;

    public ViewPagerAdapter1(Context context, String[] protam) {
        this.context = context;
        this.protam = protam;
    }

    @Override
    public int getCount() {
        return protam.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, so the single addView below is the only place the page joins
        // the container.
        View itemView = inflater.inflate(R.layout.viewpager_item1, container, false);

        WebView webView = itemView.findViewById(R.id.webb);
        webView.getSettings().setJavaScriptEnabled(true);
        // The entry is placed as-is inside a minimal HTML body, so any tags in it render as
        // markup; e.g. "<b>x</b>" shows a bold x.
        webView.loadDataWithBaseURL("", "<!DOCTYPE html> <html><head> </head> <body >" + protam[position] + "</body></html>", "text/html", "utf-8", null);



        container.addView(itemView);
        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}

package adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brinoria.tamilproverbs.R;

/**
 * Each page shows one protam entry as the body of an HTML page in a WebView.
 */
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
        // The root of viewpager_item1 must be a RelativeLayout, or this cast throws.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_item1, container, false);

        WebView webView = (WebView) itemView.findViewById(R.id.webb);
        webView.getSettings().setJavaScriptEnabled(true);
        // Entries are concatenated as raw markup, so tags inside them are rendered rather than
        // shown as text.
        webView.loadDataWithBaseURL("", "<!DOCTYPE html> <html><head> </head> <body >" + protam[position] + "</body></html>", "text/html", "utf-8", null);



        ((ViewPager) container).addView(itemView);
        // The returned view is the key object that destroyItem later removes from the pager.
        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }


}

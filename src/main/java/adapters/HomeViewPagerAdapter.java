package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.brinoria.tamilproverbs.R;
import com.brinoria.tamilproverbs.Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The home quote slider: page i shows title[i] over the background at aurl[i], with the picture
 * at content[i]. Pictures load from their URLs off the main thread; until then, or offline, the
 * placeholders show.
 */
public class HomeViewPagerAdapter extends PagerAdapter {
    Context context;
    String[] title, content, aurl, type, action;

    public HomeViewPagerAdapter(Context context, String[] title, String[] content, String[] aurl, String[] type, String[] action) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.aurl = aurl;
        this.type = type;
        this.action = action;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_pager_item, container, false);
        TextView quote_txt = itemView.findViewById(R.id.quote_txt);
        quote_txt.setText(title[position]);
        load_image(itemView.findViewById(R.id.quote_img), content[position]);
        load_image(itemView.findViewById(R.id.quote_bg), aurl[position]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void load_image(final ImageView imageView, final String url) {
        if (url == null || url.length() == 0 || !Utils.isNetworkAvailable(context)) {
            return;
        }
        new Thread() {
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        imageView.post(new Runnable() {
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    System.out.println("Image not loaded " + url + " : " + e);
                }
            }
        }.start();
    }
}

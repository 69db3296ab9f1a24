package com.brinoria.tamilproverbs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages wrap around: past the last page comes the first again. It pages over
 * many rounds of the real pages and starts in the middle; getAdapter, getCurrentItem and
 * setCurrentItem speak of real pages.
 */
public class LoopViewPager extends ViewPager {
    private static final int ROUNDS = 1000;
    private PagerAdapter realAdapter;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        realAdapter = adapter;
        super.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                int count = adapter.getCount();
                return count > 1 ? count * ROUNDS : count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return adapter.isViewFromObject(view, object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return adapter.instantiateItem(container, position % adapter.getCount());
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                adapter.destroyItem(container, position % adapter.getCount(), object);
            }
        });
        if (adapter.getCount() > 1) {
            super.setCurrentItem(adapter.getCount() * ROUNDS / 2, false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return realAdapter;
    }

    @Override
    public int getCurrentItem() {
        int count = realAdapter == null ? 0 : realAdapter.getCount();
        return count == 0 ? 0 : super.getCurrentItem() % count;
    }

    /**
     * Moves to a real page by the shortest step forward or back from the page shown, so the step
     * from the last page to page 0 goes on to the next round.
     */
    @Override
    public void setCurrentItem(int item) {
        int count = realAdapter == null ? 0 : realAdapter.getCount();
        if (count == 0) {
            return;
        }
        int step = Math.floorMod(item, count) - getCurrentItem();
        if (step > count / 2) {
            step -= count;
        } else if (step < -count / 2) {
            step += count;
        }
        super.setCurrentItem(super.getCurrentItem() + step);
    }
}

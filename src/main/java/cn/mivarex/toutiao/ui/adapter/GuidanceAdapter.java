/*
 * Pages the guide images for a ViewPager. Each page is an ImageView built on demand from one
 * drawable id and stretched to fill the page. It is added to the container and returned as that
 * page's key object.
 */
package cn.mivarex.toutiao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The guide pages: one full-page image each.
 */
public class GuidanceAdapter extends PagerAdapter {

    private Context mContext;
    private int[] mImgIDs;

    public GuidanceAdapter(Context context, Activity activity, int[] imgIDs) {
        mContext = context;
        mImgIDs = imgIDs;
    }

    @Override
    public int getCount() {
        return mImgIDs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the view itself, so an identity test is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(mImgIDs[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added; without this, pages the pager drops would
        // pile up in the container.
        container.removeView((View) object);
    }
}

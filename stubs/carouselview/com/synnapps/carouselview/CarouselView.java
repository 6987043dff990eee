/*
 * A small replacement of the com.synnapps:carouselview library, which is not served here: a
 * FrameLayout holding a ViewPager of setPageCount pages, each an ImageView that the ImageListener
 * fills, swiped in turn.
 */
package com.synnapps.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows only swipeable, center-cropped image pages, with no page indicator and no automatic
 * sliding, both of which the library's CarouselView offers; here no pages show until an
 * ImageListener is set.
 */
public class CarouselView extends FrameLayout {

    private final ViewPager mPager;
    private int mPageCount;
    private ImageListener mImageListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageListener == null ? 0 : mPageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageListener.setImageForPosition(position, imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
        mPager.getAdapter().notifyDataSetChanged();
    }

    public void setImageListener(ImageListener imageListener) {
        mImageListener = imageListener;
        mPager.getAdapter().notifyDataSetChanged();
    }
}

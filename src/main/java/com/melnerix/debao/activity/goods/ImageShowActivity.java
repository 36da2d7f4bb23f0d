/*
 * Shows the image URLs from the "infos" extra as a swipeable full-screen pager, one Glide-loaded
 * page per URL; a tap on any page closes the screen.
 */
package com.melnerix.debao.activity.goods;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melnerix.debao.R;
import com.melnerix.debao.activity.BaseWhiteActivity;

import java.util.ArrayList;

/**
 * Full-screen viewer of the image URLs under "infos", one page each. A tap on an image closes it.
 */
public class ImageShowActivity extends BaseWhiteActivity {

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_image_show;
    }

    @Override
    protected void initViews() {
        // Final so the anonymous adapter can read it. A missing extra leaves it null.
        final ArrayList<String> infos = getIntent().getStringArrayListExtra("infos");
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With a null list the count is 0, so instantiateItem never runs and infos.get is
                // never reached.
                return infos == null ? 0 : infos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageShowActivity.this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // position ranges over 0 to size - 1 as bounded by getCount.
                Glide.with(ImageShowActivity.this).load(infos.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same ImageView that instantiateItem added and returned.
                container.removeView((View) object);
            }
        });
    }
}

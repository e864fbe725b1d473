/*
 * Pages through a list of image URLs in a ViewPager, one page per URL. Each page is inflated from
 * swipe_layout, added to the container, and returned as its own page key. Picasso fills the page's
 * image asynchronously and hides the progress bar whether the load succeeds or fails. destroyItem
 * and isViewFromObject cast that key to RelativeLayout, so the layout's root must be a
 * RelativeLayout.
 */
package com.torvarex.player.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.torvarex.player.R;

import java.util.ArrayList;

public class SwipeImageAdapter extends PagerAdapter  {
    private ArrayList<String> imageUrls;
    private Context context;
    public SwipeImageAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with no parent because the ViewPager attaches the page itself in addView below.
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.swipe_layout, null, false);

        ImageView imageView = view.findViewById(R.id.image1);
        ProgressBar progressBar = view.findViewById(R.id.progressbar);

        // The callback hides the spinner on both success and error, so a URL that fails to load
        // does not leave a spinner running.
        Picasso.with(context).load(imageUrls.get(position)).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if(progressBar !=null)
                    progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onError() {
                if(progressBar !=null)
                    progressBar.setVisibility(View.GONE);
            }
        });
        ((ViewPager) container).addView(view);
        return view;
    }


    @Override
    public boolean isViewFromObject(View view,  Object object) {
        // Compares by identity, since the page key is the inflated view itself.
        return view == ((RelativeLayout) object);
    }


}

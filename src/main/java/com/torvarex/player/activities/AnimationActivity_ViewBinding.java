package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.torvarex.player.R;

/**
 * Each of the three option TextViews is fetched once, stored in its field, and given a listener
 * that forwards to onclick. These listeners are how taps reach AnimationActivity.onclick.
 */
public class AnimationActivity_ViewBinding implements Unbinder {
    public AnimationActivity_ViewBinding(AnimationActivity animationActivity, View view) {
        View slideInLeftView = c_2.b(view, R.id.tv_SlideInLeftAnimator, "field 'tv_SlideInLeftAnimator' and method 'onclick'");
        animationActivity.tv_SlideInLeftAnimator = c_2.a(slideInLeftView, R.id.tv_SlideInLeftAnimator, "field 'tv_SlideInLeftAnimator'", TextView.class);
        slideInLeftView.setOnClickListener(new b_2() {
            public void a(View view) {
                animationActivity.onclick(view);
            }
        });
        View slideInRightView = c_2.b(view, R.id.tv_SlideInRightAnimator, "field 'tv_SlideInRightAnimator' and method 'onclick'");
        animationActivity.tv_SlideInRightAnimator = c_2.a(slideInRightView, R.id.tv_SlideInRightAnimator, "field 'tv_SlideInRightAnimator'", TextView.class);
        slideInRightView.setOnClickListener(new b_2() {
            public void a(View view) {
                animationActivity.onclick(view);
            }
        });
        View slideInBottomView = c_2.b(view, R.id.tv_SlideInBottomAnimation, "field 'tv_SlideInBottomAnimation' and method 'onclick'");
        animationActivity.tv_SlideInBottomAnimation = c_2.a(slideInBottomView, R.id.tv_SlideInBottomAnimation, "field 'tv_SlideInBottomAnimation'", TextView.class);
        slideInBottomView.setOnClickListener(new b_2() {
            public void a(View view) {
                animationActivity.onclick(view);
            }
        });
        // These views are bound as fields only. iv_back gets its click listener in onCreate.
        animationActivity.tv_title = c_2.c(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        animationActivity.iv_back = c_2.c(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        animationActivity.iv_slide_in_bottom = c_2.c(view, R.id.iv_slide_in_bottom, "field 'iv_slide_in_bottom'", ImageView.class);
        animationActivity.iv_slide_in_left = c_2.c(view, R.id.iv_slide_in_left, "field 'iv_slide_in_left'", ImageView.class);
        animationActivity.iv_slide_in_right = c_2.c(view, R.id.iv_slide_in_right, "field 'iv_slide_in_right'", ImageView.class);
    }
}

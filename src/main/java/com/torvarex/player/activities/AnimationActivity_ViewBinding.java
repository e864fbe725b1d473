/*
 * Connects AnimationActivity's fields to its layout. The three animation rows are looked up,
 * stored in their TextView fields and given debouncing click listeners that call the activity's
 * onclick, while the title, back icon and three check icons are only stored. Every lookup is
 * required, so a layout lacking one of these ids, or holding a view of another type, throws while
 * the activity binds.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class AnimationActivity_ViewBinding implements Unbinder {
    public AnimationActivity_ViewBinding(AnimationActivity animationActivity, View view) {
        // Kept as a View so the same instance can be cast for the field and then receive the
        // listener; the description string names both uses and appears in the error if the id is
        // absent.
        View slideInLeftView = Utils.findRequiredView(view, R.id.tv_SlideInLeftAnimator, "field 'tv_SlideInLeftAnimator' and method 'onclick'");
        animationActivity.tv_SlideInLeftAnimator = Utils.castView(slideInLeftView, R.id.tv_SlideInLeftAnimator, "field 'tv_SlideInLeftAnimator'", TextView.class);
        // Passes the clicked row itself on to onclick, which switches on its id.
        slideInLeftView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                animationActivity.onclick(view);
            }
        });
        View slideInRightView = Utils.findRequiredView(view, R.id.tv_SlideInRightAnimator, "field 'tv_SlideInRightAnimator' and method 'onclick'");
        animationActivity.tv_SlideInRightAnimator = Utils.castView(slideInRightView, R.id.tv_SlideInRightAnimator, "field 'tv_SlideInRightAnimator'", TextView.class);
        slideInRightView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                animationActivity.onclick(view);
            }
        });
        View slideInBottomView = Utils.findRequiredView(view, R.id.tv_SlideInBottomAnimation, "field 'tv_SlideInBottomAnimation' and method 'onclick'");
        animationActivity.tv_SlideInBottomAnimation = Utils.castView(slideInBottomView, R.id.tv_SlideInBottomAnimation, "field 'tv_SlideInBottomAnimation'", TextView.class);
        slideInBottomView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                animationActivity.onclick(view);
            }
        });
        animationActivity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        animationActivity.iv_back = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        animationActivity.iv_slide_in_bottom = Utils.findRequiredViewAsType(view, R.id.iv_slide_in_bottom, "field 'iv_slide_in_bottom'", ImageView.class);
        animationActivity.iv_slide_in_left = Utils.findRequiredViewAsType(view, R.id.iv_slide_in_left, "field 'iv_slide_in_left'", ImageView.class);
        animationActivity.iv_slide_in_right = Utils.findRequiredViewAsType(view, R.id.iv_slide_in_right, "field 'iv_slide_in_right'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}

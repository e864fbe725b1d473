package com.torvarex.player.utils.animations.Transformations;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CubePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // A large camera distance limits perspective distortion while pages rotate.
        view.setCameraDistance(20000);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1);
            // The left page hinges on its right edge, reaching 90 degrees at position -1.
            view.setPivotX(view.getWidth());
            view.setRotationY(90 * Math.abs(position));
        } else if (position <= 1) { // (0,1]
            view.setAlpha(1);
            // The right page hinges on its left edge and turns the opposite way.
            view.setPivotX(0);
            view.setRotationY(-90 * Math.abs(position));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}

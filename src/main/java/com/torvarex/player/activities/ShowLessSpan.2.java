package com.torvarex.player.activities;

import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Restores the collapsed plot held by the ViewMoreSpan, whose span makes it expandable again.
 */
class ShowLessSpan extends ClickableSpan {
    final ViewMoreSpan viewMoreSpan;

    public ShowLessSpan(ViewMoreSpan viewMoreSpan) {
        this.viewMoreSpan = viewMoreSpan;
    }

    @Override
    public void onClick(View widget) {
        viewMoreSpan.activity.tv_plot.setText(viewMoreSpan.spannable);
        viewMoreSpan.activity.tv_plot.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

package com.torvarex.player.activities;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;

import com.torvarex.player.R;

/**
 * Clickable "view more" tail on the shortened plot. It swaps tv_plot to the full plot plus a "show
 * less" link, and keeps the collapsed spannable so ShowLessSpan can put it back.
 */
class ViewMoreSpan extends ClickableSpan {
    final NewSeriesDetailActivity activity;
    final String fullText;
    final SpannableString spannable;

    public ViewMoreSpan(NewSeriesDetailActivity activity, String fullText, SpannableString spannableString) {
        this.activity = activity;
        this.fullText = fullText;
        this.spannable = spannableString;
    }

    @Override
    public void onClick(View widget) {
        SpannableString spannableString = new SpannableString(fullText + "show less");
        ShowLessSpan showLessSpan = new ShowLessSpan(this);
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        int color = typedValue.data;
        // Span covers only the appended "show less" text. For a 400-character plot that is indices
        // 400 to 409.
        spannableString.setSpan(showLessSpan, fullText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), fullText.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.tv_plot.setText(spannableString);
        activity.tv_plot.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

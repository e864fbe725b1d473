package com.torvarex.player.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;

import com.torvarex.player.R;

/**
 * Expands a truncated description to the full text followed by "show less". It keeps the truncated
 * spannable so that ShowLessSpan can restore it.
 */
class ViewMoreSpan extends ClickableSpan {
    final MovieDetailActivity activity;
    final String fullText;
    final SpannableString spannable;

    ViewMoreSpan(MovieDetailActivity activity, String fullText, SpannableString spannable) {
        this.activity = activity;
        this.fullText = fullText;
        this.spannable = spannable;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        SpannableString spannableMoreString = new SpannableString(fullText
                + "show less");
        ShowLessSpan showLessSpan = new ShowLessSpan(this);
        int color;
        if (Build.VERSION.SDK_INT >= 21) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.colorAccent, typedValue,
                    true);
            color = typedValue.data;
        } else {
            color = R.color.colorAccentRed;
        }
        // The span starts at fullText.length(), so it covers exactly the 9 characters of "show
        // less".
        spannableMoreString.setSpan(showLessSpan, fullText.length(), spannableMoreString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableMoreString.setSpan(new ForegroundColorSpan(color), fullText.length(), spannableMoreString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.tv_description.setText(spannableMoreString);
        activity.tv_description.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

/*
 * Swaps a truncated text in a TextView for its full form. MovieDetailActivity attaches this span
 * to "view more" at the end of the truncated spannable. A click sets the full text followed by
 * "show less", and the ShowLessSpan on those words puts the same truncated spannable back, so the
 * two links alternate for as long as the view shows them.
 */
package com.torvarex.player.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.torvarex.player.R;

/**
 * Expands a truncated text (a movie's description or a series' plot) to the full text followed by
 * "show less". It keeps the truncated spannable so that ShowLessSpan can restore it.
 */
class ViewMoreSpan extends ClickableSpan {
    final Activity activity;
    final TextView textView;
    final String fullText;
    final SpannableString spannable;

    ViewMoreSpan(Activity activity, TextView textView, String fullText, SpannableString spannable) {
        this.activity = activity;
        this.textView = textView;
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
            color = activity.getResources().getColor(R.color.colorAccentRed);
        }
        // The link and its colour cover exactly the appended words, from fullText.length() to the
        // end; for example, a 200-character text gets them on positions 200 to 209, the nine
        // characters of "show less".
        spannableMoreString.setSpan(showLessSpan, fullText.length(), spannableMoreString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableMoreString.setSpan(new ForegroundColorSpan(color), fullText.length(), spannableMoreString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableMoreString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

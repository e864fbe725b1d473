/*
 * Click span on the "show less" link added by ViewMoreSpan; a click puts back the truncated text
 * ViewMoreSpan kept, with its "view more" link active again.
 */
package com.torvarex.player.activities;

import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

class ShowLessSpan extends ClickableSpan {
    final ViewMoreSpan viewMore;

    ShowLessSpan(ViewMoreSpan viewMore) {
        this.viewMore = viewMore;
    }

    @Override
    public void onClick(View view) {
        viewMore.textView.setText(viewMore.spannable);
        viewMore.textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

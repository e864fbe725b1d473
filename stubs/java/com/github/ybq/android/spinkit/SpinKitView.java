package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stands in for the SpinKit library's loading view (com.github.ybq.android.spinkit.SpinKitView),
 * which is not served. The app only shows and hides it, so a plain indeterminate progress spinner
 * does the job.
 */
public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        super(context);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package mbanje.kurt.fabbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stands in for the FabButton library (mbanje.kurt.fabbutton.FabButton), which is not served.
 * It holds only what the app calls: a clickable button with a determinate progress ring that the
 * autoplay popup fills tick by tick (120 ticks start the next item).
 */
public class FabButton extends FrameLayout {
    private static final int MAX_PROGRESS = 120;
    private final ProgressBar progressBar;

    public FabButton(Context context) {
        this(context, null);
    }

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(MAX_PROGRESS);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setFocusable(true);
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setProgress(float progress) {
        progressBar.setProgress((int) progress);
    }
}

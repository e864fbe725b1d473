/*
 * Lets the user pick one of three slide-in animations for the movie category list. Each choice is
 * a text row; clicking one stores its adapter name through AppPrefs, shows a toast, sets the
 * shared AppConstants.autoPlayEnabled flag and redraws the check icons so exactly one marks the
 * stored choice. Each row also grows slightly while it holds focus. onCreate must assign context
 * before calling updateSlideInVisibility, which reads the stored name through it.
 */
package com.torvarex.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;

public class AnimationActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; onclick and updateSlideInVisibility read preferences and
     * show toasts through it.
     */
    Context context;

    @BindView(R.id.tv_SlideInLeftAnimator)
    TextView tv_SlideInLeftAnimator;

    @BindView(R.id.tv_SlideInRightAnimator)
    TextView tv_SlideInRightAnimator;

    @BindView(R.id.tv_SlideInBottomAnimation)
    TextView tv_SlideInBottomAnimation;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_slide_in_bottom)
    ImageView iv_slide_in_bottom;

    @BindView(R.id.iv_slide_in_left)
    ImageView iv_slide_in_left;

    @BindView(R.id.iv_slide_in_right)
    ImageView iv_slide_in_right;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_animation);
        ButterKnife.bind(this);
        context = this;
        tv_title.setText("Animation");
        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each row gets its own listener instance, so the animation always targets that row.
        tv_SlideInBottomAnimation.setOnFocusChangeListener(new FocusAnimationListener(tv_SlideInBottomAnimation));
        tv_SlideInRightAnimator.setOnFocusChangeListener(new FocusAnimationListener(tv_SlideInRightAnimator));
        tv_SlideInLeftAnimator.setOnFocusChangeListener(new FocusAnimationListener(tv_SlideInLeftAnimator));

        updateSlideInVisibility();
    }

    /**
     * The binding class routes only these three ids here, so the default branch returns before the
     * flag or the icons are touched.
     */
    @OnClick({R.id.tv_SlideInBottomAnimation, R.id.tv_SlideInLeftAnimator, R.id.tv_SlideInRightAnimator})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_SlideInBottomAnimation:
                // The stored value is the adapter name, which updateSlideInVisibility later
                // compares case-insensitively to choose the icon.
                AppPrefs.setMovieCatAnimation("SlideInBottomAnimationAdapter", context);
                AppHelper.showToast(context, "Selected SlideInBottomAnimation");
                break;
            case R.id.tv_SlideInLeftAnimator:
                AppPrefs.setMovieCatAnimation("SlideInLeftAnimatorAdapter", context);
                AppHelper.showToast(context, "Selected SlideInLeftAnimator");
                break;
            case R.id.tv_SlideInRightAnimator:
                AppPrefs.setMovieCatAnimation("SlideInRightAnimatorAdapter", context);
                AppHelper.showToast(context, "Selected SlideInRightAnimator");
                break;
            default:
                return;
        }
        // Reached only after one of the three choices has been saved.
        AppConstants.autoPlayEnabled = true;
        updateSlideInVisibility();
    }

    /**
     * Shows exactly one of the three check icons, and any stored value other than the left or
     * right names shows the bottom icon. For "SlideInRightAnimatorAdapter", bottom and left are
     * hidden, right is shown and the method returns early; the other two branches share the final
     * line that hides the right icon.
     */
    private void updateSlideInVisibility() {
        String movieCatAnimation = AppPrefs.getMovieCatAnimation(context);
        if (movieCatAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            iv_slide_in_bottom.setVisibility(View.INVISIBLE);
            iv_slide_in_left.setVisibility(View.VISIBLE);
        } else if (movieCatAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            iv_slide_in_bottom.setVisibility(View.INVISIBLE);
            iv_slide_in_left.setVisibility(View.INVISIBLE);
            iv_slide_in_right.setVisibility(View.VISIBLE);
            return;
        } else {
            iv_slide_in_bottom.setVisibility(View.VISIBLE);
            iv_slide_in_left.setVisibility(View.INVISIBLE);
        }
        iv_slide_in_right.setVisibility(View.INVISIBLE);
    }

    /**
     * Static, so it holds no hidden reference to the enclosing activity; focusView is the row it
     * scales.
     */
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View focusView;
        Button button;
        Context context;

        public FocusAnimationListener(View view) {
            this.focusView = view;
            this.button = button;
            this.context = context;
        }

        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                animateScaleX(1.06f);
                animateScaleY(1.06f);
                return;
            }
            animateScaleX(1.0f);
            animateScaleY(1.0f);
            animateAlpha(hasFocus);
        }

        /**
         * ObjectAnimator given a single value animates from the property's current value to that
         * value, here over 150 ms.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.focusView, "scaleX", new float[]{scale});
            animator.setDuration(150);
            animator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.focusView, "scaleY", new float[]{scale});
            animator.setDuration(150);
            animator.start();
        }

        /**
         * Runs a 150 ms fade to 0.6 alpha only when passed true.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.focusView, "alpha", new float[]{alpha});
                animator.setDuration(150);
                animator.start();
            }
        }
    }
}

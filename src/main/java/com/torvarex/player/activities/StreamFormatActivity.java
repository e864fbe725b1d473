/*
 * Settings screen for choosing the stream format, HLS, MPEG-TS or the app default. It saves the
 * choice to AccountPrefs and then closes. On creation it applies the theme and binds the views,
 * adds scale-on-focus animations, colours the status bar, and checks the radio button for the
 * stored format. Saving maps the checked button's label to a stored format string. Focus changes
 * enlarge tagged views slightly and shrink them back when focus leaves.
 */
package com.torvarex.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;

public class StreamFormatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set at the start of onCreate and again in selectCurrentFormat; nothing shown here reads it.
     */
    private Context context;
    @BindView(R.id.rg_radio)
    RadioGroup rgRadio;
    @BindView(R.id.rb_m3u8)
    RadioButton rbM3u8;
    @BindView(R.id.rb_ts)
    RadioButton rbTs;
    @BindView(R.id.rb_default)
    RadioButton rbDefault;
    @BindView(R.id.bt_save_changes)
    Button btSaveChanges;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_back_playerselection)
    Button btnBackPlayerselection;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * The theme is applied before setContentView so the layout inflates with it. ButterKnife.bind
     * must come before setupFocusAnimations and selectCurrentFormat, because both read the bound
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_stream_format);
        ButterKnife.bind(this);
        setupFocusAnimations();
        configureStatusBar();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Full-screen mode hides the status bar that configureStatusBar has just coloured.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        selectCurrentFormat();
        tv_title.setText(getResources().getText(R.string.stream_format));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Turns off the translucent status bar and paints it colorPrimaryDark on API levels that
     * support each call.
     */
    private void configureStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(StreamFormatActivity.this, R.color.colorPrimaryDark));
        }
    }

    /**
     * Checks and focuses the button for a stored "m3u8" or "ts". Any other stored value leaves the
     * radio group as the layout sets it.
     */
    private void selectCurrentFormat() {
        context = this;
        String myLoadedString = AccountPrefs.getAllowedFormat(this);

        switch (myLoadedString) {

            case "m3u8":
                rbM3u8.setChecked(true);
                rbM3u8.requestFocus();
                break;
            case "ts":
                rbTs.setChecked(true);
                rbTs.requestFocus();
                break;

        }
    }

    /**
     * Saving stores "m3u8" or "ts" when the checked button's text matches that string resource,
     * and otherwise stores AppConstants.streamExtension. The match is on visible text, so changing
     * those labels changes what is saved.
     */
    @OnClick({R.id.bt_save_changes, R.id.btn_back_playerselection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_save_changes:
                int selectedId = rgRadio.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(selectedId);
                SharedPreferences sharedPreferences = getSharedPreferences("allowedFormat", MODE_PRIVATE);

                if (radioButton.getText().toString().equals(getResources().getString(R.string.hls_m3u8))) {
                    String type="m3u8";
                    AccountPrefs.setAllowedFormat(type,this);
                } else if (radioButton.getText().toString().equals(getResources().getString(R.string.mpegts_ts))) {
                    String type="ts";
                    AccountPrefs.setAllowedFormat(type,this);
                } else {
                    AccountPrefs.setAllowedFormat(AppConstants.streamExtension, this);
                }
                // There is no break here, so after the toast control falls into the back case and
                // the screen finishes.
                Toast.makeText(this, getResources().getString(R.string.player_setting_save), Toast.LENGTH_SHORT).show();
            // The back button, and a save that falls through from above, both close the screen.
            case R.id.btn_back_playerselection:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Uses a fade animation when the screen closes.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Sets up focus change listeners to scale views when they gain focus.
     */
    private void setupFocusAnimations() {
        // The save button gets the first focus, and requestFocusFromTouch lets it take focus in
        // touch mode as well.
        Button btnSave = btSaveChanges;
        if (btnSave != null) {
            btnSave.setOnFocusChangeListener(new FocusScaleListener(btnSave));
            btnSave.requestFocus();
            btnSave.requestFocusFromTouch();
        }
        // Each control is null-checked before a listener is attached, so a layout without one of
        // them still works.
        Button btnBack = btnBackPlayerselection;
        if (btnBack != null) {
            btnBack.setOnFocusChangeListener(new FocusScaleListener(btnBack));
        }
        RadioButton m3u8 = rbM3u8;
        if (m3u8 != null) {
            m3u8.setOnFocusChangeListener(new FocusScaleListener(m3u8));
        }
        RadioButton rts = rbTs;
        if (rts != null) {
            rts.setOnFocusChangeListener(new FocusScaleListener(rts));
        }
        RadioButton rd = rbDefault;
        if (rd != null) {
            rd.setOnFocusChangeListener(new FocusScaleListener(rd));
        }
    }

    /**
     * Listener that scales views smoothly when they gain/lose focus.
     */
    private class FocusScaleListener implements View.OnFocusChangeListener {
        /**
         * The view this listener scales; it may differ from the View passed to onFocusChange.
         */
        private final View targetView;

        public FocusScaleListener(View view) {
            this.targetView = view;
        }

        /**
         * On gaining focus, only views tagged "1" or "2" grow to 1.05. On losing focus, every view
         * goes back to 1.0, whatever its tag.
         */
        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {

                // hasFocus is true inside this branch, so the scale is always 1.05 here.
                float scale = hasFocus ? 1.05f : 1.0f;
                if (targetView != null && targetView.getTag() != null && targetView.getTag().equals("1")) {
                    animateScaleX(scale);
                    animateScaleY(scale);
                } else if (targetView != null && targetView.getTag() != null && targetView.getTag().equals("2")) {
                    animateScaleX(scale);
                    animateScaleY(scale);
                }
            } else if (!hasFocus) {

                // hasFocus is false inside this branch, so the scale is always 1.0 here.
                float scale = hasFocus ? 1.09f : 1.0f;
                animateScaleX(scale);
                animateScaleY(scale);
            }
        }


        /**
         * Animates from the view's current scale to the target in 150 ms, so quick focus changes
         * start from wherever the last animation stopped.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator animX = ObjectAnimator.ofFloat(targetView, "scaleX", scale);
            animX.setDuration(150);
            animX.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator animY = ObjectAnimator.ofFloat(targetView, "scaleY", scale);
            animY.setDuration(150);
            animY.start();
        }
    }
}

/*
 * Lets the user choose an EPG time shift from a spinner and keeps it in the "loginPrefs" shared
 * preferences under "selectedEPGShift". onCreate binds the views, adds focus scaling to the two
 * buttons and the spinner, gives the save button first focus, then opens the preferences and
 * selects the saved entry. Save writes the selected item's text, shows a toast and closes the
 * screen, while the back button only closes it. prefs is assigned only in loadSavedEpgShift, so
 * saving depends on onCreate having run it.
 */
package com.torvarex.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvarex.player.R;
import com.torvarex.player.utils.AppHelper;

public class EPGTimeShiftActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Opened in loadSavedEpgShift and shared with onViewClicked, which takes a fresh editor from
     * it on each save.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.bt_save_changes)
    Button btSaveChanges;
    @BindView(R.id.spinner_epg)
    Spinner spinnerEPG;
    @BindView(R.id.btn_back_playerselection)
    Button btnBackPlayerselection;

    @Override
    public void onClick(View view) {

    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_e_p_g_time_shift);
        ButterKnife.bind(this);

        // Both steps use the views bound above, so they must stay after ButterKnife.bind.
        setupFocusListeners();
        loadSavedEpgShift();

        tv_title.setText(getResources().getText(R.string.epg_timeshift));
        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @OnClick({R.id.bt_save_changes, R.id.btn_back_playerselection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_save_changes:
                this.editor = this.prefs.edit();
                if (this.editor == null) {
                    Toast.makeText(this, getResources().getString(R.string.player_setting_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // This saves the selected item's text, the shift in hours that the live screens
                // add to the current time. loadSavedEpgShift selects the entry with this text.
                String valueOf = String.valueOf(spinnerEPG.getSelectedItem());
                spinnerEPG.getSelectedItemPosition();
                this.editor.putString("selectedEPGShift", valueOf);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a later loadSavedEpgShift already sees the new value.
                this.editor.apply();
                Toast.makeText(this, getResources().getString(R.string.player_setting_save), Toast.LENGTH_SHORT).show();
                // falls through: saving also closes the screen
            case R.id.btn_back_playerselection:
                finish();
                return;
        }
    }

    /**
     * Each view is checked for null before a listener is attached. requestFocusFromTouch also
     * leaves touch mode first, so the save button shows its focus even when the screen was opened
     * by touch.
     */
    private void setupFocusListeners() {
        if (this.btSaveChanges != null) {
            this.btSaveChanges.setOnFocusChangeListener(new FocusScaleListener(this.btSaveChanges));
            this.btSaveChanges.requestFocus();
            this.btSaveChanges.requestFocusFromTouch();
        }
        if (this.btnBackPlayerselection != null) {
            this.btnBackPlayerselection.setOnFocusChangeListener(new FocusScaleListener(this.btnBackPlayerselection));
        }
        if (this.spinnerEPG != null) {
            spinnerEPG.setOnFocusChangeListener(new FocusScaleListener(spinnerEPG));
        }
    }

    private void loadSavedEpgShift() {
        this.prefs = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        // The saved value is the item text (hours, e.g. "-2"), so the spinner selects the entry
        // with that text. Nothing saved yet selects "0".
        String savedShift = this.prefs.getString("selectedEPGShift", "0");
        // The loop does not stop at the first match, so if two entries share the same text the
        // last one is selected; with no match the spinner keeps its current selection.
        for (int position = 0; position < spinnerEPG.getCount(); position++) {
            if (String.valueOf(spinnerEPG.getItemAtPosition(position)).equals(savedShift)) {
                spinnerEPG.setSelection(position);
            }
        }
    }


    /**
     * Scales its view on focus changes; views tagged "1" or "2" also get button1_drawable as their
     * background on every change, while others only scale. For a tag of "1", gaining focus scales
     * to 1.05 then sets the background, and losing focus scales back to 1.0 then sets it again.
     */
    private class FocusScaleListener implements View.OnFocusChangeListener {
        private final View focusView;

        public FocusScaleListener(View view) {
            this.focusView = view;
        }

        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                float scale = 1.05f;
                if (hasFocus) {
                    scale = 1.05f;
                }
                // Logs the view's tag at error level each time the view gains focus.
                Log.e("id is", this.focusView.getTag() + "");
                if (!(this.focusView.getTag().equals("1") || this.focusView.getTag().equals("2"))) {
                    animateScaleX(1.05f);
                    animateScaleY(1.05f);
                    return;
                } else {
                    animateScaleX(scale);
                    animateScaleY(scale);
                }
            } else if (!hasFocus) {
                // hasFocus is false in this branch, so scale is 1.0 and the view returns to its
                // normal size.
                float scale = hasFocus ? 1.09f : 1.0f;
                animateScaleX(scale);
                animateScaleY(scale);
                if (!(this.focusView.getTag().equals("1") || this.focusView.getTag().equals("2"))) {
                    return;
                }
            } else {
                return;
            }
            this.focusView.setBackgroundResource(R.drawable.button1_drawable);
        }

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
    }

    /**
     * Replaces the default exit transition with a fade once the activity has started finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}

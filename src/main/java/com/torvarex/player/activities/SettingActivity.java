/*
 * Settings screen where the user picks a player, a stream format, a theme, a language, a drawer
 * style and a day shift for data loading; each choice is saved through AppPrefs or AccountPrefs.
 * onCreate binds the views and gives each row a focus-scaling listener. It also fills the player
 * radio group from ExternalPlayerDatabase and installs the listener that saves a picked player.
 * One click handler runs the rows as an accordion: opening a section hides the others and resets
 * the Boolean flags that track which panels are open. Theme, language and user-made player picks
 * restart the activity through AppHelper.restartActivity, while format, drawer style and day-shift
 * picks only collapse their panel. The update*Ticks methods read the stored value and mark the
 * matching option when a panel opens.
 */
package com.torvarex.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.ExternalPlayerDatabase;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.ll_black_theme)
    LinearLayout
            ll_black_theme;
    @BindView(R.id.ll_blue_theme)
    LinearLayout ll_blue_theme;
    @BindView(R.id.ll_Orange_theme)
    LinearLayout ll_Orange_theme;
    @BindView(R.id.ll_purple_theme)
    LinearLayout ll_purple_theme;
    @BindView(R.id.ll_red_theme)
    LinearLayout ll_red_theme;
    @BindView(R.id.ll_English_language)
    LinearLayout ll_English_language;
    @BindView(R.id.ll_indian_language)
    LinearLayout ll_indian_language;
    @BindView(R.id.ll_concave)
    LinearLayout ll_concave;
    @BindView(R.id.ll_convex)
    LinearLayout ll_convex;
    @BindView(R.id.ll_bottom_round)
    LinearLayout ll_bottom_round;
    @BindView(R.id.ll_full_round)
    LinearLayout ll_full_round;
    @BindView(R.id.ll_roundedrect)
    LinearLayout ll_roundedrect;
    @BindView(R.id.ll_wave)
    LinearLayout ll_wave;
    @BindView(R.id.ll_waves_indefinite)
    LinearLayout ll_waves_indefinite;
    @BindView(R.id.ll_zero)
    LinearLayout ll_zero;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    @BindView(R.id.ll_four)
    LinearLayout ll_four;
    @BindView(R.id.ll_five)
    LinearLayout ll_five;
    @BindView(R.id.ll_six)
    LinearLayout ll_six;
    @BindView(R.id.iv_zero)
    ImageView iv_zero;
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;
    @BindView(R.id.iv_four)
    ImageView iv_four;
    @BindView(R.id.iv_five)
    ImageView iv_five;
    @BindView(R.id.iv_six)
    ImageView iv_six;
    @BindView(R.id.rl_language)
    RelativeLayout rl_language;
    @BindView(R.id.rl_epgtimeshift)
    RelativeLayout rl_epgtimeshift;
    @BindView(R.id.rl_apptheme)
    RelativeLayout rl_apptheme;
    @BindView(R.id.rl_select_drawer_style)
    RelativeLayout rl_select_drawer_style;
    @BindView(R.id.ll_hide_Language_option)
    LinearLayout ll_hide_Language_option;
    @BindView(R.id.ll_hide_apptheme_option)
    LinearLayout ll_hide_apptheme_option;
    @BindView(R.id.iv_langauge_down)
    ImageView iv_langauge_down;
    @BindView(R.id.ll_hide_select_drawer_style)
    LinearLayout ll_hide_select_drawer_style;
    @BindView(R.id.iv_apptheme_down)
    ImageView iv_apptheme_down;
    @BindView(R.id.iv_select_drawer_style)
    ImageView iv_select_drawer_style;

    /**
     * These three are found with findViewById in onCreate rather than bound. The player section
     * expects the default and native buttons at child positions 0 and 1 of the group, with the
     * external player buttons that onCreate appends after them.
     */
    RadioGroup playerRadioGroup;
    RadioButton defaultPlayerButton;
    RadioButton nativePlayerButton;
    @BindView(R.id.rl_data_update)
    RelativeLayout rl_data_update;
    @BindView(R.id.ll_hide_data_update)
    LinearLayout ll_hide_data_update;
    @BindView(R.id.iv_data_update)
    ImageView iv_data_update;
    @BindView(R.id.rl_select_player)
    RelativeLayout rl_select_player;
    @BindView(R.id.ll_hide_select_player)
    LinearLayout ll_hide_select_player;
    @BindView(R.id.iv_selectplayer_down)
    ImageView iv_selectplayer_down;
    @BindView(R.id.tv_select_player)
    TextView tv_select_player;

    /**
     * Each flag records whether its option panel is open. The click handler reads the flag, not
     * the panel's visibility, to choose between showing and hiding. If a flag is left true while
     * its panel is hidden, the next header tap hides the panel again instead of opening it.
     */
    Boolean themeExpanded = false;
    Boolean playerListExpanded = false;
    /**
     * Cleared by hideStreamFormatOptions, which the two format picks and the player section call.
     * The other section cases leave this flag and the stream format panel as they are.
     */
    Boolean streamFormatExpanded = false;
    Boolean languageExpanded = false;
    Boolean drawerStyleExpanded = false;
    Boolean dataUpdateExpanded = false;

    /**
     * Set to this in onCreate and used for the preference reads and writes and for toasts; it is
     * null before onCreate runs.
     */
    Context context;
    @BindView(R.id.card_epgtimeshift)
    CardView card_epgtimeshift;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.tv_theme)
    TextView tv_theme;
    @BindView(R.id.tv_select_drawer_style)
    TextView tv_select_drawer_style;
    @BindView(R.id.iv_english_language)
    ImageView iv_english_language;
    @BindView(R.id.iv_hindi_language)
    ImageView iv_hindi_language;

    @BindView(R.id.iv_blue_tick)
    ImageView iv_blue_tick;

    @BindView(R.id.iv_orange_tick)
    ImageView iv_orange_tick;

    @BindView(R.id.iv_purple_tick)
    ImageView iv_purple_tick;

    @BindView(R.id.iv_black_tick)
    ImageView iv_black_tick;


    @BindView(R.id.iv_red_tick)
    ImageView iv_red_tick;

    @BindView(R.id.iv_concave)
    ImageView iv_concave;

    @BindView(R.id.iv_convex)
    ImageView iv_convex;

    @BindView(R.id.iv_full_round)
    ImageView iv_full_round;

    @BindView(R.id.iv_bottom_round)
    ImageView iv_bottom_round;

    @BindView(R.id.iv_roundedrect)
    ImageView iv_roundedrect;

    @BindView(R.id.iv_wave)
    ImageView iv_wave;

    @BindView(R.id.iv_waves_indefinite)
    ImageView iv_waves_indefinite;
    @BindView(R.id.rl_external_player)
    RelativeLayout rl_external_player;
    /**
     * Loaded once in onCreate. Index i holds the player whose radio button sits at child position
     * i + 2 of playerRadioGroup, and the player section relies on that offset to recheck the saved
     * choice.
     */
    private ArrayList<ExternalPlayerModelClass> externalPlayers;
    /**
     * Created in onCreate before the external player list is read from it.
     */
    private ExternalPlayerDatabase databaseHelper;
    String selectedPlayer;
    @BindView(R.id.iv_mpegts_format)
    ImageView iv_mpegts_format;
    @BindView(R.id.iv_hls_format)
    ImageView iv_hls_format;
    @BindView(R.id.ll_mpeg_format)
    LinearLayout ll_mpeg_format;
    @BindView(R.id.ll_hls_format)
    LinearLayout ll_hls_format;
    @BindView(R.id.iv_streamformat_down)
    ImageView iv_streamformat_down;
    @BindView(R.id.ll_hide_streamformat_option)
    LinearLayout ll_hide_streamformat_option;
    @BindView(R.id.rl_streamformat)
    RelativeLayout rl_streamformat;
    @BindView(R.id.iv_epgtimeshift)
    ImageView iv_epgtimeshift;
    @BindView(R.id.tv_epgtimeshift)
    TextView tv_epgtimeshift;
    @BindView(R.id.card_animation)
    CardView card_animation;
    @BindView(R.id.tv_Animation)
    TextView tv_Animation;
    @BindView(R.id.iv_animation)
    ImageView iv_animation;
    @BindView(R.id.rl_animation)
    RelativeLayout rl_animation;
    /**
     * Set to true only around the setChecked calls in the player section, so the change listener
     * saves the choice but returns before restarting.
     */
    Boolean skipPlayerChangeEvent = false;

    /**
     * Inflates the screen, binds views, attaches the focus listeners, builds the player list from
     * the database and installs the player change listener. The steps run in this order because
     * each one uses views or data produced by the one before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that whatever theme AppHelper.applyTheme sets is in place
        // when the layout inflates; a theme set after inflation does not restyle views already
        // created. The restart after a theme pick depends on this call.
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_setting);

        databaseHelper = new ExternalPlayerDatabase(this);

        // Must follow setContentView, since ButterKnife looks up the views in the inflated layout,
        // and the bound fields are used in the very next steps.
        ButterKnife.bind(this);

        playerRadioGroup = findViewById(R.id.rg_radio);
        defaultPlayerButton = findViewById(R.id.rb_default);
        nativePlayerButton = findViewById(R.id.rb_native);
        // Only hidden from view. The button stays a child of the group, so it still counts as one
        // of the two leading positions that the player section skips over.
        nativePlayerButton.setVisibility(View.GONE);

        context = this;

        tv_title.setText(getResources().getString(R.string.settings));

        // Each header row and option row gets its own listener instance, which scales that row up
        // when it gains focus and back to normal size when focus leaves.
        rl_epgtimeshift.setOnFocusChangeListener(new FocusScaleListener(rl_epgtimeshift));
        rl_apptheme.setOnFocusChangeListener(new FocusScaleListener(rl_apptheme));
        rl_language.setOnFocusChangeListener(new FocusScaleListener(rl_language));
        rl_select_player.setOnFocusChangeListener(new FocusScaleListener(rl_select_player));
        rl_streamformat.setOnFocusChangeListener(new FocusScaleListener(rl_streamformat));
        rl_external_player.setOnFocusChangeListener(new FocusScaleListener(rl_external_player));
        rl_epgtimeshift.setOnFocusChangeListener(new FocusScaleListener(rl_epgtimeshift));
        rl_select_drawer_style.setOnFocusChangeListener(new FocusScaleListener(rl_select_drawer_style));
        rl_animation.setOnFocusChangeListener(new FocusScaleListener(rl_animation));
        rl_data_update.setOnFocusChangeListener(new FocusScaleListener(rl_data_update));
        ll_blue_theme.setOnFocusChangeListener(new FocusScaleListener(ll_blue_theme));
        ll_Orange_theme.setOnFocusChangeListener(new FocusScaleListener(ll_Orange_theme));
        ll_purple_theme.setOnFocusChangeListener(new FocusScaleListener(ll_purple_theme));
        ll_red_theme.setOnFocusChangeListener(new FocusScaleListener(ll_red_theme));
        ll_black_theme.setOnFocusChangeListener(new FocusScaleListener(ll_black_theme));
        ll_English_language.setOnFocusChangeListener(new FocusScaleListener(ll_English_language));
        ll_indian_language.setOnFocusChangeListener(new FocusScaleListener(ll_indian_language));
        ll_concave.setOnFocusChangeListener(new FocusScaleListener(ll_concave));
        ll_convex.setOnFocusChangeListener(new FocusScaleListener(ll_convex));
        ll_full_round.setOnFocusChangeListener(new FocusScaleListener(ll_full_round));
        ll_bottom_round.setOnFocusChangeListener(new FocusScaleListener(ll_bottom_round));
        ll_roundedrect.setOnFocusChangeListener(new FocusScaleListener(ll_roundedrect));
        ll_wave.setOnFocusChangeListener(new FocusScaleListener(ll_wave));
        ll_waves_indefinite.setOnFocusChangeListener(new FocusScaleListener(ll_waves_indefinite));
        ll_zero.setOnFocusChangeListener(new FocusScaleListener(ll_zero));
        ll_one.setOnFocusChangeListener(new FocusScaleListener(ll_one));
        ll_two.setOnFocusChangeListener(new FocusScaleListener(ll_two));
        ll_three.setOnFocusChangeListener(new FocusScaleListener(ll_three));
        ll_four.setOnFocusChangeListener(new FocusScaleListener(ll_four));
        ll_five.setOnFocusChangeListener(new FocusScaleListener(ll_five));
        ll_six.setOnFocusChangeListener(new FocusScaleListener(ll_six));
        ll_mpeg_format.setOnFocusChangeListener(new FocusScaleListener(ll_mpeg_format));
        ll_hls_format.setOnFocusChangeListener(new FocusScaleListener(ll_hls_format));

        // Read at creation and kept up to date by the player listener, which saves every pick.
        selectedPlayer = AppPrefs.getSelectedPlayer(context);

        // Each stored external player becomes a radio button labelled with its package name and
        // appended after the fixed buttons. Because the label text is what the change listener
        // saves, the package name becomes the stored preference when that button is picked.
        externalPlayers = databaseHelper.getExternalPlayers();
        for (int x = 0; x < externalPlayers.size(); x++) {
            RadioButton newRadioButton = new RadioButton(this);
            newRadioButton.setText(externalPlayers.get(x).getPackageName());
            newRadioButton.setTextColor(Color.WHITE);
            newRadioButton.setButtonDrawable(R.drawable.radio);
            newRadioButton.setTextSize(16);
            newRadioButton.setPadding(10, 10, 10, 10);
            playerRadioGroup.addView(newRadioButton);
        }

        // Runs whenever the checked button changes, both from a user tap and from the setChecked
        // calls in the player section. RadioGroup gives a generated id to each child added without
        // one, which is why findViewById(checkedId) also resolves the buttons created in the loop
        // above.
        playerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                String selectedPlayer = radioButton.getText().toString();
                String extractedWord = "";

                // Maps the label to a stored value. "Default Player" becomes "default" and "Native
                // Player" becomes "native" by taking the first word and lowercasing it. Any other
                // label, which is an external package name, is stored unchanged and is later
                // compared case-insensitively against externalPlayers.
                if (selectedPlayer.equalsIgnoreCase("Default Player")) {
                    String[] parts = selectedPlayer.split(" ", 0);
                    extractedWord = parts[0];
                    extractedWord = extractedWord.toLowerCase();
                } else if (selectedPlayer.equalsIgnoreCase("Native Player")) {
                    String[] parts = selectedPlayer.split(" ", 0);
                    extractedWord = parts[0];
                    extractedWord = extractedWord.toLowerCase();
                } else
                    extractedWord = selectedPlayer;

                // Saved and copied into the field before the skip check. A programmatic recheck
                // therefore also rewrites the preference and shows the toast, though it writes
                // back the same value it was derived from.
                AppPrefs.setSelectedPlayer(extractedWord, SettingActivity.this);
                SettingActivity.this.selectedPlayer = extractedWord;

                Toast.makeText(context, selectedPlayer + " is selected", Toast.LENGTH_SHORT).show();

                // A programmatic check clears the flag here and returns. The restart below follows
                // only a change made while the flag is unset.
                if (skipPlayerChangeEvent) {
                    skipPlayerChangeEvent = false;
                    return;
                }
                // Sets the shared AppConstants flag before restarting, as the theme, language and
                // drawer style picks also do.
                AppConstants.autoPlayEnabled = true;
                AppHelper.restartActivity(SettingActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Handles every bound click by view id. A section's header row, its label and, for most
     * sections, its arrow share one case, so tapping any of them has the same effect. Option rows
     * save a value and close their panel; theme and language picks also restart the activity.
     */
    @OnClick({R.id.card_epgtimeshift,
            R.id.card_animation,
            R.id.rl_apptheme,
            R.id.tv_theme,
            R.id.rl_select_player,
            R.id.tv_select_player,
            R.id.rl_select_drawer_style,
            R.id.iv_select_drawer_style,
            R.id.tv_select_drawer_style,
            R.id.tv_Animation,
            R.id.tv_epgtimeshift,
            R.id.rl_animation,
            R.id.ll_blue_theme,
            R.id.ll_black_theme,
            R.id.ll_purple_theme,
            R.id.ll_red_theme,
            R.id.ll_Orange_theme,
            R.id.rl_language,
            R.id.tv_language,
            R.id.ll_indian_language,
            R.id.ll_English_language,
            R.id.ll_concave,
            R.id.ll_convex,
            R.id.ll_full_round,
            R.id.ll_bottom_round,
            R.id.ll_roundedrect,
            R.id.ll_wave,
            R.id.ll_waves_indefinite,
            R.id.ll_mpeg_format,
            R.id.ll_hls_format,
            R.id.iv_langauge_down,
            R.id.iv_apptheme_down,
            R.id.iv_selectplayer_down,
            R.id.rl_streamformat,
            R.id.rl_data_update,
            R.id.ll_zero,
            R.id.ll_one,
            R.id.ll_two,
            R.id.ll_three,
            R.id.ll_four,
            R.id.ll_five,
            R.id.ll_six, R.id.iv_back, R.id.rl_external_player, R.id.rl_epgtimeshift})
    public void onclick(View view) {
        Intent cintent;
        switch (view.getId()) {
            // Hides the theme, drawer style, player, language and data update panels, resets their
            // flags and arrows, then falls through to open the time shift screen. Tapping the card
            // itself opens that screen without collapsing anything.
            case R.id.rl_epgtimeshift:
            case R.id.tv_epgtimeshift:
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                themeExpanded = drawerStyleExpanded = playerListExpanded = languageExpanded = dataUpdateExpanded = false;
                // falls through to open the EPG time shift screen
            case R.id.card_epgtimeshift:
                Intent intent = new Intent(SettingActivity.this, EPGTimeShiftActivity.class);
                startActivity(intent);
                break;
            // Hides the five other panels and resets their flags, then hides its own panel as
            // well. Whether the panel ends up visible is then decided by streamFormatExpanded
            // alone in the toggle below.
            case R.id.rl_streamformat:
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                ll_hide_streamformat_option.setVisibility(View.GONE);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);

                iv_streamformat_down.setImageResource(R.drawable.ic_down);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                themeExpanded = drawerStyleExpanded = playerListExpanded = dataUpdateExpanded = languageExpanded = false;

                // Marks HLS for "m3u8" and MPEG-TS for "ts". The match is case sensitive, and any
                // other stored value leaves both icons as they were.
                String currentFormat = AccountPrefs.getAllowedFormat(context);
                if (currentFormat.equals("m3u8")) {
                    iv_mpegts_format.setImageResource(R.drawable.ic_empty_circle);
                    iv_hls_format.setImageResource(R.drawable.ic_tick_inside_circle);
                } else if (currentFormat.equals("ts")) {
                    iv_mpegts_format.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_hls_format.setImageResource(R.drawable.ic_empty_circle);
                }

                // Opens the panel and points the arrow up when it was closed; otherwise closes it
                // and points the arrow down.
                if (!streamFormatExpanded) {
                    streamFormatExpanded = true;
                    ll_hide_streamformat_option.setVisibility(View.VISIBLE);
                    iv_streamformat_down.setImageResource(R.drawable.ic_up);
                } else {
                    streamFormatExpanded = false;
                    ll_hide_streamformat_option.setVisibility(View.GONE);
                    iv_streamformat_down.setImageResource(R.drawable.ic_down);
                }
                break;
            case R.id.ll_mpeg_format:
                // Stores "ts", the value the section case checks for. Both icons are set here so
                // they are already correct the next time the panel opens, even before the section
                // case refreshes them.
                AccountPrefs.setAllowedFormat("ts", SettingActivity.this);
                iv_mpegts_format.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_hls_format.setImageResource(R.drawable.ic_empty_circle);
                hideStreamFormatOptions();
                Toast.makeText(context, "MPEGTS(.ts) format selected", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_hls_format:
                AccountPrefs.setAllowedFormat("m3u8", SettingActivity.this);
                iv_mpegts_format.setImageResource(R.drawable.ic_empty_circle);
                iv_hls_format.setImageResource(R.drawable.ic_tick_inside_circle);
                hideStreamFormatOptions();
                Toast.makeText(context, "HLS(.m3u8) format selected", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_external_player:
                // Opens the external player list with a fade transition, and this activity stays
                // underneath. externalPlayers and the radio buttons are built only in onCreate, so
                // players added there appear here only after this activity is created again.
                Intent pintent = new Intent(SettingActivity.this, AddedExternalPlayerActivity.class);
                startActivity(pintent);
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                break;
            // Does the same collapsing as the time shift case, then falls through to open the
            // animation screen. Tapping the card alone skips the collapsing.
            case R.id.rl_animation:
            case R.id.tv_Animation:
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                themeExpanded = drawerStyleExpanded = playerListExpanded = languageExpanded = dataUpdateExpanded = false;
                // falls through to open the animation screen
            case R.id.card_animation:
                cintent = new Intent(SettingActivity.this, AnimationActivity.class);
                startActivity(cintent);
                break;
            // Starts the dashboard and finishes this activity, so pressing back on the dashboard
            // does not return to settings.
            case R.id.iv_back:
                startActivity(new Intent(SettingActivity.this, NewDashboardActivity.class));
                finish();
                break;
            // Hides the theme, player, language and drawer style panels and resets their flags. It
            // then refreshes the day-shift ticks from the stored value and toggles its own panel.
            // The stream format panel is left unchanged.
            case R.id.rl_data_update:
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                themeExpanded = playerListExpanded = languageExpanded = drawerStyleExpanded = false;
                updateDataUpdateTicks();
                if (!dataUpdateExpanded) {
                    dataUpdateExpanded = true;
                    ll_hide_data_update.setVisibility(View.VISIBLE);
                    iv_data_update.setImageResource(R.drawable.ic_up);
                } else {
                    dataUpdateExpanded = false;
                    ll_hide_data_update.setVisibility(View.GONE);
                    iv_data_update.setImageResource(R.drawable.ic_down);
                }
                break;
            // Each day option stores its number from 0 to 6, closes the panel and shows a toast,
            // with no restart. The ticks are refreshed from the stored value when the panel opens
            // again.
            case R.id.ll_zero:
                hideDataUpdateOptions();
                AppPrefs.setDataLoadedDateShift(0, SettingActivity.this);
                AppHelper.showToast(SettingActivity.this, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_one:
                hideDataUpdateOptions();
                AppPrefs.setDataLoadedDateShift(1, SettingActivity.this);
                AppHelper.showToast(SettingActivity.this, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_two:
                hideDataUpdateOptions();
                AppPrefs.setDataLoadedDateShift(2, SettingActivity.this);
                AppHelper.showToast(SettingActivity.this, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_three:
                hideDataUpdateOptions();
                AppPrefs.setDataLoadedDateShift(3, SettingActivity.this);
                AppHelper.showToast(SettingActivity.this, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_four:
                hideDataUpdateOptions();
                AppPrefs.setDataLoadedDateShift(4, SettingActivity.this);
                AppHelper.showToast(SettingActivity.this, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_five:
                hideDataUpdateOptions();
                AppPrefs.setDataLoadedDateShift(5, SettingActivity.this);
                AppHelper.showToast(SettingActivity.this, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_six:
                hideDataUpdateOptions();
                AppPrefs.setDataLoadedDateShift(6, SettingActivity.this);
                AppHelper.showToast(SettingActivity.this, "Updated Auto Data Loading time Shift");
                break;
            // Before toggling, checks the radio button that matches the stored choice. "native"
            // and "default" map to the two fixed buttons, and any other value is searched for
            // among externalPlayers by package name, ignoring case.
            case R.id.iv_selectplayer_down:
            case R.id.rl_select_player:
            case R.id.tv_select_player:
                // Set before any setChecked call so the listener saves the choice without
                // restarting the activity. It is cleared again once the check is done, in case
                // setChecked changed nothing and the listener did not run.
                skipPlayerChangeEvent = true;
                if (selectedPlayer.equalsIgnoreCase("native")) {
                    nativePlayerButton.setChecked(true);
                } else if (selectedPlayer.equalsIgnoreCase("default")) {
                    defaultPlayerButton.setChecked(true);
                } else {
                    // For example, with three external players and the second one saved, the match
                    // comes at i = 1 and the button at child position 3 is checked. If no package
                    // name matches, nothing is checked and the group keeps its current state.
                    for (int i = 0; i < externalPlayers.size(); i++) {
                        if (externalPlayers.get(i).getPackageName().equalsIgnoreCase(selectedPlayer)) {
                            // the default and native player buttons come first in the group
                            int radioItemLocation = i + 2;
                            RadioButton selectedRadioButton = (RadioButton) playerRadioGroup.getChildAt(radioItemLocation);
                            selectedRadioButton.setChecked(true);
                        }
                    }
                }
                skipPlayerChangeEvent = false;
                if (!playerListExpanded) {
                    playerListExpanded = true;
                    ll_hide_select_player.setVisibility(View.VISIBLE);
                    iv_selectplayer_down.setImageResource(R.drawable.ic_up);
                } else {
                    playerListExpanded = false;
                    iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                    ll_hide_select_player.setVisibility(View.GONE);
                }
                // After toggling, closes every other panel, stream format included, and resets
                // their flags. Among the section cases, only this one also hides the stream format
                // panel.
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                hideStreamFormatOptions();
                dataUpdateExpanded = themeExpanded = drawerStyleExpanded = languageExpanded = false;
                break;
            // Hides the data update, theme, drawer style and player panels and resets their flags
            // before toggling the language panel.
            case R.id.iv_langauge_down:
            case R.id.rl_language:
            case R.id.tv_language:
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                dataUpdateExpanded = themeExpanded = drawerStyleExpanded = playerListExpanded = false;
                String lang = AppPrefs.getLanguage(context);
                // Marks Hindi when the stored code is "hi" in any letter case, and English for
                // every other value, so an unset or unknown code shows English as selected.
                if (lang.equalsIgnoreCase("hi")) {
                    iv_hindi_language.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_english_language.setImageResource(R.drawable.ic_empty_circle);
                } else {
                    iv_hindi_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_english_language.setImageResource(R.drawable.ic_tick_inside_circle);
                }
                if (!languageExpanded) {
                    languageExpanded = true;
                    ll_hide_Language_option.setVisibility(View.VISIBLE);
                    iv_langauge_down.setImageResource(R.drawable.ic_up);
                } else {
                    languageExpanded = false;
                    ll_hide_Language_option.setVisibility(View.GONE);
                    iv_langauge_down.setImageResource(R.drawable.ic_down);
                }
                break;
            // Hides the data update, language, drawer style and player panels, then toggles the
            // theme panel. Ticks are refreshed only on opening, after the panel becomes visible.
            case R.id.iv_apptheme_down:
            case R.id.rl_apptheme:
            case R.id.tv_theme:
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                ll_hide_Language_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                dataUpdateExpanded = languageExpanded = drawerStyleExpanded = playerListExpanded = false;
                if (!themeExpanded) {
                    themeExpanded = true;
                    ll_hide_apptheme_option.setVisibility(View.VISIBLE);
                    iv_apptheme_down.setImageResource(R.drawable.ic_up);
                    updateThemeTicks();
                } else {
                    themeExpanded = false;
                    ll_hide_apptheme_option.setVisibility(View.GONE);
                    iv_apptheme_down.setImageResource(R.drawable.ic_down);
                }
                break;
            // Hides the theme, player, language and data update panels, then toggles the drawer
            // style panel and refreshes its icons on opening.
            case R.id.rl_select_drawer_style:
            case R.id.iv_select_drawer_style:
            case R.id.tv_select_drawer_style:
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                themeExpanded = playerListExpanded = languageExpanded = dataUpdateExpanded = false;
                if (!drawerStyleExpanded) {
                    drawerStyleExpanded = true;
                    ll_hide_select_drawer_style.setVisibility(View.VISIBLE);
                    iv_select_drawer_style.setImageResource(R.drawable.ic_up);
                    updateDrawerStyleTicks();
                } else {
                    drawerStyleExpanded = false;
                    ll_hide_select_drawer_style.setVisibility(View.GONE);
                    iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                }
                break;
            // Each theme pick stores its name, closes the panel, shows a toast and restarts the
            // activity. The restarted onCreate calls AppHelper.applyTheme again before inflating
            // the layout. The stored names "black", "blue", "purple", "red" and "orange" are the
            // strings updateThemeTicks compares against.
            case R.id.ll_black_theme:
                AppConstants.autoPlayEnabled = true;
                AppPrefs.setTheme("black", SettingActivity.this);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                themeExpanded = false;
                Toast.makeText(context, "Black Theme selected", Toast.LENGTH_SHORT).show();
                AppHelper.restartActivity(this);
                break;
            case R.id.ll_blue_theme:
                AppPrefs.setTheme("blue", SettingActivity.this);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                themeExpanded = false;
                AppConstants.autoPlayEnabled = true;
                Toast.makeText(context, "Blue Theme selected", Toast.LENGTH_SHORT).show();
                AppHelper.restartActivity(this);
                break;
            case R.id.ll_purple_theme:
                AppPrefs.setTheme("purple", SettingActivity.this);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                themeExpanded = false;
                AppConstants.autoPlayEnabled = true;
                Toast.makeText(context, "Purple Theme selected", Toast.LENGTH_SHORT).show();
                AppHelper.restartActivity(this);
                break;
            case R.id.ll_red_theme:
                AppPrefs.setTheme("red", SettingActivity.this);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                themeExpanded = false;
                AppConstants.autoPlayEnabled = true;
                Toast.makeText(context, "Red Theme selected", Toast.LENGTH_SHORT).show();
                AppHelper.restartActivity(this);
                break;
            case R.id.ll_Orange_theme:
                AppPrefs.setTheme("orange", SettingActivity.this);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                themeExpanded = false;
                AppConstants.autoPlayEnabled = true;
                Toast.makeText(context, "Orange Theme selected", Toast.LENGTH_SHORT).show();
                AppHelper.restartActivity(this);
                break;
            // Stores the language code, "en" here and "hi" below, applies it through
            // AppHelper.applyLocale and then restarts, so that the screen is rebuilt. The language
            // section's tick check compares against "hi".
            case R.id.ll_English_language:
                AppConstants.autoPlayEnabled = true;
                AppHelper.showToast(context, "English Language Selected");
                AppPrefs.setLanguage("en", context);
                AppHelper.applyLocale(context);
                AppHelper.restartActivity(this);
                break;
            case R.id.ll_indian_language:
                AppHelper.showToast(context, "Hindi Language Selected");
                AppPrefs.setLanguage("hi", context);
                AppHelper.applyLocale(context);
                AppConstants.autoPlayEnabled = true;
                AppHelper.restartActivity(this);
                break;
            // Each drawer style pick stores a key that updateDrawerStyleTicks compares against,
            // closes the panel and shows a toast. No restart follows, so the choice is only saved
            // here.
            case R.id.ll_concave:
                AppConstants.autoPlayEnabled = true;
                AppPrefs.setDrawerStyle("arcConcave", context);
                hideDrawerStyleOptions();
                AppHelper.showToast(context, "Concave Style Selected");
                break;
            case R.id.ll_convex:
                AppConstants.autoPlayEnabled = true;
                AppPrefs.setDrawerStyle("arcConvex", context);
                hideDrawerStyleOptions();
                AppHelper.showToast(context, "Convex Style Selected");

                break;
            case R.id.ll_full_round:
                AppConstants.autoPlayEnabled = true;
                AppPrefs.setDrawerStyle("full_round", context);
                hideDrawerStyleOptions();
                AppHelper.showToast(context, "Full Rounded Style Selected");
                break;
            case R.id.ll_bottom_round:
                AppConstants.autoPlayEnabled = true;
                AppPrefs.setDrawerStyle("bottom_round", context);
                hideDrawerStyleOptions();
                AppHelper.showToast(context, "Bottom Rounded Style Selected");
                break;
            case R.id.ll_roundedrect:
                AppConstants.autoPlayEnabled = true;
                AppPrefs.setDrawerStyle("roundedRect", context);
                hideDrawerStyleOptions();
                AppHelper.showToast(context, "RoundedRect Style Selected");
                break;
            case R.id.ll_wave:
                AppConstants.autoPlayEnabled = true;
                AppPrefs.setDrawerStyle("wave", context);
                hideDrawerStyleOptions();
                AppHelper.showToast(context, "Wave Style Selected");
                break;
            case R.id.ll_waves_indefinite:
                AppConstants.autoPlayEnabled = true;
                AppPrefs.setDrawerStyle("waves_indefinite", context);
                hideDrawerStyleOptions();
                AppHelper.showToast(context, "Wave Indefinite Style Selected");
                break;

            default:
                break;
        }
    }

    /**
     * Focus listener tied to one view at construction. It animates that stored view rather than
     * the view passed to onFocusChange, with each property animation lasting 150 ms.
     */
    private static class FocusScaleListener implements View.OnFocusChangeListener {
        Button button;
        Context context;
        private final View focusedView;

        public FocusScaleListener(View view) {
            this.focusedView = view;
            this.button = button;
            this.context = context;
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus)
                animateScaleX(1.06f);
            else {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
            }
        }

        /**
         * Starts a 150 ms fade to 0.6 alpha when hasFocus is true; when it is false, no animation
         * is started.
         */
        private void animateAlpha(boolean hasFocus) {
            float toAlpha = hasFocus ? 0.6f : 0.5f;
            if (hasFocus) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(focusedView, "alpha", toAlpha);
                animator.setDuration(150);
                animator.start();
            }
        }

        /**
         * ObjectAnimator.ofFloat with a single value treats it as the end value and starts from
         * the property's current value. A focus change during a running animation therefore
         * continues from the present scale.
         */
        private void animateScaleY(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(focusedView, "scaleY", scale);
            animator.setDuration(150);
            animator.start();
        }

        private void animateScaleX(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(focusedView, "scaleX", scale);
            animator.setDuration(150);
            animator.start();
        }
    }

    /**
     * Shows the tick for the stored theme name, matched ignoring case, and hides the others; any
     * name not listed, blue included, shows the blue tick. The black branch hides the four
     * coloured ticks and returns early, and every other branch relies on the last line to hide the
     * black tick.
     */
    public void updateThemeTicks() {
        String themeName = AppPrefs.getTheme(context);
        if (themeName.equalsIgnoreCase("orange")) {
            iv_blue_tick.setVisibility(View.GONE);
            iv_orange_tick.setVisibility(View.VISIBLE);
            iv_purple_tick.setVisibility(View.GONE);
            iv_red_tick.setVisibility(View.GONE);
        } else if (themeName.equalsIgnoreCase("purple")) {
            iv_blue_tick.setVisibility(View.GONE);
            iv_orange_tick.setVisibility(View.GONE);
            iv_purple_tick.setVisibility(View.VISIBLE);
            iv_red_tick.setVisibility(View.GONE);
        } else if (themeName.equalsIgnoreCase("red")) {
            iv_blue_tick.setVisibility(View.GONE);
            iv_orange_tick.setVisibility(View.GONE);
            iv_purple_tick.setVisibility(View.GONE);
            iv_red_tick.setVisibility(View.VISIBLE);
        } else if (themeName.equalsIgnoreCase("black")) {
            iv_blue_tick.setVisibility(View.GONE);
            iv_orange_tick.setVisibility(View.GONE);
            iv_purple_tick.setVisibility(View.GONE);
            iv_red_tick.setVisibility(View.GONE);
            iv_black_tick.setVisibility(View.VISIBLE);
            return;
        } else {
            iv_blue_tick.setVisibility(View.VISIBLE);
            iv_orange_tick.setVisibility(View.GONE);
            iv_purple_tick.setVisibility(View.GONE);
            iv_red_tick.setVisibility(View.GONE);
        }
        iv_black_tick.setVisibility(View.GONE);
    }

    /**
     * Marks the stored style with the arrow icon and empties the others, matching ignoring case.
     * The waves_indefinite branch sets all seven icons and returns; every other branch sets six
     * and relies on the last line to empty the waves_indefinite icon.
     */
    public void updateDrawerStyleTicks() {
        String style = AppPrefs.getDrawerStyle(context);
        if (style.equalsIgnoreCase("arcConvex")) {
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
        } else if (style.equalsIgnoreCase("full_round")) {
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
        } else if (style.equalsIgnoreCase("bottom_round")) {
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
        } else if (style.equalsIgnoreCase("roundedRect")) {
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
        } else if (style.equalsIgnoreCase("wave")) {
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_right_arrow_circle);
        } else if (style.equalsIgnoreCase("waves_indefinite")) {
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
            iv_waves_indefinite.setImageResource(R.drawable.ic_right_arrow_circle);
            return;
        } else {
            // concave is the default style
            iv_concave.setImageResource(R.drawable.ic_right_arrow_circle);

            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
        }
        iv_waves_indefinite.setImageResource(R.drawable.ic_empty_circle);
    }

    /**
     * Shows a tick on the option matching the stored day shift, 0 to 6, and clears the others. Any
     * other value returns without changing any icon.
     */
    private void updateDataUpdateTicks() {
        int loadEpgDaysShift = AppPrefs.getDataLoadedDateShift(context);
        // Cases 0 to 4 set the first five icons and break, so the two lines after the switch empty
        // five and six; cases 5 and 6 set all seven and return. For example, a stored 3 ticks
        // iv_three, empties zero to four apart from it, then clears iv_five and iv_six.
        switch (loadEpgDaysShift) {
            case 0:
                iv_zero.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 1:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 2:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 3:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 4:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_tick_inside_circle);
                break;
            case 5:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                iv_five.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_six.setImageResource(R.drawable.ic_empty_circle);
                return;
            case 6:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                iv_five.setImageResource(R.drawable.ic_empty_circle);
                iv_six.setImageResource(R.drawable.ic_tick_inside_circle);
                return;
            default:
                return;
        }
        iv_five.setImageResource(R.drawable.ic_empty_circle);
        iv_six.setImageResource(R.drawable.ic_empty_circle);
    }

    /**
     * Closes the drawer style panel and clears its flag together. Keeping the two in step means
     * the next header tap opens the panel instead of closing it.
     */
    public void hideDrawerStyleOptions() {
        drawerStyleExpanded = false;
        ll_hide_select_drawer_style.setVisibility(View.GONE);
        iv_select_drawer_style.setImageResource(R.drawable.ic_down);
    }

    /**
     * Same as the drawer style helper, for the data update panel; each day option calls it before
     * saving its value.
     */
    public void hideDataUpdateOptions() {
        dataUpdateExpanded = false;
        ll_hide_data_update.setVisibility(View.GONE);
        iv_data_update.setImageResource(R.drawable.ic_down);
    }

    /**
     * Same pairing of flag and visibility for the stream format panel. It is called by both format
     * picks and by the player section, the one header case that closes this panel.
     */
    public void hideStreamFormatOptions() {
        streamFormatExpanded = false;
        ll_hide_streamformat_option.setVisibility(View.GONE);
        iv_streamformat_down.setImageResource(R.drawable.ic_down);
    }


}

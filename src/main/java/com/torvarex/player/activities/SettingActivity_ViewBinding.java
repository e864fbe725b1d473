/*
 * Connects a SettingActivity to the views inside an already-built layout. For each required id,
 * the constructor finds the view under source, casts it to the type of the activity's field and
 * stores it there. Many of these views also get a click listener. Every listener forwards to the
 * one method target.onclick(View), so that method must tell apart the theme, language, player,
 * drawer style, animation, stream format, data update, EPG timeshift and back controls by the View
 * it is given. The binding object keeps no state of its own. The lookups run once, in the order
 * written, and a missing id or a wrongly typed view throws and stops binding at that point.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

/**
 * Implements ButterKnife's Unbinder so a caller can hold this object and call unbind later. It
 * declares no fields because the constructor writes every result straight into the target
 * activity.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The layout must already be attached under source before this runs, because each lookup below
   * is required and throws if its id is absent. Each anonymous listener captures target, so the
   * activity stays reachable for as long as any of these views holds its listener.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // Scratch reference for clickable views. Each one is fetched untyped so the same object can be
    // cast into its field and also receive setOnClickListener. The next clickable lookup then
    // overwrites it, so nothing here depends on its earlier value.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call, and is used only for views
    // that get no listener. The quoted text is used only in the exception message, when the id is
    // missing or the view is not a LinearLayout.
    target.ll_hide_streamformat_option = Utils.findRequiredViewAsType(source, R.id.ll_hide_streamformat_option, "field 'll_hide_streamformat_option'", LinearLayout.class);
    // The description names both the field and the method 'onclick', so a failure message shows
    // which binding broke. The view is kept as a plain View because it is used twice, once for the
    // typed field and once for the listener.
    view = Utils.findRequiredView(source, R.id.rl_epgtimeshift, "field 'rl_epgtimeshift' and method 'onclick'");
    // castView throws instead of returning null when the view under rl_epgtimeshift is not a
    // RelativeLayout. This keeps the field from holding a mistyped view that would fail later.
    target.rl_epgtimeshift = Utils.castView(view, R.id.rl_epgtimeshift, "field 'rl_epgtimeshift'", RelativeLayout.class);
    // DebouncingOnClickListener implements onClick for us and calls doClick. It ignores clicks
    // that arrive before the previous debounced click has finished dispatching, so quick repeated
    // taps do not each reach onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped View on unchanged, and onclick gets no other hint of which control
        // fired. Any branching it does must rest on this View, so every new clickable id added
        // here needs matching handling there.
        target.onclick(v);
      }
    });
    // The EPG timeshift card, the row above it and the text below each get their own listener to
    // the same onclick. A tap on any of the three arrives with a different View.
    view = Utils.findRequiredView(source, R.id.card_epgtimeshift, "field 'card_epgtimeshift' and method 'onclick'");
    target.card_epgtimeshift = Utils.castView(view, R.id.card_epgtimeshift, "field 'card_epgtimeshift'", CardView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_epgtimeshift, "field 'tv_epgtimeshift' and method 'onclick'");
    target.tv_epgtimeshift = Utils.castView(view, R.id.tv_epgtimeshift, "field 'tv_epgtimeshift'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // These four images are only stored, for the activity to change later. None of them gets a
    // listener here, unlike several other ImageView fields in this constructor.
    target.iv_epgtimeshift = Utils.findRequiredViewAsType(source, R.id.iv_epgtimeshift, "field 'iv_epgtimeshift'", ImageView.class);
    target.iv_streamformat_down = Utils.findRequiredViewAsType(source, R.id.iv_streamformat_down, "field 'iv_streamformat_down'", ImageView.class);
    target.iv_mpegts_format = Utils.findRequiredViewAsType(source, R.id.iv_mpegts_format, "field 'iv_mpegts_format'", ImageView.class);
    target.iv_hls_format = Utils.findRequiredViewAsType(source, R.id.iv_hls_format, "field 'iv_hls_format'", ImageView.class);
    // The external player row follows the same pattern as the timeshift row: an untyped lookup, a
    // cast to RelativeLayout, then a debounced listener.
    view = Utils.findRequiredView(source, R.id.rl_external_player, "field 'rl_external_player' and method 'onclick'");
    target.rl_external_player = Utils.castView(view, R.id.rl_external_player, "field 'rl_external_player'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_streamformat, "field 'rl_streamformat' and method 'onclick'");
    target.rl_streamformat = Utils.castView(view, R.id.rl_streamformat, "field 'rl_streamformat'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // tv_theme and tv_language are TextViews bound with listeners, so onclick may receive a
    // TextView as well as the layout rows around them.
    view = Utils.findRequiredView(source, R.id.tv_theme, "field 'tv_theme' and method 'onclick'");
    target.tv_theme = Utils.castView(view, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tv_language' and method 'onclick'");
    target.tv_language = Utils.castView(view, R.id.tv_language, "field 'tv_language'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Both containers are stored without listeners. Binding order does not change the result,
    // because each lookup searches source on its own, but with a broken layout it decides which id
    // throws first.
    target.ll_hide_apptheme_option = Utils.findRequiredViewAsType(source, R.id.ll_hide_apptheme_option, "field 'll_hide_apptheme_option'", LinearLayout.class);
    target.ll_hide_Language_option = Utils.findRequiredViewAsType(source, R.id.ll_hide_Language_option, "field 'll_hide_Language_option'", LinearLayout.class);
    // Each colour choice is a LinearLayout row with its own listener. The matching tick images,
    // from iv_blue_tick onward, are bound later without listeners, so onclick sees the row and
    // never the tick.
    view = Utils.findRequiredView(source, R.id.ll_red_theme, "field 'll_red_theme' and method 'onclick'");
    target.ll_red_theme = Utils.castView(view, R.id.ll_red_theme, "field 'll_red_theme'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_blue_theme, "field 'll_blue_theme' and method 'onclick'");
    target.ll_blue_theme = Utils.castView(view, R.id.ll_blue_theme, "field 'll_blue_theme'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_purple_theme, "field 'll_purple_theme' and method 'onclick'");
    target.ll_purple_theme = Utils.castView(view, R.id.ll_purple_theme, "field 'll_purple_theme'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The id ll_Orange_theme keeps its capital letter, and resource ids are case-sensitive, so the
    // layout must use exactly this spelling or the lookup throws.
    view = Utils.findRequiredView(source, R.id.ll_Orange_theme, "field 'll_Orange_theme' and method 'onclick'");
    target.ll_Orange_theme = Utils.castView(view, R.id.ll_Orange_theme, "field 'll_Orange_theme'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_black_theme, "field 'll_black_theme' and method 'onclick'");
    target.ll_black_theme = Utils.castView(view, R.id.ll_black_theme, "field 'll_black_theme'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_apptheme, "field 'rl_apptheme' and method 'onclick'");
    target.rl_apptheme = Utils.castView(view, R.id.rl_apptheme, "field 'rl_apptheme'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Unlike iv_streamformat_down, iv_apptheme_down gets a listener. Tapping the arrow and tapping
    // rl_apptheme both call onclick, each with its own View.
    view = Utils.findRequiredView(source, R.id.iv_apptheme_down, "field 'iv_apptheme_down' and method 'onclick'");
    target.iv_apptheme_down = Utils.castView(view, R.id.iv_apptheme_down, "field 'iv_apptheme_down'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language, "field 'rl_language' and method 'onclick'");
    target.rl_language = Utils.castView(view, R.id.rl_language, "field 'rl_language'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // iv_langauge_down is bound with that exact spelling. Like the theme arrow it is clickable
    // beside its row, rl_language.
    view = Utils.findRequiredView(source, R.id.iv_langauge_down, "field 'iv_langauge_down' and method 'onclick'");
    target.iv_langauge_down = Utils.castView(view, R.id.iv_langauge_down, "field 'iv_langauge_down'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The player selector uses three clickable views: this row, the arrow image
    // iv_selectplayer_down and, further down, tv_select_player. All three lead to onclick.
    view = Utils.findRequiredView(source, R.id.rl_select_player, "field 'rl_select_player' and method 'onclick'");
    target.rl_select_player = Utils.castView(view, R.id.rl_select_player, "field 'rl_select_player'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selectplayer_down, "field 'iv_selectplayer_down' and method 'onclick'");
    target.iv_selectplayer_down = Utils.castView(view, R.id.iv_selectplayer_down, "field 'iv_selectplayer_down'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The drawer style selector uses the same three-way pattern: row, image and
    // tv_select_drawer_style are each clickable.
    view = Utils.findRequiredView(source, R.id.rl_select_drawer_style, "field 'rl_select_drawer_style' and method 'onclick'");
    target.rl_select_drawer_style = Utils.castView(view, R.id.rl_select_drawer_style, "field 'rl_select_drawer_style'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_drawer_style, "field 'iv_select_drawer_style' and method 'onclick'");
    target.iv_select_drawer_style = Utils.castView(view, R.id.iv_select_drawer_style, "field 'iv_select_drawer_style'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // rl_animation is clickable while iv_animation next to it is only stored. card_animation,
    // bound last, adds one more clickable entry point for the animation setting.
    view = Utils.findRequiredView(source, R.id.rl_animation, "field 'rl_animation' and method 'onclick'");
    target.rl_animation = Utils.castView(view, R.id.rl_animation, "field 'rl_animation'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.iv_animation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'iv_animation'", ImageView.class);
    // Two clickable language rows. Their images, iv_english_language and iv_hindi_language, are
    // bound near the end without listeners, so a language choice reaches onclick through the row
    // only.
    view = Utils.findRequiredView(source, R.id.ll_English_language, "field 'll_English_language' and method 'onclick'");
    target.ll_English_language = Utils.castView(view, R.id.ll_English_language, "field 'll_English_language'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_indian_language, "field 'll_indian_language' and method 'onclick'");
    target.ll_indian_language = Utils.castView(view, R.id.ll_indian_language, "field 'll_indian_language'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The title is stored without a listener, and the back image beside it gets one. So onclick
    // also handles navigation and is not limited to settings.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Five tick images, one per colour row bound above, all without listeners. The activity can
    // show or hide them through these fields after a theme row is clicked.
    target.iv_blue_tick = Utils.findRequiredViewAsType(source, R.id.iv_blue_tick, "field 'iv_blue_tick'", ImageView.class);
    target.iv_orange_tick = Utils.findRequiredViewAsType(source, R.id.iv_orange_tick, "field 'iv_orange_tick'", ImageView.class);
    target.iv_purple_tick = Utils.findRequiredViewAsType(source, R.id.iv_purple_tick, "field 'iv_purple_tick'", ImageView.class);
    target.iv_red_tick = Utils.findRequiredViewAsType(source, R.id.iv_red_tick, "field 'iv_red_tick'", ImageView.class);
    target.iv_black_tick = Utils.findRequiredViewAsType(source, R.id.iv_black_tick, "field 'iv_black_tick'", ImageView.class);
    // tv_select_player gets a listener, so its text, its row and its arrow all share the same
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_select_player, "field 'tv_select_player' and method 'onclick'");
    target.tv_select_player = Utils.castView(view, R.id.tv_select_player, "field 'tv_select_player'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Containers stored for showing or hiding the player and drawer style option groups. They need
    // no click handling of their own.
    target.ll_hide_select_player = Utils.findRequiredViewAsType(source, R.id.ll_hide_select_player, "field 'll_hide_select_player'", LinearLayout.class);
    target.ll_hide_select_drawer_style = Utils.findRequiredViewAsType(source, R.id.ll_hide_select_drawer_style, "field 'll_hide_select_drawer_style'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_drawer_style, "field 'tv_select_drawer_style' and method 'onclick'");
    target.tv_select_drawer_style = Utils.castView(view, R.id.tv_select_drawer_style, "field 'tv_select_drawer_style'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The id tv_Animation is case-sensitive like ll_Orange_theme and must match the layout
    // exactly.
    view = Utils.findRequiredView(source, R.id.tv_Animation, "field 'tv_Animation' and method 'onclick'");
    target.tv_Animation = Utils.castView(view, R.id.tv_Animation, "field 'tv_Animation'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Each drawer shape option is a clickable LinearLayout: concave, convex, full round, rounded
    // rect, wave, waves indefinite and bottom round. Their images are bound afterwards without
    // listeners.
    view = Utils.findRequiredView(source, R.id.ll_concave, "field 'll_concave' and method 'onclick'");
    target.ll_concave = Utils.castView(view, R.id.ll_concave, "field 'll_concave'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_convex, "field 'll_convex' and method 'onclick'");
    target.ll_convex = Utils.castView(view, R.id.ll_convex, "field 'll_convex'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_full_round, "field 'll_full_round' and method 'onclick'");
    target.ll_full_round = Utils.castView(view, R.id.ll_full_round, "field 'll_full_round'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_roundedrect, "field 'll_roundedrect' and method 'onclick'");
    target.ll_roundedrect = Utils.castView(view, R.id.ll_roundedrect, "field 'll_roundedrect'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wave, "field 'll_wave' and method 'onclick'");
    target.ll_wave = Utils.castView(view, R.id.ll_wave, "field 'll_wave'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_waves_indefinite, "field 'll_waves_indefinite' and method 'onclick'");
    target.ll_waves_indefinite = Utils.castView(view, R.id.ll_waves_indefinite, "field 'll_waves_indefinite'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_round, "field 'll_bottom_round' and method 'onclick'");
    target.ll_bottom_round = Utils.castView(view, R.id.ll_bottom_round, "field 'll_bottom_round'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // These seven images match the shape rows above one to one. They are stored only so the
    // activity can mark the chosen shape.
    target.iv_concave = Utils.findRequiredViewAsType(source, R.id.iv_concave, "field 'iv_concave'", ImageView.class);
    target.iv_convex = Utils.findRequiredViewAsType(source, R.id.iv_convex, "field 'iv_convex'", ImageView.class);
    target.iv_roundedrect = Utils.findRequiredViewAsType(source, R.id.iv_roundedrect, "field 'iv_roundedrect'", ImageView.class);
    target.iv_bottom_round = Utils.findRequiredViewAsType(source, R.id.iv_bottom_round, "field 'iv_bottom_round'", ImageView.class);
    target.iv_wave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'iv_wave'", ImageView.class);
    target.iv_waves_indefinite = Utils.findRequiredViewAsType(source, R.id.iv_waves_indefinite, "field 'iv_waves_indefinite'", ImageView.class);
    target.iv_full_round = Utils.findRequiredViewAsType(source, R.id.iv_full_round, "field 'iv_full_round'", ImageView.class);
    // The language images come after the shape images even though their rows were bound much
    // earlier. Because each lookup is independent, this order has no effect on the result.
    target.iv_english_language = Utils.findRequiredViewAsType(source, R.id.iv_english_language, "field 'iv_english_language'", ImageView.class);
    target.iv_hindi_language = Utils.findRequiredViewAsType(source, R.id.iv_hindi_language, "field 'iv_hindi_language'", ImageView.class);
    // The data update row gets a listener. Its image and the ll_hide_data_update container are
    // stored without one.
    view = Utils.findRequiredView(source, R.id.rl_data_update, "field 'rl_data_update' and method 'onclick'");
    target.rl_data_update = Utils.castView(view, R.id.rl_data_update, "field 'rl_data_update'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.iv_data_update = Utils.findRequiredViewAsType(source, R.id.iv_data_update, "field 'iv_data_update'", ImageView.class);
    target.ll_hide_data_update = Utils.findRequiredViewAsType(source, R.id.ll_hide_data_update, "field 'll_hide_data_update'", LinearLayout.class);
    // ll_zero through ll_six are clickable rows. Most are followed right away by their matching
    // iv_ image, which is stored without a listener.
    view = Utils.findRequiredView(source, R.id.ll_zero, "field 'll_zero' and method 'onclick'");
    target.ll_zero = Utils.castView(view, R.id.ll_zero, "field 'll_zero'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.iv_zero = Utils.findRequiredViewAsType(source, R.id.iv_zero, "field 'iv_zero'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'll_one' and method 'onclick'");
    target.ll_one = Utils.castView(view, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'll_two' and method 'onclick'");
    target.ll_two = Utils.castView(view, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_three, "field 'll_three' and method 'onclick'");
    target.ll_three = Utils.castView(view, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_four, "field 'll_four' and method 'onclick'");
    target.ll_four = Utils.castView(view, R.id.ll_four, "field 'll_four'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.iv_four = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'iv_four'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_five, "field 'll_five' and method 'onclick'");
    target.ll_five = Utils.castView(view, R.id.ll_five, "field 'll_five'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The mpeg and hls format rows sit between ll_five and iv_five. Since each lookup only reads
    // source, this placement changes nothing except which id would throw first in a broken layout.
    view = Utils.findRequiredView(source, R.id.ll_mpeg_format, "field 'll_mpeg_format' and method 'onclick'");
    target.ll_mpeg_format = Utils.castView(view, R.id.ll_mpeg_format, "field 'll_mpeg_format'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hls_format, "field 'll_hls_format' and method 'onclick'");
    target.ll_hls_format = Utils.castView(view, R.id.ll_hls_format, "field 'll_hls_format'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // iv_five is stored after the format rows but still pairs with ll_five. Only the rows, not
    // these images, reach onclick.
    target.iv_five = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'iv_five'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_six, "field 'll_six' and method 'onclick'");
    target.ll_six = Utils.castView(view, R.id.ll_six, "field 'll_six'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.iv_six = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'iv_six'", ImageView.class);
    // Last binding. If the constructor returns without throwing, every field assigned above has
    // been found and correctly typed, and every listener has been installed.
    view = Utils.findRequiredView(source, R.id.card_animation, "field 'card_animation' and method 'onclick'");
    target.card_animation = Utils.castView(view, R.id.card_animation, "field 'card_animation'", CardView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  /**
   * The body does nothing. Fields assigned in the constructor stay set and the listeners stay on
   * their views after a call to unbind.
   */
  @Override
  public void unbind() {
  }
}

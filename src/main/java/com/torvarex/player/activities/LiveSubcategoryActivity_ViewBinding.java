/*
 * Connects the subcategory screen's layout to its activity: the constructor looks up each view by
 * id under the source root and stores it in the matching field of the target. Fifteen of those
 * views also get a debouncing click listener. Every one of these listeners forwards the clicked
 * view to the same target method, onclick, so that view is the only thing that tells the sources
 * apart. Lookups run in the order written, and a missing or wrongly typed view throws at once,
 * leaving every later field unset. The binding keeps no reference of its own to the target.
 */
package com.torvarex.player.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class LiveSubcategoryActivity_ViewBinding implements Unbinder {
    public LiveSubcategoryActivity_ViewBinding(LiveSubcategoryActivity target, View source) {
        // findRequiredViewAsType does the lookup and the cast in one call; the quoted text only
        // names the field in the exception thrown when the id is absent or the view has another
        // type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // For views that are both a field and a click source, the lookup and the cast are split so
        // the raw View stays in hand for attaching the listener.
        View view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onclick'");
        // castView checks that the found view really is an ImageView; the id and the text are
        // passed only so a failure message can name the view.
        target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        // DebouncingOnClickListener ignores further clicks that arrive before its posted re-enable
        // has run, so a quick double tap on the menu icon reaches onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.1
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                // The clicked view itself is handed on, which is what lets onclick separate the
                // menu icon from the other fourteen sources that call it.
                target.onclick(p0);
            }
        });
        // Plain field bindings with no listener: only the reference is stored, and clicks on these
        // views are not routed anywhere by this constructor.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_no_movie_found = Utils.findRequiredViewAsType(source, R.id.tv_no_movie_found, "field 'tv_no_movie_found'", TextView.class);
        target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
        // The toolbar search icon is one of several search-related sources, alongside
        // iv_searchicon, ll_search and ll_searchicon below, each with its own listener and each
        // reporting its own view.
        View view2 = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onclick'");
        target.iv_search = Utils.castView(view2, R.id.iv_search, "field 'iv_search'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.2
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The cancel icon is wired the same way as the other icons, so onclick receives it as just
        // another view.
        View view3 = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onclick'");
        target.iv_cancel = Utils.castView(view3, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.3
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The search text field is stored as an EditText only; no text watcher or editor action is
        // attached here.
        target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", EditText.class);
        View view4 = Utils.findRequiredView(source, R.id.iv_searchicon, "field 'iv_searchicon' and method 'onclick'");
        target.iv_searchicon = Utils.castView(view4, R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.4
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The app bar container is bound as a plain reference with no click handling.
        target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
        View view5 = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onclick'");
        target.iv_option = Utils.castView(view5, R.id.iv_option, "field 'iv_option'", ImageView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.5
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // Back can be triggered from two sources, iv_back here and ll_back further down, each
        // passing its own view to onclick.
        View view6 = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = Utils.castView(view6, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view6.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.6
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // ll_option pairs with iv_option above; both are clickable and both go to onclick with
        // their own view.
        View view7 = Utils.findRequiredView(source, R.id.ll_option, "field 'll_option' and method 'onclick'");
        target.ll_option = Utils.castView(view7, R.id.ll_option, "field 'll_option'", LinearLayout.class);
        view7.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.7
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onclick'");
        target.ll_back = Utils.castView(view8, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        view8.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.8
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The search layouts repeat the pattern of the search icons, giving two more distinct
        // views that onclick can receive.
        View view9 = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onclick'");
        target.ll_search = Utils.castView(view9, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        view9.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.9
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.ll_searchicon, "field 'll_searchicon' and method 'onclick'");
        target.ll_searchicon = Utils.castView(view10, R.id.ll_searchicon, "field 'll_searchicon'", LinearLayout.class);
        view10.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.10
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The no-data container is bound without a listener.
        target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        // The bottom sections for movie, favourites, playlist and series each get a listener on
        // their layout, so a tap there is reported with the layout as the view.
        View view11 = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
        target.ll_movie = Utils.castView(view11, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
        view11.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.11
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
        target.ll_favourites = Utils.castView(view12, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
        view12.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.12
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
        target.ll_playlist = Utils.castView(view13, R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
        view13.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.13
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
        target.ll_series = Utils.castView(view14, R.id.ll_series, "field 'll_series'", LinearLayout.class);
        view14.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.14
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // Labels and icons of those sections are plain references; no click handling is attached
        // to them in this constructor.
        target.tv_playlist = Utils.findRequiredViewAsType(source, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
        target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
        target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
        target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
        target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
        target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
        target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
        target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
        // The home section follows the same pattern as the other bottom sections: the listener
        // sits on its layout, and its icon and label are bound plainly after it.
        View view15 = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
        target.ll_home = Utils.castView(view15, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        view15.setOnClickListener(new DebouncingOnClickListener() { // from class: com.torvarex.player.activities.LiveSubcategoryActivity_ViewBinding.15
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // These are the last lookups; if any earlier required view was missing, the constructor
        // has already thrown and these fields stay null.
        target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    }

    /**
     * Releases nothing, because the constructor stores no state in this object; the target's
     * fields and listeners remain as they were set.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}

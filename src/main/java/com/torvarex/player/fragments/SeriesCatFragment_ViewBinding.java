/*
 * Connects SeriesCatFragment's annotated fields and its onclick handler to views in the inflated
 * layout, in the ButterKnife style. The constructor looks up each required view, assigns it to the
 * fragment's field, and attaches debounced click listeners for the four clickable icons. unbind
 * reverses this by nulling the fields and removing the listeners, and it may be called only once.
 */
package com.torvarex.player.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvarex.player.R;

/**
 * Keeps the four clickable views separately so unbind can detach their listeners even after the
 * fragment's own fields are cleared.
 */
public class SeriesCatFragment_ViewBinding implements Unbinder {
    private SeriesCatFragment target;
    private View viewSearch;
    private View viewCancel;
    private View viewOption;
    private View viewSearchIcon;

    /**
     * Lookups go through ButterKnife's required-view helpers, so each id must exist in the passed
     * view tree with the expected type.
     */
    public SeriesCatFragment_ViewBinding(SeriesCatFragment target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_cat_found = Utils.findRequiredViewAsType(view, R.id.tv_no_cat_found, "field 'tv_no_cat_found'", TextView.class);
        target.ll_search_appbar = Utils.findRequiredViewAsType(view, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
        // The description string names both the field and the onclick method, and it is used in
        // the helper's error message when the view is missing.
        View view2 = Utils.findRequiredView(view, R.id.iv_search, "field 'iv_search' and method 'onclick'");
        target.iv_search = Utils.castView(view2, R.id.iv_search, "field 'iv_search'", ImageView.class);
        viewSearch = view2;
        // The debouncing listener drops clicks that come too quickly after another, then forwards
        // each accepted click to the fragment's single onclick.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onclick(view2);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.iv_cancel, "field 'iv_cancel' and method 'onclick'");
        target.iv_cancel = Utils.castView(view3, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        viewCancel = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onclick(view2);
            }
        });
        target.et_searchText = Utils.findRequiredViewAsType(view, R.id.et_searchText, "field 'et_searchText'", EditText.class);
        target.rl_appbar = Utils.findRequiredViewAsType(view, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        View view4 = Utils.findRequiredView(view, R.id.iv_option, "field 'iv_option' and method 'onclick'");
        target.iv_option = Utils.castView(view4, R.id.iv_option, "field 'iv_option'", ImageView.class);
        viewOption = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onclick(view2);
            }
        });
        target.ll_no_data_found = Utils.findRequiredViewAsType(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        target.ll_progress = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        // The search icon has no field on the fragment, only a click binding, so only the listener
        // is kept here.
        viewSearchIcon = Utils.findRequiredView(view, R.id.iv_searchicon, "method 'onclick'");
        viewSearchIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onclick(view2);
            }
        });
    }

    /**
     * Clears the target first, so a second call hits the guard and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        SeriesCatFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.tv_no_cat_found = null;
        target.ll_search_appbar = null;
        target.iv_search = null;
        target.iv_cancel = null;
        target.et_searchText = null;
        target.rl_appbar = null;
        target.swipeRefreshLayout = null;
        target.tv_title = null;
        target.iv_option = null;
        target.ll_no_data_found = null;
        target.ll_progress = null;
        // Removing the listeners drops the anonymous classes that hold the target, and the stored
        // views are then released.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewOption.setOnClickListener(null);
        viewOption = null;
        viewSearchIcon.setOnClickListener(null);
        viewSearchIcon = null;
    }
}

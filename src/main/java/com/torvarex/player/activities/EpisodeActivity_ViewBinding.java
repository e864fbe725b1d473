/*
 * Fills the view fields of EpisodeActivity by looking up each id in the given root view;
 * ButterKnife.bind creates this class for that purpose. findRequiredViewAsType throws an exception
 * naming the field if an id is missing from the layout or belongs to a view of another type. Every
 * @BindView in the activity therefore needs a matching view in activity_episode. unbind has an
 * empty body, so the fields keep their views after it is called.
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
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class EpisodeActivity_ViewBinding implements Unbinder {
    public EpisodeActivity_ViewBinding(EpisodeActivity target, View view) {
        // The quoted string only appears in the error message. The assignments write straight to
        // the activity's fields, which this class, living in the same package, can reach only
        // because they are not private.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_epsiode_found = Utils.findRequiredViewAsType(view, R.id.tv_no_epsiode_found, "field 'tv_no_epsiode_found'", TextView.class);
        target.ll_search_appbar = Utils.findRequiredViewAsType(view, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
        target.iv_search = Utils.findRequiredViewAsType(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
        target.iv_cancel = Utils.findRequiredViewAsType(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        target.et_searchText = Utils.findRequiredViewAsType(view, R.id.et_searchText, "field 'et_searchText'", EditText.class);
        target.iv_searchicon = Utils.findRequiredViewAsType(view, R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);
        target.rl_appbar = Utils.findRequiredViewAsType(view, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
        target.iv_option = Utils.findRequiredViewAsType(view, R.id.iv_option, "field 'iv_option'", ImageView.class);
        target.iv_back = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.ll_progress = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}

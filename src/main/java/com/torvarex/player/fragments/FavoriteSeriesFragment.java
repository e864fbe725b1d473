/*
 * Declares the view fields of a favourites screen: a list, a search bar, an app bar, a title, a
 * no-data layout and a swipe-refresh container. It has no lifecycle methods;
 * FavoriteSeriesFragment_ViewBinding assigns its fields and routes four icon clicks to onclick.
 */
package com.torvarex.player.fragments;

import androidx.fragment.app.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvarex.player.R;

public class FavoriteSeriesFragment extends Fragment {

    @BindView(R.id.tv_no_fav_found)
    TextView tv_no_fav_found;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_option)
    ImageView iv_option;
    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Every routed click ends here, and throw null raises a NullPointerException on each call.
     */
    @OnClick
    public void onclick(View view) {
        throw null;
    }

}

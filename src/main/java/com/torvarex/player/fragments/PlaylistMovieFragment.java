/*
 * Declares the views that PlaylistMovieFragment_ViewBinding fills: a list, a no-playlist message,
 * a no-data layout and a progress layout.
 */
package com.torvarex.player.fragments;

import androidx.fragment.app.Fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvarex.player.R;

public class PlaylistMovieFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_playlist_found)
    TextView tv_no_playlist_found;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
}

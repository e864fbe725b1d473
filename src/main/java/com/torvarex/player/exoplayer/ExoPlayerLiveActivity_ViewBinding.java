/*
 * Binds nine views from the activity's layout to fields on ExoPlayerLiveActivity, looking each one
 * up by resource id. Utils.findRequiredViewAsType throws when the id is missing or the view is not
 * of the given class. So the layout must provide every id, and each view must be of the declared
 * type.
 */
package com.torvarex.player.exoplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvarex.player.R;

public class ExoPlayerLiveActivity_ViewBinding implements Unbinder {
  public ExoPlayerLiveActivity_ViewBinding(ExoPlayerLiveActivity target, View source) {
    target.rl_episodes_box = Utils.findRequiredViewAsType(source, R.id.rl_episodes_box, "field 'rl_episodes_box'", RelativeLayout.class);
    target.ll_pb_left_categories = Utils.findRequiredViewAsType(source, R.id.ll_pb_left_categories, "field 'll_pb_left_categories'", LinearLayout.class);
    target.ll_no_cat_found = Utils.findRequiredViewAsType(source, R.id.ll_no_cat_found, "field 'll_no_cat_found'", LinearLayout.class);
    target.recycler_view_left_sidebar = Utils.findRequiredViewAsType(source, R.id.recycler_view_left_sidebar, "field 'recycler_view_left_sidebar'", RecyclerView.class);
    // The id lv_ch_left_side fills the field listChannelsLeftSidePlayer, so a rename must change
    // both the layout id and this line.
    target.listChannelsLeftSidePlayer = Utils.findRequiredViewAsType(source, R.id.lv_ch_left_side, "field 'listChannelsLeftSidePlayer'", ListView.class);
    target.ll_pb_left_channel_list = Utils.findRequiredViewAsType(source, R.id.ll_pb_left_channel_list, "field 'll_pb_left_channel_list'", LinearLayout.class);
    target.llNoLeftChannelFound = Utils.findRequiredViewAsType(source, R.id.ll_no_left_channel_found, "field 'llNoLeftChannelFound'", LinearLayout.class);
    target.ll_player_header = Utils.findRequiredViewAsType(source, R.id.ll_player_header, "field 'll_player_header'", LinearLayout.class);
    // iv_back_episodes is cast to LinearLayout, so the layout view with this id must be a
    // LinearLayout.
    target.iv_back_episodes = Utils.findRequiredViewAsType(source, R.id.iv_back_episodes, "field 'iv_back_episodes'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}

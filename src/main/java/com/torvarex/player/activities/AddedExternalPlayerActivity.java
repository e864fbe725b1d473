/*
 * Reads the stored external players into a vertical list and, from any of the add controls, asks
 * the package manager which activities can open a video stream, shows their labels in a dialog and
 * stores the one picked. The list is always re-read from ExternalPlayerDatabase after an addition
 * rather than patched in memory, so the screen shows exactly what is stored. Because the no-data
 * view is itself one of the click targets, an empty screen still leads straight to the picker.
 */
package com.torvarex.player.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvarex.player.R;
import com.torvarex.player.datebase.ExternalPlayerDatabase;
import com.torvarex.player.modelClass.ExternalPlayerModelClass;
import com.torvarex.player.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the external players added so far and adds one from the installed apps that can play a
 * video stream. Settings then offers each added player as a choice.
 */
public class AddedExternalPlayerActivity extends AppCompatActivity {
    @BindView(R.id.ll_progressbar)
    LinearLayout ll_progressbar;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_add_player)
    LinearLayout ll_add_player;
    @BindView(R.id.ll_add_player1)
    LinearLayout ll_add_player1;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * The activity itself, kept for toasts, dialogs and the database constructor.
     */
    Context context;
    /**
     * Shared by loadPlayers and the picker's click handler; it must exist before loadPlayers first
     * runs.
     */
    ExternalPlayerDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_added_external_player);
        ButterKnife.bind(this);
        context = this;
        // Created before loadPlayers at the end of onCreate, which reads from it.
        database = new ExternalPlayerDatabase(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        loadPlayers();
    }

    /**
     * Shows the added players, or the no-data view with its add button when there are none.
     */
    private void loadPlayers() {
        // The read runs on the calling thread, so the progress view can be hidden as soon as it
        // returns.
        ArrayList<ExternalPlayerModelClass> players = database.getExternalPlayers();
        ll_progressbar.setVisibility(View.GONE);
        // With zero players the add row is hidden as well, leaving ll_no_data_found, which is
        // bound to the same click handler, as the only way to add one.
        if (players.size() > 0) {
            // A fresh adapter on every load, so a reload after adding replaces the old rows
            // instead of updating them.
            recyclerView.setAdapter(new PlayerAdapter(players));
            recyclerView.setVisibility(View.VISIBLE);
            ll_add_player.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_add_player.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All five views open the same picker; the view passed in is not used.
     */
    @OnClick({R.id.ll_no_data_found, R.id.ll_add_player, R.id.ll_add_player1, R.id.iv_add_player, R.id.tv_add_player})
    public void onclick(View view) {
        showInstalledPlayers();
    }

    /**
     * Offers the installed apps that open a video stream; the one picked is added unless it is
     * already in the list.
     */
    private void showInstalledPlayers() {
        Intent videoIntent = new Intent(Intent.ACTION_VIEW);
        // Only activities whose intent filters accept an http scheme together with a video MIME
        // type match this query.
        videoIntent.setDataAndType(Uri.parse("http://"), "video/*");
        final List<ResolveInfo> apps = getPackageManager().queryIntentActivities(videoIntent, 0);
        // With no match the user gets a toast and no dialog is built.
        if (apps.isEmpty()) {
            AppHelper.showToast(context, getResources().getString(R.string.no_video_player_installed));
            return;
        }
        // names is index-aligned with apps, so the dialog's which picks both the label and the
        // matching ResolveInfo.
        String[] names = new String[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            names[i] = String.valueOf(apps.get(i).loadLabel(getPackageManager()));
        }
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setTitle(R.string.add_player)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ExternalPlayerModelClass player = new ExternalPlayerModelClass();
                        player.setAppName(names[which]);
                        player.setPackageName(apps.get(which).activityInfo.packageName);
                        player.setClassName(apps.get(which).activityInfo.name);
                        // Duplicates are judged by package name alone: picking a second activity
                        // from an already added package is refused even if its class name differs.
                        for (ExternalPlayerModelClass added : database.getExternalPlayers()) {
                            if (added.getPackageName().equals(player.getPackageName())) {
                                AppHelper.showToast(context, getResources().getString(R.string.player_already_added));
                                return;
                            }
                        }
                        // Stored first and then reloaded, so the new row appears and an empty
                        // screen switches to the list.
                        database.addExternalPlayer(player);
                        AppHelper.showToast(context, player.getAppName() + " " + getResources().getString(R.string.player_added));
                        loadPlayers();
                    }
                })
                .show();
    }

    /**
     * One row per added player: its label and package name.
     */
    private static class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder> {
        /**
         * Holds the list handed in by loadPlayers; it is never changed after construction.
         */
        private final ArrayList<ExternalPlayerModelClass> players;

        PlayerAdapter(ArrayList<ExternalPlayerModelClass> players) {
            this.players = players;
        }

        @Override
        public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            return new PlayerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.external_player_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PlayerViewHolder holder, int position) {
            holder.appName.setText(players.get(position).getAppName());
            holder.packageName.setText(players.get(position).getPackageName());
        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        static class PlayerViewHolder extends RecyclerView.ViewHolder {
            TextView appName;
            TextView packageName;

            PlayerViewHolder(View itemView) {
                super(itemView);
                appName = itemView.findViewById(R.id.tv_app_name);
                packageName = itemView.findViewById(R.id.tv_package_name);
            }
        }
    }
}

/*
 * Builds a playback URL for one stream from the saved account and the intent's extras, hands it to
 * the VLC app and closes itself. When VLC cannot be resolved, it shows a dialog that cannot be
 * cancelled. The positive button opens the VLC store page and the negative button closes this
 * activity.
 */
package com.torvarex.player.utils;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;

/**
 * Hands a movie, series or live stream to VLC, the way MxPlayerClass does for MX Player. Started by
 * AppHelper.openExternalPlayer with the int extra "OPENED_STREAM_ID", "container_extention" and
 * "type"; offers to install VLC when it is missing.
 */
public class VLCPlayerClass extends AppCompatActivity {

    /**
     * Used both to pin the playback intent to VLC and to build the two store links.
     */
    private static final String VLC_PACKAGE = "org.videolan.vlc";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing id extra gives 0.
        int streamId = intent.getIntExtra("OPENED_STREAM_ID", 0);
        String containerExtension = intent.getStringExtra("container_extention");
        String streamType = intent.getStringExtra("type");
        // Any type other than the movie or live constant falls to the series path, including a
        // null type, since equalsIgnoreCase(null) returns false.
        String path = AppConstants.movieType.equalsIgnoreCase(streamType) ? "movie/"
                : AppConstants.LIVE_STREAM_TYPE.equalsIgnoreCase(streamType) ? "live/" : "series/";
        // For a movie with id 1001 and extension mp4, this is the account URL followed by movie/,
        // the username, the password and 1001.mp4, separated by slashes.
        String playbackUrl = AccountPrefs.getUrl(this) + path + AccountPrefs.getUsername(this) + "/"
                + AccountPrefs.getPassword(this) + "/" + streamId + "." + containerExtension;
        try {
            Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
            // Pinning the package means no other player is offered; without VLC installed,
            // startActivity throws ActivityNotFoundException and the install prompt follows.
            vlcIntent.setPackage(VLC_PACKAGE);
            vlcIntent.setDataAndType(Uri.parse(playbackUrl), "video/*");
            startActivity(vlcIntent);
            // Ends this screen once VLC has the stream, so going back from VLC does not land on
            // it.
            finish();
        } catch (ActivityNotFoundException e) {
            showInstallPrompt();
        }
    }

    public void showInstallPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.media_player));
        builder.setMessage(getResources().getString(R.string.alert_vlc_player));
        builder.setPositiveButton(getResources().getString(R.string.install_it), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Tries the store app's market scheme first, then the web store page; if
                    // neither resolves, nothing more happens and this activity stays open.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + VLC_PACKAGE)));
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + VLC_PACKAGE)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Back presses and outside taps cannot dismiss the dialog, so the user must choose one of
        // its two buttons.
        builder.setCancelable(false);
        builder.create().show();
    }
}

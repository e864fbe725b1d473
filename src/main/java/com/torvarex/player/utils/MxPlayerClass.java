/*
 * An activity that shows nothing of its own: on creation it joins the saved server url, username
 * and password with the intent's type, id and extension into a playback url and starts an external
 * player with it. It prefers the pro package when that package is installed and otherwise uses the
 * free one. It finishes right after a successful start. When the target activity can't be found,
 * it shows a dialog that offers the store page for the free package.
 */
package com.torvarex.player.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;

public class MxPlayerClass extends AppCompatActivity {

    private Uri videoUri;
    private Context context;
    private String playbackUrl = "", username = "", password = "", containerExtension = "mp4", streamType = "";
    int streamId = 0;
    String episodeId = "";

    /**
     * True only when PackageManager finds the package. A null context or NameNotFoundException
     * gives false, so context must be set first, which launchPlayer does.
     */
    private boolean isPackageInstalled(String packagename) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    private void launchPlayer() {

        context = this;

        username = AccountPrefs.getUsername(context);
        password = AccountPrefs.getPassword(context);

        Intent intent = getIntent();
        // This replaces the "mp4" default. When the extra is absent, getStringExtra returns null,
        // and the concatenation below then writes "null" as the extension.
        containerExtension = intent.getStringExtra("container_extention");

        streamType = intent.getStringExtra("type");

        // The "type" extra must be present; any value other than movieType or LIVE_STREAM_TYPE
        // takes the series branch.
        if (streamType.equalsIgnoreCase(AppConstants.movieType)) {

            streamId = intent.getIntExtra("OPENED_STREAM_ID", 0);

            playbackUrl = AccountPrefs.getUrl(context) + "movie/" + username + "/" + password + "/" + streamId + "." + containerExtension;
            videoUri = Uri.parse(playbackUrl);

        } else if (streamType.equalsIgnoreCase(AppConstants.LIVE_STREAM_TYPE)) {

            // Live channels take the account's allowed format as their extension.
            streamId = intent.getIntExtra("OPENED_STREAM_ID", 0);

            playbackUrl = AccountPrefs.getUrl(context) + "live/" + username + "/" + password + "/" + streamId + "." + containerExtension;
            videoUri = Uri.parse(playbackUrl);

        } else {

            // AppHelper.openExternalPlayer puts the id as an int extra for every type.
            episodeId = String.valueOf(intent.getIntExtra("OPENED_STREAM_ID", 0));

            playbackUrl = AccountPrefs.getUrl(context) + "series/" + username + "/" + password + "/" + episodeId + "." + containerExtension;
            videoUri = Uri.parse(playbackUrl);

        }

        boolean isProVersionInstalled = isPackageInstalled("com.mxtech.videoplayer.pro");

        if (isProVersionInstalled) {
            if (context == null) return;
            try {
                Intent intent1 = new Intent();
                intent1.setClassName("com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.pro.ActivityScreen");
                // Passes this app's package name to the player under the "package" extra.
                intent1.putExtra("package", getPackageName());
                // Every type is sent with the HLS MIME type, whatever the extension in the url.
                intent1.setDataAndType(videoUri, "application/x-mpegURL");
                intent1.setPackage("com.mxtech.videoplayer.pro");
                startActivity(intent1);
            } catch (ActivityNotFoundException ad) {
                // Returning here skips finish(), so the activity stays alive behind the install
                // dialog.
                showInstallPrompt();
                return;
            }
        } else {
            try {
                Intent intent1 = new Intent();
                intent1.setClassName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen");
                intent1.putExtra("package", getPackageName());
                intent1.setDataAndType(videoUri, "application/x-mpegURL");
                startActivity(intent1);
            } catch (ActivityNotFoundException ad) {
                showInstallPrompt();
                return;
            }
        }

        try {
            // Closes this activity once the player activity has been started, so pressing back
            // from the player does not land on an empty screen.
            finish();
        } catch (ActivityNotFoundException ad) {
            showInstallPrompt();
        }

    }

    /**
     * The positive button first tries the market: scheme. If no app handles it, it falls back to
     * the web store url, and if that also fails nothing happens. Neither path finishes the
     * activity; only the negative button does.
     */
    public void showInstallPrompt() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.media_player));
        builder.setMessage(getResources().getString(R.string.alert_mx_player));
        builder.setPositiveButton(getResources().getString(R.string.install_it), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=com.mxtech.videoplayer.ad")));
                } catch (ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + "com.mxtech.videoplayer.ad")));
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
        // Back and outside taps can't dismiss the dialog, so one of the two buttons must be
        // pressed.
        builder.setCancelable(false);
        builder.create().show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchPlayer();
        // The flag is set after launchPlayer has run, so it only affects the window while the
        // install dialog is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


}

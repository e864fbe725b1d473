package com.torvarex.player.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvarex.player.R;
import com.torvarex.player.utils.AppHelper;

/**
 * Hands a stream to the chosen external player app and closes. Started with the extras "url",
 * "app_name" (the player's package name) and "packagename" (its playing activity's class name),
 * as stored by ExternalPlayerDatabase.
 */
public class PlayExternalPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String packageName = getIntent().getStringExtra("app_name");
        String className = getIntent().getStringExtra("packagename");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.setClassName(packageName, className);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppHelper.showToast(this, getResources().getString(R.string.external_player_not_found));
        }
        finish();
    }
}

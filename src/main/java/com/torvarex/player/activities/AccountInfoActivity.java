/*
 * Hosts the account information screen. onCreate applies the theme, inflates the layout, binds the
 * title and back views, titles the screen and places an AccountInfoFragment in the container. The
 * back icon acts like the system back key, and onPause reapplies the stored locale whenever the
 * saved language is not English.
 */
package com.torvarex.player.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.fragments.AccountInfoFragment;
import com.torvarex.player.utils.AppHelper;

public class AccountInfoActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Swaps whatever sits in R.id.container for the given fragment; commit only schedules the
     * change on the main thread rather than applying it at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so its effect is in place when the layout is inflated; bind
        // must follow setContentView or tv_title and iv_back stay null.
        AppHelper.applyTheme(this);
        setContentView(R.layout.activity_account_info);
        ButterKnife.bind(this);
        tv_title.setText(getResources().getString(R.string.account_info));

        showFragment(new AccountInfoFragment());

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!AppPrefs.getLanguage(this).equalsIgnoreCase("en")) {
            AppHelper.applyLocale(this);
        }
    }
}

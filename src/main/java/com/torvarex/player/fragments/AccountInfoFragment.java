package com.torvarex.player.fragments;

import a.j.a.d_2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvarex.player.R;
import com.torvarex.player.activities.LoginActivity;
import com.torvarex.player.datebase.AppPrefs;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.utils.AppConstants;
import com.torvarex.player.utils.AppEvents.LiveCategoryCache;
import com.torvarex.player.utils.AppEvents.CacheManager;
import com.torvarex.player.utils.AppEvents.RefreshNotifier;
import com.torvarex.player.utils.AppEvents.CategoryCache;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccountInfoFragment extends d_2 implements View.OnClickListener {

    TextView accountStatusView;
    TextView expiryView;
    TextView activeConnectionsView;
    TextView maxConnectionsView;

    TextView trialView;
    TextView createdAtView;

    Context context;
    TextView usernameView;
    TextView logoutView;

    String username = "";
    String accountStatus = "";
    String expiryDate = "";
    String activeConnections = "";
    String maxConnections = "";
    String trialStatus = "";
    String createdAt = "";

    @BindView
    ImageView iv_search;

    @BindView
    ImageView iv_option;

    @BindView
    TextView tv_title;

    public void onClick(View view) {
        if (view.getId() == R.id.tv_logout) {
            showLogoutDialog();
        }
    }

    @Override
    public void Y(Bundle bundle) {
        super.Y(bundle);
    }

    @Override
    public View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_account_info, viewGroup, false);
        context = p();

        ButterKnife.b(this, inflate);
        tv_title.setText(C().getString(R.string.profile));
        this.iv_search.setVisibility(View.GONE);
        this.iv_option.setVisibility(View.GONE);


        initViews(inflate);

        return inflate;
    }

    private void initViews(View view) {
        usernameView = view.findViewById(R.id.tv_username);
        accountStatusView = view.findViewById(R.id.tv_account_status);
        expiryView = view.findViewById(R.id.tv_expriy);
        activeConnectionsView = view.findViewById(R.id.tv_active_connection);
        maxConnectionsView = view.findViewById(R.id.tv_max_connection);
        trialView = view.findViewById(R.id.tv_istrail);
        createdAtView = view.findViewById(R.id.tv_created_at);
        logoutView = view.findViewById(R.id.tv_logout);
        logoutView.setOnClickListener(this);

        populateAccountFields();
    }

    private void populateAccountFields() {
        username = AccountPrefs.getUsername(context);
        accountStatus = AccountPrefs.getStatus(context);
        expiryDate = AccountPrefs.getExpDate(context);
        activeConnections = AccountPrefs.getActiveConnection(context);
        maxConnections = AccountPrefs.getMaxConnection(context);
        trialStatus = AccountPrefs.getIsTrail(context);
        createdAt = AccountPrefs.getCreatedAt(context);

        if (username != null && !username.equalsIgnoreCase("")) {
            usernameView.setText(username);
        } else {
            usernameView.setText(context.getResources().getString(R.string.n_a));
        }
        if (accountStatus != null && !accountStatus.equalsIgnoreCase("")) {
            accountStatusView.setText(accountStatus);
        } else {
            accountStatusView.setText(context.getResources().getString(R.string.n_a));
        }
        if (expiryView != null) {
            if (expiryDate != null && !expiryDate.isEmpty()) {
                int mValue = 1;
                try {
                    mValue = Integer.parseInt(expiryDate);
                } catch (NumberFormatException e) {
                    // not a number: keep the default of 1
                }
                DateFormat df = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
                Date date = new Date(mValue * 1000L);
                String formattedDate = df.format(date);
                expiryView.setText(formattedDate);
            } else {
                if (context != null) {
                    expiryView.setText(context.getResources().getString(R.string.unlimited));
                }
            }
        }
        if (activeConnections != null && !activeConnections.equalsIgnoreCase("")) {
            activeConnectionsView.setText(activeConnections);
        } else {
            activeConnectionsView.setText(context.getResources().getString(R.string.n_a));
        }
        if (maxConnections != null && !maxConnections.equalsIgnoreCase("")) {
            maxConnectionsView.setText(maxConnections);
        } else {
            maxConnectionsView.setText(context.getResources().getString(R.string.n_a));
        }
        if (trialStatus != null && !trialStatus.equalsIgnoreCase("")) {
            trialView.setText(trialStatus);
        } else {
            trialView.setText(context.getResources().getString(R.string.n_a));
        }
        if (createdAt != null && !createdAt.equalsIgnoreCase("") && createdAtView != null) {
            if (createdAt != null && !createdAt.isEmpty()) {
                int mValue = 1;
                try {
                    mValue = Integer.parseInt(createdAt);
                } catch (NumberFormatException e) {
                    // not a number: keep the default of 1
                }
                DateFormat df = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
                Date date = new Date(mValue * 1000L);
                String formattedDate = df.format(date);
                createdAtView.setText(formattedDate);
            }
        } else {
            createdAtView.setText(context.getResources().getString(R.string.n_a));
        }

    }

    public void showLogoutDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(p(), R.style.AlertDialogCustom);
        alertDialog.setCancelable(true)
                .setTitle("Confirm to Logout...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Are you sure you want to logout ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(p(), LoginActivity.class);
                        AppConstants.columnCount = 5;
                        AppPrefs.setUserLogin("no", context);
                        LiveCategoryCache.getInstance().setData(null);
                        CacheManager.getInstance().setData(null);
                        RefreshNotifier.getInstance().setData(null);
                        CategoryCache.getInstance().setData(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        dialog.dismiss();
                        h1(intent);
                    }
                })
                .show();
    }
}

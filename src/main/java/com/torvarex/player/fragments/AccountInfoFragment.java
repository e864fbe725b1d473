/*
 * Shows the signed-in account's profile by reading stored values from AccountPrefs into text
 * views. ButterKnife binds the header views and hides the search and option icons. initViews finds
 * the remaining views, wires the logout view and fills every field. Empty values show the n_a
 * string; an empty expiry date shows the unlimited string instead. Two fields hold second-based
 * timestamps and are shown as dates. Logout asks for confirmation in a dialog before calling
 * AppHelper.logout.
 */
package com.torvarex.player.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvarex.player.R;
import com.torvarex.player.datebase.AccountPrefs;
import com.torvarex.player.utils.AppHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccountInfoFragment extends Fragment implements View.OnClickListener {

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

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.iv_option)
    ImageView iv_option;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Only the logout view is registered with this listener, in initViews.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tv_logout) {
            showLogoutDialog();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_account_info, viewGroup, false);
        // Stored before binding and filling the views, because populateAccountFields and the
        // logout handler both use it.
        context = getContext();

        // Binding must come before tv_title and the icons are used, since these fields are null
        // until bind fills them.
        ButterKnife.bind(this, inflate);
        tv_title.setText(getResources().getString(R.string.profile));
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

    /**
     * Each plain text field shows its stored value, or the n_a string when the value is null or
     * empty.
     */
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
        // An empty expiry date is shown as the unlimited string rather than n_a.
        if (expiryView != null) {
            if (expiryDate != null && !expiryDate.isEmpty()) {
                // Non-numeric text, or a number outside int range, throws NumberFormatException
                // and leaves the value at 1, which is one second after the epoch.
                int mValue = 1;
                try {
                    mValue = Integer.parseInt(expiryDate);
                } catch (NumberFormatException e) {
                    // not a number: keep the default of 1
                }
                // Month names are always English because of Locale.US; the date is shown in the
                // device's default time zone.
                DateFormat df = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
                // The value is in seconds; the 1000L makes the multiply happen in long. For
                // example 1500000000 becomes 1500000000000 ms, which would overflow an int.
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
        // When the created value is present but createdAtView is null, the else branch runs.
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

    /**
     * The dialog can be cancelled by tapping outside it. "No" only closes it, and "yes" closes it
     * before logging out.
     */
    public void showLogoutDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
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
                        dialog.dismiss();
                        AppHelper.logout(context);
                    }
                })
                .show();
    }
}

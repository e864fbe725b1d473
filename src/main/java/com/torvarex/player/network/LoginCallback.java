package com.torvarex.player.network;

import com.torvarex.player.modelClass.UserAuthModelClass;

/**
 * What LoginValidator reports back to the screen that logs in.
 */
public interface LoginCallback {

    void onLoginStart(String user);

    void onLoginError(String errorText);

    /**
     * The server's answer to a request that succeeded; authResponse may still refuse the account.
     */
    void onAuthResponse(UserAuthModelClass authResponse, String errorText);
}

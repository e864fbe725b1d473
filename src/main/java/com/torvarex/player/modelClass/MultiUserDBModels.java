/*
 * A plain holder: all six values are text and null until set. Nothing here checks that the
 * credentials are present, or that the three URLs agree or are well formed.
 */
package com.torvarex.player.modelClass;

/**
 * A saved profile (the values addUser stores).
 */
public class MultiUserDBModels {
    private String profileName;
    private String username;
    private String password;
    /**
     * portalUrl, serverUrl and defaultServerUrl are three independent fields, and setting one
     * never updates the others.
     */
    private String portalUrl;
    private String serverUrl;
    private String defaultServerUrl;

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public void setPortalUrl(String portalUrl) {
        this.portalUrl = portalUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getDefaultServerUrl() {
        return defaultServerUrl;
    }

    public void setDefaultServerUrl(String defaultServerUrl) {
        this.defaultServerUrl = defaultServerUrl;
    }
}

/*
 * Gson decoding target of AuthApi.login. The top-level user_info and server_info objects map onto
 * the two nested classes. The class has getters only, so its values come only from
 * deserialization, where Gson sets the private fields by reflection. If the answer lacks either
 * object, the matching getter returns null, so callers must check it before reading nested fields.
 */
package com.torvarex.player.modelClass;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the login (player_api.php without an action): the account and the
 * server it is on.
 */
public class UserAuthModelClass {
    @SerializedName("user_info")
    private UserInfo userInfo;
    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    /**
     * auth is 1 for good credentials, 0 otherwise.
     */
    public static class UserInfo {
        /**
         * A missing "auth" key leaves the int at 0, which reads the same as refused credentials.
         */
        @SerializedName("auth")
        private int auth;
        @SerializedName("status")
        private String status;
        @SerializedName("username")
        private String username;
        @SerializedName("password")
        private String password;
        /**
         * The expiry and creation times are kept as text as sent; no parsing happens here.
         */
        @SerializedName("exp_date")
        private String expDate;
        @SerializedName("is_trial")
        private String isTrial;
        /**
         * Active and maximum connection counts arrive as strings, so comparing them needs
         * Integer.parseInt first, which throws on non-numeric text.
         */
        @SerializedName("active_cons")
        private String activeCons;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("max_connections")
        private String maxConnections;

        public int getAuth() {
            return auth;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getExpDate() {
            return expDate;
        }

        public String getIsTrial() {
            return isTrial;
        }

        public String getActiveCons() {
            return activeCons;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getMaxConnections() {
            return maxConnections;
        }
    }

    /**
     * Where the account is served. Port, protocol and both current-time values are kept as text
     * exactly as the server sends them.
     */
    public static class ServerInfo {
        @SerializedName("url")
        private String url;
        @SerializedName("port")
        private String port;
        @SerializedName("server_protocol")
        private String serverProtocol;
        @SerializedName("timezone")
        private String timezone;
        @SerializedName("timestamp_now")
        private String timestampNow;
        @SerializedName("time_now")
        private String timeNow;

        public String getUrl() {
            return url;
        }

        public String getPort() {
            return port;
        }

        public String getServerProtocol() {
            return serverProtocol;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getTimestampNow() {
            return timestampNow;
        }

        public String getTimeNow() {
            return timeNow;
        }
    }
}

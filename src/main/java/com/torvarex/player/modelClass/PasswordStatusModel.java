package com.torvarex.player.modelClass;

/**
 * The lock record of one category: username holds the category id, status the account's user
 * name, message "1" when locked and "0" when not, attempts the app's user id.
 */
public class PasswordStatusModel {
    private String username;
    private String status;
    private String message;
    private int attempts;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }
}

package com.torvarex.player.modelClass;

/**
 * A stored parental-lock password: password holds the account's user name, message the lock
 * password and attempts the app's user id.
 */
public class PasswordModel {
    private String password;
    private String message;
    private int attempts;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

package com.torvarex.player.modelClass;

/**
 * An added external player: its label, its package and the activity that plays video.
 */
public class ExternalPlayerModelClass {
    private String appName;
    private String packageName;
    private String className;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}

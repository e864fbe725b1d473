package com.torvarex.player.modelClass;

import java.util.ArrayList;

/**
 * The ids of the categories unlocked with the parental password in this session. They stay
 * unlocked until the app process ends.
 */
public class LockSinglton {
    private static LockSinglton instance;
    private final ArrayList<String> entries = new ArrayList<>();

    private LockSinglton() {
    }

    public static synchronized LockSinglton getInstance() {
        if (instance == null) {
            instance = new LockSinglton();
        }
        return instance;
    }

    public ArrayList<String> getEntries() {
        return entries;
    }

    public void addEntry(String categoryId) {
        entries.add(categoryId);
    }
}

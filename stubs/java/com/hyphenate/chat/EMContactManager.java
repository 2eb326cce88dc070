// Stand-in for Hyphenate chat (com.hyphenate.chat) EMContactManager: the black list, kept in memory (nobody is put on it here).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

    private final List<String> blackList = new ArrayList<>();

    EMContactManager() {
    }

    public List<String> getBlackListUsernames() {
        synchronized (blackList) {
            return new ArrayList<>(blackList);
        }
    }
}

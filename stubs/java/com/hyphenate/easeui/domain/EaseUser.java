// Stand-in for Hyphenate EaseUI's (com.hyphenate.easeui) EaseUser: a chat contact (user name, nick name, index letter).
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return username;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}

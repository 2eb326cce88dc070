// Stand-in for Hyphenate EaseUI's (com.hyphenate.easeui) EaseCommonUtils: sets a contact's index letter from its name
// (A-Z; "#" for anything else, as there is no pinyin table here).
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Locale;

public class EaseCommonUtils {

    public static void setUserInitialLetter(EaseUser user) {
        String letter = "#";
        String name = user.getNickname();
        if (name != null && name.trim().length() > 0) {
            char c = name.trim().toUpperCase(Locale.ROOT).charAt(0);
            if (c >= 'A' && c <= 'Z') {
                letter = String.valueOf(c);
            }
        }
        user.setInitialLetter(letter);
    }
}

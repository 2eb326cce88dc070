// Stand-in for Hyphenate chat (com.hyphenate.chat) EMChatManager: the conversations, in memory; the chat service is not
// rebuilt here, so none come in.
package com.hyphenate.chat;

import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new Hashtable<>();

    EMChatManager() {
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String id) {
        return conversations.get(id);
    }
}

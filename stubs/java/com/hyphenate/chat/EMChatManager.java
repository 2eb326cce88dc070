// Stand-in for Hyphenate chat (com.hyphenate.chat) EMChatManager: keeps the conversations and their messages in memory.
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

    public void saveMessage(EMMessage message) {
        synchronized (conversations) {
            String id = message.conversationId();
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id);
                conversations.put(id, conversation);
            }
            conversation.addMessage(message);
        }
    }
}

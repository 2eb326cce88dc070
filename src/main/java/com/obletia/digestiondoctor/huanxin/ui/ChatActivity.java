/*
 * Shows each message text of the conversation with the user named by the userId extra, one per
 * line, in a padded TextView built in code, with the user id as the title.
 */
package com.obletia.digestiondoctor.huanxin.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * 与一个环信用户（userId）的聊天记录
 */
public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra("userId");
        setTitle(userId);
        StringBuilder text = new StringBuilder();
        // With no conversation for that id the view stays empty.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                text.append(message.getText()).append('\n');
            }
        }
        TextView tv = new TextView(this);
        // Padding is given in pixels, not dp, so it looks smaller on dense screens.
        tv.setPadding(24, 24, 24, 24);
        tv.setText(text);
        setContentView(tv);
    }
}

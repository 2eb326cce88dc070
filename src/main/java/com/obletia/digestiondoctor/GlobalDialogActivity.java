/*
 * Uses its intent to decide what to show. When isMsg is true, it shows the text of each EMMessage
 * in the messages extra, one per line. Otherwise it shows the pushMessage string. The single
 * button closes the screen.
 */
package com.obletia.digestiondoctor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;

/** Shows a push message, or the chat messages that came in, over whatever screen is open. */
public class GlobalDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_dialog);
        TextView tvMessage = (TextView) findViewById(R.id.tv_global_message);
        // isMsg defaults to false, so an intent without it shows the push text.
        if (getIntent().getBooleanExtra("isMsg", false)) {
            ArrayList<EMMessage> messages = getIntent().getParcelableArrayListExtra("messages");
            StringBuilder text = new StringBuilder();
            if (messages != null) {
                for (EMMessage message : messages) {
                    text.append(message.getText()).append('\n');
                }
            }
            // trim drops the newline after the last message. A null or empty list leaves the view
            // blank.
            tvMessage.setText(text.toString().trim());
        } else {
            // If the pushMessage extra is missing, this passes null, and the TextView shows
            // nothing.
            tvMessage.setText(getIntent().getStringExtra("pushMessage"));
        }
        findViewById(R.id.btn_global_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

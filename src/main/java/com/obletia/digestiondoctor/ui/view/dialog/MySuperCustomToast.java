/*
 * Lazily created singleton that shows a long toast whose view is a plain TextView holding the
 * given text. A tap on that view calls the one click listener stored on the singleton.
 */
package com.obletia.digestiondoctor.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** A toast with the message of a push, which opens the app when tapped. */
public class MySuperCustomToast {
    private static MySuperCustomToast instance;
    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onCLick();
    }

    public static synchronized MySuperCustomToast getInstance(Context context) {
        if (instance == null) {
            instance = new MySuperCustomToast();
        }
        return instance;
    }

    /**
     * Replaces the listener for every toast this instance shows, including any already on screen,
     * since the listener is read when the tap happens.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void showGoal(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onCLick();
                }
            }
        });
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}

package com.obletia.digestiondoctor.ui.view.dialog;

import android.content.Context;

/** The push toast of the services (MySuperCustomToast shows the messages). */
public class SuperCustomToast {
    private static SuperCustomToast instance;

    /**
     * One shared instance for the process; the context is not used.
     */
    public static synchronized SuperCustomToast getInstance(Context context) {
        if (instance == null) {
            instance = new SuperCustomToast();
        }
        return instance;
    }
}

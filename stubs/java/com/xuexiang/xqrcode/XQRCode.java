// Stand-in for XQRCode (com.xuexiang.xqrcode): hands out the capture fragment; the flash light is a device, so its
// state is only kept.
package com.xuexiang.xqrcode;

import com.xuexiang.xqrcode.ui.CaptureFragment;

public class XQRCode {

    private static boolean sFlashLightOpen;

    public static CaptureFragment getCaptureFragment(int layoutId) {
        return CaptureFragment.newInstance(layoutId);
    }

    public static void enableFlashLight(boolean isEnable) {
        sFlashLightOpen = isEnable;
    }

    public static boolean isFlashLightOpen() {
        return sFlashLightOpen;
    }
}

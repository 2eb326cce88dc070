// Stand-in for XQRCode (com.xuexiang.xqrcode): hands out the capture fragment; the flash light is a device, left out.
package com.xuexiang.xqrcode;

import com.xuexiang.xqrcode.ui.CaptureFragment;

public class XQRCode {


    public static CaptureFragment getCaptureFragment(int layoutId) {
        return CaptureFragment.newInstance(layoutId);
    }

    public static void enableFlashLight(boolean isEnable) {
        // the host has no camera light
    }
}

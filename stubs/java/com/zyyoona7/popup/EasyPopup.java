// Stand-in for EasyPopup (com.zyyoona7.popup): the ready-to-use popup built by create().
package com.zyyoona7.popup;

public class EasyPopup extends BasePopup<EasyPopup> {

    public static EasyPopup create() {
        return new EasyPopup();
    }
}

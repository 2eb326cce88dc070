// Stand-in for FlycoDialog (com.flyco.dialog): the click listener of one dialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

/*
 * Shows the reservation inquiry screen: supplies its layout to the base activity, sets the screen
 * title in initData and registers no listeners.
 */
package com.obletia.digestiondoctor.ui.activity.reservation;

import android.os.Bundle;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.base.BaseActivity;

/**
 * @desc: 预约查询
 */

public class ReservationInquiryActivity extends BaseActivity {


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reservation_inquiry;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("预约查询");
    }

    @Override
    protected void initListeners() {

    }
}

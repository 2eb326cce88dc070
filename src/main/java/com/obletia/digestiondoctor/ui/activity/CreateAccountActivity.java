/*
 * Screen that only inflates its layout and sets a fixed title; its listener hook is empty.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.base.BaseActivity;

//TODO 创建用户账号
public class CreateAccountActivity extends BaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_create_account;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("创建用户账号");
    }

    @Override
    protected void initListeners() {

    }
}

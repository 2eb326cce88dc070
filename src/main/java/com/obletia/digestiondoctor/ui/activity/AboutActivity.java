/*
 * Shows an about screen with a title and a version line built from the app name and the installed
 * version name.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.AppUtils;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_about_version)
    TextView tv_Version;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData(Bundle bundle) {
        initTopTitle(getResources().getString(R.string.str_about));
    }

    @Override
    protected void initListeners() {
        // Joins the app name, the letter V and the version name with no space between them.
        tv_Version.setText(getResources().getString(R.string.app_name) + "V" + AppUtils.getVersionName(this));
    }
}

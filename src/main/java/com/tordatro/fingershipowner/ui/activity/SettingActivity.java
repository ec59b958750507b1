package com.tordatro.fingershipowner.ui.activity;

import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.BaseActivity;

/**
 * 设置：SettingActivityListener 交回菜单里选中的一项，SettingStatusListener 交回验证过的手机号和
 * 验证码，验证码再交给更换手机号页面。
 */
public final class SettingActivity extends BaseActivity {

    private TextView optionView;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        optionView = findViewById(R.id.tv_setting_option);
    }

    @Override
    protected void initData() {
    }

    /**
     * 菜单里选中的一项显示在设置行上
     */
    public void onOptionSelected(BaseDialog dialog, int position, String data) {
        optionView.setText(data);
    }

    /**
     * 手机验证码确认之后去更换手机号
     */
    public void onStatusSelected(BaseDialog dialog, String phone, String code) {
        PhoneResetActivity.start(this, code);
    }
}

package com.tordatro.fingershipowner.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.base.BaseDialog;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.http.glide.ImageLoader;

import java.util.List;

/**
 * 个人资料：头像和名称。PersonalDataImageListener 交回选好的图片，PersonalDataSelectListener 交回
 * 输入框里填好的名称。
 */
public final class PersonalDataActivity extends BaseActivity {

    private ImageView avatarView;
    private TextView nameView;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_data_activity;
    }

    @Override
    protected void initView() {
        avatarView = findViewById(R.id.iv_personal_data_avatar);
        nameView = findViewById(R.id.tv_personal_data_name);
    }

    @Override
    protected void initData() {
    }

    /**
     * 选好的图片：第一张作为头像显示
     */
    public void updateImages(List<String> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        ImageLoader.with(this)
                .load(images.get(0))
                .transform(new CircleCrop())
                .into(avatarView);
    }

    /**
     * 输入框确定后的名称
     */
    public void updateField(BaseDialog dialog, String content) {
        nameView.setText(content);
    }
}

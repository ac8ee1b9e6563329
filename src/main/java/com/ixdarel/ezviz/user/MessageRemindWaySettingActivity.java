/*
 * Lets the user choose between two reminder sounds by showing the check mark of the chosen row.
 * The current choice arrives as "selected_text" and taps move the mark. back() returns the marked
 * label as "selected_text" with RESULT_OK.
 */
package com.ixdarel.ezviz.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixdarel.ezviz.base.BaseActivity;
import com.videogo.open.R;

/**
 * 消息通知提示音设置界面
 */
public class MessageRemindWaySettingActivity extends BaseActivity {

    /**
     * The visible mark of these two is the current selection, and back() reads the choice from
     * their visibility.
     */
    private ImageView ivSoftWay;    // 轻微提示
    private ImageView ivStrongWay;  // 强烈提醒

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_app_message_remind_setting);
    }

    @Override
    protected void initViews() {
        setTitle("消息通知提示音");
        setBackButton();

        ivSoftWay = (ImageView) findViewById(R.id.iv_soft_way);
        ivStrongWay = (ImageView) findViewById(R.id.iv_strong_way);

        addClickListener(R.id.layout_remind_soft_way);
        addClickListener(R.id.layout_remind_strong_way);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            String vText = data.getString("selected_text");
            setSelectedWay(vText);
        }
    }

    /**
     * Only the two exact labels change anything; any other text leaves both marks as they are.
     */
    protected void setSelectedWay(String way) {
        if (way.equals("轻微提示")) {
            ivSoftWay.setVisibility(View.VISIBLE);
            ivStrongWay.setVisibility(View.GONE);
        } else if (way.equals("强烈提醒")) {
            ivSoftWay.setVisibility(View.GONE);
            ivStrongWay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = getIntent();
        Bundle data = new Bundle();
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.layout_remind_soft_way:
                setSelectedWay("轻微提示");
                break;
            case R.id.layout_remind_strong_way:
                setSelectedWay("强烈提醒");
                break;
            default:
                break;
        }
    }

    @Override
    protected void back() {
        String vText = null;
        // If neither mark is visible, vText stays null, and AppSettingActivity's request code 7
        // then leaves its label unchanged.
        if (ivSoftWay.getVisibility() == View.VISIBLE) {
            vText = "轻微提示";
        } else if (ivStrongWay.getVisibility() == View.VISIBLE) {
            vText = "强烈提醒";
        }
 
        Intent intent = getIntent();
        Bundle data = new Bundle();
        data.putString("selected_text", vText);
        intent.putExtras(data);
        // The launching intent is reused to carry the result, and RESULT_OK is returned whichever
        // row is marked.
        setResult(RESULT_OK, intent);
        finish();
    }
}

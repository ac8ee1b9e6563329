/*
 * Lets the user pick one of three alarm sounds from a radio group under a "选择声音" title with a
 * confirm-style button. Choosing a sound runs rgCheckedLintener, which compares the checked id
 * against each button.
 */
package com.ixdarel.ezviz.alarmbox;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixdarel.ezviz.base.BaseActivity;
import com.videogo.open.R;

public class AlarmSoundActivity extends BaseActivity {

    private RadioGroup rg_alarm_sound;
    private RadioButton rb_no_sound, rb_wram_sound, rb_alarm_sound;

    private void initWidget() {
        rg_alarm_sound = (RadioGroup) findViewById(R.id.rg_alarm_sound);
        rb_alarm_sound = (RadioButton) findViewById(R.id.rb_alarm_sound);
        rb_wram_sound = (RadioButton) findViewById(R.id.rb_wram_sound);
        rb_no_sound = (RadioButton) findViewById(R.id.rb_no_sound);
        rg_alarm_sound.setOnCheckedChangeListener(rgCheckedLintener);
    }

    private void initTitleBar() {
        setTitle("选择声音");

        // Only the drawable is passed, and no click handler for the confirm button is set in this
        // class.
        setNextButton(R.drawable.common_title_confirm_selector);

    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_alarm_sound);
    }

    @Override
    protected void initViews() {
        initWidget();
        initTitleBar();
    }

    /**
     * checkedId is -1 when the group is cleared, so none of the three comparisons match.
     */
    RadioGroup.OnCheckedChangeListener rgCheckedLintener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == rb_alarm_sound.getId()) {
            }
            if (checkedId == rb_wram_sound.getId()) {
            }
            if (checkedId == rb_no_sound.getId()) {

            }
        }
    };

}

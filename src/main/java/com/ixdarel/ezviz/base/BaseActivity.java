/*
 * Abstract base for the app's activities that fixes the setup order in a final onCreate: it
 * registers with ActivityStackManager, lets the subclass set its layout through setRootView,
 * builds a TitleBar, and then lets the subclass wire views in initViews. One shared click listener
 * sends title-bar back and next clicks to back() and next(), and every other registered view to
 * onClick(View), so subclasses override those hooks instead of installing their own listeners. The
 * system back key also goes through back(), and onDestroy removes the activity from the stack
 * manager again. onResume and onPause report page statistics through StatService.
 */
package com.ixdarel.ezviz.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.ixdarel.ezviz.common.TitleBar;
import com.ixdarel.ezviz.utils.ActivityStackManager;
import com.videogo.open.R;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Created once in onCreate; every title-bar helper below delegates to it, so none of them may
     * be called before onCreate reaches that step.
     */
    private TitleBar mTitleBar;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.create().addActivity(this);
        setRootView();
        mTitleBar = new TitleBar(this);
        initViews();
    }


    // 命令注册的事件
    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {

        // Dispatches by view id. For example, a subclass that registers a Save button through
        // addClickListener gets that click in onClick(View), while the same listener on the title
        // bar's next button calls next() instead.
        public void onClick(View v) {
            if (v.getId() == R.id.titlebar_back_button) {
                back();
            } else if (v.getId() == R.id.titlebar_next_button) {
                next();
            } else {
                BaseActivity.this.onClick(v);
            }
        }
    };

    /**
     * Null views are ignored, so addClickListener(id) with an id absent from the current layout
     * does nothing instead of failing.
     */
    protected void addClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(mOnClickListener);
        }
    }

    protected void addClickListener(int id) {
        addClickListener(findViewById(id));
    }


    // /////////////////////////setTitle方法组///////////////////////////
    // 设置标题
    protected void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    // 获取标题控件view
    protected View getTitleView() {
        return mTitleBar.getTitleView();
    }


    // 下一步
    protected void showNextButton(String nextText) {
        // Makes the next button visible first, then sets its text and wires it to the shared
        // listener so its clicks arrive in next().
        mTitleBar.showNextButton(true);
        mTitleBar.setNextButton( nextText,mOnClickListener);
    }

    protected void addBackButton() {
        mTitleBar.addBackButton(mOnClickListener);
    }

    protected void setBackButton() {
        mTitleBar.setBackButton(mOnClickListener);
    }


    protected void setLeftButton(Drawable backButotn) {
        mTitleBar.setBackButton(backButotn);
    }

    /**
     * Routes the back button to the given listener instead of the shared one, so back() is
     * bypassed unless that listener calls it.
     */
    protected void setBackButton(View.OnClickListener listener) {
        mTitleBar.setBackButton(listener);
    }
    protected void setLeftButton(int resid) {
        mTitleBar.setBackButton(resid);
    }

    protected void setNextButton(Drawable drawable) {
        mTitleBar.setNextButton(drawable, mOnClickListener);
    }

    protected void showNextButton(Boolean next) {
        mTitleBar.showNextButton(next);
    }
    protected void setNextButton(int resid) {
        mTitleBar.setNextButton(resid, mOnClickListener);
    }
    protected View getNextButton() {
        return mTitleBar.getNextButton();
    }
    protected TitleBar getTitleBar() {
        return mTitleBar;
    }
    protected void showTitleBar(int visibility){
        mTitleBar.setVisibility(visibility);
    }

    protected void setTextViewText(int id, String text) {
        // Returns silently when no view has this id, but a view with this id that is not a
        // TextView makes the cast throw.
        TextView tv = (TextView) findViewById(id);
        if (tv != null) {
            tv.setText(text);
        }
    }

    protected String getTextViewText(int id) {
        TextView tv = (TextView) findViewById(id);
        if (tv != null) {
            return tv.getText().toString();
        }
        // Null separates a missing view from an empty text field, which returns an empty string.
        return null;
    }

    protected void setViewVisibility(int id, boolean isVisibility) {
        View Layout = findViewById(id);
        if (Layout != null) {
            if (isVisibility) {
                Layout.setVisibility(View.VISIBLE);
            } else{
                // Hidden views use GONE, so they also give up their layout space instead of only
                // becoming invisible.
                Layout.setVisibility(View.GONE);
            }

        }
    }

    // ///////////////////////////////事件组/////////////////////

    protected void back() {
        // Default handling for both the title-bar back button and the system back key; overriding
        // it intercepts both at once.
        this.finish();
    }

    /**
     * Does nothing by default; only title-bar next-button clicks reach it.
     */
    protected void next() {

    }

    /**
     * Receives clicks from views registered through addClickListener, apart from the title-bar
     * back and next buttons.
     */
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes depends entirely on
        // back().
        back();
    }

    // ////////////////////////////生命周期组///////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this instance from the stack manager that onCreate added it to, keeping the two
        // calls paired.
        ActivityStackManager.create().finishActivity(this);
    }

    protected abstract void setRootView();

    protected abstract void initViews();

    protected void toastMsg(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    protected void toastMsg(String msg, int add) {
        // Appends the number in parentheses; for example, toastMsg("Failed", 3) shows "Failed(3)".
        toastMsg(msg + "(" + add + ")");
    }


    protected <T> void startActivity(Class<T> clazz){
        // Starts the given activity class with a bare explicit intent that carries no extras.
        Intent intent=new Intent(this,clazz);
        super.startActivity(intent);
    }

    // 页面统计
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}

/*
 * Enforces an optional viewing-time limit. When the limit is enabled, startLimitTimer starts a
 * one-shot Timer, and its task posts to a main-looper Handler that shows a dialog with the minutes
 * watched and schedules a timeout limitDialogTime later. Pressing the button or cancelling the
 * dialog first removes the pending timeout. Otherwise onLimitTimeout calls selectCancel on the
 * weakly held listener and closes the dialog. The chained setters must be called before
 * startLimitTimer, because the timer reads limitSwitch and limitTime when it starts;
 * stopLimitTimer cancels both the Timer and any queued timeout.
 */
package com.videogo.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class EZLimitStreamController {
    public static final String TAG = "EZLimitStreamController";
    private static EZLimitStreamController instance;
    private int limitSwitch;//限制流量开关，0为关闭，1为开启
    private int limitTime;//限制流量时长,单位毫秒
    private int limitDialogTime;//限制流量弹框显示时长,单位毫秒
    /**
     * Holds the last dialog created, so the button, cancel and timeout paths can close it.
     */
    private AlertDialog dialog;
    /**
     * A new Timer for each startLimitTimer call; stopLimitTimer cancels it and clears the field.
     */
    private Timer limitTimer;
    /**
     * A weak reference, so the controller does not keep the listener alive; onLimitTimeout does
     * nothing for it once it has been collected.
     */
    private WeakReference<LimitStreamOps> opsRef;
    private Context mContext;
    /**
     * Bound to the main looper, so the dialog is built on the UI thread even though the Timer
     * fires on its own thread.
     */
    private Handler handler;
    private final static int MSG_LIMIT_TIMEOUT = 10001;


    /**
     * Later calls return the first controller and ignore their arguments.
     */
    private static EZLimitStreamController getInstance(Context context, LimitStreamOps ops) {
        if (instance == null) {
            instance = new EZLimitStreamController(context, ops);
        }
        return instance;
    }

    /**
     * Public, so each direct construction makes an independent controller with its own handler and
     * timer state.
     */
    public EZLimitStreamController(Context context, final LimitStreamOps ops) {
        mContext = context;
        opsRef = new WeakReference<LimitStreamOps>(ops);
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_LIMIT_TIMEOUT:
                        onLimitTimeout();
                    default:
                        break;
                }
            }
        };


    }

    /**
     * 开始限制流量timer
     */
    public void startLimitTimer() {
        LogUtil.i(TAG, "Enter startLimitTimer: ");
        if (limitSwitch == 1) {//开启了限制流量
            limitTimer = new Timer();
            // A one-shot task after limitTime milliseconds; for example, 1800000 fires after 30
            // minutes.
            limitTimer.schedule(new LimitStreamTimerTask(), limitTime);
        }
    }


    /**
     * 停止限制流量timer
     */
    public void stopLimitTimer() {
        LogUtil.i(TAG, "Enter stopLimitTimer: ");
        if (limitTimer != null) {
            limitTimer.cancel();
            limitTimer = null;
        }
        // Also drops a timeout queued while a dialog is showing, so selectCancel is not called;
        // the dialog itself stays open.
        handler.removeMessages(MSG_LIMIT_TIMEOUT);
    }

    /**
     * 隐藏限制流量提示dialog
     */
    private void dismissLimitDialog() {
        // Removing the timeout first means that choosing to continue keeps playback going without
        // selectCancel.
        handler.removeMessages(MSG_LIMIT_TIMEOUT);
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * 限制流量提示框显示完成之后
     */
    private void onLimitTimeout() {
        LimitStreamOps ops = opsRef.get();
        if (ops != null) {
            ops.selectCancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示限制流量提示对话框
     */
    private void showLimitDialog(Context context, int type, int limit_minutes) {
        LogUtil.i(TAG, "Enter showLimitDialog: " + limit_minutes);
        // A negative value returns without a dialog, but the timer task still queues the timeout
        // afterwards.
        if (limit_minutes < 0) {
            LogUtil.i(TAG, "showLimitDialog: limite_minutes invalid params");
            return;
        }

        LinearLayout passwordErrorLayout = new LinearLayout(context);
        passwordErrorLayout.setId(1);
        FrameLayout.LayoutParams layoutLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        passwordErrorLayout.setOrientation(LinearLayout.VERTICAL);
        passwordErrorLayout.setLayoutParams(layoutLp);
        TextView message1 = new TextView(context);
        message1.setId(2);


        LinearLayout.LayoutParams message1Lp = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        message1Lp.gravity = Gravity.CENTER_HORIZONTAL;
        message1Lp.leftMargin = Utils.dip2px(context, 10);
        message1Lp.rightMargin = Utils.dip2px(context, 10);
        message1Lp.topMargin = Utils.dip2px(context, 20);

        message1.setGravity(Gravity.CENTER);

        message1.setTextColor(Color.rgb(255, 255, 255));
        message1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        passwordErrorLayout.addView(message1, message1Lp);

        Button btn = new Button(context);
        btn.setText("继续");
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissLimitDialog();
            }
        });

        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonLp.gravity = Gravity.CENTER_HORIZONTAL;
        buttonLp.topMargin = Utils.dip2px(context, 30);
        buttonLp.bottomMargin = Utils.dip2px(context, 10);
        btn.setPadding(50, 10, 50, 10);
        btn.setTextColor(Color.rgb(255, 255, 255));

        btn.setBackgroundColor(Color.GRAY);
        passwordErrorLayout.addView(btn, buttonLp);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        message1.setText("您已观看视频" + limit_minutes + "分钟，是否继续?");

        // Cancelable, so the back key reaches onCancel, which acts like the continue button.
        builder.setCancelable(true);
        builder.setView(passwordErrorLayout);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLimitDialog();
            }
        });

        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP);  //此处可以设置dialog显示的位置
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //此行代码将模糊度设置为0
        // With top gravity, this moves the dialog 50 pixels down from the top edge.
        lp.y = 50;
        lp.alpha = 0.85f;   //  设置透明度
        window.setAttributes(lp);
        dialog.show();
    }


    /*
     * 设置限制流量开关
     */
    public EZLimitStreamController setLimitSwitch(int limitSwitch) {
        this.limitSwitch = limitSwitch;
        return this;
    }


    /*
     * 设置限制流量时长
     */
    public EZLimitStreamController setLimitTime(int limitTime) {
        this.limitTime = limitTime;
        return this;
    }

    /*
     * 设置限制流量二次提示框时长
     */
    public EZLimitStreamController setLimitDialogTime(int limitDialogTime) {
        this.limitDialogTime = limitDialogTime;
        return this;
    }

    private class LimitStreamTimerTask extends TimerTask {

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Integer division rounds down: limitTime 90000 gives 90000/1000 = 90, then
                    // 90/60 = 1 minute in the message.
                    showLimitDialog(mContext, 0, limitTime / 1000 / 60);
                    Message msg = handler.obtainMessage(MSG_LIMIT_TIMEOUT);
                    // The timeout is counted from the moment the dialog is shown, not from when
                    // the timer started.
                    handler.sendMessageDelayed(msg, limitDialogTime);
                }
            });
        }

    }

    /**
     * Listener notified by the controller; selectCancel is called when the dialog times out
     * without a choice.
     */
    public interface LimitStreamOps {
        void selectOk();

        void selectCancel();

    }

}

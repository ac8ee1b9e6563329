/*
 * Abstract base for the app's fragments that wraps each subclass layout with a title bar and a
 * dialog. onCreate takes the shared HttpDataProvider from EzvizApplication. onCreateView asks the
 * subclass for its root view through inflaterView, builds a TitleBar and a MaterialDialog, wires
 * the back button to back(), and then calls initView. onActivityCreated later runs the initData
 * and initWeight hooks. A shared click listener finishes the host activity on title-bar back
 * clicks, calls next() on next clicks and passes other registered views to onClick(View), while
 * onResume and onPause report page statistics through StatService.
 */
package com.ixdarel.ezviz.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.camera.MaterialDialog;
import com.ixdarel.ezviz.common.TitleBar;
import com.ixdarel.ezviz.fragment.SaiYinPosiNaviInterface;
import com.ixdarel.ezviz.saiying.HttpDataProvider;
import com.ixdarel.ezviz.utils.ToastUtil;
import com.videogo.open.R;

public abstract class BaseFragment extends Fragment {

    /**
     * Taken from the application in onCreate, so subclasses can use it from onCreateView onward.
     */
    protected HttpDataProvider mHttpProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHttpProvider = EzvizApplication.gethttpDataProvider();
    }

    // 命令注册的事件
    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (v.getId() == R.id.titlebar_back_button) {
                // Finishes the host activity directly instead of calling back(), so an overridden
                // back() does not affect clicks routed through this listener.
                getActivity().finish();
            } else if (v.getId() == R.id.titlebar_next_button) {
                next();
            } else {
                BaseFragment.this.onClick(v);
            }
        }
    };

    protected void next() {

    }

    // 设置结束按钮
    public void setNextButton(int resid) {
        // Relies on mTitleBar, which exists only after onCreateView has run.
        mTitleBar.setNextButton(resid, mOnClickListener);
    }

    // 设置返回按钮
    public View setBackButton(View.OnClickListener mOnClickListener) {
        // Installs the caller's listener instead of the shared one, then returns what the title
        // bar gives for its back button so the caller can work with that view.
        mTitleBar.setBackButton(mOnClickListener);
        return mTitleBar.getBackButton(View.class);
    }

    /**
     * Created in onCreateView with the host activity as context; the dialog methods below
     * dereference it and so belong after that point.
     */
    private MaterialDialog materialDialog;

    public MaterialDialog getMaterialDialog() {
        return materialDialog;
    }

    public void materialDialogMiss() {
        materialDialog.dismiss();
    }

    /**
     * Each text is optional: a null title or message leaves that part of the dialog as it was, and
     * a null button label attaches no listener for that button. The dialog is shown in every case.
     * For example, passing null for cancelString shows the dialog with only the positive action
     * newly set.
     */
    public void setMaterialDialogInfo(String titleString, String subTitle, String sureString, String cancelString,
                                      final SaiYinPosiNaviInterface mMaterialOnClickListener) {
        if (titleString != null) {
            materialDialog.setTitle(titleString);
        }
        if (subTitle != null) {
            materialDialog.setMessage(subTitle);
        }
        if (sureString != null) {
            materialDialog.setPositiveButton(sureString, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Nothing here dismisses the dialog; the callback can call materialDialogMiss
                    // when it is done.
                    mMaterialOnClickListener.positiveButtonOnClickListener();
                }
            });
        }
        if (cancelString != null) {
            materialDialog.setNegativeButton(cancelString, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMaterialOnClickListener.negativeButtonOnClickListener();
                }
            });
        }
        materialDialog.show();
    }

    public void back() {
        getActivity().finish();
    }

    // 子类首先继承BaseFragment类，类名 extends BaseFragment

    // 子类获取到Fragment对象的根布局，然后View对象作为参考控件，
    // 注意，若果子类需要对这个参考控件的子控件进行操作，参考控件不能为空。
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The TitleBar needs the inflated root, and initView runs last so subclass code can
        // already use setTitle, setNextButton and the dialog.
        View view = inflaterView(inflater, container, savedInstanceState);
        mTitleBar = new TitleBar(view);
        materialDialog = new MaterialDialog(getActivity());
        // This listener calls back(), unlike the shared listener, so overriding back() changes
        // what this button does.
        mTitleBar.addBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
        initView(view);
        return view;
    }

    public void initData() {

    }

    public void initWeight() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView and initView, once the host activity exists, so initData and
        // initWeight can rely on both the views and getActivity().
        initData();
        initWeight();
    }
    // ///////////////////////////////////////////
    // WedgitFragment         变量                 //
    // ///////////////////////////////////////////
    // 组件
    private TitleBar mTitleBar;

    // ///////////////////////////////////////////
    // initView               初始化组件方法组          //
    // ///////////////////////////////////////////
    /**
     * 增加点击事件
     *
     * @param view
     */
    protected void addClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(mOnClickListener);
        }
    }

    protected void addClickListener(View mView, int id) {
        // Looks the id up inside the given root instead of the activity, because a fragment's
        // views live under its own root; a null root or a missing id is ignored.
        if (mView != null) {
            View view = mView.findViewById(id);
            addClickListener(view);
        }
    }

    // ///////////////////////////////////////////
    // setTitle        标题栏填充                      //
    // ///////////////////////////////////////////

    // 设置标题
    protected void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    // ///////////////////////////////////////////
    // onClick         onClick                  //
    // ///////////////////////////////////////////
    public void onClick(View v) {

    }

    // ///////////////////////////////////////////
    // toastMsg                                 //
    // ///////////////////////////////////////////
    protected void toastMsg(String msg) {
        // Goes through the app's ToastUtil instead of building a Toast with this fragment's
        // context.
        ToastUtil.toastMessage(msg);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // //
    // /////////////////子类首先继承BaseFragment类，类名 extends BaseFragment////////////
    // //
    // ///////////////////////////////////////////////////////////////////////////
    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Called from onCreateView with the root view, after the title bar and dialog exist.
     */
    protected abstract void initView(View view);

    /************************
     * 页面统计
     **************************/
    @Override
    public void onResume() {
        super.onResume();
        // Reports the fragment itself to StatService, so statistics are kept per fragment instead
        // of per host activity.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}

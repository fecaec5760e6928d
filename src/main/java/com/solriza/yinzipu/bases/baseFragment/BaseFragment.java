/*
 * Maps the fragment lifecycle onto fixed hook calls for subclasses. initData runs once from
 * onCreate. onCreateView inflates the layout named by getCreateViewLayoutId once, caches it, pads
 * the toolbar and binds ButterKnife, and onViewCreated then calls findView, initView, initDialog
 * and initListener in that order. onResume and onPause report page start and end to MobclickAgent,
 * and onDestroy unregisters from RxBus. The startActivity helpers launch screens with extras and a
 * slide animation.
 */
package com.solriza.yinzipu.bases.baseFragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.solriza.yinzipu.R;
import com.solriza.yinzipu.bases.baseActivity.BaseActivity;
import com.solriza.yinzipu.supports.bus.RxBus;
import com.solriza.yinzipu.utils.ScreenUtils;
import com.solriza.yinzipu.views.activity.LoadingActivity;

/**
 * 懒加载: 一直显示在某个界面上, 不能主动或被动地退到后台时, 保证Fragment 只加载一次 FragmentPagerAdapter 管理 Fragment 时进行懒加载,
 */

public abstract class BaseFragment extends Fragment implements LayoutProvider {
    /**
     * Set in onAttach and used by onCreateView to lock portrait, so attach must come before view
     * creation.
     */
    private Activity activity; // 上下文
    /**
     * Cached root view; once set it is reused by every later onCreateView, so inflation, toolbar
     * padding and binding happen once per instance.
     */
    private View inflateView; // 填充的layout
    private Toolbar toolbar; // toolbar
    /**
     * Never reset to false, so initData runs at most once per instance; onCreateView also sets it,
     * so the check in onViewCreated passes after it.
     */
    public boolean viewCreated;// 懒加载机制控制锁
    public boolean upData =true;

    public LoadingActivity loadingActivity;// 提示框控件

    /**
     * 实时获取toolbar
     *
     * @return toolbar
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 快捷获取对应id的view控件
     *
     * @param viewId 控件对应的id
     * @param <VIEW> 范型对应的是view或其子类控件
     * @return 返回view或其子类控件
     */
    public final <VIEW extends View> VIEW findViewById(@IdRes int viewId) {
        // Searches the cached root, so it can only be used after onCreateView has set inflateView.
        return inflateView.findViewById(viewId);
    }

    @Override
    @CallSuper
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * 懒加载
     */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!viewCreated) {
            viewCreated = true;
            initData();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewCreated = true;
        if (inflateView == null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 固定竖屏

            // Inflation needs a positive layout resource id; passing container with attachToRoot
            // false gives the root the container's layout params without adding it.
            if (getCreateViewLayoutId() > 0){
               inflateView = inflater.inflate(getCreateViewLayoutId(), container, false); // inflate时不使用父类
            }

            // Returning true consumes every touch on the root, so those touches are not delivered
            // to views stacked beneath this fragment.
            inflateView.setOnTouchListener(new View.OnTouchListener() { // 禁止穿透
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            int statusBarheight = ScreenUtils.getStatusBarHeight(getContext());
            toolbar = (Toolbar) inflateView.findViewById(R.id.toolbar);
            // On KitKat and later the toolbar's top padding becomes the status bar height, so its
            // content sits below a translucent status bar; left, right and bottom padding become
            // 0.
            if (toolbar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                toolbar.setPadding(0, statusBarheight, 0, 0);
            }
            ButterKnife.bind(this, inflateView);// 在fragment中使用ButterKnife ,不要使用ButterKnife.bind(this),(在activity中使用)
        }
        return inflateView;
    }

    //在view创建完成后才能访问的
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The flag stays true once set, so these hooks run on every view creation, including when
        // the cached root is returned again.
        if (viewCreated) {// 懒加载机制 保证只加载一次
            findView(view, savedInstanceState);
            initView(view, savedInstanceState);
            initDialog();
            initListener();
        }
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        super.onDestroyView();
        // The cached root is detached from its old container so it can be added to the next one,
        // because a view that still has a parent cannot be added to another ViewGroup.
        if (inflateView != null) {
            ((ViewGroup) inflateView.getParent()).removeView(inflateView);
        }
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    @CallSuper
    public void onStop() {
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDetach() {
        super.onDetach();
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same simple class name, so each subclass is
        // tracked as its own page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    @CallSuper
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }


    //数据初始化
    @CallSuper
    public void initData() {
    }

    @CallSuper
    public void findView(View view, Bundle savedInstanceState) {

    }

    //界面初始化
    @CallSuper
    public void initView(View view, Bundle savedInstanceState) {

    }

    //监听初始化
    @CallSuper
    public void initListener() {
    }

    //初始化提示框
    @CallSuper
    public void initDialog() {
    }

    public final void showToast(@NonNull String text) {
        // 显示短暂的提示栏

    }

    public final void showToast(@StringRes int strRes) {
    }

    /**
     * 界面跳转
     *
     * @param activityClass
     */
    public final void startActivity(@NonNull Class<?> activityClass) {
        // Delegates only when the host is a BaseActivity; with any other host, or with no host,
        // nothing starts.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startActivity(activityClass);
        }
    }

    public final void startActivity(@NonNull String name, @NonNull String value,
                                    @NonNull Class<?> activityClass) {
        // A null or empty key throws NullPointerException before any intent is built.
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("传递的值的键名称为null或空");
        }
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra(name, value);
        // Calls Fragment.startActivity(Intent) rather than these overloads; the transition is then
        // set on the host activity so this launch slides in from the right.
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    //参数为 int类型
    public final void startActivity(@NonNull String name, @NonNull int value,
                                    @NonNull Class<?> activityClass) {
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("传递的值的键名称为null或空");
        }
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra(name, value);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    //参数为 parseable类型
    public final void startActivity(@NonNull String name, @NonNull Parcelable obj,
                                    @NonNull Class<?> activityClass) {
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("传递的值的键名称为null或空");
        }
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra(name, obj);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    //参数为Boolean
    public final void startActivity(@NonNull String name, @NonNull String value,
                                    @NonNull String name2, @NonNull boolean bol,
                                    @NonNull Class<?> activityClass) {
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("传递的值的键名称为null或空");
        }
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra(name, value);
        intent.putExtra(name2, bol);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}

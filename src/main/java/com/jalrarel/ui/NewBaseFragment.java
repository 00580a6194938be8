/*
 * Base for fragments: EventBus registration runs from onCreate to onDestroy, while the ButterKnife
 * binding lasts from onCreateView to onDestroyView. After the view exists, initData and
 * initListener run and isCreate becomes true. Data given to setData earlier is replayed then, so
 * an overriding setData can use the views if it checks isCreate.
 */
package com.jalrarel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类：视图创建并绑定后依次调用 initData、initListener。
 * setData 在视图创建前收到的数据先保存，视图创建后再交给 setData。
 */
public abstract class NewBaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Activity mContext;
    protected Object mData;
    private boolean isCreate = false;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Registered per fragment instance and not per view, so events also arrive while no view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before isCreate is set, so any setData it calls still sees isCreate as
        // false.
        initData(savedInstanceState);
        initListener();
        isCreate = true;
        // Replays the last data stored by setData before the view existed; a null value is not
        // replayed.
        if (mData != null) {
            setData(mData);
        }
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListener();

    public boolean isCreate() {
        return isCreate;
    }

    /**
     * 更新数据，视图未创建时先保存
     */
    public void setData(Object data) {
        // The base only keeps the value; subclasses that refresh views must check isCreate first.
        mData = data;
    }

    /**
     * 数据源已更新，由子类刷新界面
     */
    public void notifyDataChange() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so setData calls between destroyView and a new view only store their data.
        isCreate = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

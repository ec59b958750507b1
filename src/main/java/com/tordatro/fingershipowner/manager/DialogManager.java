/*
 * Queues dialogs per lifecycle owner and shows them one at a time. show() appends to the queue and
 * opens the head only if it is not already visible; each dismissal removes that dialog and opens
 * the next queued one not yet showing. One manager exists per owner in a static map. It observes
 * the owner's lifecycle and, on destroy, removes itself from the map, dismisses the visible dialog
 * and clears the queue.
 */
package com.tordatro.fingershipowner.manager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;

import com.hjq.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 对话框队列管理器
 */
public final class DialogManager implements LifecycleEventObserver, BaseDialog.OnDismissListener {
    /** 管理器实例集合 */
    private final static HashMap<LifecycleOwner, DialogManager> sInstances = new HashMap<>();

    /** 对话框集合 */
    private final List<BaseDialog> dialogs = new ArrayList<>();

    /**
     * 获取实例
     */
    public static DialogManager getInstance(LifecycleOwner lifecycleOwner) {
        // Lazily creates one manager per owner; the static map keeps that owner referenced until
        // its ON_DESTROY removes the entry.
        DialogManager manager = sInstances.get(lifecycleOwner);
        if (manager == null) {
            manager = new DialogManager(lifecycleOwner);
            sInstances.put(lifecycleOwner, manager);
        }
        return manager;
    }

    private DialogManager(LifecycleOwner owner) {
        // 跟随 Activity 或 Fragment 生命周期
        owner.getLifecycle().addObserver(this);
    }

    /**
     * 生命周期监听
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_DESTROY:
                // 在界面销毁的时候调用
                source.getLifecycle().removeObserver(this);
                sInstances.remove(source);
                dismissAll();
                break;
            default:
                break;
        }
    }

    /**
     * 显示对话框
     */
    public void show(BaseDialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            // 判断当前对话框是否显示了，显示了就不能再显示了，抛出异常警告一下
            throw new IllegalStateException("are you ok?");
        }

        // 将对话框添加到管理器中
        dialogs.add(dialog);

        // 显示第一个位置的对话框
        BaseDialog showDialog = dialogs.get(0);

        // 判断当前对话框没有显示就显示出来
        if (!showDialog.isShowing()) {
            // The dismiss listener is attached only when a dialog is actually shown, so onDismiss
            // fires for the visible head while dialogs added behind it wait.
            showDialog.addOnDismissListener(this);
            showDialog.show();
        }
    }

    /**
     * 取消显示对话框
     */
    @Override
    public void onDismiss(BaseDialog dialog) {
        // 当前对话框取消显示了，我们就把这个对话框的监听对象取消掉
        dialog.removeOnDismissListener(this);

        // 把这个对话框从管理器中移除
        dialogs.remove(dialog);

        for (BaseDialog listDialog : dialogs) {
            // 当这个对话框没有显示的时候
            if (!listDialog.isShowing()) {
                listDialog.addOnDismissListener(this);
                listDialog.show();
                break;
            }
        }
    }

    /**
     * 取消显示当前对话框并清空队列
     */
    public void dismissAll() {
        if (dialogs.isEmpty()) {
            return;
        }
        // 获取第一个位置的对话框
        BaseDialog showDialog = dialogs.get(0);

        // 判断当前对话框显示了就隐藏
        if (showDialog.isShowing()) {
            // Removing the listener first keeps onDismiss from running and opening the next queued
            // dialog before the queue is cleared below.
            showDialog.removeOnDismissListener(this);
            showDialog.dismiss();
        }

        // 清空管理器
        dialogs.clear();
    }
}

/*
 * Base fragment that adds view-lifecycle flags and timing logs around content-view creation. It
 * also makes dismiss tolerate lost state and lets show re-add an instance that is already shown.
 * show resets two private DialogFragment fields by reflection, then removes and re-adds this
 * fragment in one transaction committed allowing state loss. onResume and onPause feed
 * onUserVisibilityChanged, which fires onFirstShow on the first visible, non-hidden resume and
 * onShow or onHide after that. Subclasses supply their view through onCreateContentView.
 */
package com.km.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class BasicFragment extends BaseLazyFragment {
    /**
     * Set by show and cleared on attach and on detach. While it is true, repeated show calls are
     * mostly ignored.
     */
    private boolean isShowing = false;
    /**
     * Counts the show calls ignored while isShowing is true.
     */
    private int showRetryCount = 0;
    /**
     * Starts true, so the fragment reports a destroyed view before any view has been created.
     */
    private boolean isViewDestroyed = true;

    /**
     * Becomes true on the first resume that is not hidden. After that, resumes call onShow and
     * pauses call onHide.
     */
    private boolean hasBeenVisible = false;
    private boolean isUserVisible = false;

    /**
     * Subclasses override this to provide their content. By default it returns null.
     */
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** True once the fragment is detached or its view is gone: late callbacks then leave the views alone. */
    public boolean isStateInvalid() {
        return !isAdded() || getView() == null;
    }

    /** True from the view's end (or before it is made) until a new view is made. */
    public boolean isViewDestroyed() {
        return isViewDestroyed;
    }

    /** True while the host activity is there and neither finishing nor destroyed. */
    public boolean isActivityAlive() {
        android.app.Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Deprecated
    public void onFirstShow() {

    }

    @Override
    public void dismiss() {
        // Sends every dismiss through the state-loss variant, so a dismiss after
        // onSaveInstanceState does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // A fragment that is not attached to a manager has nothing to remove, so the call does
        // nothing.
        if (!isAdded()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @Deprecated
    public void onHide() {

    }

    @Deprecated
    public void onShow() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fresh attachment clears the flag, so the next show is not ignored.
        isShowing = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isViewDestroyed = false;
        AppLogger.markTime("onCreateView " + this.getClass().getSimpleName());
        View contentView = onCreateContentView(inflater, container, savedInstanceState);
        AppLogger.logElapsed("onCreateView " + this.getClass().getSimpleName());
        return contentView;
    }

    @Override
    public void onDestroyView() {
        isViewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isShowing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause counts as hidden from the user, whatever the hidden state.
        onUserVisibilityChanged(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        onUserVisibilityChanged(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops everything super wrote, so recreation restores nothing from this bundle. Only
        // values that an overriding subclass adds after calling super survive.
        outState.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Cleared on both sides of the super call, so the flag reads false during super and after
        // it.
        isViewDestroyed = false;
        super.onViewCreated(view, savedInstanceState);
        isViewDestroyed = false;
        onViewReady();
    }

    /** Hook: the view is created and ready to fill. */
    public void onViewReady() {
    }

    @Override
    public void show(FragmentManager manager, String showTag) {
        // While showing, the next five calls return early and the sixth goes through. Trace:
        // counter 0, calls 1 to 5 raise it to 5 and return, call 6 raises it to 6, fails the
        // check, and proceeds with the counter reset to 0.
        if (isShowing && ++showRetryCount < 6) {
            return;
        }
        isShowing = true;
        showRetryCount = 0;
        try {
            Class dialogClass = DialogFragment.class;
            Constructor constructor = dialogClass.getConstructor();
            Object object = constructor.newInstance();

            // Resets the base class's private dismissed and shown flags on this instance before it
            // is re-added. Any reflection failure is swallowed and the transaction below still
            // runs.
            Field field = dialogClass.getDeclaredField("mDismissed");// 反射找到mDismissed属性
            field.setAccessible(true);//私有属性修改时必须要加
            field.set(this, Boolean.FALSE);//修改值

            Field field1 = dialogClass.getDeclaredField("mShownByMe");// 反射找到mShownByMe属性
            field1.setAccessible(true);//私有属性修改时必须要加
            field1.set(this, Boolean.FALSE);//修改值
        } catch (Exception exception) {
        }

        // Removes and adds in one transaction, so an instance already held by the manager ends up
        // added once under showTag. commitAllowingStateLoss keeps this from throwing after state
        // is saved.
        FragmentTransaction transaction= manager.beginTransaction();
        transaction.remove(this);
        transaction.add(this, showTag);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Example: a hidden first resume does nothing. The next non-hidden resume sets hasBeenVisible
     * and calls onFirstShow, and later resumes call onShow. A pause calls onHide only once
     * hasBeenVisible is true.
     */
    private void onUserVisibilityChanged(boolean isVisibleToUser) {
        this.isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (this.hasBeenVisible && !isHidden()) {
                onShow();
            }else {
                if (!isHidden()) {
                    this.hasBeenVisible = true;
                    onFirstShow();
                }
            }
        } else {
            if (hasBeenVisible) {
                onHide();
            }
        }
    }

}

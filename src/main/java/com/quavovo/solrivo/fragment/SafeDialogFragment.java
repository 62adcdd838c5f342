/*
 * Shows a DialogFragment by adding it in a transaction committed with state loss allowed, so
 * showing after the host has saved its state does not throw. Before committing, it uses reflection
 * to set DialogFragment's private mDismissed to false and mShownByMe to true. Those are the flags
 * the base show sets itself. Every exception is caught and ignored, so a failed show does nothing
 * and gives no sign of it.
 */
package com.quavovo.solrivo.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public class SafeDialogFragment extends DialogFragment {


    // 通过反射设置 DialogFragment 的私有字段
    private void setDialogField(String field, Object value) {
        try {
            // If no field has this name, getDeclaredField throws and the catch leaves the flag
            // unset without notice.
            Field dismissed = DialogFragment.class.getDeclaredField(field);
            dismissed.setAccessible(true);
            dismissed.set(this, value);
        }catch (Exception e){
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try{
            setDialogField("mDismissed", false);
            setDialogField("mShownByMe", true);

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // The commit runs later; showNow below commits at once instead.
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
        }
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        try{
            setDialogField("mDismissed", false);
            setDialogField("mShownByMe", true);

            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitNowAllowingStateLoss();
        }catch (Exception e){
        }
    }
}

/*
 * DialogFragment that shows and dismisses itself while allowing state loss. Each show variant sets
 * DialogFragment's private flags by reflection, as the base show would, then adds itself through a
 * transaction committed with state loss allowed. This lets it appear after the host has saved its
 * state, at the cost that the add may not survive a state restore.
 */
package com.km.core.common

import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

class DialogFragmentX : DialogFragment() {
    override fun dismiss() {
        // Avoids the IllegalStateException that a normal dismiss can throw after the host has
        // saved its state.
        this.dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Sets the private mDismissed and mShownByMe flags directly, then adds the fragment in its
        // own transaction. Any failure, including a missing field, is logged and the dialog may
        // not appear.
        try {
            val dismissedField =
                DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField.isAccessible = true
            val mShownByMeField =
                DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            dismissedField.setBoolean(this, false)
            mShownByMeField.setBoolean(this, true)
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            Log.w("DialogFragmentX", "show failed", e)
        }
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            // Same steps as show, ending with commitNowAllowingStateLoss() instead of commitAllowingStateLoss().
            val dismissedField =
                DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField.isAccessible = true
            val mShownByMeField =
                DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            dismissedField.setBoolean(this, false)
            mShownByMeField.setBoolean(this, true)
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitNowAllowingStateLoss()
        } catch (e: Exception) {
            Log.w("DialogFragmentX", "showNow failed", e)
        }
    }

    /**
     * Unlike the other two variants, this one also resets mViewDestroyed, and only after adding
     * itself to the caller's transaction. If any of the three fields is missing, it stops before
     * anything is added.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        try {
            val dismissedField =
                DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissedField.isAccessible = true
            val mShownByMeField =
                DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            val viewDestroyed =
                DialogFragment::class.java.getDeclaredField("mViewDestroyed")
            viewDestroyed.isAccessible = true
            dismissedField.setBoolean(this, false)
            mShownByMeField.setBoolean(this, true)
            transaction.add(this, tag)
            viewDestroyed.setBoolean(this, false)
            return transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            Log.w("DialogFragmentX", "show failed", e)
        }
        // -1 means reflection or the transaction failed. Otherwise the value from commitAllowingStateLoss() is returned.
        return -1
    }
}

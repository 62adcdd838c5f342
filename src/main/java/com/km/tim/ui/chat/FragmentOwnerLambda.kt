/*
 * Function that always returns the fragment it was built with.
 */
package com.km.tim.ui.chat

import androidx.fragment.app.Fragment

class FragmentOwnerLambda(private val fragment: Fragment) : Function0<Fragment> {
    override operator fun invoke(): Fragment {
        return fragment
    }
}

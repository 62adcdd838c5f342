/*
 * A fragment for the live screen that builds its layout once through data binding and embeds it in
 * place rather than showing it as a dialog.
 */
package com.km.live.ui.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.live.databinding.ExitButtonBinding
import com.km.core.base.BasicFragment
import com.km.live.R

class LiveScreenFragment : BasicFragment() {
    private val binding: ExitButtonBinding by lazy {
        // Inflated with no parent and not attached.
        DataBindingUtil.inflate(layoutInflater, R.layout.fragment_live_screen, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the view is built, so the base dialog fragment shows its view in
        // place instead of in a dialog.
        showsDialog = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root
}

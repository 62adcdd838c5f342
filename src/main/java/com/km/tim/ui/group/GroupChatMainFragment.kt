/*
 * Shows only its inflated layout. The binding is inflated lazily, with no parent, on first access
 * in onCreateView. onCreate turns showsDialog off so the fragment attaches as a normal view rather
 * than as a dialog.
 */
package com.km.tim.ui.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.km.core.base.BasicFragment
import com.km.tim.R
import app.databinding2.RefreshPageBaseBinding

class GroupChatMainFragment : BasicFragment() {
    private val binding by lazy { DataBindingUtil.inflate<RefreshPageBaseBinding>(layoutInflater, R.layout.fragment_group_chat_main, null, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showsDialog=false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

}

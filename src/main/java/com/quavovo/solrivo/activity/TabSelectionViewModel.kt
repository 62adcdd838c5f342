package com.quavovo.solrivo.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The page selected in a screen's outer rank tabs, shared by the screen's fragments. */
class TabSelectionViewModel : ViewModel() {
    private val page = MutableLiveData(0)
    val currentPage: LiveData<Int> get() = page

    fun setCurrentPage(index: Int) {
        page.value = index
    }
}

package com.quavovo.solrivo.live.ui

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.util.ToolbarUtils
import com.km.core.base.BasicActivity
import com.km.solrivo.R
import databinding.ActivityLiveStageAssistBinding

/**
 * The anchor's stage assistant, opened from the live settings (LiveSettingActivity). Its layout
 * (activity_live_stage_assist) binds no views; [key] names the stage value that it hands on to the
 * automatic reply screen (AutoResponseActivity).
 */
class StageAssistActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityLiveStageAssistBinding>(this, R.layout.activity_live_stage_assist)
        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.stage_assist, navClickListener)
    }

    companion object {
        const val key = "key_stage_value"
    }
}

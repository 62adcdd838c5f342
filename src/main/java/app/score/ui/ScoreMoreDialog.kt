/*
 * Fills a ListDialog with up to three rows for one score record: delete, report and cancel.
 * curEditScoreRecord must be non-null while this composes, because both the visibility check and
 * the report click force-unwrap it. Clicks work only through the shared MutableState flags and
 * onReport. Delete opens the confirmation dialog and closes this one, report hands the record id
 * to onReport and closes, and cancel only closes.
 */
package app.score.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialog2.ListDialog
import toast.ToastUtil
import com.km.core.function.vip.VipCenterDialogFragment
import app.media.ui.LocalVipStatus
import app.media.ui.VipStatus
import app.context.AppContextHolder
import vip.VipCenterSource
import app.report.PrivilegeType
import com.km.solrivo.R

internal class ScoreMoreDialog(
    private val isSelf: Boolean,
    private val onReport: (String) -> Unit,
    private val curEditScoreRecord: MutableState<ScoreRecord?>,
    private val isShowDeleteScoreDialog: MutableState<Boolean>,
    private val isShowMoreDialog: MutableState<Boolean>,
) {
    @Composable
    fun ListDialog.ListSlots.RenderDialog() {
        val vip = LocalVipStatus.current
        // The delete row appears when the record is the viewer's own or the list is the viewer's
        // own. The report and cancel rows appear in every case.
        if (curEditScoreRecord.value!!.isMine || isSelf) {
            renderListContent(
                modifier = Modifier
                    .clickable(
                        onClick = {
                            if (isSelf && vip == VipStatus.NoVip) {
                                ToastUtil.show(AppContextHolder.get(), R.string.unlock_delete_score)
                                VipCenterDialogFragment.newInstance(PrivilegeType.DELETE_SCORE.value, VipCenterSource.VIP_CENTER_SCORE.ordinal)
                                    .showVipCenter()
                            } else {
                                isShowDeleteScoreDialog.value = true
                                isShowMoreDialog.value = false
                            }
                        },
                    )
                    .height(61.dp)
            ) { DeleteOptionContent(isDelete = isSelf).run { RenderDeleteOption(); } }
        }

        renderListContent(
            modifier = Modifier
                .clickable(
                    onClick = {
                        onReport(curEditScoreRecord.value!!.id)
                        isShowMoreDialog.value = false
                    }
                )
                .height(61.dp),
            content = ScoreComposables.reportOptionLambda
        )

        // With indication null, the cancel row shows no press feedback. It hides this dialog and
        // leaves curEditScoreRecord unchanged.
        renderContent(
            modifier = Modifier
                .height(61.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        isShowMoreDialog.value = false
                    }
                ),
            content = ScoreComposables.cancelOptionLambda
        )
    }
}

/*
 * Shows the item package as a dialog whose whole UI is a Compose tree built in onCreateView. A
 * header row holds a back icon that dismisses the dialog, a centered title and a link that opens
 * the dress-up mall and records a store entry. Below it,
 * ItemPackageComposables2.ItemPackageContent draws the view model's state and sends loads and item
 * uses to switchType and onItemClick. Each start reports a backpack entry and applies the
 * transparent background. Callers build the fragment through newInstance, which packs room id,
 * mode and report info into its arguments.
 */
package com.km.core.function.item_package

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.km.core.R
import com.km.core.function.dress_up_mall.DressUpViewModel
import com.km.core.function.dress_up_mall.StoreAnalytics
import app.media.ui.ProvideFixedDensity
import app.media.ui.setDisposeOnDetach
import dagger.hilt.android.AndroidEntryPoint
import app.design.Theme
import app.design.ThemedContent
import app.ui.setTransparentBackground
import app.navigation.openDressUpMall

/**
 * 道具包弹窗
 */
@AndroidEntryPoint
class ItemPackageDialogFragment : Hilt_ItemPackageDialogFragment() {


    /**
     * Scoped to this fragment and created lazily, so the first read happens inside composition
     * when the state and callbacks are passed to the content.
     */
    private val viewModel : ItemPackageViewModel by viewModels()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context

        val composeView = ComposeView(context)
        composeView.setDisposeOnDetach()

        composeView.setContent {

            ThemedContent {
                ProvideFixedDensity {
                    ItemPackageScreenContent()
                }
            }
        }
        return composeView
    }

    @Composable
    private fun ItemPackageScreenContent() {
        // Only the top corners are rounded, so the bottom edge stays square; the panel's height is
        // the 52dp header plus the 550dp content, 602dp in all.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Theme.colors.background,
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp
                    )
                )
        ) {

            // The three children share one box and are placed by alignment, so the title stays
            // centered across the full width whatever the widths of the back icon and the mall
            // link.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = 15.dp)
            ) {
                // dismissAllowingStateLoss lets a tap close the dialog even after the fragment's
                // state has been saved, where a plain dismiss would throw.
                Image(
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterStart)
                        .clickable { dismissAllowingStateLoss() },
                    painter = painterResource(R.drawable.nav_icon_return_def),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(Color.White)
                )

                Text(
                    stringResource(R.string.item_package),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                )

                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .clickable {
                            requireContext().openDressUpMall(DressUpViewModel.SourceType.ROOM)
                            StoreAnalytics.trackEnterStore(StoreAnalytics.EntrySource.ROOM_BUTTON)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(R.drawable.video_tq_icon_back),
                        contentDescription = null
                    )

                    Spacer(Modifier.width(4.dp))

                    Text(stringResource(R.string.dress_up_mall), style = TextStyle(color = Color.White, fontSize = 12.sp))

                }
            }

            // Bound references to this fragment's view model, so the content's load and use events
            // reach switchType and onItemClick directly.
            ItemPackageComposables2.ItemPackageContent(
                modifier = Modifier.height(550.dp),
                state = viewModel.state,
                onLoad = viewModel::switchType,
                onUse = viewModel::onItemClick
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not once per creation, so a dialog that is stopped and started
        // again reports another entry.
        BackpackAnalytics.reportEnterBackpack(BackpackAnalytics.BackpackEntrySource.ROOM_BUTTON)
        setTransparentBackground()
    }



    companion object {
        /**
         * bundleOf throws IllegalArgumentException if roomMode or reportInfo has a type a Bundle
         * cannot hold; a null reportInfo is stored as null under its key.
         */
        fun newInstance(roomId: Int, roomMode: ItemPackageComposables2.ItemPackageMode.Room, reportInfo: ItemPackageViewModel.ReportInfo?): ItemPackageDialogFragment {
            return ItemPackageDialogFragment().apply {
                arguments = bundleOf(
                    "MODE_KEY" to roomMode,
                    "ROOM_ID" to roomId,
                    "REPORT_INFO" to reportInfo
                )
            }
        }
    }


}

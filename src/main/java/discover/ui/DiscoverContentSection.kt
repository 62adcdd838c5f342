/*
 * Builds the upper part of a discover screen inside a scaffold content slot: a video snapshot
 * list, then one row holding a banner card and two labelled image tiles. The class only keeps the
 * view model, list state and callbacks it is given. renderContent hands these straight to child
 * composables and click handlers, so any data loading or navigation happens in the caller.
 */
package discover.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.solrivo.R
import app.comment.ui.CommentListState
import app.search.SearchApi
import kh.PullToRefreshStateHolder
import kh.ScaffoldContentScope
import app.moment.ui2.MomentScreen
import app.moment.ui2.QuickSnapViewModel
import app.moment.ui2.VideoSnapshotList

/**
 * Every constructor value is only read inside renderContent and is never reassigned here.
 */
internal class DiscoverContentSection(
    private val viewModel: QuickSnapViewModel,
    private val onSnapshotAction: () -> Unit,
    private val onIdInput: (String) -> Unit,
    private val onSnapshotMore: () -> Unit,
    private val commentListState: CommentListState,
    private val onBannerClick: (SearchApi.BannerBean) -> Unit,
    private val onTopicClick: () -> Unit,
    private val onGuildClick: () -> Unit
) {
    @Composable
    fun renderContent(scope: ScaffoldContentScope, collapsingState: PullToRefreshStateHolder) {
        val commentData = commentListState.momentUserList.value
        // If the user list is null or its items are null, a new empty list is used instead, so the
        // banner card always gets a non-null list. This fallback list is created again on every
        // recomposition.
        val bannerData = commentData?.items ?: mutableListOf()
        // weight can only be reached through the ScaffoldContentScope receiver, which is why
        // with(scope) is used. Weight 1 lets the column take the scope's remaining space.
        Column(
            modifier = with(scope) { Modifier.weight(1f) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The view model and three callbacks are passed through unchanged, and the list sits
            // above the banner row.
            VideoSnapshotList(
                viewModel = viewModel,
                onSnapshotAction = onSnapshotAction,
                onIdInput = onIdInput,
                onSnapshotMore = onSnapshotMore
            )
            // The weights 0.4084507 and twice 0.28169015 split the free width 29:20:20. The aspect
            // ratios 2.6363637 and 1.8181819 equal 29/11 and 20/11, so all three cells come out
            // the same height. For example, with 690 px left after padding and spacers, the banner
            // is 290×110 px and each tile is 200×110 px.
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Gets the banner list, which may be empty, and forwards banner clicks; the third
                // positional argument is always false.
                MomentScreen.DynamicBannerCard(
                    modifier = Modifier
                        .weight(0.4084507f)
                        .aspectRatio(2.6363637f)
                        .clip(RoundedCornerShape(12.dp)),
                    data = bannerData,
                    onBannerClick = onBannerClick,
                    false
                )
                // The two fixed 5 dp spacers are taken off the row width before the weights share
                // out the rest.
                Spacer(Modifier.width(5.dp))
                Box(
                    modifier = Modifier
                        .weight(0.28169015f)
                        .aspectRatio(1.8181819f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Only the image handles taps. A null contentDescription keeps it out of
                    // accessibility announcements, and FillWidth scales the artwork to the tile
                    // width while keeping its proportions.
                    Image(
                        modifier = Modifier.fillMaxWidth().clickable { onTopicClick.invoke() },
                        painter = painterResource(R.drawable.common__discover_topics),
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth
                    )
                    // Declared after the image, so the Box draws the labels on top of it, inset 10
                    // dp from the top start.
                    Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
                        Text(
                            modifier = Modifier.padding(bottom = 5.dp),
                            text = stringResource(R.string.topic),
                            style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                        )
                        Text(
                            text = stringResource(R.string.check_more),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 10.sp
                            )
                        )
                    }
                }
                Spacer(Modifier.width(5.dp))
                // Same layout as the topic tile; only the drawable, title string and callback
                // differ. Change both together so the row stays even.
                Box(
                    modifier = Modifier
                        .weight(0.28169015f)
                        .aspectRatio(1.8181819f),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        modifier = Modifier.fillMaxWidth().clickable { onGuildClick.invoke() },
                        painter = painterResource(R.drawable.common__discover_guilds),
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth
                    )
                    Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
                        Text(
                            modifier = Modifier.padding(bottom = 5.dp),
                            text = stringResource(R.string.family),
                            style = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                        )
                        Text(
                            text = stringResource(R.string.check_more),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 10.sp
                            )
                        )
                    }
                }
            }
        }
    }
}

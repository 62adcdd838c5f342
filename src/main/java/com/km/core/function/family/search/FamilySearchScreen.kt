/*
 * Draws a family search page: a keyword field with a cancel action, a title, and a list of
 * families that are either recommendations or search results. The caller owns a SearchState and
 * passes it in. The screen writes only the keyword into that state and reads everything else from
 * it. Searching, loading more pages, cancelling, opening a row and joining are all passed back
 * through optional callbacks, and a null callback makes that action do nothing. The list shown and
 * the title both follow SearchState.isSearchResult, so the caller decides when results replace
 * recommendations.
 */
package com.km.core.function.family.search

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import com.km.core.function.family.menu.FamilyMenuContent
import app.design.Theme
import app.dialog3.TextDialog
import app.exitdialog.FamilyPanel
import app.exitdialog.showConfirmJoinFamily
import app.loadstate.LoadStateHolder
import app.media.ui.ListEndEffect
import app.media.ui.SearchField
import app.media.ui.addPlaceholderItems
import app.media.ui.getNavigationBarHeight
import app.navigation.showToastRes
import app.navigation.stringResource
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState

/**
 * Groups the row model, the two state holders and the composable so that they share the private
 * cover placeholder.
 */
object FamilySearchScreen {
    /**
     * Built once and shared by every row's cover image, both while it loads and when it fails, so
     * no new painter is made per row or per recomposition.
     */
    private val placeholder = ColorPainter(Color(0xFFD8D8D8))

    /**
     * One list row. cover is passed to Glide as the image model, memberNum is shown through
     * toString, and a null tag means no badge is drawn after the name.
     */
    data class FamilySearchResult(
        val fid: String,
        val cover: String,
        val name: String,
        val memberNum: Int,
        val desc: String,
        val tag: FamilyPanel.RecommendTag?,
    )

    /**
     * Holds one list. list is Compose state, so assigning a new list redraws the rows. The
     * isLoadedOnce and isLoadingMore checks come from LoadStateHolder.
     */
    class SearchListState : LoadStateHolder() {
        var list by mutableStateOf(listOf<FamilySearchResult>())
        // Plain field rather than Compose state, so changing it causes no redraw. The code shown
        // here never reads it, so whoever handles onLoadMore keeps the page count.
        var page = 1
    }

    /**
     * Keeps recommendations and search results in two separate SearchListState objects, so
     * switching isSearchResult back and forth keeps each list and its page.
     */
    class SearchState {
        /**
         * When true, a blocking wait dialog is drawn over the screen. Dismissing it calls
         * onCancel.
         */
        var isLoading by mutableStateOf(false)

        /**
         * Drives the join button in every row. AlreadyJoin hides the button, Applying makes a tap
         * show a toast, and any other value opens the confirm dialog.
         */
        var joinState by mutableStateOf(FamilyPanel.JoinState.NoJoin)

        /**
         * Bound both ways to the search field. Each keystroke writes here, and the field shows
         * this value back.
         */
        var keyword by mutableStateOf("")

        /**
         * Only read by this screen, never set. It picks both the title text and which list the
         * Crossfade shows.
         */
        var isSearchResult by mutableStateOf(false)

        val recommendList = SearchListState()

        val searchList = SearchListState()
    }


    /**
     * Everything drawn depends on state plus two pieces of local dialog state. Taps become
     * callback calls with the keyword or the tapped FamilySearchResult. No loading or joining
     * happens here.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun SearchContent(
        modifier: Modifier = Modifier,
        state: SearchState,
        onSearch: ((String) -> Unit)? = null,
        onLoadMore: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        onItemClick: ((FamilySearchResult) -> Unit)? = null,
        onJoin: ((FamilySearchResult) -> Unit)? = null,
    ) {

        // Drawn first, outside the Column, so it appears on top of the page whenever isLoading is
        // set.
        if (state.isLoading) {
            TextDialog(
                text = stringResource(R.string.wait_a_moment),
                onDismissRequest = {
                    onCancel?.invoke()
                },
            )
        }

        // Remembers which row asked to join across recompositions. The dialog needs both this
        // value to be non-null and the flag below to be true.
        var confirmToJoinFamily by remember {
            mutableStateOf<FamilySearchResult?>(null,)
        }
        var isShowConfirmJoinFamilyDialog by remember {
            mutableStateOf(false)
        }
        // onJoin is only reached through the dialog's confirm action, never straight from the row
        // button.
        if (isShowConfirmJoinFamilyDialog) {
            confirmToJoinFamily?.let { item ->
                showConfirmJoinFamily(
                    onDismissRequest = {
                        isShowConfirmJoinFamilyDialog = false
                    },
                    name = item.name,
                    onConfirm = {
                        onJoin?.invoke(item)
                    }
                )
            }
        }

        // Fills the screen on a white background, with top padding equal to the value returned by
        // getNavigationBarHeight.
        Column(modifier = modifier
            .fillMaxSize()
            .background(
                color = Color.White,
            )
            .padding(
                top = getNavigationBarHeight(),
            )) {
            Spacer(modifier = Modifier.height(8.dp))
            // 14dp side padding. The field shares the row's width with the fixed cancel text.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = 14.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {


                //搜索条件
                SearchField(
                    modifier = Modifier.weight(1f, false),
                    hint = stringResource(R.string.please_input_family_name),
                    value = state.keyword ,
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            if (state.keyword.isNotEmpty()) {
                                // Runs only from the keyboard's search action and only for a
                                // non-empty keyword. "" does nothing, while a keyword of only
                                // spaces, such as "  ", still passes the check and is sent.
                                onSearch?.invoke(state.keyword)
                            }
                        }
                    ),
                    onValueChange = {
                        state.keyword = it
                    }
                )

                // Fixed 20dp gap between the field and the cancel text.
                Spacer(modifier = Modifier.width(20.dp))

                Text(
                    text = stringResource(R.string.cancel),
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = Theme.colors.textSecondary,
                    ),
                    modifier = Modifier.clickable(
                        interactionSource = null,
                        indication = null,
                    ) {
                        // Tapping it has no ripple because indication is null. It reports the same
                        // onCancel as dismissing the wait dialog.
                        onCancel?.invoke()
                    }
                )
            }

            Spacer(modifier = Modifier.height(15.dp))

            // Title switches at once with isSearchResult, while the list below fades between the
            // two states.
            Text(
                text = stringResource(if (state.isSearchResult) R.string.search_result else R.string.recommend_family_title),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 4.dp,
                ),
                style = TextStyle(
                    fontSize = 16.sp,
                    color = Theme.colors.textPrimary,
                )
            )

            // Keyed on isSearchResult. The lambda uses its own isSearchResult argument rather than
            // the state field, so during the fade the outgoing content keeps showing its own list.
            Crossfade(
                targetState = state.isSearchResult,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, false),
            ) { isSearchResult ->
                val listState: SearchListState = if (isSearchResult) {
                    state.searchList
                } else {
                    state.recommendList
                }
                val screenState: ScreenState = when {
                    listState.isLoadedOnce() -> {
                        ScreenState.LoadingState
                    }
                    listState.isLoadingMore() -> {
                        ScreenState.ErrorState
                    }
                    else -> {
                        ScreenState.ContentState
                    }
                }

                // Wraps the list so that LoadingStateContainer decides from screenState what to
                // show in place of the rows.
                LoadingStateContainer(
                    state = screenState,
                ) {
                    // 40dp bottom content padding, so the last row can scroll clear of the bottom
                    // edge.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 40.dp),
                    ) {
                        // Reads listState.list, which is Compose state, so a newly assigned list
                        // redraws the rows.
                        itemsIndexed(
                            items = listState.list,
                        ) { i, item ->
                            // only search results load further pages
                            if (isSearchResult) {
                                // Gets this row's index and a lambda that reads the list size each
                                // time it is called, so it sees the current size rather than the
                                // size captured at composition.
                                ListEndEffect(
                                    lastVisibleItem = i,
                                    listSize = { listState.list.size },
                                    onEndReach = {
                                        onLoadMore?.invoke()
                                    }
                                )
                            }
                            // Minimum height 78dp matches the cover's 10 + 58 + 10 dp. clickable
                            // comes before the end padding, so the padded strip is also tappable,
                            // without a ripple.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 78.dp)
                                    .clickable(
                                        interactionSource = null,
                                        indication = null,
                                    ) {
                                        onItemClick?.invoke(item)
                                    }
                                    .padding(
                                        end = 16.dp,
                                    ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Spacer(modifier = Modifier.width(16.dp))
                                // Padding comes before size, so the image takes 58dp inside a
                                // 78dp-high slot. Clip comes after size, so the 58dp square gets
                                // 8dp rounded corners, and Crop fills it without distortion.
                                GlideImage(
                                    model = item.cover,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(vertical = 10.dp)
                                        .size(58.dp)
                                        .clip(RoundedCornerShape(8.dp)),
                                    contentScale = ContentScale.Crop,
                                    loading = com.bumptech.glide.integration.compose.placeholder(placeholder),
                                    failure = com.bumptech.glide.integration.compose.placeholder(placeholder),
                                    transition = CrossFade,
                                )
                                Spacer(modifier = Modifier.width(12.dp))
                                // weight(1f, false) lets the text column take the space left over
                                // beside the join button without being forced to fill it.
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f, false),
                                    verticalArrangement = Arrangement.spacedBy(6.dp)
                                ) {
                                    // Name has weight(1f, false) and one line, so a long name
                                    // ellipsizes and still leaves room for the tag. The 23dp end
                                    // padding keeps clear of the join button.
                                    Row(
                                        modifier = Modifier.padding(end = 23.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = item.name,
                                            modifier = Modifier.weight(1f, false),
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = TextStyle(
                                                color = Theme.colors.textPrimary,
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Medium,
                                            ),
                                        )
                                        //标签
                                        item.tag?.let {
                                            // Drawn only when the row has a tag, with a 2dp gap
                                            // after the name.
                                            FamilyMenuContent.drawTag(
                                                modifier = Modifier.padding(start = 2.dp),
                                                fTag = it,
                                            )
                                        }
                                    }
                                    // RoundedCornerShape(50) means 50 percent corners, giving a
                                    // pill. Colour and text style come from FamilyPanel's shared
                                    // lists at index 3.
                                    Row(
                                        modifier = Modifier
                                            .background(
                                                FamilyPanel.colors[3],
                                                RoundedCornerShape(50),
                                            )
                                            .padding(
                                                start = 2.dp,
                                                end = 8.dp,
                                            ),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Fixed 15dp icon, followed by a 1dp gap and the member
                                        // count.
                                        Image(
                                            painter = painterResource(id = R.drawable.jz_icon_tjrs_04_def),
                                            contentDescription = null,
                                            modifier = Modifier.size(15.dp),
                                        )
                                        Spacer(modifier = Modifier.width(1.dp))
                                        Text(
                                            text = item.memberNum.toString(),
                                            style = FamilyPanel.textStyles[3],
                                        )
                                    }
                                    // One line, ellipsized, drawn in the primary text colour at 40
                                    // percent alpha.
                                    Text(
                                        text = item.desc,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = TextStyle(
                                            color = Theme.colors.textPrimary.copy(alpha = 0.4f),
                                            fontSize = 12.sp,
                                        ),
                                    )
                                }

                                //判断是否加入了家族
                                if (state.joinState != FamilyPanel.JoinState.AlreadyJoin) {
                                    //添加加入
                                    val context = LocalContext.current
                                    // Reached for every joinState except AlreadyJoin, so rows show
                                    // the button both for NoJoin and while Applying.
                                    Column(
                                        modifier = Modifier
                                            .fillMaxHeight()
                                            .padding(
                                                start = 16.dp,
                                                bottom = 11.dp,
                                            ),
                                        verticalArrangement = Arrangement.Center
                                    ) {
                                        // Pill of 26dp height with a 0.5dp primary-colour border.
                                        // clickable comes before the horizontal padding, so the
                                        // whole pill including its 20dp sides responds, without a
                                        // ripple.
                                        Box(
                                            modifier = Modifier
                                                .height(26.dp)
                                                .border(
                                                    0.5.dp,
                                                    Theme.colors.primary,
                                                    RoundedCornerShape(50),
                                                )
                                                .clickable(
                                                    interactionSource = null,
                                                    indication = null,
                                                ) {
                                                    // While an application is pending, a tap only shows
                                                    // a toast, and neither the dialog nor onJoin is
                                                    // reached.
                                                    if (state.joinState == FamilyPanel.JoinState.Applying) {
                                                        showToastRes(
                                                            context = context,
                                                            resId = R.string.you_are_applying_family_can_not_do_this,
                                                        )
                                                    } else {
                                                        //展示确认框
                                                        confirmToJoinFamily = item
                                                        // Item is stored before the flag is set, so the
                                                        // dialog composed next already has this row's name
                                                        // and passes this item to onJoin on confirm.
                                                        isShowConfirmJoinFamilyDialog = true
                                                    }
                                                }
                                                .padding(horizontal = 20.dp),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            // Label in primary colour, so it matches the pill's
                                            // border.
                                            Text(
                                                text = stringResource(R.string.join),
                                                style = TextStyle(
                                                    color = Theme.colors.primary,
                                                    fontSize = 12.sp,
                                                    fontWeight = FontWeight.Medium,
                                                ),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // Called inside the LazyColumn after the rows and given the whole list
                        // state, so anything it adds comes below the family rows.
                        addPlaceholderItems(listState)
                    }
                }
            }
        }
    }

}

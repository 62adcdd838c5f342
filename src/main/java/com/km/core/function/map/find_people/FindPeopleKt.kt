/*
 * Renders a people-search screen in Compose: a search field that takes focus on entry, a location
 * line, a horizontally scrolling row of filter chips, and a result list inside a
 * loading/error/content container. Everything shown is read straight from one FindPeopleViewState.
 * The screen writes back into that state only the query text. Filter picks, retries, row taps and
 * chat taps leave through optional callbacks, so the caller owns every other state change. Each
 * row's distance is built by picking a meter or kilometer resource string, coloring its number
 * with HTML, and showing the result in a classic TextView.
 */
package com.km.core.function.map.find_people

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.DialogProperties
import androidx.core.text.HtmlCompat
import app.userhead.UserHead
import app.userhead.defaultProperties
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import com.km.core.function.map.find_people.FindPeopleViewState.FilterOption
import com.km.core.function.map.find_people.FindPeopleViewState.FindPeopleUser
import app.media.ui.getNavigationBarHeight
import app.media.ui.throttledClickable
import app.dialog3.LoadingDialog
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.passby.flagState
import theme.AppTheme

/**
 * Supplies the text of the location line. Unless a caller provides a value for this local, that
 * line shows an empty string.
 */
val emptyText: ProvidableCompositionLocal<String> = compositionLocalOf { "" }
/**
 * Avatar options used when flagState is false: the default properties with a blur radius of 20,
 * and the same blurred drawable while loading and on failure.
 */
@OptIn(ExperimentalGlideComposeApi::class)
private val avatarOptions = defaultProperties.copy(
    failurePlaceholder = placeholder(R.drawable.login_ic_hp_nor_blur),
    loadingPlaceHolder = placeholder(R.drawable.login_ic_hp_nor_blur),
    blurRadius = 20,
)
/**
 * Every callback is nullable and called with a safe call, so passing null leaves that control
 * inert. The state object is read during composition and its query is assigned directly, so it
 * must expose query as writable.
 */
@Composable
fun FindPeopleScreen(modifier: Modifier = Modifier, state: FindPeopleViewState, onBack: (() -> Unit)? = null, onFilterSelected: ((FilterOption) -> Unit)? = null, onQueryChange: ((String) -> Unit)? = null, onUserClick: ((FindPeopleUser) -> Unit)? = null, onCommentClick: ((FindPeopleUser) -> Unit)? = null) {
    // Remembered so the LaunchedEffect below and the text field's focusRequester modifier share
    // one requester across recompositions.
    val inputFocusRequester = remember { FocusRequester() }

    // While state.searching is true, a loading dialog covers the screen. Back dismisses it by
    // calling onBack; taps outside do not dismiss it.
    if (state.searching) {
        LoadingDialog(onDismissRequest = { onBack?.invoke() }, properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false))
    }

    Column(modifier = modifier
        .fillMaxSize()
        .background(Color(0xFFFAFAFA))
        .padding(
            top = getNavigationBarHeight()
        )) {
        Box(modifier = Modifier.fillMaxWidth().height(50.dp), contentAlignment = Alignment.Center) {
            Row(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 3.dp).background(Color.White, RoundedCornerShape(8.dp)), verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = R.drawable.back_btn_white), contentDescription = null, modifier = Modifier.size(44.dp).throttledClickable { onBack?.invoke() }.wrapContentSize(Alignment.Center).size(20.dp), colorFilter = ColorFilter.tint(Color.Black))
                Spacer(modifier = Modifier.width(1.dp))
                // Focus the search input as soon as the screen is shown
                LaunchedEffect(Unit) {
                    inputFocusRequester.requestFocus()
                }
                // Edits go straight into state.query and are cut to 30 characters; pasting 40
                // characters keeps the first 30. onQueryChange is not called from here. The 50dp
                // end padding keeps text clear of the row's right edge.
                BasicTextField(value = state.query, onValueChange = {
                    state.query = it.take(30)
                }, modifier = Modifier.focusRequester(inputFocusRequester).fillMaxWidth().padding(end = 50.dp), textStyle = TextStyle(color = AppTheme.colors.text, fontSize = 14.sp), keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search), maxLines = 1, decorationBox = { inner ->
                    if (state.query.isEmpty()) {
                        // The hint is drawn only while the query is empty. It is emitted before
                        // inner(), so the editable field sits on top of it.
                        Text(text = stringResource(id = R.string.please_input_user_nick), style = TextStyle(color = AppTheme.colors.text.copy(alpha = 0.5f), fontSize = 14.sp))
                    }
                    inner()
                })
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(modifier = Modifier.fillMaxWidth().height(34.dp).padding(horizontal = 16.dp).background(Color(0xFFF4F4F4), RoundedCornerShape(8.dp)), verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = R.drawable.dt_icon_locate_def), contentDescription = null, modifier = Modifier.padding(horizontal = 10.dp).size(17.dp), colorFilter = ColorFilter.tint(Color.Black))
            Text(text = emptyText.current, modifier = Modifier.weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 1, style = TextStyle(color = AppTheme.colors.text, fontSize = 12.sp))
            Spacer(modifier = Modifier.width(50.dp))
        }
        Spacer(modifier = Modifier.height(6.dp))
        // The chip row scrolls sideways, so any number of filter options fits within the fixed
        // 44dp height.
        Row(modifier = Modifier.height(44.dp).padding(horizontal = 16.dp).horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            // A selected chip gets the primary background and white text; others get faint tints.
            // A tap only reports the option; the selected flag changes only when the caller
            // updates state.
            state.filterOptions.forEach {
                val bg = if (it.selected) AppTheme.colors.primary else AppTheme.colors.text.copy(alpha = 0.06f)
                Box(modifier = Modifier.height(23.dp).background(bg, RoundedCornerShape(14.dp)).throttledClickable { onFilterSelected?.invoke(it) }.padding(horizontal = 12.dp), contentAlignment = Alignment.Center) {
                    val textColor = if (it.selected) Color.White else AppTheme.colors.text.copy(alpha = 0.5f)
                    Text(it.attr.text, style = TextStyle(color = textColor, fontSize = 12.sp, fontWeight = FontWeight.W600))
                }
            }
        }
        Spacer(modifier = Modifier.height(5.dp))
        // loading is checked first, so it wins over a failed search; the result is remembered once and
        // recomputed only through the state reads inside derivedStateOf.
        val status by remember {
            derivedStateOf {
                when {
                    state.loading -> ScreenState.LoadingState
                    state.searchFailed -> ScreenState.ErrorState
                    else -> ScreenState.ContentState
                }
            }
        }
        // Retry re-sends the current query through onQueryChange, but only when it is non-empty.
        // With an empty query, retry does nothing.
        LoadingStateContainer(modifier = Modifier.fillMaxSize().weight(1f), state = status, onRetry = {
            if (state.query.isNotEmpty()) {
                onQueryChange?.invoke(state.query)
            }
        }) {
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 40.dp)) {
                // Rows are keyed by uid, so uids must be unique within state.users. LazyColumn
                // rejects duplicate keys at runtime.
                itemsIndexed(state.users, key = { _, item -> item.uid }) { _, user ->
                    Row(Modifier.fillMaxWidth().height(57.dp).throttledClickable(indication = ripple()) { onUserClick?.invoke(user) }.padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                        // When flagState is true, avatars load without blur; otherwise
                        // they use the blurred options.
                        UserHead(modifier = Modifier.size(44.dp), props = if (flagState.current) defaultProperties else avatarOptions, state = user.userHeadState)
                        Spacer(modifier = Modifier.width(10.dp))
                        Column {
                            // The unit string switches at exactly 1000: 999 picks the meter
                            // string, 1000 picks the kilometer string.
                            val form = if (user.distanceMeter >= 1000) R.string.s_km else R.string.s_m
                            val unitString = stringResource(form)
                            // Keyed on the unit string and the distance, so the HTML is re-parsed
                            // only when one of them changes. Every %s is wrapped in a red font tag
                            // before formatting. For 1500, "1.50" is inserted into the kilometer
                            // string and rendered red.
                            val spanned = remember(unitString, user.distanceMeter) {
                                val htmlString = unitString.replace("%s", "<font color=\"#f02436\">%s</font>")
                                val urlString = String.format(htmlString, formatDistance(user.distanceMeter))
                                HtmlCompat.fromHtml(urlString, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            }
                            // The TextView is created once per slot by factory. update assigns the
                            // current Spanned on each recomposition. onReset clears the text when
                            // the lazy list reuses the view for another row.
                            AndroidView(factory = { ctx -> TextView(ctx).apply {
                                textSize = 13f
                                setTextColor(ctx.resources.getColor(R.color.color_111520, null))
                                // Passing the view's own current typeface with BOLD keeps the font
                                // family and only changes the style.
                                setTypeface(typeface, Typeface.BOLD)
                                maxLines = 1
                                ellipsize = TextUtils.TruncateAt.END
                            } }, modifier = Modifier.weight(1f), onReset = { tv -> tv.text = "" }, update = { tv -> tv.text = spanned })
                            Spacer(modifier = Modifier.height(3.dp))
                            Text(user.otherInfo, style = TextStyle(color = AppTheme.colors.text.copy(alpha = 0.8f), fontSize = 12.sp))
                        }
                        // The weighted spacer takes the leftover width and pushes the chat icon to
                        // the row's end.
                        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
                        Image(
                            painter = painterResource(id = R.drawable.comment_chat),
                            contentDescription = null,
                            modifier = Modifier
                                .size(26.dp)
                                .throttledClickable { onCommentClick?.invoke(user) }
                        )
                    }
                }

                // Adds one zero-height item after the rows, and only when rows exist, so an empty
                // result list holds no items at all.
                if (state.users.isNotEmpty()) {
                    item { Spacer(modifier = Modifier.height(0.dp)) }
                }
            }
        }
    }
}

/**
 * Negative distances show "0". Values below 1000 are whole meters, e.g. 250 gives "250". Otherwise
 * the value is kilometers with two decimals, e.g. 1500 gives "1.50". String.format uses the
 * default locale, so some locales print a comma as the decimal separator.
 */
private fun formatDistance(distance: Int): String {
    return if (distance < 0) "0" else if (distance < 1000) distance.toString() else String.format("%.2f", distance / 1000.0)
}

/*
 * Wraps an avatar for view-based layouts. It shows either a drawable resource or a UserHead built
 * from the bound state. showResource switches to the drawable, and bindState or bindUserInfo
 * switch back by clearing resId. Every field is snapshot state, so setting any of them recomposes
 * Content, and a click passes the currently bound head state to onClick.
 */
@file:OptIn(ExperimentalGlideComposeApi::class)

package com.km.core.composewidget.user_widget.user_head

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.km.core.model.UserInfo
import app.media.ui.throttledClickable
import app.userhead.UserHead
import app.userhead.UserHeadProperties
import app.userhead.UserHeadState
import app.userhead.toHeadState

class UserHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    /**
     * Placeholder until bindState or bindUserInfo replaces it.
     */
    private var userHeadState by mutableStateOf(UserHeadState(""))

    /**
     * When non-null, this drawable is shown instead of UserHead. Null means UserHead is drawn.
     */
    private var resId by mutableStateOf<Int?>(null)

    var properties by mutableStateOf(UserHeadProperties())

    var onClick: (UserHeadState) -> Unit by mutableStateOf<(UserHeadState) -> Unit>({ })

    @Composable
    override fun Content() {
        // Copied to a local because a delegated property cannot be smart-cast, so the null check
        // and painterResource both use this one value.
        val current = resId
        // Both branches share this modifier, so a click still reports the last bound state even
        // while a resource is shown.
        val modifier = Modifier.fillMaxSize().throttledClickable { onClick(userHeadState) }
        if (current != null) {
            Image(painterResource(current), null, modifier)
        } else {
            UserHead(modifier = modifier, props = properties, state = userHeadState)
        }
    }

    fun bindState(userHeadState: UserHeadState) {
        this.userHeadState = userHeadState
        // Clearing resId lets a new binding override an earlier showResource call. Calling
        // showResource afterwards shows the resource again.
        this.resId = null
    }

    fun bindUserInfo(userInfo: UserInfo) {
        bindState(userInfo.toHeadState())
    }

    /** The legacy avatars' "hold the first frame" switch: this head draws no animation, so it is always still. */
    fun setStepToFirst(stepToFirst: Boolean) {}

    fun showResource(resId: Int) {
        this.resId = resId
    }

    fun enableHighlight() {
        // copy keeps the other properties and stores a new object, which makes the change trigger
        // recomposition.
        properties = properties.copy(showPendant = true)
    }
}

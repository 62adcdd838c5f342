package com.km.core.function.family.create

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.dialog3.LoadingDialog
import app.family.ui2.FamilyComposables
import app.media.ui.TopBar
import app.model.ConfirmDialog
import app.navigation.stringRes
import app.navigation.stringResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import com.km.core.function.family.home.FamilyService
import java.io.File

object FamilyCreateScreen {

    class CreateState {
        var cover by mutableStateOf<File?>(null)
        var name by mutableStateOf("")
        var desc by mutableStateOf("")
        var submitting by mutableStateOf(false)
        /** Set once the server has founded the family; the screen then shows the success hint. */
        var created by mutableStateOf(false)
    }

    private val labelStyle: TextStyle
        @Composable get() = TextStyle(color = Theme.colors.text, fontSize = 14.sp)

    private val hintStyle: TextStyle
        @Composable get() = TextStyle(color = Theme.colors.text.copy(alpha = 0.4f), fontSize = 14.sp)

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun Screen(
        state: CreateState,
        check: FamilyService.GetCheckApplyFamilyResult?,
        onBack: () -> Unit,
        onClickCover: () -> Unit,
        onCreate: () -> Unit,
        onCreated: () -> Unit,
    ) {
        if (state.submitting) {
            LoadingDialog(onDismissRequest = {}, text = stringRes(R.string.submiting))
        }
        if (state.created) {
            ConfirmDialog.show(
                onDismissRequest = onCreated,
                title = FamilyComposables.kindTipsContent,
                text = FamilyComposables.successHintContent,
                dismissAction = onCreated,
                confirmAction = onCreated,
            )
        }
        // Without the levels the family asks for, the user cannot found one.
        val allowed = check?.isValid ?: true

        Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
            TopBar.WithNavigation(content = FamilyComposables.createFamilyContent, onClickBack = onBack)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClickCover)
                        .padding(vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(R.string.set_family_cover), modifier = Modifier.weight(1f), style = labelStyle)
                    GlideImage(
                        model = state.cover,
                        contentDescription = null,
                        modifier = Modifier.size(80.dp).clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop,
                        loading = placeholder(ColorPainter(Color(0xFFD8D8D8))),
                        failure = placeholder(ColorPainter(Color(0xFFD8D8D8))),
                    )
                }
                Text(text = stringResource(R.string.family_name), style = labelStyle)
                InputField(state.name, stringResource(R.string.family_name_hint)) { state.name = it }
                Spacer(modifier = Modifier.height(20.dp))
                Text(text = stringResource(R.string.family_desc), style = labelStyle)
                InputField(state.desc, stringResource(R.string.please_input), minHeight = 100) { state.desc = it }
                if (check != null && !check.isValid) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(text = stringResource(R.string.can_not_satisfy_applying_family), style = labelStyle)
                    Text(text = stringResource(R.string.live_level_s, check.anchorLv), style = hintStyle)
                    Text(text = stringResource(R.string.guard_level_s, check.guardLv), style = hintStyle)
                }
            }
            Box(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(if (allowed) Theme.colors.primary else Theme.colors.primary.copy(alpha = 0.4f))
                    .clickable(enabled = allowed && !state.submitting, onClick = onCreate),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = stringResource(R.string.create_family), style = TextStyle(color = Color.White, fontSize = 16.sp))
            }
        }
    }

    @Composable
    private fun InputField(value: String, hint: String, minHeight: Int = 44, onValueChange: (String) -> Unit) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .background(Color(0xFFF5F6F8), RoundedCornerShape(8.dp))
                .padding(12.dp)
                .height(minHeight.dp - 24.dp),
            textStyle = labelStyle,
            decorationBox = { inner ->
                Box {
                    if (value.isEmpty()) Text(text = hint, style = hintStyle)
                    inner()
                }
            },
        )
    }
}

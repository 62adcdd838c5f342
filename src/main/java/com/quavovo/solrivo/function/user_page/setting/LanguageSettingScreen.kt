/*
 * Renders a language picker in Compose: a white column with a top bar holding a back action, then
 * a scrolling list of three language rows. settingsScreen binds the screen to a SettingViewModel,
 * reading its state and sending back presses to the NavController and row taps to the view model's
 * switchLanguage. languageSettingsContent holds no state of its own: it draws the check mark on
 * the row whose language equals state.language and reports taps through callbacks, so the mark
 * moves only after the caller updates state.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.media.ui.TopBar
import app.locale.LanguageManager
import com.km.solrivo.R
import app.search2.TitleText

object LanguageSettingScreen {

    /**
     * Builds one tappable row laid out as a 25dp left inset, the title, a flexible gap, an
     * optional check icon and a 20dp right inset; the whole row, including its insets, responds to
     * the tap.
     */
    @Composable
    private fun languageOption(
        modifier: Modifier = Modifier,
        selected: Boolean,
        title: @Composable () -> Unit,
        onClick: () -> Unit
    ) {
        Row(
            modifier = modifier.clickable { onClick() },
            verticalAlignment = Alignment.Companion.CenterVertically,
        ) {
            Spacer(Modifier.width(25.dp))
            TitleText(title)
            // The weight takes all leftover width, which pushes the check icon to the right edge
            // whatever the title's length.
            Spacer(Modifier.fillMaxWidth().weight(1f))
            // Unselected rows draw no icon; the weighted spacer fills the freed 18dp, so titles
            // stay in the same place on every row.
            if (selected) {
                Image(
                    painter = painterResource(id = R.drawable.common_icon_hei_select),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            }
            Spacer(Modifier.width(20.dp))
        }
    }

    @Composable
    fun languageSettingsContent(
        modifier: Modifier = Modifier,
        state: SettingViewModel.SettingState,
        onClickBack: () -> Unit,
        onLanguageChange: (LanguageManager.AppLanguage) -> Unit,
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopBar.WithNavigation(
                content = LanguageSettingItems.langSelectItem,
                onClickBack = onClickBack
            )
            // The weight without fill keeps the list within the height left under the top bar, so
            // extra rows scroll instead of overflowing.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, false)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Every row is 53dp tall, so the three rows with their two 7dp gaps take 3×53 +
                // 2×7 = 173dp.
                val optionModifier = Modifier.height(53.dp)
                // Each row is marked by comparing state.language with its own language, so a
                // language other than these three leaves every row unmarked.
                languageOption(
                    modifier = optionModifier,
                    selected = state.language == LanguageManager.AppLanguage.TAIWAN,
                    title = LanguageSettingItems.langZhItem,
                    onClick = { onLanguageChange(LanguageManager.AppLanguage.TAIWAN) }
                )
                languageOption(
                    modifier = optionModifier,
                    selected = state.language == LanguageManager.AppLanguage.VIETNAM,
                    title = LanguageSettingItems.langViItem,
                    onClick = { onLanguageChange(LanguageManager.AppLanguage.VIETNAM) }
                )
                languageOption(
                    modifier = optionModifier,
                    selected = state.language == LanguageManager.AppLanguage.ENGLISH,
                    title = LanguageSettingItems.langEnItem,
                    onClick = { onLanguageChange(LanguageManager.AppLanguage.ENGLISH) }
                )
            }
        }
    }

    @Composable
    fun settingsScreen(
        modifier: Modifier = Modifier,
        viewModel: SettingViewModel,
        navController: NavController,
    ) {
        // The method reference passes the tapped AppLanguage straight to switchLanguage; back pops
        // the current navigation entry.
        languageSettingsContent(
            modifier = modifier,
            state = viewModel.state,
            onClickBack = { navController.popBackStack() },
            onLanguageChange = viewModel::switchLanguage,
        )
    }

}

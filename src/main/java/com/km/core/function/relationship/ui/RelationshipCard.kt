package com.km.core.function.relationship.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.locale.DatePatternStyle
import app.locale.LocaleDateFormatCache
import app.media.ui.ToggleSwitch
import app.media.ui.throttledClickable
import app.userhead.UserHeadByUrl
import com.km.core.R
import friend.intimacy.BirthdayInfo
import theme.AppTheme

/**
 * The birthday reminder for a friend: the friend's avatar, the reminder text with the friend's
 * nickname and birthday, a button that hands the info to [onClickIcon] (to chat with the friend)
 * and a close icon ([onClickClose]). The card is centred on a full-size transparent box.
 */
@Composable
fun RelationshipCard(
    modifier: Modifier = Modifier,
    info: BirthdayInfo,
    onClickClose: () -> Unit = {},
    onClickIcon: (BirthdayInfo) -> Unit = {},
) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .padding(horizontal = 38.dp)
                .fillMaxWidth()
                .background(AppTheme.colors.background, RoundedCornerShape(16.dp))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                Box(modifier = Modifier.size(70.dp)) {
                    UserHeadByUrl(
                        modifier = Modifier.fillMaxSize(),
                        url = info.user?.avatar ?: info.user?.headImg,
                    )
                    Image(
                        painter = painterResource(R.drawable.common_icon_system_birthday),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(24.dp),
                    )
                }
                Text(
                    text = stringResource(R.string.birthday_tips),
                    modifier = Modifier.padding(top = 14.dp),
                    color = AppTheme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The birthday time is in seconds; a missing one shows an empty date.
                val date = info.time?.let {
                    LocaleDateFormatCache.getFormat(DatePatternStyle.MonthDay).format(it * 1000)
                } ?: ""
                Text(
                    text = stringResource(R.string.birthday_tips_content, info.user?.nick ?: "", date),
                    modifier = Modifier.padding(top = 10.dp),
                    color = AppTheme.colors.textPrimary.copy(alpha = 0.6f),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.height(20.dp))
                ToggleSwitch(
                    content = { Text(text = stringResource(R.string.go_to_chat)) },
                    onClick = { onClickIcon(info) },
                )
            }
            Image(
                painter = painterResource(R.drawable.comm_icon_close_black_h66),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .size(20.dp)
                    .throttledClickable { onClickClose() },
            )
        }
    }
}

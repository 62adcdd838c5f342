/*
 * Builds the user page header inside a ConstraintLayout: a full-width avatar image pinned to the
 * top, an info row anchored to that image's bottom edge, and a rounded card placed directly below
 * it. Every section reads the nullable ProfileEditState with fallbacks, so the header still lays
 * out before data arrives. Clicks are forwarded to the TopicActionListener, and the focus selector
 * also writes focusState before notifying the listener.
 */
package app.focus

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import avatar.AvatarParam
import app.media.ui.throttledClickable
import com.km.solrivo.R
import com.quavovo.solrivo.function.user_page.TopicActionListener
import image.AvatarImageOriginal
import level.LevelBadge
import medal.MedalBadge
import nickname.NicknameText

/**
 * Content of the user page header inside a ConstraintLayout: the large avatar image,
 * the info row laid over it and the rounded card with counters, sign, tags and details.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ConstraintLayoutScope.ProfileContent(
	state: ProfileEditState?,
	listener: TopicActionListener,
	avatarParam: AvatarParam,
	focusState: MutableState<Boolean>,
) {
	// The info row and the card both position themselves relative to avatarRef, so the avatar is
	// the only piece constrained to the parent.
	val (infoRef, avatarRef, cardRef) = createRefs()
	val avatarUrl = state?.avatarUrl

	AvatarImageOriginal(
		Modifier
			.fillMaxWidth()
			.constrainAs(avatarRef) {
				top.linkTo(parent.top)
				start.linkTo(parent.start)
				end.linkTo(parent.end)
			}
			.throttledClickable { listener.onCoverClick() },
		avatarUrl
	)

	// rememberUpdatedState keeps the same State objects across recompositions while refreshing
	// their values, so the derivedStateOf created once below always sees current data; for
	// example, highlighted with a count of 0 gives showHighlight false.
	val highlightedState = rememberUpdatedState(state?.isHighlighted == true)
	val highlightCountState = rememberUpdatedState(state?.highlightCount ?: 0)
	val showHighlight by remember {
		derivedStateOf { highlightedState.value && highlightCountState.value > 0 }
	}

	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(horizontal = 20.dp)
			.constrainAs(infoRef) {
				// Only the bottom edge is linked, so the row overlaps the lower part of the avatar
				// image instead of sitting below it.
				bottom.linkTo(avatarRef.bottom)
			},
		verticalAlignment = Alignment.CenterVertically
	) {
		UserPageScreen.UserInfoSection(
			highlighted = showHighlight,
			decoration = state?.avatarDecoration,
			avatarParam = avatarParam,
			onAvatarClick = listener::onAvatarClick
		)

		Spacer(Modifier.width(22.dp))

		Column {
			NicknameText(
				nickname = state?.nickname,
				style = TextStyle(color = Color.Red, fontSize = 20.sp, fontWeight = FontWeight.Medium)
			)

			val level = state?.level ?: 0
			// This is keyed on state, so a new state object rebuilds the derived value; the level
			// badge stays hidden on the user's own profile even when the level is above zero.
			val levelHidden by remember(state) { derivedStateOf { state?.isSelf == true } }
			val medal = state?.medal
			val showLevel = level > 0 && !levelHidden
			// On the user's own profile the medal badge shows even when medal is null, so
			// MedalBadge.Content and onMedalClick can receive null here.
			val showMedal = medal != null || state?.isSelf == true

			// When neither badge shows, the 8dp spacer and the badge row are skipped together, so
			// no empty gap remains under the nickname.
			if (showLevel || showMedal) {
				Spacer(Modifier.height(8.dp))
				Row(
					horizontalArrangement = Arrangement.spacedBy(5.dp),
					verticalAlignment = Alignment.CenterVertically
				) {
					if (showLevel) {
						LevelBadge(level = level)
					}
					if (showMedal) {
						MedalBadge.Content(
							modifier = Modifier.throttledClickable { listener.onMedalClick(medal) },
							medal = medal
						)
					}
				}
			}

			val notice = state?.notice
			if (notice != null) {
				NoticeBar(notice = notice)
			}
		}
	}

	Column(
		modifier = Modifier
			.constrainAs(cardRef) {
				// The card starts where the image ends, which is the same edge the info row is
				// anchored to.
				top.linkTo(avatarRef.bottom)
			}
			.background(Color.Red, RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
			.padding(start = 15.dp, top = 17.dp, end = 15.dp, bottom = 25.dp)
	) {
		Row(verticalAlignment = Alignment.CenterVertically) {
			// weight with fill = false lets the counter row take only the width it needs, up to
			// what is left beside the focus selector, and horizontalScroll lets long counts scroll
			// instead of squeezing the selector.
			Row(
				modifier = Modifier
					.padding(end = 15.dp)
					.fillMaxWidth()
					.weight(1f, fill = false)
					.horizontalScroll(rememberScrollState()),
				horizontalArrangement = Arrangement.spacedBy(25.dp)
			) {
				val winkCount = state?.winkCount ?: 0
				// A null state shows 0, and the string is rebuilt only when the count changes.
				val winkText = remember(winkCount) { winkCount.toString() }
				UserPageScreen.LiveFeatureRow(count = winkText, labelRes = R.string.user_page_wink)

				val focusCount = state?.focusCount ?: 0
				val focusText = remember(focusCount) { focusCount.toString() }
				UserPageScreen.LiveFeatureRow(count = focusText, labelRes = R.string.user_page_focus)

				val fansCount = state?.fansCount ?: 0
				val fansText = remember(fansCount) { fansCount.toString() }
				UserPageScreen.LiveFeatureRow(count = fansText, labelRes = R.string.user_page_fans)
			}

			// The selector appears only for another user's loaded profile; its callback sets
			// focusState first and then reports the change together with the current state.
			if (state != null && !state.isSelf) {
				FocusSection.FocusTypeSelectorFull(
					onFocusChange = { focused ->
						focusState.value = focused
						listener.onFocusChange(state, focused)
					},
					focusType = state.focusType
				)
			}
		}

		Spacer(Modifier.height(18.dp))

		FlowRow(
			horizontalArrangement = Arrangement.spacedBy(6.dp),
			verticalArrangement = Arrangement.spacedBy(8.5.dp)
		) {
			UserPageScreen.TopicTags(state, listener)
		}

		Spacer(Modifier.height(15.dp))

		val sign = state?.sign
		// A null sign and an empty sign both fall back to the default_sign resource.
		val signText = if (sign.isNullOrEmpty()) stringResource(R.string.default_sign) else sign

		Text(
			text = signText,
			overflow = TextOverflow.Ellipsis,
			maxLines = 2,
			style = TextStyle(color = Color(0xFF111520), fontSize = 15.sp)
		)

		Spacer(Modifier.height(10.dp))

		val hasTags = (state?.tags ?: emptyList()).isNotEmpty()
		// The derived value is recreated whenever hasTags flips; in inspection mode the row is
		// drawn even without tags so previews show it.
		val showTags by remember(hasTags) { derivedStateOf { !state?.tags.isNullOrEmpty() } }

		if (showTags || LocalInspectionMode.current) {
			Spacer(Modifier.height(8.dp))
			Row(verticalAlignment = Alignment.CenterVertically) {
				CompositionLocalProvider(
					LocalTextStyle provides TextStyle(color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.Medium)
				) {
					UserPageScreen.TagTexts(state)
				}
			}
		}

		Column(
			modifier = Modifier.padding(top = 10.dp),
			verticalArrangement = Arrangement.spacedBy(10.dp)
		) {
			val detail = state?.detail
			// Without detail the column has no children and only its 10dp top padding remains.
			if (detail != null) {
				FlowRow(
					horizontalArrangement = Arrangement.spacedBy(5.dp),
					verticalArrangement = Arrangement.spacedBy(10.dp)
				) {
					UserPageScreen.DetailLabels(detail)
				}
				if (detail.intro != null) {
					UserPageScreen.DetailCard {
						UserPageScreen.DetailIntro(detail)
					}
				}
				// The basic card needs at least one of a title, items or tags, so an all-empty
				// section draws no card.
				if (detail.basicTitle != null || detail.basicItems.isNotEmpty() || detail.basicTags.isNotEmpty()) {
					UserPageScreen.DetailCard {
						UserPageScreen.DetailBasicInfo(detail)
					}
				}
				// Likewise, the extra card shows only when items, tags or links exist.
				if (detail.extraItems.isNotEmpty() || detail.extraTags.isNotEmpty() || detail.extraLinks.isNotEmpty()) {
					UserPageScreen.DetailCard {
						UserPageScreen.DetailExtraInfo(detail)
					}
				}
			}
		}
	}
}

/*
 * Draws the two tab titles above a pager and keeps them in step with the pager's page. Tapping a
 * title animates the pager to page 0 or 1, and the title for the current page is bold. The first
 * title also shows a "+N" badge driven by the state it is given. Scrolls run in the scope passed
 * in, because animateScrollToPage is a suspend function and click handlers are not.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import com.km.solrivo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the scope, pager and load state that both PageContent and the scroll helpers read. The
 * page indices 0 and 1 here must match the pages that the pager content draws.
 */
class VisitPageLayout(
	private val scope: CoroutineScope,
	private val pagerState: PagerState,
	private val visitMeState: VisitViewModel.VisitLoadState
) {

	/**
	 * Launches the animation rather than awaiting it, so the click returns at once. Calling it
	 * again mid-animation starts another launch in the same scope.
	 */
	private fun scrollToVisitTab(scope: CoroutineScope, pagerState: PagerState) {
		scope.launch { pagerState.animateScrollToPage(0) }
	}

	private fun scrollToMeVisitTab(scope: CoroutineScope, pagerState: PagerState) {
		scope.launch { pagerState.animateScrollToPage(1) }
	}

	@Composable
	fun PageContent() {
		// The titles are laid out left to right with a fixed gap between them. Each title reads
		// pagerState.currentPage, so it recomposes whenever the page changes.
		Row(
			modifier = Modifier,
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// The Box lets the badge be aligned to the title's top-right corner instead of taking
			// space in the Row.
			Box(contentAlignment = Alignment.Center) {
				val interactionSource = remember { MutableInteractionSource() }
				// indication = null turns off the ripple, so the only feedback for a tap is the
				// change to bold text. Tapping the title that is already current still launches a
				// scroll to that same page.
				Text(
					text = stringResource(R.string.visit_me),
					modifier = Modifier.Companion.clickable(
						interactionSource = interactionSource,
						indication = null,
						onClick = { scrollToVisitTab(scope,pagerState) }
					),
					style = TextStyle(
						color = Color(0xFF272133),
						fontSize = 17.sp,
						fontWeight = if (pagerState.currentPage == 0) FontWeight.Companion.Bold else FontWeight.Companion.Normal
					)
				)
				// The badge appears only when getCurrentPage() is positive. At 0 or below nothing
				// is drawn. For example, a value of 3 gives the text "+3".
				if (visitMeState.getCurrentPage() > 0) {
					// The offset of 15 dp right and 3 dp up pushes the badge partly past the
					// title's top-right corner, so it overlaps the edge without moving the title.
					Box(
						modifier = Modifier.Companion
							.align(Alignment.Companion.TopEnd)
							.offset(
								x = 15.dp,
								y = (-3).dp
							),
						contentAlignment = Alignment.Companion.Center
					) {
						Text(
							text = "+" + (visitMeState.getCurrentPage()),
							modifier = Modifier.Companion
								.background(Theme.colors.badgeBackground, RoundedCornerShape(7.dp))
								.padding(horizontal = 3.dp),
							color = Color.Companion.White,
							fontSize = 11.sp,
							fontWeight = FontWeight.Companion.Medium
						)
					}
				}
			}
			// The 44 dp spacer is the only thing that separates the two titles. The Row uses
			// Arrangement.Start and adds no spacing of its own.
			Spacer(modifier = Modifier.width(44.dp))
			// This source is remembered at a different call position from the one inside the Box,
			// so each title keeps its own interaction source across recompositions.
			val interactionSource = remember { MutableInteractionSource() }
			Text(
				text = stringResource(R.string.me_visit),
				modifier = Modifier.Companion.clickable(interactionSource = interactionSource, indication = null, onClick = { scrollToMeVisitTab(scope,pagerState) }),
				style = TextStyle(
					color = Color(0xFF272133),
					fontSize = 17.sp,
					fontWeight = if (pagerState.currentPage == 1) FontWeight.Companion.Bold else FontWeight.Companion.Normal
				)
			)
		}
	}
}

/*
 * Chooses which visit list to draw for each pager page and binds each list to its own state and
 * visit type. Page 0 shows the VisitMe list and page 1 shows the MeVisit list. Each list's
 * refresh, load-more and user-click events go to the shared callbacks, tagged with that page's
 * type and entry source. Any other page index draws nothing.
 */
package com.quavovo.solrivo.function.visit_page

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import app.ab.isAudioEnabled
import app.media.ui.LocalVipStatus
import app.media.ui.VipStatus
import app.report.EntrySource

class VisitPagerContent(
	private val visitState: VisitViewModel.VisitLoadState,
	private val onRefresh: (VisitViewModel.VisitType) -> Unit,
	private val onLoadMore: (VisitViewModel.VisitType) -> Unit,
	private val onClickUser: (Int,Int) -> Unit,
	private val onOpenVip: () -> Unit,
	private val meVisitState: VisitViewModel.VisitLoadState
) {
	@Composable
	fun pageContent(pagerScope: PagerScope, page: Int) {
		when (page) {
			0 -> {
				val vipStatus = LocalVipStatus.current
				// The limit applies only when the user is NoVip and isAudioEnabled() returns true.
				// A VIP user, or audio being disabled, gives an unlimited len.
				val isVisitLimit = vipStatus == VipStatus.NoVip && isAudioEnabled()
				// The result is passed on as len: 1 when limited, otherwise Int.MAX_VALUE.
				val len = if (isVisitLimit) 1 else Int.MAX_VALUE
				VisitPageScreen.VisitList(
					state = visitState,
					len = len,
					onRefresh = { onRefresh(VisitViewModel.VisitType.VisitMe) },
					onLoadMore = { onLoadMore(VisitViewModel.VisitType.VisitMe) },
					onClickUser = { indexUser -> onClickUser(indexUser,EntrySource.VISIT.code) },
					onOpenVip = onOpenVip
				)
			}

			1 -> {
				// This page passes no len or onOpenVip, so VisitList's own defaults apply. Clicks
				// here carry EntrySource.ACCESS.code.
				VisitPageScreen.VisitList(
					state = meVisitState,
					onRefresh = { onRefresh(VisitViewModel.VisitType.MeVisit) },
					onLoadMore = { onLoadMore(VisitViewModel.VisitType.MeVisit) },
					onClickUser = { indexUser -> onClickUser(indexUser,EntrySource.ACCESS.code) })
			}
		}
	}
}

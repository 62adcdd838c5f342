package invite

import a2.d3_2
import a2.i3_2
import app.loadstate.LoadStateHolder

class InviteViewModel : LoadStateHolder() {

    private val refreshing2 = i3_2.k(false)
    var isRefreshing2 by refreshing2

    var users = i3_2.f<InviteUserItem>()
        private set

    /**
     * Pages are counted from 1 here, while page2 in MomentDetailViewModel counts from 0.
     */
    private val pageNumber = d3_2.a(1)
    var pageNumber2 by pageNumber

    companion object
}

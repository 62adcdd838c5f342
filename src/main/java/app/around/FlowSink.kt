/*
 * Reloads the view model's live list on every BarrageNotice and ignores the notice's content.
 */
package app.around

import app.gift.event.BarrageNotice
import kotlinx.coroutines.flow.FlowCollector

class FlowSink(private val vm: PeopleListViewModel) : FlowCollector<BarrageNotice> {
    override suspend fun emit(value: BarrageNotice) {
        vm.loadLiveList()
    }
}

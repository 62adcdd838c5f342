package hp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavovo.solrivo.model.feedback.Ticket
import com.quavovo.solrivo.model.feedback.TicketLog

/**
 * One feedback ticket and its log of replies. Neither the code nor the backend names an action for
 * feedback tickets, so the loads fetch nothing and the screen keeps its empty state.
 */
class FeedbackViewModel : ViewModel() {
    private val ticket = MutableLiveData<Ticket>()
    private val ticketLogs = MutableLiveData<List<TicketLog>>()

    fun getTicket(): LiveData<Ticket> = ticket

    fun getTicketLogs(): LiveData<List<TicketLog>> = ticketLogs

    fun loadTicket(id: Int) {
    }

    fun loadTicketLogs(id: Int) {
    }
}

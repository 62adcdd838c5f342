/*
 * Pages circle interaction messages out of the current user's database into a Paging flow, using
 * the timestamp of the last loaded message as a cursor. getMessagePages resets the cursor to the
 * view model's creation time and builds a Pager whose sources load through fetchMessages. Each
 * loaded page moves cursorTime to its last item, so the next query starts from that timestamp. The
 * cursor is state shared between the view model and every paging source it creates.
 */
package circle.interact

import androidx.lifecycle.ViewModel
import account.dao.CircleInteractMsgDao
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.km.core.storage.entity.IMCircleInteractMsg
import kotlinx.coroutines.flow.Flow
import storage.DatabaseProvider

class CircleInteractViewModel : ViewModel() {

    private var cursorTime: Long = 0L
    private val startTime = System.currentTimeMillis()
    private val repository: CircleInteractMsgDao by lazy { createRepository() }

    private class MsgPagingSource(private val viewModel: CircleInteractViewModel) :
        PagingSource<Int, IMCircleInteractMsg>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, IMCircleInteractMsg> {
            return try {
                val currentPage = params.key ?: FIRST_PAGE

                val chatMsgList = viewModel.fetchMessages(params.loadSize)

                if (chatMsgList.isNotEmpty()) {

                    // Moves the shared cursor forward. An empty page leaves it unchanged, so the
                    // next load queries the same time again.
                    viewModel.cursorTime = chatMsgList.last().timestamp
                }
                return LoadResult.Page(
                    data = chatMsgList,
                    prevKey = null, // Only paging forward.

                    nextKey = if (chatMsgList.size < 20) null else currentPage + 1
                )
            } catch (exception: java.lang.Exception) {

                LoadResult.Error(exception)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, IMCircleInteractMsg>): Int {
            return FIRST_PAGE
        }
    }


    private fun createRepository(): CircleInteractMsgDao {
        val db = DatabaseProvider.getCurrentUserDatabase()
        return db.circleInteractMsgDao()

    }


    private suspend fun fetchMessages(startIndex: Int): List<IMCircleInteractMsg> {

        val list = repository.getPage(cursorTime, startIndex, PAGE_SIZE)
        return if (list == null) ArrayList() else list
    }


    fun getMessagePages(): Flow<PagingData<IMCircleInteractMsg>> {
        cursorTime = startTime

        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,

                prefetchDistance = 1,
            ),
            initialKey = FIRST_PAGE,
            pagingSourceFactory = { MsgPagingSource(this) }
        ).flow
    }

    fun resetCursor() {
        cursorTime = startTime
    }

    companion object {

        private const val PAGE_SIZE = 100

        private const val FIRST_PAGE = 0

    }


}

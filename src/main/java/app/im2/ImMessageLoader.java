package app.im2;

import app.download.ThreadPools;
import app.user.LiteUserRepository;

import account.dao.CircleInteractMsgDao;

import com.km.core.model.LiteUserInfo;
import com.km.core.storage.entity.IMCircleInteractMsg;

import java.util.ArrayList;
import java.util.List;

import listview.ListListener;

import storage.DatabaseProvider;

/**
 * Pages interaction messages backwards in time, pageSize at a time, starting from the moment of
 * construction.
 */
public class ImMessageLoader extends ListListener {

    private long queryTime;
    private final CircleInteractMsgDao dao;
    private final int msgType;
    private long lastMsgTimestamp;


    private final int pageSize = 20;

    public ImMessageLoader(int msgType) {
        this.msgType = msgType;
        // queryTime is the time bound for the next page. It starts at now.
        queryTime = System.currentTimeMillis();
        dao = DatabaseProvider.INSTANCE.getCurrentUserDatabase().circleInteractMsgDao();
    }

    @Override
    protected void loadData(final int initiativeId) {

        ThreadPools.getInstance().getShortExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<IMCircleInteractMsg> list = null;
                // type 310 loads the messages of the types 300, 302 and 301 together
                if (msgType == 310){
                    list = dao.getByIds(queryTime, pageSize, ListFactory.listOf(300, 302, 301));
                } else {
                    list = dao.getPage(queryTime, pageSize, msgType);
                }

                if (list == null) {
                    list = new ArrayList<>();
                }
                // Blocks on the user lookup. This is why the whole load runs on a worker thread
                // and the result is posted back afterwards.
                attachFrameUrls(list);
                int size = list.size();
                // A full page is taken to mean more exist. For example, 20 rows gives hasMore, 7
                // rows does not. If exactly 20 rows remain, the following page comes back empty.
                boolean hasMore = size >= pageSize;
                if (hasMore) {
                    // The cursor is recorded only when another page is expected. onLoadMoreStart moves
                    // queryTime to it to continue.
                    lastMsgTimestamp = list.get(size - 1).getTimestamp();
                }
                postResult(initiativeId, list, hasMore);

            }
        });
    }

    @Override
    protected void onLoadMoreStart() {
        queryTime = lastMsgTimestamp;
    }

    @Override
    protected void onError() {

    }

    @Override
    protected void onRefreshStart() {
        // The next load starts again from the newest messages.
        queryTime = System.currentTimeMillis();
    }

    private void postResult(final int initiativeId, final List<IMCircleInteractMsg> list, final boolean hasMore) {
        // The result is posted through the pool's handler, so the callback never runs on the
        // worker thread.
        ThreadPools.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(200, initiativeId, list, hasMore, null);
            }
        });
    }

    /**
     * uid 0 is not looked up. Each message takes the pendant of the user with its uid, and
     * messages whose user is not returned keep their frame URL.
     */
    private static void attachFrameUrls(List<IMCircleInteractMsg> list) {
        List<Integer> uids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            int uid = list.get(i).getUid();
            if (uid != 0) {
                uids.add(uid);
            }
        }
        List<LiteUserInfo> data = LiteUserRepository.INSTANCE.getUsersBlocking(uids);
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).getUid() == list.get(i).getUid()) {
                    list.get(i).setFrameUrl(data.get(j).getPendant());
                }
            }
        }
    }
}

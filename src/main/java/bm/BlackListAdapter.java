package bm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.model.UserInfo;
import com.km.core.view.HSingTextXView;
import com.km.live.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.GlobalConfig;
import app.network.LoadMoreAdapter;
import app.util.UserManager;
import callback.ActivityResultHandler;
import lifecycle2.EventBus;
import network.HttpApi;
import util.ResponseUtils;

/**
 * The rows of the legacy blacklist page: one blocked user id a row, shown with the user's avatar and
 * nick and a button that takes the user off the blacklist. The page's list is fed by event 309 (a
 * page of blocked ids, {@link #requestPage}) and shrunk by event 3302 (a removed id, sent after
 * User.deleteBlackUser succeeded).
 */
public class BlackListAdapter extends LoadMoreAdapter<Integer> {

    /** Event of a loaded page: extra is the page's ArrayList of blocked user ids. */
    public static final int EVENT_PAGE = 309;
    /** Event of a removal: extra is the removed user id. */
    public static final int EVENT_REMOVED = 3302;

    private final Context context;

    public BlackListAdapter(Context context, List<Integer> blackUserIds) {
        this.context = context;
        setItems(blackUserIds);
    }

    public void setOnLoadMoreListener(ActivityResultHandler listener) {
        setPageLoader(listener::onLoadMore);
    }

    /** Asks for one page (from 1) of the blacklist; the ids arrive as event 309. */
    public static void requestPage(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "User.getBlackUserList");
        params.put("page", page);
        HttpApi.request(GlobalConfig.serverIndexUrl, "User.getBlackUserList", HttpApi.HttpMethod.GET, params,
                (code, response, requestId, extra) -> {
                    JSONObject data = responseData(code, response);
                    if (data == null) {
                        return;
                    }
                    ArrayList<Integer> ids = new ArrayList<>();
                    JSONArray list = data.optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        if (item != null && item.optInt("uid") > 0) {
                            ids.add(item.optInt("uid"));
                        }
                    }
                    EventBus.BusEvent event = new EventBus.BusEvent(EVENT_PAGE);
                    event.extra = ids;
                    EventBus.getInstance().post(event);
                }, 0, null);
    }

    /** Takes [uid] off the blacklist; on success the removal arrives as event 3302. */
    public static void requestRemove(int uid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "User.deleteBlackUser");
        params.put("fid", uid);
        HttpApi.request(GlobalConfig.serverIndexUrl, "User.deleteBlackUser", HttpApi.HttpMethod.GET, params,
                (code, response, requestId, extra) -> {
                    JSONObject data = responseData(code, response);
                    if (data == null || data.optInt("ret", -1) != 0) {
                        return;
                    }
                    EventBus.BusEvent event = new EventBus.BusEvent(EVENT_REMOVED);
                    event.extra = uid;
                    EventBus.getInstance().post(event);
                }, 0, null);
    }

    /** response_data of a successful call, or null. */
    private static JSONObject responseData(int code, String response) {
        if (code != 200 || response == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            return ResponseUtils.isSuccess(json) ? ResponseUtils.getData(json) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_black, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        ViewHolder row = (ViewHolder) holder;
        Integer uid = getItem(position);
        if (uid == null) {
            return;
        }
        row.action.setText(R.string.cancel_black_list);
        row.action.setOnClickListener(v -> requestRemove(uid));
        row.nick.setText(String.valueOf(uid));
        // A user not known yet is fetched and the row is bound again once it arrives.
        UserInfo user = UserManager.getInstance().getUser(uid, (success, userInfo, tag) -> {
            if (success && userInfo != null) {
                notifyItemChanged(position);
            }
        }, null);
        row.avatar.setVisibility(user != null ? View.VISIBLE : View.INVISIBLE);
        if (user != null) {
            row.avatar.bindUserInfo(user);
            if (user.nick != null) {
                row.nick.setText(user.nick);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final UserHeadView avatar;
        final HSingTextXView nick;
        final TextView action;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nick = itemView.findViewById(R.id.nickLayout);
            action = itemView.findViewById(R.id.action);
        }
    }
}

/*
 * Shows the gifts a user has received in a three-column grid. Data comes from the intent's
 * "extra_gifts", then the cached "save_gift_<uid>" string, then a fresh GetUserGiftRank request.
 * parseGifts is the one place the list is refilled: it saves the raw array under that cache key,
 * swaps the list contents in place and refreshes the adapter. EmptyView covers three states:
 * offline with nothing to show, a failed request with nothing shown (tap to retry), and a
 * successful but empty result (not tappable).
 */
package com.quavovo.solrivo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import adapter.UserGiftsAdapter;

import com.km.core.base.BasicActivity;
import com.km.core.model.UserInfo;
import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialog;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.FriendsSongMenuGiftItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.ApiConfig;
import network.HttpApi;
import app.http2.NetworkUtils;
import config.ConfigStore;
import session.UserSession;
import util.DensityUtils;
import util.ResponseUtils;
import app.util.ToolbarUtils;

public class UserGiftsActivity extends BasicActivity {

    /**
     * Taken from the "extra_user" intent extra; its uid builds the cache key and is sent as
     * singerUid, so it must be set before parseGifts or fetchUserGifts runs.
     */
    private UserInfo user;
    private LoadingDialog loadingDialog;
    private GridView gridView;
    /**
     * Handed to UserGiftsAdapter in init and refilled with clear/addAll, so the adapter keeps the
     * same list object.
     */
    private ArrayList<FriendsSongMenuGiftItem> gifts;
    private UserGiftsAdapter giftAdapter;
    private EmptyView emptyView;

    /**
     * Asks for the gift rank of the viewed user (singerUid), signed with the session uid and
     * token. The callback always dismisses the loading dialog, then either parses the body or
     * shows the failure state.
     */
    private void fetchUserGifts() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "GetUserGiftRank");
        params.put("uid", UserSession.getUid());
        params.put("token", UserSession.getToken());
        params.put("singerUid", user.uid);

        HttpApi.request(ApiConfig.API_URL,"GetUserGiftRank",
                HttpApi.HttpMethod.GET,
                params,
                new HttpApi.RequestCallback() {

                    @Override
                    public void onResponse(int errorCode, String data, int requestId, Object obj) {
                        // Dismissed before any branch, so the dialog closes on success, on HTTP
                        // failure and on bad JSON alike.
                        loadingDialog.dismiss();
                        if (errorCode == 200) {
                            try {
                                parseGifts(data);
                            } catch (JSONException e) {
                                // Malformed JSON is handled like a network failure, but only when
                                // nothing is on screen; cached or passed-in gifts stay visible.
                                if (gifts == null || gifts.size() == 0) {
                                    emptyView.showConnectFailed();
                                }
                            }
                        } else {
                            // Any code other than 200 is a failure. As above, a non-empty list
                            // hides the error.
                            if (gifts == null || gifts.size() == 0) {
                                emptyView.showConnectFailed();
                            }
                        }
                    }

                }, 0, null);
    }

    /**
     * Builds the grid and adapter around the current list, then sets the initial state. Offline
     * with no data shows the offline tip; otherwise the loading dialog shows only when there is
     * nothing to display yet.
     */
    private void init() {
        if (gifts == null) {
            gifts = new ArrayList<FriendsSongMenuGiftItem>();
        }
        giftAdapter = new UserGiftsAdapter(this, gifts);
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(DensityUtils.dp2px(getApplicationContext(), 1.0F));
        gridView.setHorizontalSpacing(DensityUtils.dp2px(getApplicationContext(), 1.0F));
        gridView.setAdapter(giftAdapter);
        emptyView = (EmptyView) findViewById(R.id.nodata);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the failure view retries: it shows the dialog, hides itself and
                // requests again.
                loadingDialog.show();
                emptyView.hide();
                fetchUserGifts();
            }
        });

        // The early return skips the loading dialog, but onCreate still calls fetchUserGifts
        // afterwards.
        if (!NetworkUtils.isNetworkConnected() && (gifts == null || gifts.size() == 0)) {
            emptyView.setNoDataText(com.km.tim.R.string.net_is_invalid_tip);
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            return;
        }

        if (gifts == null || gifts.size() == 0) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing unless ResponseUtils reports success and an array is present. Items are parsed
     * into a temporary list first, so a JSONException on, say, item 3 of 5 leaves the displayed
     * gifts unchanged.
     */
    protected void parseGifts(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        if (ResponseUtils.isSuccess(json)) {
            JSONArray array = ResponseUtils.getArray(json);
            if (array != null) {
                //记录用户个人资料中收到的礼物数据
                ConfigStore.getInstance().putString("save_gift_" + user.uid, array.toString());

                ArrayList<FriendsSongMenuGiftItem> tempGifts = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    tempGifts.add(FriendsSongMenuGiftItem.parseFriendsSongMenuGiftItemFromJson(array
                            .getJSONObject(i)));
                }

                if (gifts == null) {
                    gifts = new ArrayList<FriendsSongMenuGiftItem>();
                }
                gifts.clear();
                gifts.addAll(tempGifts);
                giftAdapter.notifyDataSetChanged();

                // An empty successful result gets the "not received" text. Removing the click
                // listener stops taps from retrying a request that already succeeded.
                if (gifts.size()==0) {
                    emptyView.setNoDataText(R.string.not_receive_gifts);
                    emptyView.showNoData();
                    emptyView.setOnClickListener(null);
                    gridView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_gifts);
        ToolbarUtils.setBackButtonByRes(getToolbar(),
                this, R.string.receive_gifts, navClickListener);
        loadingDialog = new LoadingDialog(this);
        // user.uid is read right below without a null check, so this extra must be present.
        user = (UserInfo) getIntent().getSerializableExtra("extra_user");

        gifts = (ArrayList<FriendsSongMenuGiftItem>) getIntent().getSerializableExtra(
                "extra_gifts");

        // The cache is used only when the intent gave no gifts. A JSONException from the cached
        // string is swallowed and the list stays as the intent left it.
        if (gifts == null || gifts.size() == 0) {
            String giftsData = ConfigStore.getInstance().getString("save_gift_" + user.uid, null);
            if (giftsData != null) {
                try {
                    parseGifts(giftsData);
                } catch (JSONException e1) {
                }
            }
        }

        // init must run before fetchUserGifts, because the callback uses loadingDialog, emptyView
        // and giftAdapter.
        init();
        fetchUserGifts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is emptied and dropped when the activity is destroyed.
        if (gifts != null) {
            gifts.clear();
            gifts = null;
        }
    }
}

/*
 * Lists the users the current user follows, so one can be picked to chat with or to share with.
 * Event 307 fills shownFriends, the list the adapter displays. Events 306 and 308 bring user info
 * keyed by uid, which is attached to the matching entries. Typing in the search box filters by
 * nickname against a full copy kept in allFriends, and clearing the text restores that copy. A
 * share tap shares the user through ShareHelper, and a row tap opens a chat only when selectType
 * is 1.
 */
package com.quavovo.solrivo.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SelectFriendAdapter;

import com.km.core.base.BasicActivity;
import com.km.core.model.UserInfo;
import com.km.core.view.EmptyView;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.FocusUser;

import lifecycle2.EventBus;

import helper.ScrollListener;
import helper.ShareHelper;

import listener.ItemClickListener;

import router.AppRouter;

import app.util.LocalizedStrings;
import app.util.ToolbarUtils;

import java.util.ArrayList;

/**
 * 选择好友 (分享时已关注用户选择)
 */

public class SelectFocusFriendActivity extends BasicActivity implements EventBus.EventListener, TextWatcher, View.OnClickListener, ItemClickListener {
    private EditText searchEdit;
    private ImageView deleteButton;
    private RecyclerView friendList;
    private EmptyView emptyView;

    private SelectFriendAdapter friendAdapter;
    /**
     * The full list used as the source for filtering; it stays empty until the first text change
     * after data has arrived.
     */
    private ArrayList<FocusUser> allFriends;
    /**
     * This is the list handed to the adapter; the code only changes it in place with clear and
     * addAll, then notifies the adapter.
     */
    private ArrayList<FocusUser> shownFriends;
    private ShareHelper shareHelper;
    /**
     * A value of 1 gives the send-message title, and a row tap opens a chat. Values 2, 8, 10 and
     * 11 give the share title, and other values leave the title unset.
     */
    private int selectType = 1;  //选择分享用户的用途

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_focus_friend);
        // Event 307 brings the followed-user list; events 306 and 308 bring user info.
        EventBus.getInstance().register(this, 307, 308, 306);
        shareHelper = new ShareHelper();
        shareHelper.init(getIntent());
        // The completion callback does nothing, so finishing a share leaves this screen as it was.
        shareHelper.setCallback(new ShareHelper.Callback() {
            @Override
            public void onComplete() {

            }
        });

        selectType = getIntent().getIntExtra("select_type", 1);

        if (selectType == 1) {
            ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.send_message, navClickListener);
        } else if (selectType == 2 || selectType == 8 || selectType == 10 || selectType == 11) {
            ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.share_to_a_user, navClickListener);
        }
        initViews();
    }

    private void initViews() {
        searchEdit = findViewById(R.id.search_focus_friend_edittext);
        searchEdit.setHint(LocalizedStrings.getInstance().getString(R.string.search_friends_nick));
        deleteButton = findViewById(com.km.tim.R.id.delete_btn);
        friendList = findViewById(R.id.focus_friend_recyclerview);
        friendList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        friendList.setLayoutManager(layoutManager);
        emptyView = findViewById(R.id.focus_friend_emptyview);
        emptyView.setNoDataText(LocalizedStrings.getInstance().getString(R.string.no_focus_user_tip));
        allFriends = new ArrayList<>();
        shownFriends = new ArrayList<>();
        // The flag passed to the adapter is true for every select type except 1.
        friendAdapter = new SelectFriendAdapter(shownFriends, selectType != 1);
        friendList.setAdapter(friendAdapter);
        friendAdapter.setOnItemClickListener(this);
        friendList.setOnScrollListener(new ScrollListener());
        searchEdit.addTextChangedListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Looks up each shown friend's mUid in the array and, on a hit, stores the UserInfo and
     * refreshes only that row. Friends currently filtered out of shownFriends are not updated.
     */
    private void updateUserInfos(SparseArray<UserInfo> array) {
        int count = shownFriends.size();
        for (int i = 0; i < count; i++) {
            FocusUser friend = shownFriends.get(i);
            UserInfo userInfo = array.get(friend.mUid);
            if (userInfo != null) {
                friend.mUserInfo = userInfo;
                friendAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onItemClick(int viewId, int pos) {
        // pos indexes shownFriends, the list the adapter displays.
        FocusUser user = shownFriends.get(pos);
        if (viewId == R.id.share_tv) {
            // Sharing needs the loaded UserInfo; until it has arrived, a tap on share does
            // nothing.
            if (user.mUserInfo != null) {
                ArrayList<UserInfo> muses = new ArrayList<>();
                muses.add(user.mUserInfo);
                shareHelper.shareUser(this, muses);
            }
        } else {
            if (selectType == 1) {
                openChat(user);
            }
        }
    }

    private void openChat(FocusUser user) {
        if (user != null) {
            Bundle args = new Bundle();
            // The uid is passed as text, and the name is empty when the user's info has not been
            // loaded yet.
            args.putString("uid", String.valueOf(user.mUid));
            args.putString("name",
                    user.mUserInfo != null ? user.mUserInfo.nick : "");
            AppRouter.navigate(SelectFocusFriendActivity.this,
                    "/im/c2chat", args, -1, false);
        }
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        // Events that arrive while the activity is closing are ignored.
        if (isFinishing()) {
            return;
        }

        switch (event.type) {
            case 307: {
                // An empty or missing list clears the rows and shows the empty view.
                if (event.empty || event.data == null) {
                    shownFriends.clear();
                    friendAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                shownFriends.clear();
                // The event data is cast without a check; it must be a list of FocusUser.
                shownFriends.addAll((ArrayList) event.data);
                friendAdapter.notifyDataSetChanged();
                break;
            }
            case 306:
            case 308:
                // Both event types carry a SparseArray of UserInfo keyed by uid.
                updateUserInfos((SparseArray) event.data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.km.tim.R.id.delete_btn) {
            searchEdit.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and the share helper released before the base class tears down.
        EventBus.getInstance().unregister(this);
        shareHelper.release();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no data at all, there is nothing to filter and the delete button is left as it is.
        if (shownFriends.size() == 0 && allFriends.size() == 0) {
            return;
        }
        String key = s.toString().trim();
        // The first change after data has arrived copies the shown list into allFriends, which
        // then serves as the source for every later filter.
        if (allFriends.size() == 0) {
            allFriends.addAll(shownFriends);
        }
        // A key of "nn" against the nicks "Anna" and "Bob" keeps only Anna; entries without
        // UserInfo never match.
        if (key.length() > 0) {
            deleteButton.setVisibility(View.VISIBLE);
            if (allFriends.size() > 0) {
                ArrayList<FocusUser> newShownFriends = new ArrayList<>();
                for (FocusUser friend : allFriends) {
                    UserInfo mMuseInfo = friend.mUserInfo;
                    // Matches on the trimmed, case-sensitive text, the same as the highlight
                    // keyword.
                    if (mMuseInfo != null && mMuseInfo.nick.contains(key)) {
                        newShownFriends.add(friend);
                    }
                }
                // The highlight keyword is set only when something matches.
                if (newShownFriends.size() > 0) {
                    friendAdapter.setKeyword(key);
                    shownFriends.clear();
                    shownFriends.addAll(newShownFriends);
                    friendAdapter.notifyDataSetChanged();
                } else {
                    // With no match, the list is emptied and the previous highlight keyword is
                    // left in the adapter.
                    shownFriends.clear();
                    friendAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Empty text hides the delete button, clears the highlight and restores the full list.
            deleteButton.setVisibility(View.GONE);
            friendAdapter.setKeyword(null);
            shownFriends.clear();
            shownFriends.addAll(allFriends);
            friendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

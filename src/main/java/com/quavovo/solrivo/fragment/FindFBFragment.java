/*
 * Shows the signed-in user's Facebook friends in a list, with profile, chat, follow/unfollow and
 * Messenger invite actions. onActivityCreated builds the views and registers for event bus codes,
 * then either loads friends or shows a bind prompt. Results arrive asynchronously in onEvent:
 * friend-list events fill contacts, bind events trigger a reload, and follow events flip isFocus
 * on rows. Facebook login and message dialog results must be forwarded through onActivityResult
 * into callbackManager, which every FbBinder and messageDialog is registered on.
 */
package com.quavovo.solrivo.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lifecycle2.EventBus;

import bm.ContactsAdapter;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.km.core.model.UserInfo;
import com.km.core.view.EmptyView;
import com.km.core.view.LoadingDialogUtils;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.ContactsUser;

import dp.FacebookApi;
import helper.ScrollListener;

import java.util.ArrayList;
import java.util.List;

import hh.ActionSheet;

import me.ActionSheetDialog;

import router.AppRouter;

import session.UserSession;

import rh.FbBinder;
import rh.ImManager;
import rh.LoginManager;
import app.util.LocalizedStrings;
import app.util.UserManager;

import config.ApiConfig;

/**
 * fb通讯录
 */
public class FindFBFragment extends Fragment implements EventBus.EventListener,
        ContactsAdapter.ItemClickListener, ContactsAdapter.FocusClickListener,ContactsAdapter.InviteClickListener{

    private int pageIndex = 0;
    private EmptyView emptyView;
    private TextView actionButton;
    private RecyclerView recyclerView;
    /**
     * The adapter is built on this same list, so changing it and then calling a notify method
     * redraws rows.
     */
    private ArrayList<ContactsUser> contacts;
    private ContactsAdapter adapter;
    private FbBinder fbBinder;
    /**
     * Recreated on each initViews; a binder or dialog only gets results if it was registered on
     * the current instance.
     */
    private CallbackManager callbackManager;
    /**
     * bindToken is set by either login flow and reused by showRetry; while it is null, retries
     * call loadFriends(null).
     */
    private String bindUid = null, bindToken = null, bindName = null;
    private ActionSheetDialog optionsDialog;
    private MessageDialog messageDialog;
    private int lastPosition;
    /**
     * Set in onFocusClick before the options sheet opens, and read later only when a sheet item is
     * chosen.
     */
    private int clickedPosition;

    /**
     * Builds the followed-user sheet and also stores it in optionsDialog, so showOptions builds it
     * only once until clearOptionsDialog drops it.
     */
    private ActionSheetDialog createOptionsDialog(Context context) {
        List<ActionSheet.Item> items = new ArrayList<>();
        items.add(new ActionSheet.Item(LocalizedStrings.getInstance().getString(R.string.private_message), false,0));
        items.add(new ActionSheet.Item(LocalizedStrings.getInstance().getString(R.string.cancel_focus), false, 1));
        items.add(new ActionSheet.Item(LocalizedStrings.getInstance().getString(com.km.login.R.string.cancel), false, -1));
        optionsDialog = ActionSheet.create(context, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismissOptions();
                // Switches on the list position, not the item's third argument. The cancel entry
                // at position 2 matches no case and only dismisses.
                switch (position) {
                    case 0:
                        openChat(contacts.get(clickedPosition).userInfo);
                        break;
                    case 1:
                        ContactsUser user = contacts.get(clickedPosition);
                        // Uses 3204, the same code onEvent handles by clearing isFocus at
                        // event.position.
                        ImManager.getInstance().unfollow(user.uid, 3204, clickedPosition, null);
                        break;
                }

            }
        });
        return optionsDialog;
    }


    /**
     * The loading dialog shown here is dismissed when the 701 friend-list event reaches onEvent.
     */
    private void loadFriends(String token) {
        LoadingDialogUtils.show(getActivity(), com.km.tim.R.string.loading);
        FacebookApi.fetchFriends(token);
    }

    /**
     * A null info does nothing. The uid is passed as a String under "uid".
     */
    private void openChat(UserInfo info) {
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", String.valueOf(info.uid));
            bundle.putString("name", info.nick);
            AppRouter.navigate(getActivity(), "/im/c2chat", bundle, -1, false);
        }
    }

    /**
     * Needs getView(), so it must run after onCreateView, which is why onActivityCreated calls it.
     */
    private void initViews() {
        emptyView = (EmptyView) getView().findViewById(R.id.fragment_find_fb_no_friend_tv);
        actionButton = (TextView) getView().findViewById(R.id.fragment_find_fb_action_btn);
        recyclerView = (RecyclerView) getView().findViewById(R.id.fragment_find_fb_rv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        contacts = new ArrayList<>();
        adapter = new ContactsAdapter(contacts);
        adapter.setItemClickListener(this);
        adapter.setFocusClickListener(this);
        adapter.setInviteClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new ScrollListener());
        callbackManager = CallbackManager.Factory.create();
        // A binder built on an earlier callback manager no longer receives results.
        fbBinder = null;
        // The invite dialog reports through callbackManager, so its callback fires only after
        // onActivityResult forwards the result.
        messageDialog = new MessageDialog(this);
        messageDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ToastUtils.show(getActivity(), LocalizedStrings.getInstance().getString(R.string.invite_success));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                ToastUtils.show(getActivity(), LocalizedStrings.getInstance().getString(R.string.invite_fail));
            }
        });

    }

    /**
     * A missing Facebook info means the account is not bound, so the prompt is shown instead of a
     * load.
     */
    private void loadOrPromptBind() {
        if (LoginManager.getInstance().getFacebookInfo() == null) {
            // 绑定提示
            showBindPrompt();
        } else {
            // 加载第三方好友
            loadFriends(null);
        }
    }

    public void dismissOptions() {
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
    }

    /**
     * Dismisses the sheet and then drops it, so the next showOptions builds a fresh one for the
     * current activity.
     */
    public void clearOptionsDialog() {
        dismissOptions();
        optionsDialog = null;
    }

    /**
     * Rows with uid 0 do not open a profile, but lastPosition is still recorded.
     */
    @Override
    public void onItemClick(View v,int postion) {
        lastPosition = postion;
        int uid = contacts.get(postion).uid;
        if (uid == 0) {
            return;
        }
        // 跳转到用户详情页
        AppRouter.openUserPage(getActivity(), uid);
    }

    public void showOptions() {
        if (optionsDialog == null) {
            optionsDialog = createOptionsDialog(getActivity());
        }
        optionsDialog.show();
    }

    /**
     * A followed row opens the options sheet. Any other row is followed right away with code 3108
     * and its position, which onEvent uses to mark the row.
     */
    @Override
    public void onFocusClick(View v,int position) {
        clickedPosition = position;
        ContactsUser user = contacts.get(position);

        if (user.isFocus) {
            showOptions();
        } else {
            ImManager.getInstance().follow(user.uid, 3108, position, null, 0);
        }

    }
    /**
     * The row position is not used; each row shares the same link, ApiConfig.shareUrl. Without a
     * Messenger that can show link content, only a toast appears.
     */
    @Override
    public void onInviteClick(View v,int position) {
        if (MessageDialog.canShow(ShareLinkContent.class)){
            ShareLinkContent linkContent=new  ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(ApiConfig.shareUrl))
                    .build();
            String photoUrl = UserManager.getInstance().getCurrentUser().headImg;
            TextUtils.isEmpty(photoUrl);
            messageDialog.show(linkContent);
        }else {
            ToastUtils.show(getActivity(), LocalizedStrings.getInstance().getString(R.string.messenger_uninstalled));
        }
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        // Events can arrive after the fragment leaves its activity; returning here keeps the
        // handler from using a null activity.
        if (getActivity() == null) {
            return;
        }
        switch (event.code) {
            // 3103, 3105 and 3203 carry a uid rather than a row, so updateFocus searches for every
            // matching row.
            case 3103:
                if (event.success) {
                    updateFocus(event, true);
                }
                break;
            case 3105:
                if (event.success) {
                    updateFocus(event, true);
                }
                break;
            case 3108:
                // An error breaks before the success check, so the row keeps its state.
                if (event.hasError())
                    break;
                if (event.success) {
                    // event.position is cast to Integer and used directly as the index into
                    // contacts.
                    contacts.get((Integer) event.position).isFocus = true;
                    adapter.notifyItemChanged((Integer) event.position);
                }
                break;
            case 3203:
                if (event.success) {
                    updateFocus(event,  false);
                }
                break;
            case 3204:
                if (event.hasError())
                    break;
                if (event.success) {
                    contacts.get((Integer) event.position).isFocus = false;
                    adapter.notifyItemChanged((Integer) event.position);
                }

                break;

            // facebook bind result
            case 704:
                // Dismissed first, so the loading dialog closes on every 704, including errors.
                LoadingDialogUtils.dismiss();
                if (event.hasError()) {
                    break;
                }
                // A successful bind clears the prompt and reloads friends with a null token.
                if (event.success) {
                    emptyView.hide();
                    actionButton.setVisibility(View.GONE);
                    ToastUtils.show(getActivity(), LocalizedStrings.getInstance().getString(R.string.bind_success));
                    loadFriends(null);
                } else {
                    // A null payload becomes 0 and gives the generic failure; a payload of 302
                    // gives the already-bound message instead.
                    int errCode = event.payload == null ? 0 : (Integer) event.payload;
                    if (errCode == 302) {
                        ToastUtils.show(getActivity(), LocalizedStrings.getInstance().getString(R.string.this_facebook_had_binded));
                    } else {
                        ToastUtils.show(getActivity(), LocalizedStrings.getInstance().getString(R.string.bind_fail));
                    }
                }
                break;

            // facebook friend list result
            case 701:
                LoadingDialogUtils.dismiss();
                if (event.hasError()) {
                    showRetry();
                } else {
                    // Empty is checked before success, so an empty result shows the no-friends
                    // text even when success is set.
                    if (event.empty) {
                        actionButton.setVisibility(View.GONE);
                        emptyView.setNoDataText(LocalizedStrings.getInstance().getString(R.string.your_fb_have_no_friend));
                        emptyView.showNoData();
                    } else {
                        if (event.success) {
                            emptyView.hide();
                            actionButton.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            contacts.clear();
                            // The payload replaces the whole list; it is cast unchecked to
                            // ArrayList<ContactsUser>.
                            contacts.addAll((ArrayList<ContactsUser>) event.payload);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A null payload is 0 and leads to retry. For example, 408 leads to
                            // re-authorisation, 404 to the bind prompt, and any other code to
                            // retry.
                            int errorCode = event.payload == null ? 0 : (Integer) event.payload;

                            if (errorCode == 408) {
                                showAuthExpired();
                            } else if (errorCode == 404) {
                                // 未绑定
                                showBindPrompt();
                            } else {
                                showRetry();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Scans every row and updates each one whose uid equals event.uid, so duplicate entries all
     * change. A uid not present changes nothing.
     */
    private void updateFocus(EventBus.BusEvent event, boolean isFocus) {
        int count = contacts.size();
        for (int i = 0; i < count; i++) {
            ContactsUser c = contacts.get(i);
            if (c.uid == (Integer) event.uid) {
                c.isFocus = isFocus;
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Re-authorising starts a new Facebook login and then loads friends with the new token.
     */
    private void showAuthExpired() {
        emptyView.setNoDataText(LocalizedStrings.getInstance().getString(R.string.your_facebook_auth_is_old));
        emptyView.showNoData();
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(LocalizedStrings.getInstance().getString(R.string.auth_now));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogUtils.show(getActivity(), com.km.tim.R.string.loading);
                // A new binder is built on every tap and uses the current callbackManager.
                FbBinder authBinder = new FbBinder(callbackManager);
                authBinder.setCallback(new FbBinder.BindCallback() {
                    @Override
                    public void onSuccess(String uid, String name, String token) {
                        // The login result can come back after the fragment is gone; this check
                        // stops it from touching the UI then.
                        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                            return;
                        }
                        LoadingDialogUtils.dismiss();
                        // Storing the token lets a later retry from showRetry reuse it.
                        FindFBFragment.this.bindToken = token;
                        loadFriends(token);
                    }

                    @Override
                    public void onError() {
                        LoadingDialogUtils.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        LoadingDialogUtils.dismiss();
                    }
                });
                // The bind prompt builds its own binder again on its next tap.
                fbBinder = null;
                authBinder.startLogin(FindFBFragment.this);
            }
        });
    }

    /**
     * Tapping the failed view reloads with bindToken, which is null unless a login in this
     * fragment set it.
     */
    private void showRetry() {
        emptyView.showConnectFailed();
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFriends(bindToken);
            }
        });
    }

    private void showBindPrompt() {
        emptyView.setNoDataText(LocalizedStrings.getInstance().getString(R.string.you_have_not_bind_facebook));
        emptyView.showNoData();
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(LocalizedStrings.getInstance().getString(R.string.bind_now));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogUtils.show(getActivity(), com.km.tim.R.string.loading);
                // The binder is built once and reused on later taps until initViews or
                // showAuthExpired sets it back to null.
                if (fbBinder == null) {
                    fbBinder = new FbBinder(callbackManager);
                    fbBinder.setCallback(new FbBinder.BindCallback() {
                        @Override
                        public void onSuccess(String uid, String name, String token) {
                            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                                return;
                            }
                            LoadingDialogUtils.dismiss();
                            FindFBFragment.this.bindUid = uid;
                            FindFBFragment.this.bindName = name;
                            FindFBFragment.this.bindToken = token;
                            LoadingDialogUtils.show(getActivity(), R.string.binding);
                            // The bind result comes back as event 704, which closes the binding
                            // dialog.
                            FacebookApi.bindAccount(UserSession.getUid(), UserSession.getToken(), bindUid, bindToken, bindName);
                        }

                        @Override
                        public void onError() {
                            LoadingDialogUtils.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            LoadingDialogUtils.dismiss();
                        }
                    });
                }
                fbBinder.startLogin(FindFBFragment.this);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Must come before loadOrPromptBind so the 701 and 704 results of the first load are
        // received.
        EventBus.getInstance().register(this, 701, 702, 703, 704, 705, 3108, 3204, 3103, 3203, 3105);

        loadOrPromptBind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, Facebook login and invite callbacks never fire.
        callbackManager.onActivityResult(requestCode,resultCode,data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_fb, container, false);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops events from reaching a destroyed fragment; the sheet and loading
        // dialog are closed as well.
        EventBus.getInstance().unregister(this);
        clearOptionsDialog();
        LoadingDialogUtils.dismiss();
        super.onDestroy();
    }
}

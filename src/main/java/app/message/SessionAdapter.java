/*
 * Binds session rows by SessionItem.mType: 0 goes to bindSession, 100 to bindAnnouncement, 110 to
 * bindActivityMsg, 120 to bindRoomSession and 130 to bindBirthday, and any other mType binds
 * nothing. getItemType returns mType unchanged as the view type. createItemViewHolder therefore
 * builds a RoomSessionViewHolder for 120, a BirthdaySessionViewHolder for 130 and a plain
 * SessionViewHolder otherwise, and the casts in bindItem rely on that pairing. The sessions field
 * is read by position and must be the list given to replaceItems; the constructor and setItems set
 * both.
 */
package app.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.network.LoadMoreAdapter;
import app.ui.DialogExtensionsKt;
import app.ui.MessageViewState;
import app.userhead.UserHeadProperties;
import app.userhead.UserHeadState;
import com.google.gson.reflect.TypeToken;
import app.util.BackgroundBuilder;
import app.util.DisplayUtils;
import app.util.LocalizedStrings;
import app.util.TimeFormatter;

import com.km.core.common.MessageView;
import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.model.SessionItem;
import com.km.core.view.HSingTextXView;
import com.km.core.view.emoji.EmojiUtil;
import com.km.tim.R;

import friend.intimacy.BirthdayInfo;
import session.UserSession;
import shape.CornerShapes;
import privacy.PrivacyRepository;

import java.util.List;

public class SessionAdapter extends LoadMoreAdapter<SessionItem> {
    private final Context context;
    private List<SessionItem> sessions;

    public SessionAdapter(List<SessionItem> sessions, Context context) {
        this.sessions = sessions;
        this.context = context;
        replaceItems(sessions);
    }

    /**
     * Returns the list this adapter reads from, which setItems replaces.
     */
    @Override
    public List<SessionItem> getItems() {
        return sessions;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates extends SessionViewHolder, so this cast holds for all
        // view types.
        SessionViewHolder defaultHolder = (SessionViewHolder) holder;
        // Reset on every bind; bindSession is the only path that may turn it back on.
        defaultHolder.activeIcon.setVisibility(View.GONE);
        SessionItem sessionItem = sessions.get(position);

        switch (sessionItem.mType) {
            case 110:
                bindActivityMsg(position, sessionItem, defaultHolder);
                break;
            case 0:
                bindSession(position, sessionItem, defaultHolder);
                break;
            case 100:
                bindAnnouncement(position, sessionItem, defaultHolder);
                break;
            case 120:
                // These casts hold because createItemViewHolder built the holder from the same
                // mType value.
                bindRoomSession(position, sessionItem, (RoomSessionViewHolder) defaultHolder);
                break;
            case 130:
                bindBirthday(position, sessionItem, (BirthdaySessionViewHolder) defaultHolder);
                break;
        }
    }

    /**
     * Only 120 and 130 get their own layouts; 0, 100, 110 and any other type share item_session.
     */
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 120) {
            return new RoomSessionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room_session, parent, false));
        }
        if (viewType == 130) {
            return new BirthdaySessionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_session_birthday, parent, false));
        }

        return new SessionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_session, parent, false));
    }

    @Override
    protected int getItemType(int position) {
        SessionItem sessionItem = sessions.get(position);
        // The view type is mType unchanged, so RecyclerView pools holders separately for each
        // mType.
        return sessionItem.mType;
    }

    @Override
    public void setItems(List<SessionItem> items) {
        sessions = items;
        replaceItems(items);
    }

    /**
     * Views common to every session layout. The room and birthday layouts must contain these ids
     * too, since their holders run this constructor.
     */
    static class SessionViewHolder extends RecyclerView.ViewHolder {
        UserHeadView avatar;
        HSingTextXView nickText;
        HSingTextXView relationText;
        HSingTextXView timeText;
        HSingTextXView contentText;
        MessageView unreadBadge;
        ImageView pinnedIcon;
        ImageView activeIcon;

        public SessionViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivPortrait);
            avatar.setProperties(new UserHeadProperties(com.bumptech.glide.integration.compose.GlideImageKt.placeholder(R.drawable.login_ic_hp_nor), com.bumptech.glide.integration.compose.GlideImageKt.placeholder(R.drawable.login_ic_hp_nor), CornerShapes.rounded(50), true));
            nickText = itemView.findViewById(R.id.mUserNickTextView);
            relationText = itemView.findViewById(R.id.tvRelation);
            timeText = itemView.findViewById(R.id.tvTime);
            contentText = itemView.findViewById(R.id.tvContent);
            unreadBadge = itemView.findViewById(R.id.ivUnread);
            pinnedIcon = itemView.findViewById(R.id.ivPinned);
            activeIcon = itemView.findViewById(R.id.ivActive);
        }
    }

    static class RoomSessionViewHolder extends SessionViewHolder {
        UserHeadView avatar1;
        UserHeadView avatar2;
        UserHeadView avatar3;

        public RoomSessionViewHolder(@NonNull View itemView) {
            super(itemView);
            View mChatRoom = itemView.findViewById(R.id.chatRoom);
            // The background color is set once per holder, with a 10dp corner value, because it
            // does not change between rows.
            new BackgroundBuilder(mChatRoom).setBackgroundColor(Color.parseColor("#FEEDEF"), DisplayUtils.dpToPx(10));
            TextView tvInRoom = itemView.findViewById(R.id.tvInRoom);
            tvInRoom.setText(UserSession.getString(R.string.inChatRooming));
            avatar1 = itemView.findViewById(R.id.chatUserAvatar1);
            avatar2 = itemView.findViewById(R.id.chatUserAvatar2);
            avatar3 = itemView.findViewById(R.id.chatUserAvatar3);
            // Marquee scrolling needs a single line, selection and focusability. All of them are
            // set once here so long room text scrolls instead of being cut.
            contentText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            contentText.setSingleLine(true);
            contentText.setSelected(true);
            contentText.setFocusable(true);
            contentText.setFocusableInTouchMode(true);
        }

    }

    static class BirthdaySessionViewHolder extends SessionViewHolder {

        HSingTextXView goLookText;

        public BirthdaySessionViewHolder(@NonNull View itemView) {
            super(itemView);
            goLookText = itemView.findViewById(R.id.tvGoLook);
        }
    }

    /**
     * Room rows have a fixed nick and avatar, and their unread state shows as a red dot at the end
     * of the content text rather than through unreadBadge.
     */
    private void bindRoomSession(int position, SessionItem sessionItem, RoomSessionViewHolder defaultHolder) {
        defaultHolder.nickText.setText(LocalizedStrings.getInstance().getString(R.string.chat_room));
        defaultHolder.avatar.showResource(R.drawable.common_icon_system);
        defaultHolder.contentText.setText(EmojiUtil.renderSmiles(context, sessionItem.mBody, 24));

        List<String> chatRoomUsers = sessionItem.chatRoomUsers;
        // The three avatars are only rebound when there are at least three users. Otherwise they
        // keep what a recycled holder last showed.
        if (chatRoomUsers != null && chatRoomUsers.size() >= 3) {
            defaultHolder.avatar1.bindState(new UserHeadState(sessionItem.chatRoomUsers.get(0)));
            defaultHolder.avatar2.bindState(new UserHeadState(sessionItem.chatRoomUsers.get(1)));
            defaultHolder.avatar3.bindState(new UserHeadState(sessionItem.chatRoomUsers.get(2)));
        }

        // The dot drawable needs explicit bounds, 8dp by 8dp, because setCompoundDrawables uses
        // bounds as given; the else branch clears it so a recycled holder keeps no stale dot.
        if (sessionItem.mUnReadCount > 0) {
            Drawable drawable = defaultHolder.contentText.getResources().getDrawable(R.drawable.shape_red_oval);
            drawable.setBounds(0, 0, DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(8));
            defaultHolder.contentText.setCompoundDrawables(null, null, drawable, null);
        } else {
            defaultHolder.contentText.setCompoundDrawables(null, null, null, null);
        }

        // mTime is multiplied by 1000L so the product is computed as a long; for example,
        // 3,000,000 becomes 3,000,000,000, above the int maximum of 2,147,483,647. A zero or
        // negative mTime hides the time.
        if (sessionItem.mTime > 0) {
            defaultHolder.timeText.setText(TimeFormatter.formatRelativeTime(sessionItem.mTime * 1000L));
            defaultHolder.timeText.setVisibility(View.VISIBLE);
        } else {
            defaultHolder.timeText.setVisibility(View.GONE);
        }
        if (sessionItem.isPinned) {
            defaultHolder.pinnedIcon.setVisibility(View.VISIBLE);
        } else {
            defaultHolder.pinnedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The display name is the remark when it is set, else mName; oppositeId "10" always overrides
     * it with the customer service string. oppositeId must be non-null or equals throws.
     */
    private void bindSession(int position, SessionItem sessionItem, SessionViewHolder defaultHolder) {
        String name = TextUtils.isEmpty(sessionItem.remark) ? sessionItem.mName : sessionItem.remark;
        if (sessionItem.oppositeId.equals("10")) {
            name = UserSession.getString(R.string.official_customer_service);
        }

        defaultHolder.nickText.setText(name);
        // isMatch takes precedence over mTime: a matched row shows match text in its own color
        // instead of a time. Each branch sets the color again because a recycled holder may carry
        // the other one.
        if (sessionItem.isMatch) {
            defaultHolder.timeText.setTextColor(UserSession.getColor(R.color.color_F02436));
            defaultHolder.timeText.setText(UserSession.getString(R.string.match_success));
            defaultHolder.timeText.setVisibility(View.VISIBLE);
        } else if (sessionItem.mTime > 0) {
            defaultHolder.timeText.setTextColor(UserSession.getColor(R.color.color_111520_30));
            defaultHolder.timeText.setText(TimeFormatter.formatRelativeTime(sessionItem.mTime * 1000L));
            defaultHolder.timeText.setVisibility(View.VISIBLE);
        } else {
            defaultHolder.timeText.setVisibility(View.GONE);
        }
        // Made visible before the switch so that relations 1 to 3 show it and only the default
        // case hides it again.
        defaultHolder.relationText.setVisibility(View.VISIBLE);
        // Relation 1 uses the bro string with color_5959ff, while 2 (sis) and 3 (cp) share
        // color_ff6699. Any other value, 0 included, hides the label.
        switch (sessionItem.relation) {
            case 1:
                new BackgroundBuilder(defaultHolder.relationText).setBackgroundColor(UserSession.getColor(R.color.color_5959ff), DisplayUtils.dpToPx(8));
                defaultHolder.relationText.setText(UserSession.getString(R.string.relationship_bro));
                break;
            case 2:
                new BackgroundBuilder(defaultHolder.relationText).setBackgroundColor(UserSession.getColor(R.color.color_ff6699), DisplayUtils.dpToPx(8));
                defaultHolder.relationText.setText(UserSession.getString(R.string.relationship_sis));
                break;
            case 3:
                new BackgroundBuilder(defaultHolder.relationText).setBackgroundColor(UserSession.getColor(R.color.color_ff6699), DisplayUtils.dpToPx(8));
                defaultHolder.relationText.setText(UserSession.getString(R.string.relationship_cp));
                break;
            default: {
                defaultHolder.relationText.setVisibility(View.GONE);
            }
        }

        defaultHolder.unreadBadge.updateState(new MessageViewState(false, sessionItem.mUnReadCount));
        // Shown only when the user is online and the HideActiveTime bit is clear in settings; for
        // example, an online row with that bit set hides it.
        setViewVisible(defaultHolder.activeIcon, sessionItem.onLine && !hasOption(sessionItem.settings, PrivacyRepository.PrivacyOption.HideActiveTime));
        defaultHolder.contentText.setText(EmojiUtil.renderSmiles(context, sessionItem.mBody, 24));
        // Any exception from bindState is swallowed, so the avatar keeps whatever it showed
        // before.
        try {
            defaultHolder.avatar.bindState(new UserHeadState(sessionItem.imageUrl, sessionItem.frameUrl));
        } catch (Exception e) {

        }

        if (sessionItem.isPinned) {
            defaultHolder.pinnedIcon.setVisibility(View.VISIBLE);
        } else {
            defaultHolder.pinnedIcon.setVisibility(View.GONE);
        }
    }

    private void bindAnnouncement(int position, SessionItem sessionItem, SessionViewHolder defaultHolder) {
        // Announcement rows use a fixed title and the system icon, and they always hide the
        // relation label, which only bindSession shows.
        defaultHolder.nickText.setText(LocalizedStrings.getInstance().getString(R.string.announcement));
        defaultHolder.avatar.showResource(R.drawable.icon_system);
        defaultHolder.contentText.setText(EmojiUtil.renderSmiles(context, sessionItem.mBody, 24));
        defaultHolder.unreadBadge.updateState(new MessageViewState(false, sessionItem.mUnReadCount));
        defaultHolder.relationText.setVisibility(View.GONE);
        if (sessionItem.mTime > 0) {
            defaultHolder.timeText.setText(TimeFormatter.formatRelativeTime(sessionItem.mTime * 1000L));
            defaultHolder.timeText.setVisibility(View.VISIBLE);
        } else {
            defaultHolder.timeText.setVisibility(View.GONE);
        }
        if (sessionItem.isPinned) {
            defaultHolder.pinnedIcon.setVisibility(View.VISIBLE);
        } else {
            defaultHolder.pinnedIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Tests the bit at the option's ordinal; for example, ordinal 2 with settings 5 (binary 101)
     * gives (5 >> 2) & 1 = 1, so true. Reordering the PrivacyOption constants changes which bit
     * each option reads.
     */
    private boolean hasOption(int settings, PrivacyRepository.PrivacyOption privacyOption) {
        return ((settings >> privacyOption.ordinal()) & 0x1) == 1;
    }

    private void setViewVisible(ImageView view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the other bind methods this one does not set pinnedIcon, so it stays as the layout or
     * this holder's last bind left it.
     */
    private void bindActivityMsg(int pos, SessionItem item, SessionViewHolder holder) {
        holder.nickText.setText(LocalizedStrings.getInstance().getString(R.string.activity_msg));
        holder.avatar.showResource(R.drawable.activity_msg_icon);
        holder.contentText.setText(EmojiUtil.renderSmiles(context, item.mBody, 24));
        holder.unreadBadge.updateState(new MessageViewState(false, item.mUnReadCount));
        holder.relationText.setVisibility(View.GONE);
        if (item.mTime > 0) {
            holder.timeText.setText(TimeFormatter.formatRelativeTime(item.mTime * 1000L));
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
    }

    /**
     * Birthday rows never touch unreadBadge or pinnedIcon; only nick, avatar, content, relation
     * label and time are set.
     */
    private void bindBirthday(int position, SessionItem sessionItem, BirthdaySessionViewHolder defaultHolder) {
        defaultHolder.nickText.setText(LocalizedStrings.getInstance().getString(R.string.birthday_tips));
        defaultHolder.avatar.showResource(R.drawable.common_icon_system_birthday);

        // mBody is parsed as BirthdayInfo JSON, and info is used with no null check, so the body
        // must parse to an object.
        BirthdayInfo info = DialogExtensionsKt.getGson().fromJson(sessionItem.mBody, new TypeToken<BirthdayInfo>() {
        });
        String relation = "";
        // These relation codes differ from SessionItem.relation in bindSession: here 1 is cp, 2
        // bro, 3 sis and 4 friend, and any other value falls back to follow.
        switch (info.getType()) {
            case 1:
                relation = LocalizedStrings.getInstance().getString(R.string.relationship_cp);
                break;
            case 2:
                relation = LocalizedStrings.getInstance().getString(R.string.relationship_bro);
                break;
            case 3:
                relation = LocalizedStrings.getInstance().getString(R.string.relationship_sis);
                break;
            case 4:
                relation = LocalizedStrings.getInstance().getString(R.string.friend);
                break;
            default:
                relation = LocalizedStrings.getInstance().getString(R.string.relationship_follow);
                break;
        }

        // The birthday_tips_content format takes the relation string first and the user's nick
        // second.
        defaultHolder.contentText.setText(String.format(LocalizedStrings.getInstance().getString(R.string.birthday_tips_content), relation, info.getUser().getNick()));
        defaultHolder.relationText.setVisibility(View.GONE);
        // Same time rule as the other rows: an mTime above zero is multiplied by 1000 and shown,
        // otherwise the time is hidden.
        if (sessionItem.mTime > 0) {
            defaultHolder.timeText.setText(TimeFormatter.formatRelativeTime(sessionItem.mTime * 1000L));
            defaultHolder.timeText.setVisibility(View.VISIBLE);
        } else {
            defaultHolder.timeText.setVisibility(View.GONE);
        }
    }
}

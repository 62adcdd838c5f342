/*
 * Shows circle interaction messages in a load-more list and routes taps to moment detail, score or
 * user profile pages. getItemType maps each message type to a view type (300 to 19, 301 to 20, 302
 * to 21, anything else to 0). createItemViewHolder builds the matching holder, and bindItem calls
 * its bind, which runs the shared base binding first and then fills the type-specific parts. The
 * messages field and the list given to replaceItems must stay the same list, because position
 * lookups read messages directly; the constructor and setItems set both.
 */
package app.message;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.network.LoadMoreAdapter;
import app.image2.ImageLoader;
import app.report.PageSource;
import app.report.PageSourceResolver;
import app.userhead.UserHeadProperties;
import app.userhead.UserHeadState;
import app.util.TimeFormatter;

import com.km.core.composewidget.user_widget.user_head.UserHeadView;
import com.km.core.storage.entity.IMCircleInteractMsg;
import com.km.core.view.HSingTextXView;
import com.km.core.view.UserNickTextView;
import com.km.tim.R;

import feedback.FeedbackType;
import imageconfig.ImageLoadOptions;
import session.UserSession;
import shape.CornerShapes;
import toast.ToastUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.navigation.MediaType;
import app.navigation.NavigationKt;
import locator.ServiceLocator;

import java.util.List;

public class InteractMsgAdapter extends LoadMoreAdapter<IMCircleInteractMsg> {
    private List<IMCircleInteractMsg> messages;
    private final Activity activity;

    public InteractMsgAdapter(Activity activity, List<IMCircleInteractMsg> messages) {
        this.activity = activity;
        this.messages = messages;
        replaceItems(messages);
        // Registers this adapter with ServiceLocator each time one is constructed.
        ServiceLocator.register(this);
    }

    /**
     * Shared row binding for the three message holders; message keeps the item last bound so
     * onClick can read its uid.
     */
    class BaseInteractViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        HSingTextXView contentText;
        HSingTextXView timeText;
        UserNickTextView nickText;
        ImageView circleImage;
        UserHeadView avatar;
        CardView cardView;
        IMCircleInteractMsg message;

        public BaseInteractViewHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.tv_content);
            timeText = view.findViewById(R.id.tv_time);
            nickText = view.findViewById(R.id.tv_nick);
            circleImage = view.findViewById(R.id.iv_circle);
            avatar = view.findViewById(R.id.iv_portrait);
            // The same placeholder resource is given for both placeholder arguments, with a
            // rounded(50) corner shape.
            avatar.setProperties(new UserHeadProperties(com.bumptech.glide.integration.compose.GlideImageKt.placeholder(R.drawable.login_ic_hp_nor), com.bumptech.glide.integration.compose.GlideImageKt.placeholder(R.drawable.login_ic_hp_nor), CornerShapes.rounded(50), true));
            cardView = view.findViewById(R.id.cv_circle);
        }

        /**
         * Acts only when the clicked view is the avatar, and then opens the profile for the uid of
         * the message from the last bind.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_portrait) {
                openUserProfile(message.getUid());
            }
        }

        public void bind(int position, IMCircleInteractMsg msg) {
            this.message = msg;
            ImageLoader.getInstance().displayUrl(circleImage, msg.getImg(), ImageLoadOptions.CENTER_CROP);

            // A row is anonymous when flagged 1, or when both avatar and nick are empty. This
            // branch sets an avatar click handler that does nothing.
            if (msg.getIsAnonymous() == 1 || (TextUtils.isEmpty(msg.getAvatar()) && TextUtils.isEmpty(msg.getNick()))) {
                avatar.showResource(R.drawable.icon_anonymity_avatar);
                avatar.setOnClick(new Function1<UserHeadState, Unit>() {
                    @Override
                    public Unit invoke(UserHeadState state) {
                        return Unit.INSTANCE;
                    }
                });
                nickText.setText(activity.getString(R.string.anonymity));
            } else {
                avatar.bindState(new UserHeadState(msg.getAvatar(), msg.getFrameUrl()));
                avatar.setOnClick(new Function1<UserHeadState, Unit>() {
                    @Override
                    public Unit invoke(UserHeadState state) {
                        // The page source is set before openUserProfile, so praise rows report
                        // NEWS_LIKE and every other holder subclass reports NEWS_COMMENT.
                        if (BaseInteractViewHolder.this instanceof PraiseViewHolder) {
                            PageSourceResolver.instance.setPageSource(PageSource.NEWS_LIKE.getValue());
                        } else {
                            PageSourceResolver.instance.setPageSource(PageSource.NEWS_COMMENT.getValue());
                        }
                        openUserProfile(msg.getUid());
                        return null;
                    }
                });
                nickText.setText(msg.getNick());
            }
            // getTimestamp is passed to the formatter without scaling.
            timeText.setText(TimeFormatter.formatRelativeTime(msg.getTimestamp()));
            // A new item listener is set on every bind, so a recycled row acts on the message it
            // now shows and not on the one it showed before.
            setItemClick(this, msg);
        }
    }

    /**
     * Picks the feedback type for the detail page from type and action: type 301 with action 2
     * gives COMMENT and other 301 actions give LIKE; type 302 with action 3 gives SCORE and other
     * 302 actions give COMMENT; any other type uses the shorter openMomentDetail overload. For
     * example, type 302 with action 3 opens with SCORE.
     */
    private void dispatchMessage(IMCircleInteractMsg message) {
        switch (message.getType()) {
            case 301:
                if (message.getAction() == 2) {
                    NavigationKt.openMomentDetail(activity, message.getItem_id(), MediaType.Pic, 1.3333334f, FeedbackType.COMMENT);
                } else {
                    NavigationKt.openMomentDetail(activity, message.getItem_id(), MediaType.Pic, 1.3333334f, FeedbackType.LIKE);
                }
                break;
            case 302:
                if (message.getAction() == 3) {
                    NavigationKt.openMomentDetail(activity, message.getItem_id(), MediaType.Pic, 1.3333334f, FeedbackType.SCORE);
                } else {
                    NavigationKt.openMomentDetail(activity, message.getItem_id(), MediaType.Pic, 1.3333334f, FeedbackType.COMMENT);
                }
                break;
            default:
                NavigationKt.openMomentDetail(activity, message.getItem_id());
                break;
        }
    }

    private void openUserProfile(int uid) {
        NavigationKt.openUserPageFromActivity(activity, uid);
    }

    /**
     * Item taps route by action alone: actions 1 to 3 go through dispatchMessage, action 4 opens
     * the score page, and any other action shows the update tips toast.
     */
    private void setItemClick(BaseInteractViewHolder viewHolder, IMCircleInteractMsg message) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (message.getAction()) {
                    case 1:
                    case 2:
                    case 3:
                        dispatchMessage(message);
                        break;
                    case 4:
                        // Integer.parseInt throws NumberFormatException when item_id is not a
                        // decimal int.
                        NavigationKt.openScoreWeb(activity, Integer.parseInt(message.getItem_id()), message.getAvatar(), message.getNick());
                        break;
                    default:
                        ToastUtil.show(activity, activity.getText(R.string.interact_msg_update_tips));
                        break;
                }
            }
        });
    }

    /**
     * Holder for view type 0. Its text is set once in the constructor, and bindItem has no case
     * for it, so it is never rebound.
     */
    static class UpdateTipsViewHolder extends RecyclerView.ViewHolder {
        HSingTextXView tipsText;

        public UpdateTipsViewHolder(@NonNull View view) {
            super(view);
            tipsText = view.findViewById(R.id.tv_content);
            tipsText.setText(UserSession.getString(R.string.interact_msg_update_tips));
        }
    }

    /**
     * For action 4 or 2 the card is made INVISIBLE, which keeps its layout space, and otherwise it
     * is made visible; both branches set it because holders are recycled.
     */
    class PraiseViewHolder extends BaseInteractViewHolder {

        public PraiseViewHolder(@NonNull View view) {
            super(view);
        }

        @Override
        public void bind(int position, IMCircleInteractMsg msg) {
            super.bind(position, msg);
            contentText.setText(msg.getBody());

            if (msg.getAction() == 4 || msg.getAction() == 2) {
                cardView.setVisibility(View.INVISIBLE);
            } else {
                cardView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rows of type 300 never show a score: on every bind the score is hidden and the card is
     * shown.
     */
    class InteractViewHolder extends BaseInteractViewHolder {
        private final TextView scoreText;

        public InteractViewHolder(@NonNull View view) {
            super(view);
            scoreText = view.findViewById(R.id.tvScore);
        }

        @Override
        public void bind(int position, IMCircleInteractMsg msg) {
            super.bind(position, msg);
            contentText.setText(msg.getBody());
            scoreText.setVisibility(View.INVISIBLE);
            cardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only action 4 shows the score, formatted into the score string resource, and hides the card;
     * any other action shows the card and hides the score.
     */
    class ScoreViewHolder extends BaseInteractViewHolder {
        private final TextView scoreText;

        public ScoreViewHolder(@NonNull View view) {
            super(view);
            scoreText = view.findViewById(R.id.tvScore);
        }

        @Override
        public void bind(int position, IMCircleInteractMsg msg) {
            super.bind(position, msg);
            contentText.setText(msg.getBody());

            if (msg.getAction() == 4) {
                scoreText.setText(String.format(UserSession.getString(R.string.score), msg.getScore()));
                scoreText.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.INVISIBLE);
            } else {
                scoreText.setVisibility(View.INVISIBLE);
                cardView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the message at position and casts the holder by view type, which must match what
     * createItemViewHolder built for that type. View type 0 matches no case, so tips rows stay as
     * created.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) return;
        IMCircleInteractMsg msg = messages.get(position);
        switch (getItemViewType(position)) {
            case 19:
                ((InteractViewHolder) viewHolder).bind(position, msg);
                break;
            case 21:
                ((ScoreViewHolder) viewHolder).bind(position, msg);
                break;
            case 20:
                ((PraiseViewHolder) viewHolder).bind(position, msg);
                break;
        }
    }

    /**
     * Types 19 and 21 inflate the same item_msg_interact layout and differ only in holder class;
     * any unlisted view type, 0 included, gets the update tips row.
     */
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 19:
                return new InteractViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_msg_interact, parent, false));
            case 20:
                return new PraiseViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_msg_praise, parent, false));
            case 21:
                return new ScoreViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_msg_interact, parent, false));
            default:
                return new UpdateTipsViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_msg_update_tips, parent, false));
        }
    }

    /**
     * A null entry and an unknown type both give 0, the tips row; for example, type 303 gives 0
     * while 301 gives 20.
     */
    @Override
    protected int getItemType(int position) {
        IMCircleInteractMsg imCircleInteractMsg = messages.get(position);
        if (imCircleInteractMsg != null) {
            if (imCircleInteractMsg.getType() == 302) {
                return 21;
            } else if (imCircleInteractMsg.getType() == 301) {
                return 20;
            } else if (imCircleInteractMsg.getType() == 300) {
                return 19;
            }
        }
        return 0;
    }

    /**
     * Updates messages together with replaceItems, so position lookups and the parent adapter use
     * the same list.
     */
    @Override
    public void setItems(List<IMCircleInteractMsg> items) {
        this.messages = items;
        replaceItems(items);
    }
}

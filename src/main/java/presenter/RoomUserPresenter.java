package presenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.km.solrivo.R;
import com.quavovo.solrivo.model.KRoomUserInfo;

import card.UserCardListener;

/**
 * Shows a room user's card (layout_live_user_card_dialog) over a room user list; a tap on the card's
 * manager button is handed to the card listener with the shown user.
 */
public class RoomUserPresenter {

    private Activity activity;
    private RoomUserActions.OnUserActionListener actionListener;
    private UserCardListener cardListener;
    private Dialog cardDialog;

    public RoomUserPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setActionListener(RoomUserActions.OnUserActionListener listener) {
        this.actionListener = listener;
    }

    public void setCardListener(UserCardListener listener) {
        this.cardListener = listener;
    }

    public void showUserCard(final KRoomUserInfo user) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        cardDialog = new Dialog(activity);
        cardDialog.setContentView(R.layout.layout_live_user_card_dialog);
        TextView manager = cardDialog.findViewById(R.id.kroom_card_manager_tv);
        manager.setText(user.getNameOrNick());
        manager.setOnClickListener(v -> {
            if (cardListener != null) {
                cardListener.onUserCardClick(v, user);
            }
        });
        cardDialog.show();
    }

    public void dismiss() {
        if (cardDialog != null && cardDialog.isShowing()) {
            cardDialog.dismiss();
        }
        cardDialog = null;
    }

    public void release() {
        actionListener = null;
        cardListener = null;
        activity = null;
    }
}

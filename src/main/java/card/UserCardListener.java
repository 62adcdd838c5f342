package card;

import android.view.View;

import com.quavovo.solrivo.model.KRoomUserInfo;

/** Told when a button of a room user's card is tapped: the view is the tapped button. */
public interface UserCardListener {
    void onUserCardClick(View view, KRoomUserInfo userInfo);
}

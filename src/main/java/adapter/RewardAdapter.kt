package adapter

import app.photo.adapter.BindingListAdapter
import com.km.solrivo.R
import com.quavovo.solrivo.model.NewUserReward

/** The register rewards' grid in RegisterRewardDialog: one item_new_user_reward row each. */
class RewardAdapter(rewards: List<NewUserReward>) :
    BindingListAdapter<NewUserReward>(R.layout.item_new_user_reward) {

    init {
        setItems(rewards)
    }
}

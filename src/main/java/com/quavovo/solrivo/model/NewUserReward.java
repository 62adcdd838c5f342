package com.quavovo.solrivo.model;

import java.io.Serializable;

/** One gift of the new user's register rewards, handed to {@code RegisterRewardDialog} as a list under "data". */
public class NewUserReward implements Serializable {
}

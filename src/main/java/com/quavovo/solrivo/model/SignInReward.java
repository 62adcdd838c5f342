/*
 * Holds a sign-in reward as one image string, set once in the constructor and never changed.
 */
package com.quavovo.solrivo.model;

/**
 * 签到奖励
 */
public final class SignInReward {
    public static final int $stable = 0;

    private final String image;

    public SignInReward(String image) {
        this.image = image;
    }

    public final String getImage() {
        return this.image;
    }
}

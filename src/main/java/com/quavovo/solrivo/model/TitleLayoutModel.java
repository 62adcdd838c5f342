/*
 * Pairs a title text with a tab id; both are set by the constructor and stay public and mutable.
 */
package com.quavovo.solrivo.model;

public class TitleLayoutModel {

    public int mTitleTabId;

    public String mTitleText;

    public TitleLayoutModel(String titleText, int titleTabId) {
        mTitleTabId = titleTabId;
        mTitleText = titleText;
    }

}

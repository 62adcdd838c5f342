/*
 * A single tab item: it inflates item_live_tab into itself and exposes the text and the activated
 * state of its one text view.
 */
package com.quavovo.solrivo.widgets;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.view.HSingTextXView;
import com.km.solrivo.R;

public class HomeTabView extends ConstraintLayout {
    private HSingTextXView tabText;

    public HomeTabView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_live_tab, this);
        tabText = findViewById(R.id.tvOptions);
    }

    public void setActive(boolean active) {
        // The activated state drives any state_activated selector on the text view's colours or
        // background.
        tabText.setActivated(active);
    }

    public void setText(String tabName) {
        tabText.setText(tabName);
    }
}

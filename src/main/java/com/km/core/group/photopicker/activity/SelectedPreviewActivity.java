/*
 * Previews only the items passed in the default bundle's selection, opens on the first one and
 * marks it checked, either with the number 1 or with a plain check.
 */
package com.km.core.group.photopicker.activity;

import android.os.Bundle;

import com.km.core.group.photopicker.entity.Item;

import model.SelectionSpec;

import java.util.ArrayList;

public class SelectedPreviewActivity extends BasePreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SelectionSpec.getInstance().enabled) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bundle bundleExtra = getIntent().getBundleExtra("extra_default_bundle");
        ArrayList<Item> selectedItems = bundleExtra.getParcelableArrayList("state_selection");

        pagerAdapter.setItems(selectedItems);
        pagerAdapter.notifyDataSetChanged();
        // Countable specs show the position number 1 for the first item; other specs show a plain
        // check.
        if (selectionSpec.countable) {
            checkView.setCheckedNum(1);
        } else {
            checkView.setChecked(true);
        }
        currentPosition = 0;
    }

}

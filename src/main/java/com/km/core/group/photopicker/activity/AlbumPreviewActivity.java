/*
 * Previews every item of one album in the pager, opening on the item passed in the intent.
 * onCreate starts an AlbumCollection load for the album extra and sets the check view from the
 * current selection. onCursorLoaded turns the cursor rows into Items, feeds them to the pager
 * adapter and jumps once to the starting item.
 */
package com.km.core.group.photopicker.activity;

import android.database.Cursor;
import android.os.Bundle;

import adapter.PreviewPagerAdapter;

import com.km.core.group.photopicker.entity.Album;
import com.km.core.group.photopicker.entity.Item;

import java.util.ArrayList;

import selection.AlbumCollection;

import model.SelectionSpec;

public class AlbumPreviewActivity extends BasePreviewActivity implements AlbumCollection.Callbacks {
    private final AlbumCollection previewHelper = new AlbumCollection();
    private boolean initialPositionSet;

    @Override // com.km.core.group.photopicker.activity.BasePreviewActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The base onCreate's early return only ends that method, so the check repeats here.
        // Without it, selectionSpec and checkView would still be null below.
        if (!SelectionSpec.getInstance().previewEnabled) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        this.previewHelper.onCreate(this, this);
        this.previewHelper.load((Album) getIntent().getParcelableExtra("extra_album"));
        Item item = (Item) getIntent().getParcelableExtra("extra_item");
        // Countable mode shows the item's number in the selection; otherwise it shows a plain
        // checked state.
        if (this.selectionSpec.countable) {
            this.checkView.setCheckedNum(this.selectionManager.getCheckedNumber(item));
        } else {
            this.checkView.setChecked(this.selectionManager.isSelected(item));
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        this.previewHelper.onDestroy();
    }

    @Override // selection.AlbumCollection.Callbacks
    public void onCursorLoaded(Cursor cursor) {
        ArrayList items = new ArrayList();
        while (cursor.moveToNext()) {
            items.add(Item.fromCursor(cursor));
        }
        // An empty album leaves the pager untouched.
        if (items.isEmpty()) {
            return;
        }
        PreviewPagerAdapter previewPagerAdapter = (PreviewPagerAdapter) this.viewPager.getAdapter();
        previewPagerAdapter.setItems(items);
        previewPagerAdapter.notifyDataSetChanged();
        // Only the first load moves the pager, so later reloads don't pull the user back to the
        // starting item.
        if (this.initialPositionSet) {
            return;
        }
        this.initialPositionSet = true;
        int position = items.indexOf((Item) getIntent().getParcelableExtra("extra_item"));
        this.viewPager.setCurrentItem(position, false);
        // If the jump fired onPageSelected while currentPosition was still -1, that handler only
        // recorded the position, so the check state set in onCreate stays.
        this.currentPosition = position;
    }

    @Override // selection.AlbumCollection.Callbacks
    public void onLoaderReset() {
    }
}

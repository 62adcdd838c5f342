/*
 * Shows one page of gifts as a four-column vertical grid and passes taps to a single listener. The
 * constructor builds the layout manager and the adapter, and registers the grid as the adapter's
 * view-holder click listener. Every data or selection call then goes straight to that adapter.
 */
package com.quavovo.solrivo.group.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovo.solrivo.model.FriendsSongMenuGiftItem;

import giftgrid.GiftGridAdapter;

import java.util.List;

import recycler.CherishListAdapterBase;

public class GiftInputGridView extends RecyclerView implements CherishListAdapterBase.ViewHolderClickListener {
    private GiftGridAdapter gridAdapter;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener{
        void onItemClick(View v, int position);
    }

    public GiftInputGridView(Context context) {
        this(context, null);
    }

    public GiftInputGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Children and padding are not clipped, so an item can draw past its cell and into the
        // padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    private void init(Context context){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        setLayoutManager(gridLayoutManager);

        gridAdapter = new GiftGridAdapter(context);
        // The grid receives holder clicks itself so it can report itself as the source view. The
        // listener set later through setOnItemClickListener gets this grid and the position within
        // this page.
        gridAdapter.setOnViewHolderClickListener(this, null);
        setAdapter(gridAdapter);
    }

    @Override
    public void onViewHolderClick(CherishListAdapterBase adapter, int position) {
        // Clicks that arrive before a listener is set are dropped.
        if(itemClickListener != null){
            itemClickListener.onItemClick(this, position);
        }
    }

    public void clearItems(){
        if(gridAdapter != null){
            gridAdapter.clear();
        }
    }

    public void setGifts(List<FriendsSongMenuGiftItem> giftItems){
        if(gridAdapter != null){
            gridAdapter.setData(giftItems);
        }
    }

    /**
     * GiftViewPage passes -1 here to clear the selection on every grid except the chosen one.
     */
    public void setSelection(int position, boolean withAnimation){
        if(gridAdapter != null){
            gridAdapter.setSelected(position, withAnimation);
        }
    }

    public void setOnItemClickListener(ItemClickListener clickListener){
        itemClickListener = clickListener;
    }
}

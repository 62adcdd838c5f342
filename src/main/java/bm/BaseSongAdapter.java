package bm;

import android.content.Context;

import com.km.core.model.Banner;

import java.util.ArrayList;

import songs.SongListAdapter;

/** The song rank grids' adapter: songs with the rank's banners. */
public abstract class BaseSongAdapter extends SongListAdapter {

    protected BaseSongAdapter(Context context, ArrayList<Object> items, ArrayList<Banner> banners) {
        super(context, items, banners);
    }
}

/*
 * Shows the playlist held by the current live host's LiveSongViewModel, together with a play/stop
 * button. onActivityCreated runs initViews first, so the adapter exists before observeViewModel
 * registers observers that touch it. The model is scoped to the host, so this fragment shares its
 * state with anything else scoped there. Observers redraw the list, and tvPlay clicks pause
 * playback, resume the current song, or start the whole list.
 */
package com.quavovo.solrivo.live.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Pair;

import com.km.core.base.BasicFragment;
import com.km.core.model.Song;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import java.util.List;

import kotlin.Unit;

import adapter.SongAdapter;

import common.LiveHost;

import util.DensityUtils;
import util.ViewStyler;

import app.ui.ActivityTracker;

import viewmodel.LiveSongViewModel;

import databinding.FragmentLiveMySongBinding;

public class LiveMySongFragment extends BasicFragment implements View.OnClickListener {
    private FragmentLiveMySongBinding binding;

    private SongAdapter songAdapter;
    private LiveSongViewModel songViewModel;

    /**
     * Without a live host the model stays null and no observers are registered; onClick then
     * returns early.
     */
    private void observeViewModel() {
        LiveHost host = ActivityTracker.getCurrentLiveHost();
        if (host == null) return;
        songViewModel = new ViewModelProvider(host).get(LiveSongViewModel.class);

        // Observers are tied to the view lifecycle, so they are dropped when the view is
        // destroyed.
        songViewModel.getSongList().observe(getViewLifecycleOwner(), this::onSongListChanged);
        songViewModel.getPlaylistRefresh().observe(getViewLifecycleOwner(), this::onPlaylistRefreshed);
        songViewModel.getPlaying().observe(getViewLifecycleOwner(), this::onPlayingChanged);
        songViewModel.getCount().observe(getViewLifecycleOwner(), this::onCountChanged);
    }

    private void initViews() {
        binding.emptyView.setNoDataText(R.string.song_list_empty);
        new ViewStyler(binding.tvPlay).solid(-1, DensityUtils.dp2px(13.0F), DensityUtils.dp2px(1.0F), App.getColorRes(com.km.tim.R.color.accent_color));
        binding.recyclerView.setHasFixedSize(true);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        binding.recyclerView.setItemAnimator(null);
        songAdapter = new SongAdapter();
        songAdapter.setOnCancelClickListener(this::onSongCancelClick);
        songAdapter.setOnPlayClickListener(this::onSongPlayClick);
        binding.recyclerView.setAdapter(songAdapter);
    }

    //歌单回调
    private void onSongListChanged(List<Song> songs) {
        songAdapter.setData(songs);
        // An empty list hides the play button and shows the no-data view; any song brings both
        // back.
        if (songs.isEmpty()) {
            binding.tvPlay.setVisibility(View.GONE);
            binding.emptyView.showNoData();
        } else {
            binding.tvPlay.setVisibility(View.VISIBLE);
            binding.emptyView.hide();
        }
    }

    /**
     * The event's contents are not read; every row is rebound.
     */
    private void onPlaylistRefreshed(Pair event) {
        songAdapter.notifyDataSetChanged();
    }

    private void onPlayingChanged(Boolean playing) {
        if (playing) {
            binding.tvPlay.setText(App.getStringRes(R.string.stop_play));
        } else {
            binding.tvPlay.setText(App.getStringRes(R.string.start_play));
        }
        // Rows are rebound so they reflect the new playing state.
        songAdapter.notifyDataSetChanged();
    }

    private void onCountChanged(Integer count) {
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Only a click on ivCancel removes the song; the null return stands in for Kotlin's Unit.
     */
    private Unit onSongCancelClick(View view, Song song) {
        if (view.getId() == com.km.tim.R.id.ivCancel) {
            songViewModel.removeSong(song);
        }
        return null;
    }

    private Unit onSongPlayClick(Song song) {
        songViewModel.playSong(song, true);
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        observeViewModel();
        binding.setLifecycleOwner(this);
        binding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvPlay) {
            if (songViewModel == null) return;
            boolean playing = songViewModel.getPlaying().getValue();
            Song current = songViewModel.getCurrentSong().getValue();
            // While playing, the click pauses. Otherwise the current song resumes; with no current
            // song, an empty list shows a toast and a non-empty one is played in full.
            if (playing) {
                songViewModel.pause();
            } else {
                if (current != null) {
                    songViewModel.playSong(current, true);
                } else {
                    List<Song> list = songViewModel.getSongList().getValue();
                    if (list.isEmpty()) {
                        ToastUtils.show(getActivity(), App.getStringRes(R.string.play_list_empty));
                    } else {
                        songViewModel.playAll();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this fragment show embedded in its container instead of in its own dialog window.
        setShowsDialog(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_my_song, container, false);
        return binding.getRoot();
    }
}

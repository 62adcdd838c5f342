/*
 * Shows a list of media files one per page in a full-screen pager and lets the user toggle which
 * of them are picked, up to nine. setArguments supplies the full list, the files already picked
 * and the start page. onCreateView builds a video or photo page for each entry and wires the
 * pager, whose page changes keep position and the pick button in step. Picks are matched by id in
 * the files list, and that list goes to the listener when the dialog is dismissed.
 */
package com.km.core.mediabrowser;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.LocalizedStrings;
import app.util.StatusBarUtils;
import app.util.TextFormatUtils;
import app.util.ToolbarUtils;

import com.km.core.R;
import com.km.core.base.BasicFragment;
import com.km.core.model.FileEntity;
import com.km.core.view.HSingTextXView;
import com.km.core.view.IMFunsInputView;
import com.km.core.view.RTLSupportViewPager;

import adapter.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtil;

/**
 * 媒体文件预览
 */
public class MediaPreviewDialogFragment extends BasicFragment implements View.OnClickListener {
    private View rootView;
    private RTLSupportViewPager mRTLSupportViewPager;
    private ImageView iv_back;
    private View v_click_area;
    private HSingTextXView tv_select;
    /**
     * Every file shown, in page order; position indexes into it.
     */
    private List<FileEntity> list;
    private ArrayList<Fragment> fragments;
    /**
     * Files currently picked, matched by id; this is the list passed to the listener on dismiss.
     */
    private List<FileEntity> files;
    private TabFragmentAdapter adapter;
    /**
     * Index of the current page in list, starting from the "position" argument and updated on each
     * page change.
     */
    private int position;
    private OnSelectListener onSelectListener;

    /** Told the picked files when the preview closes. */
    public interface OnSelectListener {
        void onSelect(List<FileEntity> selects);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passes the picked list as the pick button left it, which may be empty.
        if (onSelectListener != null) onSelectListener.onSelect(files);
    }

    /**
     * Linear search comparing getId() with ==, so an entry from list matches its picked
     * counterpart in files even when they are different objects; returns -1 when the file is not
     * picked.
     */
    private int indexOfSelected(FileEntity fileEntity) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getId() == fileEntity.getId()) {
                return i;
            }
        }
        return -1;
    }

    private void setupViewPager() {
        adapter = new TabFragmentAdapter(getChildFragmentManager(), fragments);
        mRTLSupportViewPager.setAdapter(adapter);

        // Must come after setAdapter, because the pager has no pages to move to before it.
        mRTLSupportViewPager.setCurrentItem(position);

        mRTLSupportViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MediaPreviewDialogFragment.this.position = position;
                updateSelectState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is attached after setCurrentItem, so it never saw the start page; this sets
        // the button state for that page once.
        updateSelectState();
    }

    /**
     * 检查是否可以被选择
     */
    private boolean checkPickable(FileEntity fileEntity) {
        // Type 0 is limited by size alone; any other type needs a size above 0 and at most
        // maxVideoBytes, and a duration of at most maxVideoDuration. For example, a zero-byte
        // video fails. On failure a toast is shown and false is returned.
        if (fileEntity.getType() == 0) {
            //图片大小不能超过上限
            if (fileEntity.getSize() > IMFunsInputView.maxImageBytes) {
                ToastUtil.show(getActivity(), R.string.media_image_pick_limit_tip);
                return false;
            }
        } else {
            boolean size = fileEntity.getSize() > 0 && fileEntity.getSize() <= IMFunsInputView.maxVideoBytes;
            boolean duration = fileEntity.getDuration() <= IMFunsInputView.maxVideoDuration;
            if (!(size && duration)) {
                ToastUtil.show(getActivity(), R.string.media_video_pick_limit_tip);
                return false;
            }
        }
        return true;
    }

/**
 * 移除选中项
 */
private void removeSelected(FileEntity selected) {
    // Only the first entry with a matching id is removed, and the loop stops at once, because
    // continuing a for-each after remove would throw ConcurrentModificationException.
    for (FileEntity fileEntity : files) {
        if (fileEntity.getId() == selected.getId()) {
            files.remove(fileEntity);
            break;
        }
    }
}

private void updateSelectState() {
    // Requires a non-empty list and position within range.
    FileEntity fileEntity = list.get(position);
    if (indexOfSelected(fileEntity) > -1) {
        tv_select.setSelected(true);
    } else {
        tv_select.setSelected(false);
    }
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.activity_media_preview, null);
    mRTLSupportViewPager = rootView.findViewById(R.id.mRTLSupportViewPager);
    v_click_area = rootView.findViewById(R.id.v_click_area);
    iv_back = rootView.findViewById(R.id.iv_back);
    tv_select = rootView.findViewById(R.id.tv_select);
    tv_select.setText(LocalizedStrings.getInstance().getString(R.string.pick_media_btn));

    iv_back.setOnClickListener(this);
    v_click_area.setOnClickListener(this);
    tv_select.setOnClickListener(this);
    loadPreviewPages();

    return rootView;
}

public void loadPreviewPages() {
    // With an empty list no pages and no adapter are built, so the pager stays empty and
    // updateSelectState never runs.
    if (list == null || list.size() == 0) return;
    // The same fragments list is reused so that an adapter built on the first call sees the new
    // pages after notifyDataSetChanged.
    if (fragments == null) {
        fragments = new ArrayList<>();
    } else {
        fragments.clear();
    }
    for (int i = 0; i < list.size(); i++) {
        FileEntity fileEntity = list.get(i);
        // Type 1 gets a video page with its path under "data"; every other type gets a photo page
        // with its path under "picture".
        if (fileEntity.getType() == 1) {
            VideoPreviewFragment videoPreviewFragment = new VideoPreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", fileEntity.getPath());
            videoPreviewFragment.setArguments(bundle);
            fragments.add(videoPreviewFragment);
        } else {
            PhotoPreviewFragment photoPreviewFragment = new PhotoPreviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("picture", fileEntity.getPath());
            photoPreviewFragment.setArguments(bundle);
            fragments.add(photoPreviewFragment);
        }
    }

    if (adapter == null) {
        setupViewPager();
    } else {
        adapter.notifyDataSetChanged();
    }
}

@Override
public void onClick(View v) {
    // The back icon and the click area both close the dialog; the dismissal then reaches onDismiss
    // and the listener.
    if (
            v.getId() == R.id.iv_back ||
            R.id.v_click_area == v.getId()

    ) {
        dismiss();
    } else if (v.getId() == R.id.tv_select) {
        FileEntity fileEntity = list.get(position);
        // The check runs before both picking and unpicking, so a file that fails it is left as it
        // is.
        if (!checkPickable(fileEntity)) {
            return;
        }
        if (indexOfSelected(fileEntity) > -1) {
            tv_select.setSelected(false);
            removeSelected(fileEntity);
        } else {
            // Caps picks at 9. A tenth attempt shows the tip with 9 filled in and changes nothing.
            if (files.size() < 9) {
                tv_select.setSelected(true);
                files.add(fileEntity);
            } else {
                ToastUtil.show(getActivity(), TextFormatUtils.format2(LocalizedStrings.getInstance().getString(R.string.media_pick_tip), 9));
            }
        }
    }
}

@Override
public void setArguments(Bundle args) {
    super.setArguments(args);
    // A missing "position" reads as 0. Missing lists become empty ones below, so later size()
    // calls need no null check.
    if (args != null) {
        list = (List<FileEntity>) args.getSerializable("list");
        files = (List<FileEntity>) args.getSerializable("files");
        position = args.getInt("position");
    }
    if (files == null) {
        files = new ArrayList<>();
    }
    if (list == null) {
        list = new ArrayList<>();
    }
}

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Full-screen style with no title bar, set in onCreate before the dialog is built.
    setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
}

@Override
public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    // Window setup is skipped when there is no dialog or no window.
    if (dialog == null) {
        return;
    }
    Window window = dialog.getWindow();
    if (window == null) {
        return;
    }
    final WindowManager.LayoutParams windowParams = window.getAttributes();
    // The dim flag is set with a dim amount of 0, so the content behind is not darkened.
    windowParams.dimAmount = 0.0f;
    windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    // Match-parent in both directions makes the window fill the screen, so bottom gravity has no
    // visible effect on its position.
    windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    windowParams.gravity = Gravity.BOTTOM;
    window.setAttributes(windowParams);
}

@Override
public void onResume() {
    super.onResume();
    ToolbarUtils.setTranslucentStatusBar(getDialog().getWindow());
    StatusBarUtils.setLightStatusBar(getDialog().getWindow(), false);
}
}

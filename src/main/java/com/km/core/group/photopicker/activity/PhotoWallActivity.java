/*
 * Hosts the media picker: it reads the shared SelectionSpec, builds media-type tabs, loads an
 * album through AlbumLoader and shows it in a PhotoWallFragment. It also keeps a horizontal strip
 * of selected items in step with the SelectionManager. The fragment reaches that same
 * SelectionManager through getSelectionManager and reports changes back through
 * onSelectionChanged, which rebuilds the strip and the next button's enabled state. A tap on a
 * media item either finishes at once with a result, or opens AlbumPreviewActivity (request 12) or
 * CropImageActivity (request 13). onActivityResult either finishes with URIs, paths and items as
 * extras, or restores the returned selection and reloads the grid.
 */
package com.km.core.group.photopicker.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.km.core.R;
import com.km.core.base.BasicActivity;
import com.km.core.group.photopicker.entity.Album;
import com.km.core.group.photopicker.entity.Item;
import com.km.core.group.photopicker.fragment.PhotoWallFragment;
import com.km.core.view.HSingTextXView;

import model.AlbumLoader;
import picker.MimeTypes;
import model.SelectionSpec;
import session.UserSession;
import adapter.MediaGridAdapter;
import adapter.SelectedAdapter;
import selection.SelectionManager;
import utils.PathResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Main Activity to display albums and media content (images/videos) in each album
 * and also support media selecting operations.
 */
public class PhotoWallActivity extends BasicActivity implements PhotoWallFragment.Callbacks,
        MediaGridAdapter.OnSelectionChangeListener, MediaGridAdapter.OnAlbumResetListener,
        MediaGridAdapter.OnDataLoadedListener, View.OnClickListener, AlbumLoader.Callbacks {

    /**
     * Created when the field is initialized so the fragment can fetch it through
     * getSelectionManager before anything else runs; its state is saved and restored through the
     * activity's Bundle.
     */
    private final SelectionManager mSelectionManager = new SelectionManager(this);
    private TabLayout tabLayout;// 选择媒体类型 如 视频 图片  全部
    /**
     * Filled in setupTabs; on selection, the tab's text decides the mime filter, not its index.
     */
    private List<TabLayout.Tab> mTabs;

    private HSingTextXView mTipsView;
    private RecyclerView mSelectedList;
    private List<Item> mSelectedItems;

    private TextView mNextButton;

    /**
     * Shared singleton, so the tab listener's change to mimeTypes is visible to every holder of
     * the same instance.
     */
    private SelectionSpec mSelectionSpec;//配置

    private PhotoWallFragment mPhotoWallFragment;

    /**
     * Recreated on every tab change; its current index picks which album row of the cursor is
     * shown.
     */
    private AlbumLoader mAlbumLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mSelectionSpec = SelectionSpec.getInstance();
        // A disabled spec ends the screen before any view or loader exists, which is why onDestroy
        // checks the loader for null.
        if (!mSelectionSpec.enabled) {
            // Is not enabled
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        setContentView(R.layout.activity_photo_wall);

        setupTabs();

        mTipsView = findViewById(R.id.tvTips);


        // When both the image and the video limits are positive, the tip shows the image limit;
        // otherwise it shows the overall maxCount. For example, maxImageCount 9 with maxVideoCount
        // 0 shows maxCount.
        if (SelectionSpec.getInstance().maxImageCount > 0 && SelectionSpec.getInstance().maxVideoCount > 0) {
            mTipsView.setText(String.format(getString(R.string.circle_max), SelectionSpec.getInstance().maxImageCount));
        } else {
            mTipsView.setText(String.format(getString(R.string.circle_max), SelectionSpec.getInstance().maxCount));
        }


        mSelectedList = findViewById(R.id.rvSelectList);
        LinearLayoutManager selectedListLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mSelectedList.setLayoutManager(selectedListLayoutManager);
        // Backing list of the strip adapter; refreshSelectedList refills this same list in place,
        // so the adapter keeps its reference.
        mSelectedItems = new ArrayList<>();
        SelectedAdapter selectedAdapter = new SelectedAdapter(this, mSelectedItems);
        selectedAdapter.setOnItemClickListener(new SelectedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Item item) {
                // Tapping an item in the strip toggles it in the grid; the fragment does not exist
                // until the first album cursor has been shown.
                if (mPhotoWallFragment != null) {
                    mPhotoWallFragment.updateSelectionState(item);
                }
            }
        });
        mSelectedList.setAdapter(selectedAdapter);

        mNextButton = findViewById(R.id.tvNext);

        mNextButton.setText(UserSession.getString(R.string.next_step1));
        mNextButton.setOnClickListener(this);

        // The selection is restored before the loader starts and before the strip is filled, so
        // the first refresh shows the saved items.
        mSelectionManager.restoreState(savedInstanceState);
        initLoader(savedInstanceState);
        refreshSelectedList();

    }

    /**
     * Creates one tab for image-only or video-only specs and three tabs (all, photo, video)
     * otherwise.
     */
    private void setupTabs() {
        findViewById(R.id.ivBack).setOnClickListener(navClickListener);
        tabLayout = findViewById(R.id.tabLayout);
        mTabs = new ArrayList<>();
        if (mSelectionSpec.isImageOnly()) {
            mTabs.add(tabLayout.newTab().setText(getString(R.string.select_photo)));
        } else if (mSelectionSpec.isVideoOnly()) {
            mTabs.add(tabLayout.newTab().setText(getString(R.string.select_video)));
        } else {
            mTabs.add(tabLayout.newTab().setText(getString(R.string.album_name_all)));
            mTabs.add(tabLayout.newTab().setText(getString(R.string.select_photo)));
            mTabs.add(tabLayout.newTab().setText(getString(R.string.select_video)));
        }
        for (int i = 0; i < mTabs.size(); i++) {
            tabLayout.addTab(mTabs.get(i));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matching uses the localized tab text, so these strings must be the same ones
                // used to create the tabs above.
                if (tab.getText().equals(getString(R.string.album_name_all))) {
                    mSelectionSpec.mimeTypes = MimeTypes.ofAll();
                } else if (tab.getText().equals(getString(R.string.select_photo))) {
                    mSelectionSpec.mimeTypes = MimeTypes.ofImage();
                } else if (tab.getText().equals(getString(R.string.select_video))) {
                    mSelectionSpec.mimeTypes = MimeTypes.ofVideo();
                }
                // Passing null skips restoring loader state, so the new mime filter starts with a
                // fresh load.
                initLoader(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 12 comes from AlbumPreviewActivity, started in onMediaClick; its bundle carries
        // the selection as edited in the preview.
        if (requestCode == 12) {
            Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
            ArrayList<Item> selected = resultBundle.getParcelableArrayList("state_selection");
            int collectionType = resultBundle.getInt("state_collection_type", 0);
            // The apply flag means the user confirmed in the preview; without it, the selection is
            // only carried back into this screen.
            if (data.getBooleanExtra("extra_result_apply", false)) {

                Intent result = new Intent();
                ArrayList<Uri> selectedUris = new ArrayList<>();
                ArrayList<String> selectedPaths = new ArrayList<>();
                if (selected != null) {
                    for (Item item : selected) {
                        selectedUris.add(item.getUri());
                        selectedPaths.add(PathResolver.resolvePath(this, item.getUri()));
                    }
                }
                // With cropping, only the first selected URI goes to CropImageActivity, and its
                // result comes back as request 13.
                if (mSelectionSpec.needsCrop()) {
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("extra_uri", selectedUris.get(0));
                    intent.putExtra("extra_result_selection_action", 2);
                    startActivityForResult(intent, 13);
                } else {
                    result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
                    result.putStringArrayListExtra("extra_result_selection_path", selectedPaths);
                    result.putParcelableArrayListExtra("extra_result_selection_item", selected);
                    result.putExtra("extra_result_selection_action", 2);

                    setResult(RESULT_OK, result);
                    finish();
                }
            } else {
                // back to PhotoWallFragment
                mSelectionManager.restoreSelection(selected, collectionType);

                // The fragment is found by the tag that showAlbumCursor gives it, so its grid can
                // be reloaded to match the restored selection.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(PhotoWallFragment.class.getSimpleName());
                if (fragment instanceof PhotoWallFragment) {
                    ((PhotoWallFragment) fragment).reloadItems();
                }

                refreshSelectedList();
            }
        } else if (requestCode == 13) {
            // Request 13 comes from CropImageActivity; the output path is returned both as a file
            // URI and as a plain path, while the items still come from the selection manager.
            String imgPath = data.getStringExtra("extra_result_output");
            ArrayList<Uri> selectedUris = new ArrayList<>();
            File file = new File(imgPath);
            selectedUris.add(Uri.fromFile(file));
            ArrayList<String> selectedPaths = new ArrayList<>();
            selectedPaths.add(imgPath);
            Intent result = new Intent();
            // The action code is taken from the crop result and defaults to 2 when it is absent.
            result.putExtra("extra_result_selection_action", data.getIntExtra("extra_result_selection_action", 2));
            result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
            result.putStringArrayListExtra("extra_result_selection_path", selectedPaths);
            result.putParcelableArrayListExtra("extra_result_selection_item", new ArrayList<>(mSelectionManager.getSelectedItems()));

            setResult(RESULT_OK, result);
            finish();
        }
    }

    /**
     * Destroys any previous loader first so that only one loader delivers cursors to this
     * activity.
     */
    private void initLoader(Bundle savedInstanceState) {
        if (mAlbumLoader != null) {
            mAlbumLoader.destroy();
            mAlbumLoader = null;
        }
        mAlbumLoader = new AlbumLoader();
        mAlbumLoader.init(this, this);

        // Saved state is applied only when called from onCreate after a recreation; tab changes
        // pass null.
        if (savedInstanceState != null) {
            mAlbumLoader.restoreState(savedInstanceState);
        }
        mAlbumLoader.load();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mSelectionManager.saveState(outState);
        mAlbumLoader.saveState(outState);
    }

    private void refreshSelectedList() {
        // Copies the manager's items into the strip's list and scrolls to the last one. For
        // example, three selected items scroll to position 2. The next button is enabled only
        // while at least one item is selected.
        mSelectedItems.clear();
        mSelectedItems.addAll(new ArrayList(mSelectionManager.getSelectedItems()));
        mSelectedList.getAdapter().notifyDataSetChanged();
        if (mSelectedItems.size() > 0) {
            mSelectedList.smoothScrollToPosition(mSelectedItems.size() - 1);
        }

        int size = mSelectionManager.getSelectedCount();
        mNextButton.setEnabled(size > 0);

    }

    @Override
    public void onSelectionChanged() {
        refreshSelectedList();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when a disabled spec finished the screen in onCreate.
        if (mAlbumLoader != null) {
            mAlbumLoader.destroy();
        }
    }

    @Override
    public void onAlbumReset() {

    }

    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        // Single mode skips the preview: the tapped item becomes the whole result, or goes to
        // cropping first.
        if (mSelectionSpec.singleMode) {
            if (mSelectionSpec.needsCrop()) {
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("extra_result_selection_action", 2);
                intent.putExtra("extra_uri", item.getUri());
                startActivityForResult(intent, 13);
            } else {
                Intent result = new Intent();
                ArrayList<Uri> selectedUris = new ArrayList<>();
                ArrayList<String> selectedPaths = new ArrayList<>();
                ArrayList<Item> selectedItems = new ArrayList<>();
                selectedUris.add(item.getUri());
                selectedPaths.add(PathResolver.resolvePath(this, item.getUri()));
                selectedItems.add(item);
                result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
                result.putStringArrayListExtra("extra_result_selection_path", selectedPaths);
                result.putParcelableArrayListExtra("extra_result_selection_item", selectedItems);
                setResult(RESULT_OK, result);
                result.putExtra("extra_result_selection_action", 2);
                finish();
            }
        } else {
            // Multi-select opens the preview with the album, the tapped item and the current
            // selection bundle; the outcome returns as request 12.
            Intent intent = new Intent(this, AlbumPreviewActivity.class);
            intent.putExtra("extra_album", album);
            intent.putExtra("extra_item", item);
            intent.putExtra("extra_default_bundle", mSelectionManager.getSelectedBundle());
            startActivityForResult(intent, 12);
        }
    }


    @Override
    public void onDataLoaded() {

    }

    @Override
    public SelectionManager getSelectionManager() {
        return mSelectionManager;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvNext) {
            Intent result = new Intent();
            // Returns the whole current selection as URIs, resolved paths and items, together with
            // action code 2.
            result.putParcelableArrayListExtra("extra_result_selection", mSelectionManager.getSelectedUris());
            result.putStringArrayListExtra("extra_result_selection_path", mSelectionManager.getSelectedPaths());
            result.putParcelableArrayListExtra("extra_result_selection_item", new ArrayList<>(mSelectionManager.getSelectedItems()));
            result.putExtra("extra_result_selection_action", 2);
            setResult(RESULT_OK, result);
            finish();
        }
    }


    @Override
    public void onAlbumCursorLoaded(Cursor cursor) {
        // runOnUiThread moves the fragment work onto the main thread whichever thread the loader
        // reports from.
        runOnUiThread(() -> showAlbumCursor(cursor));
    }

    private void showAlbumCursor(Cursor cursor) {
        if (cursor != null) {
            // The loader's current index selects the album row that Album.fromCursor then reads.
            cursor.moveToPosition(mAlbumLoader.getCurrentIndex());
            Album album = Album.fromCursor(cursor);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(PhotoWallFragment.class.getSimpleName());
            // The old fragment releases its resources before it is replaced.
            if (fragment instanceof PhotoWallFragment) {
                ((PhotoWallFragment) fragment).releaseResources();
            }
            mPhotoWallFragment = PhotoWallFragment.newInstance(album);
            // The replacement uses the class-name tag that onActivityResult searches for.
            // commitAllowingStateLoss lets the swap go through even if a cursor arrives after
            // state was saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, mPhotoWallFragment, PhotoWallFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }
}

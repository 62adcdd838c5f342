/*
 * Hosts a camera screen for capturing a moment as a picture or a video. onCreate binds the layout
 * and styles the toolbar, then asks for camera and audio permissions. Only once they are granted
 * does setupViewPager build the pages, choose the starting page from the intent's action extra and
 * add a full-size camera view. State observation then starts, which shows or hides the tab
 * selector and prop group. The ViewPager2 and the RadioGroup drive each other: page changes check
 * a button and write the page to the view model, and button checks move the pager.
 */
package com.quavovo.solrivo.circle.ui;

import android.graphics.Color;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.TuplesKt;

import com.km.core.base.BasicActivity;
import com.km.solrivo.R;
import com.seu.magicfilter.widget.MagicCameraView;

import kotlin.collections.CollectionsKt;

import gift.GiftAnimManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import om.MomentViewModel;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import util.BundleUtils;
import app.navigation.PermissionRequestKt;
import utils.ViewUtils;

import app.util.ToolbarUtils;
import util.ViewStyler;

import databinding.MomentCaptureBinding;

public final class MomentCreationActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Reads the intent's "action" extra and falls back to "picture" when there is no intent or no
     * such extra. Any other string, not only a video one, later selects the video page.
     */
    public final class ActionTypeProvider extends Lambda<String> implements Function0<String> {
        @Override
        public final String invoke() {
            String string;
            Intent intent = MomentCreationActivity.this.getIntent();
            return (intent == null || (string = intent.getStringExtra("action")) == null) ? "picture" : string;
        }

        ActionTypeProvider() {
            super(0);
        }
    }

    /**
     * Reads the "singleType" boolean extra, which is false when absent. True means only one page
     * is built and the tab selector stays hidden.
     */
    public final class SingleTypeProvider extends Lambda<Boolean> implements Function0<Boolean> {
        @Override
        public final Boolean invoke() {
            Intent intent = MomentCreationActivity.this.getIntent();
            return Boolean.valueOf(intent != null ? intent.getBooleanExtra("singleType", false) : false);
        }

        SingleTypeProvider() {
            super(0);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
    public static final int maxSelectCount = 8;
    private MomentCaptureBinding binding;
    /**
     * The view model is scoped to this activity's store and built with its default factory. The
     * extras provider is given no producer, so the activity's default extras are always used. It
     * is created on the first getViewModel call.
     */
    private final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MomentViewModel.class), new ActivityViewModelStoreProvider(this), new ActivityViewModelFactoryProvider(this), new ActivityCreationExtrasProvider(null, this));
    private MagicCameraView cameraView;
    private final Lazy actionType;
    private final Lazy singleType;

    public MomentCreationActivity() {
        // Both values are read from the intent on first access and then cached, so a later
        // setIntent does not change them.
        this.actionType = kotlin.LazyKt.lazy(new ActionTypeProvider());// 进入类别 picture：照片

        this.singleType = kotlin.LazyKt.lazy(new SingleTypeProvider());// 只有一个类型(隐藏tab切换)
    }

    private final MomentViewModel getViewModel() {
        return (MomentViewModel) this.viewModel.getValue();
    }

    private final void initCamera() {
        // Only the first call builds the camera; a repeat call leaves the existing view in place.
        if (this.cameraView == null) {
            this.cameraView = new MagicCameraView(this);
            MagicCameraView typedView = this.cameraView;
            if (typedView != null) {
                typedView.setType(0);
            }
            MagicCameraView initView = this.cameraView;
            if (initView != null) {
                initView.openCamera();
            }

            MagicCameraView sizedView = this.cameraView;
            if (sizedView != null) {
                sizedView.setShowSize(MagicCameraView.ShowSize.SHOW_SIZE_FULL, 0);
            }
            MagicCameraView addedView = this.cameraView;
            // The camera fills the container and is inserted at index 0, so it is drawn beneath
            // the container's other children.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            MomentCaptureBinding binding = this.binding;
            // throwUninitializedPropertyAccessException throws, so a null binding never reaches
            // the addView below. The same guard repeats at each binding read in this class.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                binding = null;
            }
            binding.cameraContainer.addView(addedView, 0, layoutParams);
            MagicCameraView boundView = this.cameraView;
            // checkNotNull throws on a null view; after that check the camera is bound to this
            // activity's lifecycle.
            Intrinsics.checkNotNull(boundView);
            boundView.bindLifecycle(this);
        }
    }

    private final void observeTabVisibility() {
        LiveData tabVisible = getViewModel().getStateLive();
        final class TabVisibilityHandler extends Lambda implements Function1 {
            public final void onVisibilityChanged(Integer state) {
                MomentCaptureBinding binding = null;
                MomentCaptureBinding binding2 = MomentCreationActivity.this.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding2 = null;
                }
                View rbGroup = binding2.rbGroup;
                Intrinsics.checkNotNullExpressionValue(rbGroup, "rbGroup");
                boolean singleTypeFlag = MomentCreationActivity.this.isSingleTypeFlag();
                boolean showTabs = false;
                if (!singleTypeFlag) {
                    // A null state counts as 0. Only state 1 shows the tabs, and even then not in
                    // single-type mode; for example, state 2 hides both the tabs and the prop
                    // group.
                    if ((state != null ? state.intValue() : 0) == 1) {
                        showTabs = true;
                    }
                }
                rbGroup.setVisibility(showTabs ? View.VISIBLE : View.GONE);
                MomentCaptureBinding binding3 = MomentCreationActivity.this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                } else {
                    binding = binding3;
                }
                View groupProp = binding.groupProp;
                Intrinsics.checkNotNullExpressionValue(groupProp, "groupProp");
                groupProp.setVisibility(state != null && state.intValue() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public Object invoke(Object p1) {
                onVisibilityChanged((Integer) p1);
                return Unit.INSTANCE;
            }

            public TabVisibilityHandler() {
                super(1);
            }
        }

        TabVisibilityHandler tabVisibilityHandler = new TabVisibilityHandler();

        // The adapter wraps the handler as an androidx Observer, and LiveData stops calling it
        // once this activity's lifecycle is destroyed.
        tabVisible.observe(this, new ObserverFunctionAdapter(tabVisibilityHandler));
    }

    private final String getActionType() {
        return (String) this.actionType.getValue();
    }

    private final boolean isSingleTypeFlag() {
        return ((Boolean) this.singleType.getValue()).booleanValue();
    }

    private final void setupViewPager() {
        ArrayList factories;

        MomentCaptureBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding = null;
        }

        binding.setClick(this);
        // Single-type mode builds one lazy page: the picture factory when action is "picture", the
        // video factory for any other value. Otherwise two pages are built, picture at 0 and video
        // at 1, and the RadioGroup ids and the page callback rely on that order.
        if (isSingleTypeFlag()) {
            String actionTypeStr = getActionType();
            List listOf = CollectionsKt.listOf(new Lazy[]{
                    kotlin.LazyKt.lazy(Intrinsics.areEqual(actionTypeStr, "picture") ? PictureTabFactory.b : VideoTabFactory.b)

            });
            factories = new ArrayList(listOf);
        } else {
            List listOf2 = CollectionsKt.listOf(new Lazy[]{
                    kotlin.LazyKt.lazy(PictureTabFallbackFactory.b),
                    kotlin.LazyKt.lazy(VideoTabFallbackFactory.b)

            });
            factories = new ArrayList(listOf2);
        }

        MomentCaptureBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding2 = null;
        }

        View rbGroup = binding2.rbGroup;
        Intrinsics.checkNotNullExpressionValue(rbGroup, "rbGroup");
        // The selector starts visible in multi-type mode; the state observer can change it later.
        rbGroup.setVisibility(!isSingleTypeFlag() ? View.VISIBLE : View.GONE);

        MomentCaptureBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding3 = null;
        }

        // getChildAt(0) is the ViewPager2's inner RecyclerView, and over-scroll effects are turned
        // off on it.
        binding3.viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        ArrayList tabs = factories;
        final class Adapter extends FragmentStateAdapter {
            Adapter() {
                super(MomentCreationActivity.this);
            }

            @Override
            public Fragment createFragment(int position) {
                // Each Lazy is resolved on its first request and then cached, so repeated calls
                // for one position return the same Fragment. Its arguments are set to carry the
                // "position".
                Fragment instance = (Fragment) ((Lazy) tabs.get(position)).getValue();
                Fragment fragment = instance;
                fragment.setArguments(BundleUtils.bundleOf(TuplesKt.to("position", position)));
                return fragment;
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        }

        FragmentStateAdapter adapter = new Adapter();

        MomentCaptureBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding4 = null;
        }

        binding4.viewPager.setAdapter(adapter);
        MomentCaptureBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding5 = null;
        }

        // Swiping is disabled, so pages change only through the RadioGroup or setCurrentItem
        // calls.
        binding5.viewPager.setUserInputEnabled(false);
        MomentCaptureBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding6 = null;
        }

        binding6.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
                MomentViewModel viewModel = MomentCreationActivity.this.getViewModel();
                // The selected page is published to the view model's currentPage; for example,
                // selecting page 1 stores 1.
                viewModel.getCurrentPage().setValue(pos);
                MomentCaptureBinding binding = MomentCreationActivity.this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding = null;
                }
                View rbGroup = binding.rbGroup;
                Intrinsics.checkNotNullExpressionValue(rbGroup, "rbGroup");
                // The radio button is synced only while the selector is visible. Page 0 checks
                // rbPicture, and any other page checks rbVideo.
                boolean isVisible = rbGroup.getVisibility() == View.VISIBLE;
                if (isVisible) {
                    MomentCaptureBinding binding2 = MomentCreationActivity.this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        binding2 = null;
                    }
                    RadioGroup radioGroup = binding2.rbGroup;
                    radioGroup.check(pos == 0 ? R.id.rbPicture : R.id.rbVideo);
                }
            }
        });
        MomentCaptureBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding7 = null;
        }

        binding7.rbGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(MomentCreationActivity.this, group, checkedId));
        MomentCaptureBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding8 = null;
        }

        String picture = getActionType();
        // Any action other than "picture" opens on page 1. In single-type mode there is only one
        // page, so ViewPager2 clamps that index to the last item, 0.
        binding8.viewPager.setCurrentItem(!Intrinsics.areEqual(picture, "picture") ? 1 : 0, false);
        // The camera is added only after the pager is set up, and that happens only after
        // permissions are granted.
        initCamera();
        GiftAnimManager.getInstance().attach(this);
    }

    private static final void onTabChecked(MomentCreationActivity this$0, RadioGroup group, int checkedId) {
        MomentCaptureBinding binding = null;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        MomentCaptureBinding binding2 = null;
        // Button ids map to fixed pages, rbPicture to 0 and rbVideo to 1, and switch without
        // animation. Any other id is ignored.
        switch (checkedId) {
            case R.id.rbPicture:
                MomentCaptureBinding binding3 = this$0.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                } else {
                    binding = binding3;
                }

                binding.viewPager.setCurrentItem(0, false);
                return;
            case R.id.rbVideo:
                MomentCaptureBinding binding4 = this$0.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                } else {
                    binding2 = binding4;
                }

                binding2.viewPager.setCurrentItem(1, false);
                return;
            default:
                return;
        }
    }

    private final void setupToolbar() {
        getToolbar().setBackgroundColor(Color.TRANSPARENT);
        // The toolbar becomes transparent over the camera, with an empty title and a white back
        // icon. navClickListener is inherited from BasicActivity.
        ToolbarUtils.configureToolbar(getToolbar(), this, "", ResourcesCompat.getDrawable(getResources(), R.drawable.toolbar_back_white, null), navClickListener, 0);

        MomentCaptureBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding = null;
        }

        RadioGroup rbGroup = binding.rbGroup;
        Intrinsics.checkNotNullExpressionValue(rbGroup, "rbGroup");

        // The tab selector gets a solid black_30 background; the second argument is 14 dp
        // converted to pixels.
        new ViewStyler(rbGroup).solid(ViewUtils.getColor(com.km.tim.R.color.black_30), ViewUtils.dpToPx(14));
    }

    private static final void onPermissionsResult(MomentCreationActivity this$0, boolean success, List<String> failed, List<String> grantResults) {

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(failed, "<anonymous parameter 1>");
        Intrinsics.checkNotNullParameter(grantResults, "<anonymous parameter 2>");
        // When any permission is denied, no pages, camera or state observer are set up. The failed
        // and grant lists are not consulted.
        if (success) {
            this$0.setupViewPager();
            this$0.observeTabVisibility();
        }
    }

    /**
     * Null until permissions are granted and initCamera has run.
     */
    public final MagicCameraView getCameraView() {
        return cameraView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request 10 result passes its "action" and "path" back to the caller
        // and closes this screen.
        if (RESULT_OK == resultCode && 10 == requestCode && data != null) {
            // Only the "action" and "path" extras are copied into a fresh intent, and any other
            // extras in data are dropped.
            setResult(RESULT_OK, BundleUtils.intentOf(TuplesKt.to("action", data.getStringExtra("action")), TuplesKt.to("path", data.getStringExtra("path"))));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        MomentCaptureBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding2 = null;
        }

        if (!Intrinsics.areEqual(view, binding2.ivBeauty)) {
            MomentCaptureBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                binding3 = null;
            }

            if (!Intrinsics.areEqual(view, binding3.ivFilter)) {
                MomentCaptureBinding binding4 = this.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding4 = null;
                }

                // The camera flips only if the camera view exists. Before permission is granted it
                // is null, and the tap does nothing.
                if (Intrinsics.areEqual(view, binding4.ivSwitchCamera)) {
                    MagicCameraView camera = this.cameraView;
                    if (camera != null) {
                        camera.switchCamera();
                        return;
                    }
                    return;
                }

                MomentCaptureBinding binding5 = this.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding5 = null;
                }

                Intrinsics.areEqual(view, binding5.ivProp);
                return;
            }
        }
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is stored before setupToolbar runs, because that method reads it to style
        // the tab selector.
        MomentCaptureBinding binding = (MomentCaptureBinding) DataBindingUtil.setContentView(this, R.layout.ac_moment_capture);
        Intrinsics.checkNotNullExpressionValue(binding, "setContentView(...)");
        this.binding = binding;
        setupToolbar();
        // Camera and audio permissions are requested together, and the result callback builds the
        // rest of the screen.
        PermissionRequestKt.requestPermissionsForActivity(this, "android.permission.CAMERA", "android.permission.RECORD_AUDIO").request((success, failed, grantResults) -> onPermissionsResult(MomentCreationActivity.this, success, failed, grantResults));
    }
}

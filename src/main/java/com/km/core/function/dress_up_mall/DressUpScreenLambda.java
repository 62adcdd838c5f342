/*
 * Packs eighteen values into one two-argument function and, on each invoke, hands them plus the
 * Composer and Integer it receives to DressUpMall.renderScreen, returning that call's result. All
 * fields are final and set only in the constructor, so repeated invokes forward the same captured
 * objects; only the two call arguments can differ between calls.
 */
package com.km.core.function.dress_up_mall;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class DressUpScreenLambda implements Function2 {
    // 参数定义 (与lambda表达式中的变量顺序一一对应)
    public final /* synthetic */ DressUpMall viewModel;           // DressUpMall 实例
    public final /* synthetic */ Modifier modifier;                    // 修饰符
    public final /* synthetic */ DressUpMallContract.DressUpTabState pagerState;  // 页面状态
    /**
     * colors and typography share the LoadState type, so swapping them still compiles;
     * renderScreen receives colors first.
     */
    public final /* synthetic */ LoadState colors;                // 加载状态
    public final /* synthetic */ LoadState typography;            // 加载状态
    public final /* synthetic */ Function0 onBack;                // 返回回调
    public final /* synthetic */ Function1 onItemClick;           // 物品点击
    public final /* synthetic */ Function0 onRefresh;             // 刷新回调
    public final /* synthetic */ Function1 onTab;                 // 标签切换
    public final /* synthetic */ Function1 onBuy;                 // 购买回调
    public final /* synthetic */ Function1 onSave;                // 保存回调
    /**
     * The one captured Function2; it is passed through as is and never invoked here.
     */
    public final /* synthetic */ Function2 content;               // 内容构建器
    public final /* synthetic */ Function1 onPage;                // 页面切换
    public final /* synthetic */ Function0 onDismiss;             // 对话框关闭
    public final /* synthetic */ Function1 onShow;                // 对话框显示
    /**
     * The three ints are not read here; they go to renderScreen unchanged, after onShow and before
     * the Composer.
     */
    public final /* synthetic */ int flags;                       // 标志位1
    public final /* synthetic */ int extraFlags;                  // 扩展标志位
    public final /* synthetic */ int lastFlags;                   // 最终标志位

    /**
     * Parameters arrive in the same order renderScreen takes them. Six are Function1 and three are
     * Function0, so a misordered argument still compiles but wires a callback to the wrong slot.
     */
    public /* synthetic */ DressUpScreenLambda(
        DressUpMall viewModel,
        Modifier modifier,
        DressUpMallContract.DressUpTabState pagerState,
        LoadState colors,
        LoadState typography,
        Function0 onBack,
        Function1 onItemClick,
        Function0 onRefresh,
        Function1 onTab,
        Function1 onBuy,
        Function1 onSave,
        Function2 content,
        Function1 onPage,
        Function0 onDismiss,
        Function1 onShow,
        int flags,
        int extraFlags,
        int lastFlags) {
        
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.pagerState = pagerState;
        this.colors = colors;
        this.typography = typography;
        this.onBack = onBack;
        this.onItemClick = onItemClick;
        this.onRefresh = onRefresh;
        this.onTab = onTab;
        this.onBuy = onBuy;
        this.onSave = onSave;
        this.content = content;
        this.onPage = onPage;
        this.onDismiss = onDismiss;
        this.onShow = onShow;
        this.flags = flags;
        this.extraFlags = extraFlags;
        this.lastFlags = lastFlags;
    }

    // 实现Function2接口方法
    @Override
    public final Object invoke(Object p1, Object p2) {
        // 类型转换 (p1为 Composer 实例, p2为 Integer)
        Composer composer = (Composer) p1;
        // A non-Integer p2, or a non-Composer p1 above, throws ClassCastException before
        // renderScreen runs; a null p2 passes the cast.
        Integer counter = (Integer) p2;

        // 调用外部渲染方法 (参数转发)
        return DressUpMall.renderScreen(
            this.viewModel,
            this.modifier,
            this.pagerState,
            this.colors,
            this.typography,
            this.onBack,
            this.onItemClick,
            this.onRefresh,
            this.onTab,
            this.onBuy,
            this.onSave,
            this.content,
            this.onPage,
            this.onDismiss,
            this.onShow,
            this.flags,
            this.extraFlags,
            this.lastFlags,
            composer,
            counter
        );
    }
}

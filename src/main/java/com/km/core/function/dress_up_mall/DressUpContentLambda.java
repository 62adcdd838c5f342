package com.km.core.function.dress_up_mall;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one FriendGiftScreen.showFriendGiftDialog call. invoke appends the
 * composer and the Integer as the last two arguments.
 */
public final /* synthetic */ class DressUpContentLambda implements Function2 {
    // 参数定义 (与lambda表达式中的变量顺序一一对应)
    public final /* synthetic */ Modifier modifier;  // 修饰符
    public final /* synthetic */ LoadState contentState;  // 内容状态
    public final /* synthetic */ LoadState listState;  // 列表状态
    public final /* synthetic */ DressUpGiveAwayTarget colors;  // 赠送目标
    public final /* synthetic */ Function0 onBack;  // 返回回调
    /**
     * The four Function1 callbacks share one type, so swapping two still compiles. Keep the same
     * order in the constructor, the fields and the forwarding call.
     */
    public final /* synthetic */ Function1 onItemClick;  // 物品点击
    public final /* synthetic */ Function1 onBuy;  // 购买回调
    public final /* synthetic */ Function1 onTryOn;  // 试穿回调
    public final /* synthetic */ Function1 onSave;  // 保存回调
    /**
     * flags and extraFlags are forwarded unchanged, after the nine captured values.
     */
    public final /* synthetic */ int flags;  // 标志位1
    public final /* synthetic */ int extraFlags;  // 扩展标志位

    public /* synthetic */ DressUpContentLambda(Modifier modifier,
                                                LoadState contentState,
                                                LoadState listState,
                                                DressUpGiveAwayTarget colors,
                                                Function0 onBack,
                                                Function1 onItemClick,
                                                Function1 onBuy,
                                                Function1 onTryOn,
                                                Function1 onSave,
                                                int flags,
                                                int extraFlags) {
        this.modifier = modifier;
        this.contentState = contentState;
        this.listState = listState;
        this.colors = colors;
        this.onBack = onBack;
        this.onItemClick = onItemClick;
        this.onBuy = onBuy;
        this.onTryOn = onTryOn;
        this.onSave = onSave;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    // 实现Function2接口的invoke方法
    @Override
    public final Object invoke(Object p1, Object p2) {
        // 类型转换 (p1为 Composer 实例, p2为 Integer)
        Composer composer = (Composer) p1;
        // If p1 is not a Composer or p2 is not an Integer, the cast throws ClassCastException. A
        // null p2 passes the cast.
        Integer counter = (Integer) p2;

        // 调用外部屏幕展示方法 (参数转发)
        return FriendGiftScreen.showFriendGiftDialog(
            this.modifier,
            this.contentState,
            this.listState,
            this.colors,
            this.onBack,
            this.onItemClick,
            this.onBuy,
            this.onTryOn,
            this.onSave,
            this.flags,
            this.extraFlags,
            composer,
            counter
        );
    }
}

package com.quavovo.solrivo.live.dialog;

import kotlin.Unit;

import dp.ActivityNavigator;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Receives the Boolean outcome of the insufficient-balance confirmation and always returns Unit.
 */
final class InsufficientBalanceHandler extends Lambda implements Function1 {

	final LiveCherishDialog this$0;

	/**
	 * Only true shows the message; false does nothing.
	 */
	public final void showInsufficientBalanceToast(boolean z) {
		if (z) {
			ActivityNavigator.openRecharge(this.this$0.getContext(), "余额不足弹窗");
		}
	}

	@Override
	public Object invoke(Object obj) {
		showInsufficientBalanceToast((Boolean) obj);
		return Unit.INSTANCE;
	}

	InsufficientBalanceHandler(LiveCherishDialog liveCherishDialog) {
		super(1);
		this.this$0 = liveCherishDialog;
	}
}

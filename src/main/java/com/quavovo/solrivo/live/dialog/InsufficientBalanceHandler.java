/*
 * Wraps a LiveCherishDialog as a one-argument Kotlin function: it takes a Boolean confirmation
 * and, when that is true, opens the recharge page with the dialog's context.
 */
package com.quavovo.solrivo.live.dialog;

import kotlin.Unit;

import dp.ActivityNavigator;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class InsufficientBalanceHandler extends Lambda implements Function1 {

	final LiveCherishDialog dialog;

	/**
	 * Only true opens the recharge page; false does nothing.
	 */
	public final void openRechargeIfConfirmed(boolean confirmed) {
		if (confirmed) {
			ActivityNavigator.openRecharge(this.dialog.getContext(), "余额不足弹窗");
		}
	}

	@Override
	public Object invoke(Object obj) {
		// The argument is cast and unboxed, so a null or non-Boolean value throws rather than
		// counting as false.
		openRechargeIfConfirmed((Boolean) obj);
		return Unit.INSTANCE;
	}

	InsufficientBalanceHandler(LiveCherishDialog liveCherishDialog) {
		// super(1) declares the function's arity as one argument.
		super(1);
		this.dialog = liveCherishDialog;
	}
}

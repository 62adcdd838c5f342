package com.quavovo.solrivo.live.dialog;

import br.Unit;

import dp.ActivityNavigator;

import nr.Function1;

import or.Lambda;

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
			ActivityNavigator.showMessage(this.this$0.getContext(), "余额不足弹窗");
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

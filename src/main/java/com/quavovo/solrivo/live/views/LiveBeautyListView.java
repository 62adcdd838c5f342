/*
 * RecyclerView subclass that stores a type value and a callback taking an Integer and a String.
 * Its only constructor passes a null context to the parent, and a companion object is exposed as a
 * static field.
 */
package com.quavovo.solrivo.live.views;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The lint warning is suppressed because the view lacks the standard Context and AttributeSet
 * constructors.
 */
@SuppressLint("ViewConstructor")
public final class LiveBeautyListView extends RecyclerView {
    public static final Companion Companion = new Companion(null);
    public final static int MAX_ITEMS = 8;

    private int mType;
    private Function2<? super Integer, ? super String, Unit> callback;


    protected LiveBeautyListView() {
        super(null);
    }

    public final int getMType() {
        return mType;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one, and
         * the static field passes null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final void setCallback(Function2<? super Integer, ? super String, Unit> callback) {
        this.callback = callback;
    }
}

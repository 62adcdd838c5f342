/*
 * A transparent SurfaceView that owns a LyricDrawer and keeps it sized to the view. Both
 * constructors create the drawer and register the view as its own surface callback. A global
 * layout listener then passes the view's full rectangle to setBounds on every layout pass, while
 * onMeasure seeds the drawer's width and height once. The surface callbacks only record in
 * surfaceReady whether the surface currently exists.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

public class LyricSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private LyricDrawer drawer = null;

    private Thread thread = null;
    private Canvas canvas = null;
    private SurfaceHolder holder = null;


    private boolean surfaceCreatedFlag = false;
    private boolean surfaceReady = false;


    public LyricSurfaceView(Context context) {
        super(context);
        initView(context);
    }

    public LyricSurfaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        // Starts INVISIBLE, so it stays hidden until a caller shows it.
        setVisibility(INVISIBLE);
        drawer = new LyricDrawer(context);
        holder = getHolder();
        holder.addCallback(this);
        // The TRANSPARENT pixel format lets what is behind the surface show through where nothing
        // is drawn.
        holder.setFormat(PixelFormat.TRANSPARENT);
        // Unlike the seeding in onMeasure, this listener stays registered and resends bounds on
        // every layout, so size changes reach the drawer.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (drawer != null) {
                    drawer.setBounds(new Rect(0, 0, getWidth(), getHeight()));
                }
            }
        });
    }

    public LyricDrawer getDrawer() {
        return drawer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (drawer != null) {
            // Measure-spec sizes are pushed only while getWidth() returns 0. After that, later measure
            // passes leave the drawer's sizes as they are.
            if (drawer.getWidth() == 0) {
                drawer.setWidth(MeasureSpec.getSize(widthMeasureSpec));
                drawer.setHeight(MeasureSpec.getSize(heightMeasureSpec));
                drawer.L();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set here and cleared in surfaceDestroyed, so it is true only between those two
        // callbacks.
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}

/*
 * A ScrollView that, on every touch, looks among its views for the WheelView tagged
 * "com.wx.wheelview" and lets that wheel's parent intercept touches again.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class WheelScrollView extends ScrollView {

    public WheelScrollView(Context context) {
        super(context);
        init();
    }

    public WheelScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // touching the scroll view lets the wheel's parent intercept touch events again
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Yields null when no view carries the tag, and the check below then skips the
                // call.
                WheelView wheelView = (WheelView) findViewWithTag("com.wx.wheelview");
                if (wheelView != null) {
                    wheelView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event unconsumed, so ScrollView still gets it and
                // scrolls as usual.
                return false;
            }
        });
    }

}

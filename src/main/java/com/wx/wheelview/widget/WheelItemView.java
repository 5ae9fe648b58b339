/*
 * A single row for the wheel picker: a centred, horizontal LinearLayout 45dp high that holds a
 * hidden icon followed by a single-line black text label. Every constructor runs init, which
 * builds the same children. setImage and setText then fill those children, and the icon takes no
 * space until setImage shows it.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wheel.kit.base.util.DisplayUtil;

/**
 * 控件节点
 */
public class WheelItemView extends FrameLayout {
    private ImageView imageView;
    private TextView textView;

    public WheelItemView(Context context) {
        super(context);
        init();
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // The height goes through DisplayUtil.dpToPx, so it scales with screen density, while the
        // padding of 20 and the margin of 20 below are raw pixels.
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(getContext(), 45.0F));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(20, 20, 20, 20);
        linearLayout.setGravity(Gravity.CENTER);
        addView(linearLayout, layoutParams);

        imageView = new ImageView(getContext());
        // The integer tags 100 for the icon and 101 for the label let code that holds only this
        // row find them with findViewWithTag.
        imageView.setTag(100);
        // GONE rather than INVISIBLE, so a row with no icon reserves no space and the text centres
        // across the full width.
        imageView.setVisibility(GONE);
        LayoutParams imageParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.rightMargin = 20;
        linearLayout.addView(imageView, imageParams);

        textView = new TextView(getContext());
        textView.setTag(101);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        // The label fills what is left of the row; being single-line with END ellipsize, long text
        // is cut off with a trailing ellipsis.
        LayoutParams textParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(textView, textParams);
    }

    public void setImage(int resId) {
        // Nothing sets the icon back to GONE, so once an image is set, the icon stays visible for
        // the life of this view.
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(resId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}

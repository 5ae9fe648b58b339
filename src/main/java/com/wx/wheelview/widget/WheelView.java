package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

import wheel.kit.base.adapter.WheelAdapter;

/**
 * A list that shows wheelSize rows and selects the item in the middle row. Scrolling snaps the
 * nearest row to the middle; every change of selection is reported to the listener and, when a
 * wheel is attached, replaces that wheel's data with its linkage data for the selected item.
 */
public class WheelView<T> extends ListView implements WheelViewInterface<T> {

    public enum Skin {
        /** Two lines frame the middle row. */
        Holo
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private WheelAdapter<T> mAdapter;
    private int mWheelSize = DEFAULT_VISIBLE_ITEMS;
    private boolean mLoop = DEFAULT_LOOP;
    private boolean mClickable = DEFAULT_CLICKABLE;
    private Skin mSkin;
    private int mItemHeight;
    /**
     * Holds a data index, not a list row. -1 means nothing is selected yet.
     */
    private int mCurrentPosition = -1;
    private OnWheelItemSelectedListener<T> mListener;
    private WheelView<?> mJoinedWheel;
    private HashMap<String, List<T>> mLinkageData;
    private final Paint mLinePaint = new Paint();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // WheelScrollView finds the wheel by this tag.
        setTag("com.wx.wheelview");
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mLinePaint.setColor(0xFF33B5E5);
        mLinePaint.setStrokeWidth(3);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    View top = getChildAt(0);
                    int first = getFirstVisiblePosition();
                    // If more than half of the top row has scrolled out, the next row is nearer.
                    // For example, a 50px row at top -30 moves on, because 30 > 25.
                    if (-top.getTop() > top.getHeight() / 2) {
                        first++;
                    }
                    // The middle row is wheelSize / 2 rows below the first visible one. dataIndex
                    // turns that row into a data index.
                    setSelection(mAdapter.dataIndex(first + mWheelSize / 2));
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on blank padding rows (-1) are ignored.
                if (mClickable && mAdapter.dataIndex(position) >= 0) {
                    setSelection(mAdapter.dataIndex(position));
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the wheel is touched, a scrolling parent must not take the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // This is set once per gesture, on ACTION_DOWN. The parent clears it when the next
            // gesture starts.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setWheelClickable(boolean clickable) {
        mClickable = clickable;
    }

    @Override
    public void setLoop(boolean loop) {
        mLoop = loop;
        if (mAdapter != null) {
            mAdapter.setLoop(loop);
        }
        // Row numbering differs between loop and non-loop, so the current item is centred again.
        if (mCurrentPosition >= 0) {
            setSelection(mCurrentPosition);
        }
    }

    /**
     * Fills the wheel and selects its first item.
     */
    @Override
    public void setWheelData(List<T> data) {
        // setWheelAdapter must be called first, because mAdapter is used without a null check.
        mAdapter.setData(data);
        // Reset so that setSelection(0) is always seen as a change. It then notifies the listener
        // and the linked wheel, even if item 0 was selected before.
        mCurrentPosition = -1;
        if (!data.isEmpty()) {
            setSelection(0);
        }
    }

    @Override
    public void setLinkageData(HashMap<String, List<T>> linkageData) {
        mLinkageData = linkageData;
    }

    @Override
    public void setWheelAdapter(WheelAdapter<T> adapter) {
        mAdapter = adapter;
        // Size and loop are set before setAdapter, so the first row count is already right.
        adapter.setWheelSize(mWheelSize);
        adapter.setLoop(mLoop);
        setAdapter(adapter);
    }

    /**
     * When this wheel's selection changes, the attached wheel's data becomes its linkage data for
     * the selected item.
     */
    @Override
    public void attachTo(WheelView wheelView) {
        mJoinedWheel = wheelView;
    }

    @Override
    public void setWheelSize(int wheelCount) {
        mWheelSize = wheelCount;
        if (mAdapter != null) {
            mAdapter.setWheelSize(wheelCount);
        }
        // The height is item height × wheel size, so a new size needs a new measure.
        requestLayout();
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    /**
     * Moves data item position to the middle row and selects it.
     */
    @Override
    public void setSelection(int position) {
        // Centring happens before the comparison, so reselecting the same item still scrolls it
        // back to the middle. Only an actual change notifies.
        centre(position);
        if (position == mCurrentPosition) {
            return;
        }
        mCurrentPosition = position;
        // position must be a valid index into the adapter's data.
        T item = mAdapter.getData().get(position);
        if (mListener != null) {
            mListener.onItemSelected(position, item);
        }
        if (mJoinedWheel != null && mJoinedWheel.mLinkageData != null) {
            // The linkage map is keyed by String.valueOf of the selected item. The joined wheel's
            // setWheelData selects its own item 0, so the change cascades down a chain of wheels.
            linkTo(mJoinedWheel, String.valueOf(item));
        }
    }

    private void centre(int position) {
        // This puts the row in the middle. For example, with wheelSize 5 and no loop, item 3 is
        // row 5, so the first visible row is 3 and rows 3–7 show.
        super.setSelection(mAdapter.rowOf(position) - mWheelSize / 2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A selection made before the wheel had a window followed that window's touch mode, which
        // may differ, so it is made again.
        if (mCurrentPosition >= 0) {
            centre(mCurrentPosition);
        }
    }

    /**
     * The static generic method captures the joined wheel's wildcard type, so its own data list
     * can be passed back to it.
     */
    private static <V> void linkTo(WheelView<V> wheel, String key) {
        wheel.setWheelData(wheel.mLinkageData.get(key));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every row is assumed as tall as row 0. Without items, normal ListView measuring applies.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            View item = mAdapter.getView(0, null, this);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = item.getMeasuredHeight();
            // For example, 48px rows with wheelSize 5 make the height exactly 240px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mItemHeight * mWheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSkin == Skin.Holo && mItemHeight > 0) {
            // The lines frame the middle row. For example, with 48px rows and wheelSize 5 they are
            // drawn at 96 and 144.
            int top = mItemHeight * (mWheelSize / 2);
            canvas.drawLine(0, top, getWidth(), top, mLinePaint);
            canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
        }
    }
}

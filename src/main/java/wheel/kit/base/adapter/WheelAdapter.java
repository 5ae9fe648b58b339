package wheel.kit.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the wheel. Without loop, half a wheel of blank rows pads each end so that the
 * first and last items can reach the middle row; with loop, the rows repeat the data endlessly.
 * Subclasses bind one row of the data.
 */
public abstract class WheelAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<T>();
    private int mWheelSize = 3;
    private boolean mLoop;

    /**
     * Binds the row of the data item at position.
     */
    protected abstract View bindView(int position, View convertView, ViewGroup parent);

    public void setData(List<T> list) {
        // The list is kept by reference. Later changes by the caller show after the next
        // notifyDataSetChanged.
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }

    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        notifyDataSetChanged();
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        notifyDataSetChanged();
    }

    /**
     * The data index shown in list row position, or -1 for a blank row.
     */
    public int dataIndex(int position) {
        if (mList.isEmpty()) {
            return -1;
        }
        if (mLoop) {
            // Rows repeat the data. For example, with 3 items, row 7 shows item 1.
            return position % mList.size();
        }
        // The first wheelSize / 2 rows are blank. For example, with wheelSize 5, rows 0 and 1 are
        // blank and row 2 shows item 0.
        int index = position - mWheelSize / 2;
        return index >= 0 && index < mList.size() ? index : -1;
    }

    /**
     * The list row that shows data item index; with loop, one in the middle of the endless rows.
     */
    public int rowOf(int index) {
        if (mLoop) {
            // The list must be non-empty here, or the modulo divides by zero.
            int middle = Integer.MAX_VALUE / 2;
            // Aligning down to a multiple of the size keeps dataIndex(rowOf(i)) == i. Starting
            // near the middle leaves room to scroll both ways.
            return middle - middle % mList.size() + index;
        }
        return index + mWheelSize / 2;
    }

    @Override
    public int getCount() {
        if (mList.isEmpty()) {
            return 0;
        }
        // The integer division comes first. For example, 4 items with wheelSize 5 give 4 + 2 × 2 =
        // 8 rows, and wheelSize 4 gives the same padding.
        return mLoop ? Integer.MAX_VALUE : mList.size() + mWheelSize / 2 * 2;
    }

    @Override
    public T getItem(int position) {
        int index = dataIndex(position);
        return index < 0 ? null : mList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int index = dataIndex(position);
        // Blank rows bind item 0 so they get a real row height. INVISIBLE keeps that height while
        // hiding the text.
        View view = bindView(index < 0 ? 0 : index, convertView, parent);
        view.setVisibility(index < 0 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}

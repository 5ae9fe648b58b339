/*
 * Checks WheelView as a three-row wheel: a scroll that ends between rows settles on the nearer
 * row, and each settled selection reaches the listener as "position:item". A tap selects only on a
 * clickable wheel, and a looping wheel wraps past its first item. A linked wheel swaps its data to
 * follow another wheel's selection. Layout and posted work run only when the main looper is idled,
 * so every step that changes a wheel is followed by layout().
 */
package com.wx.wheelview.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.mm.activity.WifiNameAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private Activity activity;
    private final List<String> selected = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private WheelView<String> wheel(boolean loop, boolean clickable, String... data) {
        // Builds a wheel attached to a content view and laid out, so its rows have real heights
        // before the test measures them.
        WheelView<String> wheel = new WheelView<String>(activity);
        wheel.setWheelAdapter(new WifiNameAdapter(activity));
        wheel.setLoop(loop);
        wheel.setWheelClickable(clickable);
        wheel.setWheelData(Arrays.asList(data));
        wheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String item) {
                selected.add(position + ":" + item);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(wheel);
        activity.setContentView(root);
        layout();
        return wheel;
    }

    private static void layout() {
        // Runs the tasks queued on the paused main looper, including layout passes and callbacks
        // the wheel posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row above the middle one, for a wheel of 3 rows. */
    private static void tapRowAboveMiddle(WheelView<String> wheel) {
        int first = wheel.getFirstVisiblePosition();
        wheel.performItemClick(wheel.getChildAt(0), first, first);
        layout();
    }

    @Test
    public void scrollingStopsOnTheNearestRowAndReportsIt() throws Exception {
        WheelView<String> wheel = wheel(false, false, "a", "b", "c", "d", "e");
        // The wheel's height is exactly three row heights.
        assertEquals(3 * wheel.getChildAt(0).getHeight(), wheel.getHeight());
        wheel.setSelection(2);
        layout();
        assertEquals(Arrays.asList("2:c"), selected);
        assertEquals(2, wheel.getFirstVisiblePosition());

        int rowHeight = wheel.getChildAt(0).getHeight();
        // Leaves row 0 scrolled 70% of a row height out past the top, so row 1 is the nearer row.
        wheel.setSelectionFromTop(0, -rowHeight * 7 / 10);
        layout();
        // Robolectric produces no fling, so the wheel's own scroll listener is fetched from
        // AbsListView's private field and told that the scroll went idle, which is what makes the
        // wheel settle.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        ((AbsListView.OnScrollListener) field.get(wheel)).onScrollStateChanged(wheel, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        layout();
        // Being 70% past row 0, the wheel settles on row 1, reported as "1:b".
        assertEquals(Arrays.asList("2:c", "1:b"), selected);
        // Settling leaves the first row flush with the top.
        assertEquals(0, wheel.getChildAt(0).getTop());
        assertEquals(1, wheel.getFirstVisiblePosition());
    }

    @Test
    public void tapSelectsOnlyWhenClickableAndLoopWraps() {
        WheelView<String> wheel = wheel(false, false, "a", "b", "c");
        wheel.setSelection(1);
        layout();
        // On a wheel that isn't clickable the tap changes nothing; only the report from
        // setSelection(1) remains.
        tapRowAboveMiddle(wheel);
        assertEquals(Arrays.asList("1:b"), selected);

        selected.clear();
        wheel = wheel(true, true, "a", "b", "c");
        // On a looping, clickable wheel the row above "a" is "c", so the tap selects position 2,
        // and the next tap moves up to "b".
        tapRowAboveMiddle(wheel);
        assertEquals(Arrays.asList("2:c"), selected);
        tapRowAboveMiddle(wheel);
        assertEquals(Arrays.asList("2:c", "1:b"), selected);

        selected.clear();
        wheel = wheel(false, true, "a", "b", "c");
        // At the top of a wheel that doesn't loop, the tap selects nothing.
        tapRowAboveMiddle(wheel);
        assertEquals(Arrays.asList(), selected);
    }

    @Test
    public void linkageReplacesTheAttachedWheelsData() {
        WheelView<String> province = wheel(false, false, "north", "south");
        WheelView<String> city = new WheelView<String>(activity);
        city.setWheelAdapter(new WifiNameAdapter(activity));
        HashMap<String, List<String>> cities = new HashMap<String, List<String>>();
        cities.put("north", Arrays.asList("n1", "n2"));
        cities.put("south", Arrays.asList("s1"));
        // Maps each province item to the city list to show while that item is selected.
        city.setLinkageData(cities);
        province.attachTo(city);

        province.setSelection(1);
        // The city data is swapped at once, without a layout pass.
        assertEquals(Arrays.asList("s1"), ((WifiNameAdapter) city.getAdapter()).getData());
        province.setSelection(0);
        assertEquals(Arrays.asList("n1", "n2"), ((WifiNameAdapter) city.getAdapter()).getData());
    }
}

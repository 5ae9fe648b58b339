/*
 * Checks VelnoVan, a grid of TableRow rows sized by the "rows,cols" text of its tag attribute.
 * Cells are numbered row by row and filled from an adapter. A zero size falls back to three, and
 * an adapter with fewer items than cells is refused.
 */
package com.velnovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VelnoVanTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private VelnoVan grid(String tag) {
        return new VelnoVan(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.tag, tag).build());
    }

    private ArrayAdapter<String> adapter(int count) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        for (int i = 0; i < count; i++) {
            adapter.add("cell " + i);
        }
        return adapter;
    }

    @Test
    public void tagSizesTheGridAndAdapterFillsItRowMajor() {
        VelnoVan grid = grid("2,3");
        assertEquals(2, grid.getChildCount());
        assertEquals(3, ((ViewGroup) grid.getChildAt(0)).getChildCount());
        // With 3 columns, index 4 is row 4 / 3 = 1, column 4 % 3 = 1.
        assertSame(((TableRow) grid.getChildAt(1)).getChildAt(1), grid.getViewAt(4));
        // A 2 by 3 grid holds indices 0 to 5, so index 6 is out of range.
        assertNull(grid.getViewAt(6));

        // Seven items for six cells are accepted; item 5 lands in row 1, column 2.
        grid.setAdapter(adapter(7));
        View cell = ((TableRow) grid.getChildAt(1)).getChildAt(2);
        assertEquals("cell 5", ((TextView) cell).getText().toString());

        // After resizing to 1 by 2, only indices 0 and 1 exist.
        grid.resize(1, 2);
        assertEquals(1, grid.getChildCount());
        assertNotNull(grid.getViewAt(1));
        assertNull(grid.getViewAt(2));
    }

    @Test
    public void badSizesFallBackToThreeAndTooFewViewsAreRefused() {
        VelnoVan grid = grid("0,2");
        assertEquals(3, grid.getRowNum());
        assertEquals(2, grid.getColNum());
        // Three rows times two columns gives six cells.
        assertEquals(6, ((ViewGroup) grid.getChildAt(2)).getChildCount() * grid.getChildCount());
        assertEquals(1, new VelnoVan(activity).getChildCount());
        try {
            // Five items can't fill the six cells, so setAdapter throws.
            grid.setAdapter(adapter(5));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}

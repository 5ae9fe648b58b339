package wheel.kit.base.util;

import android.content.Context;

public class DisplayUtil {
    /**
     * Converts dp to whole pixels for the display density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        // Negative dp rounds toward zero after the shift. For example, -1dp at density 1 gives 0.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

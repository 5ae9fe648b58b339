package common.ui.res;

import com.minimirror.single.R;

/**
 * Resource arrays that views read under a stable name.
 */
public final class AppResources {
    public static final class Styleable {
        public static final int[] CountDownView = R.styleable.CountDownView;
    }
}

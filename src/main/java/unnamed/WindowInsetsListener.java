package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    /**
     * Implementations return a WindowInsets value for the given view and insets.
     */
    WindowInsets onApplyWindowInsets(View view, WindowInsets insets);
}

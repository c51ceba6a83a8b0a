/*
 * Callback that receives a view and its window insets and returns insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public interface WindowInsetsListener {
    WindowInsets onApplyWindowInsets(View view, WindowInsets insets);
}

/*
 * Wraps a LinearLayout root that has no child fields: bind only casts the given view, throwing
 * ClassCastException for any other type, and the constructor stores it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private SimpleLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleLayoutBinding bind(@NonNull View rootView) {
        return new SimpleLayoutBinding((LinearLayout) rootView);
    }
}

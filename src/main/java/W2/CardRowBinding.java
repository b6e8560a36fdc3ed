/*
 * Looks up the five child views of a carousel card row and keeps them, with the root, in a binding
 * whose fields never change after it is built. The constructor is private, so bind is the only way
 * to get one. bind fails fast when a view is absent instead of returning a partial binding.
 */
package W2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennorio.core_module.R;

/**
 * Binds R.layout.card_row as the regular card of the footprint metaphor carousel.
 */
public final class CardRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView cardBackground;

    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final TextView topSectionTextView;

    @NonNull
    public final TextView bottomSectionTextView;

    @NonNull
    public final TextView matrixTextView;

    private CardRowBinding(@NonNull View rootView, @NonNull ImageView cardBackground, @NonNull ImageView cardIcon,
            @NonNull TextView topSectionTextView, @NonNull TextView bottomSectionTextView,
            @NonNull TextView matrixTextView) {
        this.rootView = rootView;
        this.cardBackground = cardBackground;
        this.cardIcon = cardIcon;
        this.topSectionTextView = topSectionTextView;
        this.bottomSectionTextView = bottomSectionTextView;
        this.matrixTextView = matrixTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardRowBinding bind(@NonNull View rootView) {
        // The order of these ids decides the array index each view lands in, and the casts below
        // depend on those indexes: 0 and 1 are images, 2 to 4 are texts.
        int[] ids = {R.id.card_background, R.id.card_icon, R.id.top_section_text_view, R.id.bottom_section_text_view,
                R.id.matrix_text_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The first id that is not found ends the loop, and the exception gives its resource
            // name; later ids are not checked.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The casts rely on the layout giving each id the expected widget type; a different type
        // throws ClassCastException here.
        return new CardRowBinding(rootView, (ImageView) views[0], (ImageView) views[1], (TextView) views[2],
                (TextView) views[3], (TextView) views[4]);
    }
}

/*
 * Collects the five child views of a progress card, two images and then three texts, and keeps
 * them with the root in a binding whose fields never change. Callers get one only through bind,
 * which either finds every view or throws. So every field is non-null once a binding exists.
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
 * Binds R.layout.progress_card as the special card of the footprint metaphor carousel.
 */
public final class ProgressCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView cardBackground;

    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final TextView titleTextview;

    @NonNull
    public final TextView lachacoOrDaysLeftTextview;

    @NonNull
    public final TextView matrixTextView;

    private ProgressCardBinding(@NonNull View rootView, @NonNull ImageView cardBackground, @NonNull ImageView cardIcon,
            @NonNull TextView titleTextview, @NonNull TextView lachacoOrDaysLeftTextview,
            @NonNull TextView matrixTextView) {
        this.rootView = rootView;
        this.cardBackground = cardBackground;
        this.cardIcon = cardIcon;
        this.titleTextview = titleTextview;
        this.lachacoOrDaysLeftTextview = lachacoOrDaysLeftTextview;
        this.matrixTextView = matrixTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressCardBinding bind(@NonNull View rootView) {
        // Array positions must match the constructor order: 0 background, 1 icon, 2 title, 3 the
        // lachaco_or_days_left text, 4 the matrix text. Inserting an id shifts every later cast.
        int[] ids = {R.id.card_background, R.id.card_icon, R.id.title_textview, R.id.lachaco_or_days_left_textview,
                R.id.matrix_text_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Stops at the first id not found under rootView and names it in the message; the
            // remaining ids are never looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new ProgressCardBinding(rootView, (ImageView) views[0], (ImageView) views[1], (TextView) views[2],
                (TextView) views[3], (TextView) views[4]);
    }
}

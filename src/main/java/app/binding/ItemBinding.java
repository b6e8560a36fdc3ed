/*
 * Holds the views of one of two item layouts, told apart by the variant field that each public
 * constructor sets. The variant-1 constructor takes a Button action and an ImageView frame; the
 * variant-0 constructor takes a FrameLayout frame and a TextView action. inflate builds only
 * variant 1, from the calculator first-breakdown dialog layout. Variant-0 objects come only from
 * calling that constructor directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemBinding implements ViewBinding {
    // Which of the two layouts this binding holds: 0 or 1.
    public final int variant;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView calendarView;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout footer;

    /**
     * Typed as View because the two variants supply an ImageView or a FrameLayout.
     */
    @NonNull
    public final View frame;

    @NonNull
    public final TextView icon;

    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView timeView;

    /**
     * In variant 1 this is a Button, which Java accepts here because Button extends TextView; in
     * variant 0 it is a plain TextView.
     */
    @NonNull
    public final TextView actionView;

    /**
     * The argument order differs from the variant-0 constructor: icon comes second and
     * calendarView fourth. The two overloads are told apart by their parameter types at each
     * position.
     */
    public ItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView icon, @NonNull View divider,
            @NonNull ImageView calendarView, @NonNull ConstraintLayout footer, @NonNull Button actionView,
            @NonNull TextView subtitle, @NonNull TextView timeView, @NonNull ImageView frame) {
        variant = 1;
        this.rootView = rootView;
        this.icon = icon;
        this.divider = divider;
        this.calendarView = calendarView;
        this.footer = footer;
        this.actionView = actionView;
        this.subtitle = subtitle;
        this.timeView = timeView;
        this.frame = frame;
    }

    public ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView calendarView, @NonNull TextView icon,
            @NonNull View divider, @NonNull ConstraintLayout footer, @NonNull FrameLayout frame,
            @NonNull TextView subtitle, @NonNull TextView timeView, @NonNull TextView actionView) {
        variant = 0;
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.icon = icon;
        this.divider = divider;
        this.footer = footer;
        this.frame = frame;
        this.subtitle = subtitle;
        this.timeView = timeView;
        this.actionView = actionView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Both branches return the same container, so the result does not depend on variant.
        switch (variant) {
            case 0:
                return getContainer();
            default:
                return getContainer();
        }
    }

    @NonNull
    public ConstraintLayout getContainer() {
        // Both branches return the stored root for either variant.
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * The calculator's first-breakdown dialog (variant 1): a close text, a picture, a title and
     * text, and a button.
     */
    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the returned root is not attached
        // to any parent. Each child is then found by findViewById on that root and cast to the
        // matching variant-1 parameter type.
        View root = inflater.inflate(com.fennorio.R.layout.calculator_first_breakdown_dialog, null, false);
        return new ItemBinding((ConstraintLayout) root,
                (TextView) root.findViewById(com.fennorio.R.id.first_breakdown_close),
                (View) root.findViewById(com.fennorio.R.id.first_breakdown_divider),
                (ImageView) root.findViewById(com.fennorio.R.id.first_breakdown_image),
                (ConstraintLayout) root.findViewById(com.fennorio.R.id.first_breakdown_footer),
                (Button) root.findViewById(com.fennorio.R.id.first_breakdown_button),
                (TextView) root.findViewById(com.fennorio.R.id.first_breakdown_title),
                (TextView) root.findViewById(com.fennorio.R.id.first_breakdown_text),
                (ImageView) root.findViewById(com.fennorio.R.id.first_breakdown_frame));
    }

}

/*
 * bind first finds the included toolbar, then looks up its back button, title and action inside
 * it, and the scroll view, input field and save button under the root. Only when all six are
 * present does it build the binding, wrapping the toolbar in its nested holder. The root is cast
 * to the loading view and exposed twice, through getRoot and loadingView, so both refer to one
 * object.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.fennorio.core_module.presentation.util.view.FennoRioInputField;
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;

import util.ViewLookup;

/**
 * Binds profile_edit_fragment: a toolbar, the input field in a scroll view and the save button; the
 * root is also the loading view.
 */
public final class ProfileEditFragmentBinding implements ViewBinding {
    @NonNull
    private final FennoRioLoadingView rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final FennoRioInputField inputField;

    @NonNull
    public final Button saveButton;

    /**
     * Set from the root in the constructor rather than by a separate lookup, so it is always the
     * same object as rootView.
     */
    @NonNull
    public final FennoRioLoadingView loadingView;

    private ProfileEditFragmentBinding(@NonNull FennoRioLoadingView rootView, @NonNull Toolbar toolbar,
            @NonNull NestedScrollView scrollView, @NonNull FennoRioInputField inputField, @NonNull Button saveButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.inputField = inputField;
        this.saveButton = saveButton;
        this.loadingView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileEditFragmentBinding bind(@NonNull View rootView) {
        int id = R.id.toolbar;
        View toolbar = ViewLookup.findChildViewById(id, rootView);
        if (toolbar != null) {
            // These three are looked up with the toolbar as the root instead of the fragment's
            // root.
            ImageView backButton = (ImageView) ViewLookup.findChildViewById(R.id.backButton, toolbar);
            TextView title = (TextView) ViewLookup.findChildViewById(R.id.titleText, toolbar);
            TextView actionButton = (TextView) ViewLookup.findChildViewById(R.id.actionButton, toolbar);
            id = R.id.scrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewLookup.findChildViewById(id, rootView);
            id = R.id.inputField;
            FennoRioInputField inputField = (FennoRioInputField) ViewLookup.findChildViewById(id, rootView);
            id = R.id.saveButton;
            Button saveButton = (Button) ViewLookup.findChildViewById(id, rootView);
            // All six views are checked together after every lookup has run; the toolbar is
            // checked first on its own because the three inner lookups use it as their root.
            if (backButton != null && title != null && actionButton != null && scrollView != null
                    && inputField != null && saveButton != null) {
                // The root cast throws ClassCastException unless the layout root is a
                // FennoRioLoadingView.
                return new ProfileEditFragmentBinding((FennoRioLoadingView) rootView,
                        new Toolbar(toolbar, title, backButton, actionButton), scrollView, inputField, saveButton);
            }
        }
        // When the toolbar itself is absent, id still holds R.id.toolbar, so the message names the
        // toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The edit screen's toolbar: back, title and a close action. */
    public static final class Toolbar {
        @NonNull
        public final View root;

        @NonNull
        public final TextView title;

        @NonNull
        public final ImageView backButton;

        @NonNull
        public final TextView actionButton;

        /**
         * Package-private, so only code in app.binding can create it; here that is bind, once the
         * toolbar's three inner views are found.
         */
        Toolbar(@NonNull View root, @NonNull TextView title, @NonNull ImageView backButton,
                @NonNull TextView actionButton) {
            this.root = root;
            this.title = title;
            this.backButton = backButton;
            this.actionButton = actionButton;
        }
    }
}

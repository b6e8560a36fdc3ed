/*
 * Binds a language selection sheet whose root must be a LinearLayout. bind checks five child ids
 * in order, stops at the first absent one and throws a NullPointerException naming it. The
 * included toolbar is bound through StatusBarScreenBinding, and every view found is kept in a
 * field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.StatusBarScreenBinding;

import com.fennorio.core_module.presentation.util.view.LanguageSelectorView;

import util.ViewLookup;

public final class LanguageSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LanguageSelectorView languageSelector;

    /**
     * Filled from cancel_button_2.
     */
    @NonNull
    public final Button confirmButton;

    /**
     * Filled from title_text_6.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Built from toolbar_2, the same id the banner pager binds its toolbar from.
     */
    @NonNull
    public final StatusBarScreenBinding toolbarBinding;

    private LanguageSheetBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView list,
            @NonNull LanguageSelectorView languageSelector,
            @NonNull Button confirmButton,
            @NonNull TextView titleText,
            @NonNull StatusBarScreenBinding toolbarBinding
    ) {
        this.rootView = rootView;
        this.list = list;
        this.languageSelector = languageSelector;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageSheetBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the final throw names the view that was missing.
        int id;
        missingId:
        {
            id = R.id.list_3;
            RecyclerView list = (RecyclerView) ViewLookup.findChildViewById(id, rootView);
            if (list == null) {
                break missingId;
            }

            id = R.id.language_selector;
            LanguageSelectorView languageSelector = (LanguageSelectorView) ViewLookup.findChildViewById(id, rootView);
            if (languageSelector == null) {
                break missingId;
            }

            id = R.id.cancel_button_2;
            Button confirmButton = (Button) ViewLookup.findChildViewById(id, rootView);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.title_text_6;
            TextView titleText = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbar_2;
            View toolbar = ViewLookup.findChildViewById(id, rootView);
            if (toolbar == null) {
                break missingId;
            }
            // Failures inside the toolbar bind throw from that call with the toolbar child's id,
            // not through the message below.
            StatusBarScreenBinding toolbarBinding = StatusBarScreenBinding.bind(toolbar);

            // The root cast comes last, so a root that is not a LinearLayout throws
            // ClassCastException only after all lookups pass.
            return new LanguageSheetBinding((LinearLayout) rootView, list, languageSelector,
                    confirmButton, titleText, toolbarBinding);
        }
        // A missing language_selector, for example, gives a message ending with
        // id/language_selector.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

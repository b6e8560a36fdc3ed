/*
 * Binds the privacy settings screen by looking up fifteen ids under one root in a fixed array
 * order, then casting each found view to its field's type. Twelve of them become fields of the
 * binding. Views 0 and 12 to 14 are put together into the nested Toolbar, which is itself a field.
 * bind is the only way to build the binding, and getRoot returns the root it was given.
 */
package com.fennorio.home.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingButton;
import com.fennorio.core_module.presentation.util.view.LanguageSelectorView;
import com.fennorio.home.R;

import util.ViewLookup;

/**
 * Binds privacy_settings_fragment: the toolbar (home mode), the onboarding texts, the consent card
 * container, the agree, reject and learn-more buttons and the save button; saveButton is the label
 * inside loadingButton.
 */
public final class PrivacySettingsFragmentBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LanguageSelectorView languageSelector;

    @NonNull
    public final TextView pageTitle;

    @NonNull
    public final TextView privacyText;

    @NonNull
    public final View legalLinks;

    @NonNull
    public final LinearLayout settingsContainer;

    @NonNull
    public final Button agreeAllButton;

    @NonNull
    public final Button rejectAllButton;

    @NonNull
    public final Button learnMoreButton;

    @NonNull
    public final Button proceedWithSelected;

    @NonNull
    public final FennoRioLoadingButton loadingButton;

    @NonNull
    public final Button saveButton;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every view for null.
     */
    private PrivacySettingsFragmentBinding(@NonNull View rootView, @NonNull Toolbar toolbar,
            @NonNull LanguageSelectorView languageSelector, @NonNull TextView pageTitle,
            @NonNull TextView privacyText, @NonNull View legalLinks, @NonNull LinearLayout settingsContainer,
            @NonNull Button agreeAllButton, @NonNull Button rejectAllButton, @NonNull Button learnMoreButton,
            @NonNull Button proceedWithSelected, @NonNull FennoRioLoadingButton loadingButton,
            @NonNull Button saveButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.languageSelector = languageSelector;
        this.pageTitle = pageTitle;
        this.privacyText = privacyText;
        this.legalLinks = legalLinks;
        this.settingsContainer = settingsContainer;
        this.agreeAllButton = agreeAllButton;
        this.rejectAllButton = rejectAllButton;
        this.learnMoreButton = learnMoreButton;
        this.proceedWithSelected = proceedWithSelected;
        this.loadingButton = loadingButton;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacySettingsFragmentBinding bind(@NonNull View rootView) {
        // Position in ids is the contract, because the code below reads views by index: views[11]
        // is loading_button_label and becomes saveButton, and views[13] is privacy_toolbar_back
        // and becomes backButton. A new id must be appended at the end, or every later index read
        // below shifts.
        int[] ids = {R.id.privacy_toolbar, R.id.languageSelector, R.id.pageTitle, R.id.privacyText,
                R.id.legalLinks, R.id.settingsContainer, R.id.agreeAllButton, R.id.rejectAllButton,
                R.id.learnMoreButton, R.id.proceedWithSelected, R.id.loadingButton, R.id.loading_button_label,
                R.id.privacy_toolbar_close, R.id.privacy_toolbar_back, R.id.privacy_toolbar_title};
        View[] views = new View[ids.length];
        // Every id is looked up before any cast, so a missing view is reported first; only after
        // that can a view of the wrong type fail with ClassCastException.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewLookup.findChildViewById(ids[i], rootView);
            if (views[i] == null) {
                // getResourceName gives the id's full name, so the message says which view the
                // layout lacks.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The close, back and title views are looked up from rootView like all the rest, not
        // within views[0], and are then grouped with views[0] as the toolbar's root.
        Toolbar toolbar = new Toolbar(views[0], views[12], (ImageView) views[13], (TextView) views[14]);
        return new PrivacySettingsFragmentBinding(rootView, toolbar, (LanguageSelectorView) views[1],
                (TextView) views[2], (TextView) views[3], views[4], (LinearLayout) views[5], (Button) views[6],
                (Button) views[7], (Button) views[8], (Button) views[9], (FennoRioLoadingButton) views[10],
                (Button) views[11]);
    }

    /** The toolbar shown when the screen is opened from the profile. */
    public static final class Toolbar {
        @NonNull
        public final View root;

        @NonNull
        public final View close;

        @NonNull
        public final ImageView backButton;

        @NonNull
        public final TextView titleView;

        /**
         * Package-private, so a Toolbar is made only by code in this package, such as bind.
         */
        Toolbar(@NonNull View root, @NonNull View close, @NonNull ImageView backButton, @NonNull TextView titleView) {
            this.root = root;
            this.close = close;
            this.backButton = backButton;
            this.titleView = titleView;
        }
    }
}

/*
 * Turns an inflated banner pager layout into typed fields. bind looks up each required child id
 * under the root in a fixed order. It stops at the first missing id and throws a
 * NullPointerException naming it; otherwise it passes the found views to the private constructor.
 * The toolbar is bound through StatusBarScreenBinding, so its own child checks run inside bind.
 * Once built, the object only hands out the views it was given, and getRoot returns the same
 * object as loadingView.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.StatusBarScreenBinding;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.zhpan.indicator.IndicatorView;

import util.ViewLookup;

/**
 * Binds the banner pager screen. The root must be a FennoRioLoadingView, which is exposed both as
 * the root and as loadingView.
 */
public final class BannerPagerBinding implements ViewBinding {
    @NonNull
    private final FennoRioLoadingView rootView;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Holds the view found under continue_button.
     */
    @NonNull
    public final Button primaryButton;

    @NonNull
    public final IndicatorView pageIndicator;

    @NonNull
    public final RecyclerView list;

    /**
     * Holds the view found under skip_button, the last button looked up in bind.
     */
    @NonNull
    public final Button secondaryButton;

    /**
     * Built from the toolbar_2 child, so its own required children are checked during bind, and a
     * failure there throws with that child's id.
     */
    @NonNull
    public final StatusBarScreenBinding toolbarBinding;

    @NonNull
    public final FennoRioLoadingView loadingView;

    /**
     * Argument order differs from field order, and callers must pass the root view both first and
     * fifth, as bind does.
     */
    private BannerPagerBinding(
            @NonNull FennoRioLoadingView rootView,
            @NonNull ConstraintLayout container,
            @NonNull Button primaryButton,
            @NonNull IndicatorView pageIndicator,
            @NonNull FennoRioLoadingView loadingView,
            @NonNull RecyclerView list,
            @NonNull Button secondaryButton,
            @NonNull StatusBarScreenBinding toolbarBinding
    ) {
        this.rootView = rootView;
        this.container = container;
        this.primaryButton = primaryButton;
        this.pageIndicator = pageIndicator;
        this.list = list;
        this.secondaryButton = secondaryButton;
        this.toolbarBinding = toolbarBinding;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerPagerBinding bind(@NonNull View rootView) {
        // id always holds the id tried last, so after any break it names the view that was absent.
        int id;
        missingId:
        {
            id = R.id.container_layout;
            ConstraintLayout containerLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, rootView);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.continue_button;
            Button continueButton = (Button) ViewLookup.findChildViewById(id, rootView);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.indicator_2;
            IndicatorView indicator = (IndicatorView) ViewLookup.findChildViewById(id, rootView);
            if (indicator == null) {
                break missingId;
            }

            // Casts the root itself rather than looking up a child. A root of another type throws
            // ClassCastException here, after three children have already been found.
            FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

            id = R.id.view_pager;
            RecyclerView viewPager = (RecyclerView) ViewLookup.findChildViewById(id, rootView);
            if (viewPager == null) {
                break missingId;
            }

            // title_2 and subtitle_3 only gate success: a layout missing either fails here with
            // that id, and no field receives them.
            id = R.id.title_2;
            TextView title = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle_3;
            TextView subtitle = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.skip_button;
            Button skipButton = (Button) ViewLookup.findChildViewById(id, rootView);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.toolbar_2;
            View toolbar = ViewLookup.findChildViewById(id, rootView);
            if (toolbar == null) {
                break missingId;
            }
            // Runs only after toolbar_2 was found. Any failure inside that nested bind propagates
            // directly instead of producing the message below.
            StatusBarScreenBinding toolbarBinding = StatusBarScreenBinding.bind(toolbar);

            return new BannerPagerBinding(loadingView, containerLayout, continueButton, indicator,
                    loadingView, viewPager, skipButton, toolbarBinding);
        }
        // Reached only by a break. getResourceName turns the failed id into its full
        // package:type/name string, so a missing skip_button yields a message ending with
        // id/skip_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

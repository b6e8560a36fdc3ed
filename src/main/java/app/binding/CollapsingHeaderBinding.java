/*
 * Binds a collapsing header screen. bind walks ten child ids under the root in a fixed order,
 * casting each to its expected widget type, and hands two included sections to
 * DetailContentBinding and TwoTextBinding. The first absent id ends the walk and is reported by
 * name in a NullPointerException; the nested binds report their own missing children themselves.
 * The root is cast once and stored as both root and loading view, so the root's type is a
 * precondition of the layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.TwoTextBinding;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import util.ViewLookup;

public final class CollapsingHeaderBinding implements ViewBinding {
    @NonNull
    private final FennoRioLoadingView rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Filled from icon_2.
     */
    @NonNull
    public final ImageView backdrop;

    /**
     * Built during bind from content_layout, so every required child of that section is checked
     * before this binding exists.
     */
    @NonNull
    public final DetailContentBinding contentBinding;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Built from header_2.
     */
    @NonNull
    public final TwoTextBinding headerBinding;

    /**
     * Filled from title_text_3, the last id checked.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Same object as the root view: bind passes the root cast to FennoRioLoadingView for both, so
     * the layout root must be that type.
     */
    @NonNull
    public final FennoRioLoadingView loadingView;

    /**
     * Takes the root twice, first and sixth, matching the loadingView field; bind passes the same
     * cast object in both places.
     */
    private CollapsingHeaderBinding(
            @NonNull FennoRioLoadingView rootView,
            @NonNull AppBarLayout appBar,
            @NonNull ImageView backdrop,
            @NonNull DetailContentBinding contentBinding,
            @NonNull ImageView thumbnail,
            @NonNull FennoRioLoadingView loadingView,
            @NonNull ShapeableImageView avatar,
            @NonNull Toolbar toolbar,
            @NonNull TwoTextBinding headerBinding,
            @NonNull TextView titleText
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backdrop = backdrop;
        this.contentBinding = contentBinding;
        this.thumbnail = thumbnail;
        this.avatar = avatar;
        this.toolbar = toolbar;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CollapsingHeaderBinding bind(@NonNull View rootView) {
        // Assigned before every lookup so that the throw after the block names the failing view.
        int id;
        missingId:
        {
            id = R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewLookup.findChildViewById(id, rootView);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.icon_2;
            ImageView backdrop = (ImageView) ViewLookup.findChildViewById(id, rootView);
            if (backdrop == null) {
                break missingId;
            }

            // collapsing_toolbar is required for bind to succeed, but no field holds it.
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewLookup.findChildViewById(id, rootView);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.content_layout;
            View content = ViewLookup.findChildViewById(id, rootView);
            if (content == null) {
                break missingId;
            }
            // A missing child inside the content section throws from DetailContentBinding.bind
            // with that child's id, bypassing this method's message. The remaining ids below are
            // then never checked.
            DetailContentBinding contentBinding = DetailContentBinding.bind(content);

            id = R.id.thumbnail;
            ImageView thumbnail = (ImageView) ViewLookup.findChildViewById(id, rootView);
            if (thumbnail == null) {
                break missingId;
            }

            // A root of another type throws ClassCastException here, after the content section has
            // already been fully bound.
            FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

            id = R.id.avatar;
            ShapeableImageView avatar = (ShapeableImageView) ViewLookup.findChildViewById(id, rootView);
            if (avatar == null) {
                break missingId;
            }

            // footer_text gates success only and is not kept in a field.
            id = R.id.footer_text;
            TextView valueText = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.toolbar_2;
            Toolbar toolbar = (Toolbar) ViewLookup.findChildViewById(id, rootView);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.header_2;
            View header = ViewLookup.findChildViewById(id, rootView);
            if (header == null) {
                break missingId;
            }
            // As with the content section, failures inside the header bind propagate unchanged.
            TwoTextBinding headerBinding = TwoTextBinding.bind(header);

            id = R.id.title_text_3;
            TextView titleText = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (titleText == null) {
                break missingId;
            }

            return new CollapsingHeaderBinding(loadingView, appBar, backdrop, contentBinding,
                    thumbnail, loadingView, avatar, toolbar, headerBinding, titleText);
        }
        // Reached only by a break, with id naming the failing child. If everything before
        // title_text_3 was found, the message ends with id/title_text_3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds an inflated detail screen to typed fields. bind looks up seven child views in a fixed
 * order and wraps two of them in nested bindings. It keeps only the root, the button and those two
 * bindings. If any lookup returns null, it throws NullPointerException naming that view's
 * resource. The root must be a NestedScrollView, because bind casts it to one.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.binding.parts.ImageTextBinding;
import app.binding.parts.ShimmerCardBinding;
import util.ViewFinder;

public final class DetailScreenBinding implements ViewBinding {
    public final Button actionButton;
    public final ShimmerCardBinding contentBinding;
    public final ImageTextBinding footerBinding;
    /**
     * The view passed to bind, handed back by getRoot.
     */
    private final NestedScrollView rootScrollView;

    private DetailScreenBinding(NestedScrollView nestedScrollView, ShimmerCardBinding shimmerCardBinding, Button button, ImageTextBinding imageTextBinding) {
        this.rootScrollView = nestedScrollView;
        this.contentBinding = shimmerCardBinding;
        this.actionButton = button;
        this.footerBinding = imageTextBinding;
    }

    public static DetailScreenBinding bind(View view) {
        // id holds the view checked last, reported when it is missing
        int id = R.id.activity_address_text;
        TextView textView = (TextView) ViewFinder.findChildView(R.id.activity_address_text, view);
        if (textView != null) {
            id = R.id.content_group;
            View contentView = ViewFinder.findChildView(R.id.content_group, view);
            if (contentView != null) {
                // The nested binding is built before the remaining checks, so it is dropped if a
                // later view is missing.
                ShimmerCardBinding contentBinding = ShimmerCardBinding.bindAlt(contentView);
                id = R.id.description_text;
                TextView descriptionTextView = (TextView) ViewFinder.findChildView(R.id.description_text, view);
                if (descriptionTextView != null) {
                    id = R.id.image_view;
                    // image_view and title_image are only checked for presence and get no field.
                    if (((ShapeableImageView) ViewFinder.findChildView(R.id.image_view, view)) != null) {
                        id = R.id.retry_button;
                        Button button = (Button) ViewFinder.findChildView(R.id.retry_button, view);
                        if (button != null) {
                            id = R.id.status_bar_group;
                            View statusBarView = ViewFinder.findChildView(R.id.status_bar_group, view);
                            if (statusBarView != null) {
                                ImageTextBinding footerBinding = ImageTextBinding.bindWithStatusBar(statusBarView);
                                id = R.id.title_image;
                                if (((ImageView) ViewFinder.findChildView(R.id.title_image, view)) != null) {
                                    // This cast runs only after every lookup has passed. A root of
                                    // another type throws ClassCastException here instead of the
                                    // missing-view error.
                                    return new DetailScreenBinding((NestedScrollView) view, contentBinding, button, footerBinding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first failed check. id was set just before that lookup, so it names the
        // missing view. For example, with retry_button absent the message carries
        // R.id.retry_button's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootScrollView;
    }
}

/*
 * Binds an inflated loading screen to typed fields. bind looks up nine child views in a fixed
 * order and stops at the first one that is null. In that case it throws NullPointerException with
 * that view's resource name. Five of the views are only checked for presence: the header image,
 * progress bar, result image, toolbar and status bar guideline. The root is cast to the loading
 * view type and stored twice, once as rootView and once as loadingView.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennorio.core_module.presentation.util.view.FennoRioLoadingButton;
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.fennorio.core_module.presentation.util.view.StatusBarSizeView;

import util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class LoadingScreenBinding implements ViewBinding {
    public final Button retryButton;
    /**
     * Holds the same object as rootView, because bind passes the root for both.
     */
    public final FennoRioLoadingView loadingView;
    public final TextView titleText;
    public final FennoRioLoadingButton submitButton;
    /**
     * Returned by getRoot.
     */
    private final FennoRioLoadingView rootView;
    public final TextView messageText;

    private LoadingScreenBinding(FennoRioLoadingView fennoRioLoadingView, Button button, FennoRioLoadingView loadingView, TextView textView, FennoRioLoadingButton fennoRioLoadingButton, TextView messageView) {
        this.rootView = fennoRioLoadingView;
        this.retryButton = button;
        this.loadingView = loadingView;
        this.titleText = textView;
        this.submitButton = fennoRioLoadingButton;
        this.messageText = messageView;
    }

    public static LoadingScreenBinding bind(View view) {
        // id holds the view checked last, reported when it is missing
        int id = R.id.header_image;
        if (((ImageView) ViewFinder.findChildView(R.id.header_image, view)) != null) {
            id = R.id.reload_button;
            Button button = (Button) ViewFinder.findChildView(R.id.reload_button, view);
            if (button != null) {
                id = R.id.progress_bar;
                if (((ProgressBar) ViewFinder.findChildView(R.id.progress_bar, view)) != null) {
                    // The root is cast only after three lookups have passed. A root of another
                    // type then throws ClassCastException, not the missing-view error.
                    FennoRioLoadingView fennoRioLoadingView = (FennoRioLoadingView) view;
                    id = R.id.submit_result_image_view;
                    if (((ImageView) ViewFinder.findChildView(R.id.submit_result_image_view, view)) != null) {
                        id = R.id.title_text;
                        TextView textView = (TextView) ViewFinder.findChildView(R.id.title_text, view);
                        if (textView != null) {
                            id = R.id.toolbar;
                            // toolbar is cast to TextView and checked only for presence. It gets
                            // no field.
                            if (((TextView) ViewFinder.findChildView(R.id.toolbar, view)) != null) {
                                id = R.id.submit_button;
                                FennoRioLoadingButton fennoRioLoadingButton = (FennoRioLoadingButton) ViewFinder.findChildView(R.id.submit_button, view);
                                if (fennoRioLoadingButton != null) {
                                    id = R.id.status_bar_guideline;
                                    if (((StatusBarSizeView) ViewFinder.findChildView(R.id.status_bar_guideline, view)) != null) {
                                        id = R.id.message_text;
                                        TextView messageView = (TextView) ViewFinder.findChildView(R.id.message_text, view);
                                        if (messageView != null) {
                                            // fennoRioLoadingView is passed twice, filling both
                                            // rootView and loadingView.
                                            return new LoadingScreenBinding(fennoRioLoadingView, button, fennoRioLoadingView, textView, fennoRioLoadingButton, messageView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id always names the lookup that failed, since it is set just before each one. For
        // example, if submit_button is absent, the message names R.id.submit_button, and
        // status_bar_guideline and message_text are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

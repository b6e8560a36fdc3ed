/*
 * Binds a scroll screen rooted in a LinearLayout. bind requires a header, a detail view bound
 * through SimpleLayoutBinding, a content card with five text children, a root-level footer text,
 * the toolbar_2 card row, the scroll view and a status-bar spacer. Of these, only the scroll view
 * and the card row are stored in the binding. Content-card misses are caught in an inner labeled
 * block and reported with the card's resources; every other miss is reported with the root's.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.CardRowBinding;
import com.fennorio.core_module.presentation.util.view.StatusBarSizeView;
import util.ViewFinder;

public final class ScrollContentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Built by CardRowBinding.bind from the toolbar_2 child.
     */
    @NonNull
    public final CardRowBinding cardRowBinding;

    /**
     * Holds the scroll_view_2 child.
     */
    @NonNull
    public final NestedScrollView scrollView;

    private ScrollContentBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView scrollView,
            @NonNull CardRowBinding cardRowBinding) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.cardRowBinding = cardRowBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the root typed as LinearLayout; it is the same object getRoot() returns.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ScrollContentBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        // id is set before each root lookup, so a null result leaves the failing id for the throw
        // at the end, including breaks from the inner block.
        missingId: {
            id = R.id.content_layout;
            ConstraintLayout header = ViewFinder.findChildView(R.id.content_layout, rootView);
            if (header == null) {
                break missingId;
            }

            id = R.id.detail_view_3;
            View detailView = ViewFinder.findChildView(R.id.detail_view_3, rootView);
            if (detailView == null) {
                break missingId;
            }
            // SimpleLayoutBinding.bind casts detail_view_3 to LinearLayout, so a view of another
            // type throws ClassCastException here.
            SimpleLayoutBinding detailViewBinding = SimpleLayoutBinding.bind(detailView);

            id = R.id.content_view;
            View contentView = ViewFinder.findChildView(R.id.content_view, rootView);
            if (contentView == null) {
                break missingId;
            }

            // Views inside the content card; a missing one is reported with the card's resources.
            int childId;
            // Inside this block, content-card misses break to missingChild and are named with
            // contentView's resources. Later root misses break missingId, which exits both blocks
            // and skips the child throw.
            missingChild: {
                childId = R.id.content_first_text;
                TextView contentFirstText = ViewFinder.findChildView(R.id.content_first_text, contentView);
                if (contentFirstText == null) {
                    break missingChild;
                }

                childId = R.id.content_second_text;
                TextView contentSecondText = ViewFinder.findChildView(R.id.content_second_text, contentView);
                if (contentSecondText == null) {
                    break missingChild;
                }

                childId = R.id.content_third_text;
                TextView contentThirdText = ViewFinder.findChildView(R.id.content_third_text, contentView);
                if (contentThirdText == null) {
                    break missingChild;
                }

                // caption_text and footer_text are looked up with contentView as the search root.
                // footer_text is looked up again under the root further down.
                childId = R.id.caption_text;
                TextView contentFourthText = ViewFinder.findChildView(R.id.caption_text, contentView);
                if (contentFourthText == null) {
                    break missingChild;
                }

                childId = R.id.footer_text;
                TextView contentFifthText = ViewFinder.findChildView(R.id.footer_text, contentView);
                if (contentFifthText == null) {
                    break missingChild;
                }

                // Cast only after all five children are found; a content_view that is not a
                // ConstraintLayout throws ClassCastException here.
                ConstraintLayout contentLayout = (ConstraintLayout) contentView;

                // From here on, misses are reported with the root's resources even though the code
                // is still inside the content block.
                id = R.id.scroll_view_2;
                NestedScrollView scrollView = ViewFinder.findChildView(R.id.scroll_view_2, rootView);
                if (scrollView == null) {
                    break missingId;
                }

                // This lookup uses rootView as the search root, separate from the earlier
                // footer_text check under contentView.
                id = R.id.footer_text;
                TextView textView = ViewFinder.findChildView(R.id.footer_text, rootView);
                if (textView == null) {
                    break missingId;
                }

                id = R.id.toolbar_2;
                View cardRowView = ViewFinder.findChildView(R.id.toolbar_2, rootView);
                if (cardRowView == null) {
                    break missingId;
                }
                // Wrapped right after toolbar_2 is found, before status_bar_size_view is checked.
                CardRowBinding cardRowBinding = CardRowBinding.bind(cardRowView);

                id = R.id.status_bar_size_view;
                StatusBarSizeView wrapLayout = ViewFinder.findChildView(R.id.status_bar_size_view, rootView);
                if (wrapLayout == null) {
                    break missingId;
                }

                // The root is cast to LinearLayout only here, after every lookup has passed.
                return new ScrollContentBinding((LinearLayout) rootView, scrollView, cardRowBinding);
            }
            // Reached only through break missingChild; childId names the content-card child that
            // was missing.
            String missingChildName = contentView.getResources().getResourceName(childId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingChildName));
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached through break missingId from either block.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

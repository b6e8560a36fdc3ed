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

/**
 * Binds a scrolling screen. Only the scroll view and one card row are kept; all other views are
 * just checked for presence.
 */
public final class ScrollContentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardRowBinding cardRowBinding;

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

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Required views are checked in a fixed order. The first missing one throws a
     * NullPointerException with its resource name.
     */
    @NonNull
    public static ScrollContentBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        missingId: {
            id = 2131362072;
            ConstraintLayout header = ViewFinder.findChildView(2131362072, rootView);
            if (header == null) {
                break missingId;
            }

            id = 2131362274;
            View detailView = ViewFinder.findChildView(2131362274, rootView);
            if (detailView == null) {
                break missingId;
            }
            // The detail view must be a LinearLayout, because SimpleLayoutBinding casts it to one.
            // The result is not stored.
            SimpleLayoutBinding detailViewBinding = SimpleLayoutBinding.bind(detailView);

            id = 2131362674;
            View contentView = ViewFinder.findChildView(2131362674, rootView);
            if (contentView == null) {
                break missingId;
            }

            // Views inside the content card; a missing one is reported with the card's resources.
            int childId;
            // Children are searched inside contentView, and their failures report childId. The
            // root-level lookups after them still break to missingId.
            missingChild: {
                childId = 2131361901;
                TextView contentFirstText = ViewFinder.findChildView(2131361901, contentView);
                if (contentFirstText == null) {
                    break missingChild;
                }

                childId = 2131362857;
                TextView contentSecondText = ViewFinder.findChildView(2131362857, contentView);
                if (contentSecondText == null) {
                    break missingChild;
                }

                childId = 2131362858;
                TextView contentThirdText = ViewFinder.findChildView(2131362858, contentView);
                if (contentThirdText == null) {
                    break missingChild;
                }

                childId = 2131362968;
                TextView contentFourthText = ViewFinder.findChildView(2131362968, contentView);
                if (contentFourthText == null) {
                    break missingChild;
                }

                childId = 2131363040;
                TextView contentFifthText = ViewFinder.findChildView(2131363040, contentView);
                if (contentFifthText == null) {
                    break missingChild;
                }

                // This cast fails unless the content view is a ConstraintLayout. The cast result
                // is not used afterwards.
                ConstraintLayout contentLayout = (ConstraintLayout) contentView;

                id = 2131362842;
                NestedScrollView scrollView = ViewFinder.findChildView(2131362842, rootView);
                if (scrollView == null) {
                    break missingId;
                }

                id = 2131363040;
                // The same id was also looked up inside contentView above. Here it is searched
                // from the root, which may match a different view.
                TextView textView = ViewFinder.findChildView(2131363040, rootView);
                if (textView == null) {
                    break missingId;
                }

                id = 2131363061;
                View cardRowView = ViewFinder.findChildView(2131363061, rootView);
                if (cardRowView == null) {
                    break missingId;
                }
                CardRowBinding cardRowBinding = CardRowBinding.bind(cardRowView);

                id = 2131363069;
                StatusBarSizeView wrapLayout = ViewFinder.findChildView(2131363069, rootView);
                if (wrapLayout == null) {
                    break missingId;
                }

                // The root must be a LinearLayout, or this cast throws.
                return new ScrollContentBinding((LinearLayout) rootView, scrollView, cardRowBinding);
            }
            String missingChildName = contentView.getResources().getResourceName(childId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingChildName));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

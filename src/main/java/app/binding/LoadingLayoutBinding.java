package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.ProgressCardBinding;
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.fennorio.core_module.presentation.util.view.StatusBarSizeView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zhpan.indicator.IndicatorView;
import util.ViewFinder;

/**
 * Binds the loading screen's views. Every listed view must be present, or bind() throws instead of
 * returning a partial binding.
 */
public final class LoadingLayoutBinding implements ViewBinding {

    @NonNull
    private final FennoRioLoadingView rootView;

    @NonNull
    public final ConstraintLayout clHeaderView;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final IndicatorView indicatorView;

    @NonNull
    public final FennoRioLoadingView loadingView;

    @NonNull
    public final TextView myAccessTextView;

    @NonNull
    public final RecyclerView recyclerViewAccessList;

    @NonNull
    public final View secondBackground;

    @NonNull
    public final ShapeableImageView shapeableImageView;

    @NonNull
    public final RecyclerView sliderRecyclerView;

    @NonNull
    public final ProgressCardBinding sliderView;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final GroupedCardBinding toolbarLayout;

    @NonNull
    public final SwipeRefreshLayout viewRefresh;

    private LoadingLayoutBinding(@NonNull FennoRioLoadingView rootView, @NonNull ConstraintLayout clHeaderView,
            @NonNull Button continueButton, @NonNull IndicatorView indicatorView,
            @NonNull FennoRioLoadingView loadingView, @NonNull TextView myAccessTextView,
            @NonNull RecyclerView recyclerViewAccessList, @NonNull View secondBackground,
            @NonNull ShapeableImageView shapeableImageView, @NonNull RecyclerView sliderRecyclerView,
            @NonNull ProgressCardBinding sliderView, @NonNull TextView subtitle, @NonNull TextView title,
            @NonNull GroupedCardBinding toolbarLayout, @NonNull SwipeRefreshLayout viewRefresh) {
        this.rootView = rootView;
        this.clHeaderView = clHeaderView;
        this.continueButton = continueButton;
        this.indicatorView = indicatorView;
        this.loadingView = loadingView;
        this.myAccessTextView = myAccessTextView;
        this.recyclerViewAccessList = recyclerViewAccessList;
        this.secondBackground = secondBackground;
        this.shapeableImageView = shapeableImageView;
        this.sliderRecyclerView = sliderRecyclerView;
        this.sliderView = sliderView;
        this.subtitle = subtitle;
        this.title = title;
        this.toolbarLayout = toolbarLayout;
        this.viewRefresh = viewRefresh;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Same object as getRoot(), typed as FennoRioLoadingView. The loadingView field also refers to
     * this root.
     */
    @NonNull
    public FennoRioLoadingView getLoadingView() {
        return rootView;
    }

    /**
     * Looks up each required view in a fixed order. The first one that is missing stops the
     * lookup, and its resource name goes into a NullPointerException.
     */
    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        // Each "break missingId" jumps to the throw at the end of the method. This only works
        // because id was set just before that lookup.
        missingId: {
            id = 2131361934;
            // The barrier and several other views are looked up only to check they exist. They are
            // not kept in the binding.
            Barrier barrier = ViewFinder.findChildView(2131361934, rootView);
            if (barrier == null) {
                break missingId;
            }

            id = 2131362065;
            ConstraintLayout clHeaderView = ViewFinder.findChildView(2131362065, rootView);
            if (clHeaderView == null) {
                break missingId;
            }

            id = 2131362144;
            Button continueButton = ViewFinder.findChildView(2131362144, rootView);
            if (continueButton == null) {
                break missingId;
            }

            id = 2131362455;
            IndicatorView indicatorView = ViewFinder.findChildView(2131362455, rootView);
            if (indicatorView == null) {
                break missingId;
            }

            // The root itself is the loading view, so no lookup is done here. A root of any other
            // type fails this cast with ClassCastException.
            FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

            id = 2131362589;
            ShapeableImageView imageView = ViewFinder.findChildView(2131362589, rootView);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362655;
            TextView myAccessTextView = ViewFinder.findChildView(2131362655, rootView);
            if (myAccessTextView == null) {
                break missingId;
            }

            id = 2131362679;
            RecyclerView recyclerViewAccessList = ViewFinder.findChildView(2131362679, rootView);
            if (recyclerViewAccessList == null) {
                break missingId;
            }

            id = 2131362754;
            View secondBackground = ViewFinder.findChildView(2131362754, rootView);
            if (secondBackground == null) {
                break missingId;
            }

            id = 2131362755;
            ShapeableImageView shapeableImageView = ViewFinder.findChildView(2131362755, rootView);
            if (shapeableImageView == null) {
                break missingId;
            }

            id = 2131362790;
            RecyclerView sliderRecyclerView = ViewFinder.findChildView(2131362790, rootView);
            if (sliderRecyclerView == null) {
                break missingId;
            }

            id = 2131362795;
            TextView textView = ViewFinder.findChildView(2131362795, rootView);
            if (textView == null) {
                break missingId;
            }

            id = 2131362801;
            // The slider card is found as a plain View. Its children are then searched for inside
            // the card, not inside the whole root.
            View sliderView = ViewFinder.findChildView(2131362801, rootView);
            if (sliderView == null) {
                break missingId;
            }

            // Views inside the slider card; a missing one is reported with the card's resources.
            int childId;
            // Breaking missingChild skips the root-level error and reports childId instead. This
            // only works because childId was set before each child lookup.
            missingChild: {
                childId = 2131362193;
                Barrier sliderBarrier = ViewFinder.findChildView(2131362193, sliderView);
                if (sliderBarrier == null) {
                    break missingChild;
                }

                childId = 2131362428;
                ShapeableImageView sliderImage = ViewFinder.findChildView(2131362428, sliderView);
                if (sliderImage == null) {
                    break missingChild;
                }

                childId = 2131362472;
                TextView sliderFirstText = ViewFinder.findChildView(2131362472, sliderView);
                if (sliderFirstText == null) {
                    break missingChild;
                }

                childId = 2131362491;
                TextView sliderSecondText = ViewFinder.findChildView(2131362491, sliderView);
                if (sliderSecondText == null) {
                    break missingChild;
                }

                childId = 2131363040;
                TextView sliderThirdText = ViewFinder.findChildView(2131363040, sliderView);
                if (sliderThirdText == null) {
                    break missingChild;
                }

                childId = 2131363092;
                ImageView sliderIcon = ViewFinder.findChildView(2131363092, sliderView);
                if (sliderIcon == null) {
                    break missingChild;
                }

                // The cast means the slider card's root must be a CardView.
                ProgressCardBinding sliderViewBinding = new ProgressCardBinding((CardView) sliderView, sliderBarrier,
                        sliderImage, sliderFirstText, sliderSecondText, sliderThirdText, sliderIcon);

                // These root-level lookups sit inside missingChild, but they still break to
                // missingId. That is why their failures report id and not childId.
                id = 2131362841;
                NestedScrollView mainLayout = ViewFinder.findChildView(2131362841, rootView);
                if (mainLayout == null) {
                    break missingId;
                }

                id = 2131362917;
                TextView subtitle = ViewFinder.findChildView(2131362917, rootView);
                if (subtitle == null) {
                    break missingId;
                }

                id = 2131362918;
                TextView title = ViewFinder.findChildView(2131362918, rootView);
                if (title == null) {
                    break missingId;
                }

                id = 2131362966;
                View toolbarLayout = ViewFinder.findChildView(2131362966, rootView);
                if (toolbarLayout == null) {
                    break missingId;
                }
                // Any views missing in the toolbar are reported by GroupedCardBinding.bind.
                GroupedCardBinding toolbarLayoutBinding = GroupedCardBinding.bind(toolbarLayout);

                id = 2131362980;
                SwipeRefreshLayout viewRefresh = ViewFinder.findChildView(2131362980, rootView);
                if (viewRefresh == null) {
                    break missingId;
                }

                id = 2131363069;
                // This view is only checked for presence and is not kept.
                StatusBarSizeView wrapLayout = ViewFinder.findChildView(2131363069, rootView);
                if (wrapLayout == null) {
                    break missingId;
                }

                return new LoadingLayoutBinding((FennoRioLoadingView) rootView, clHeaderView, continueButton,
                        indicatorView, loadingView, myAccessTextView, recyclerViewAccessList, secondBackground,
                        shapeableImageView, sliderRecyclerView, sliderViewBinding, subtitle, title,
                        toolbarLayoutBinding, viewRefresh);
            }
            // The resource name is looked up from the card's resources, using the child id that
            // failed.
            String missingChildName = sliderView.getResources().getResourceName(childId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingChildName));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

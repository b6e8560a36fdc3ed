/*
 * Binds a screen whose root is a loading view: a header, a slider card, two RecyclerViews, a
 * refresh layout and a toolbar card. bind looks up each required child under the root in a fixed
 * order. It binds the slider card's six children in an inner labeled block, wraps the toolbar in a
 * GroupedCardBinding, and passes the results to the private constructor, which only stores them. A
 * miss inside the slider card is reported with the card's resources; every other miss is reported
 * with the root's.
 */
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

public final class LoadingLayoutBinding implements ViewBinding {

    /**
     * bind casts this same root object for the loadingView argument too.
     */
    @NonNull
    private final FennoRioLoadingView rootView;

    /**
     * Holds the container_layout child.
     */
    @NonNull
    public final ConstraintLayout clHeaderView;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final IndicatorView indicatorView;

    @NonNull
    public final FennoRioLoadingView loadingView;

    /**
     * Holds the caption_text_2 child.
     */
    @NonNull
    public final TextView myAccessTextView;

    /**
     * Holds the view_pager child, looked up as a RecyclerView.
     */
    @NonNull
    public final RecyclerView recyclerViewAccessList;

    /**
     * Holds the divider child.
     */
    @NonNull
    public final View secondBackground;

    /**
     * Holds the avatar child.
     */
    @NonNull
    public final ShapeableImageView shapeableImageView;

    @NonNull
    public final RecyclerView sliderRecyclerView;

    /**
     * Slider card that bind builds from slider_view and its six children.
     */
    @NonNull
    public final ProgressCardBinding sliderView;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Built by GroupedCardBinding.bind from the toolbar_layout child.
     */
    @NonNull
    public final GroupedCardBinding toolbarLayout;

    /**
     * Holds the refresh_layout child.
     */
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

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        // id is set before every root lookup, so the throw at the end names whichever lookup came
        // back null. Breaks to missingId from inside the slider block land there as well.
        missingId: {
            // barrier_2, image_view_2, section_label, scroll_view_3 and status_bar_size_view are
            // all required; a null lookup for any of them aborts bind.
            id = R.id.barrier_2;
            Barrier barrier = ViewFinder.findChildView(R.id.barrier_2, rootView);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.container_layout;
            ConstraintLayout clHeaderView = ViewFinder.findChildView(R.id.container_layout, rootView);
            if (clHeaderView == null) {
                break missingId;
            }

            id = R.id.continue_button;
            Button continueButton = ViewFinder.findChildView(R.id.continue_button, rootView);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.indicator_2;
            IndicatorView indicatorView = ViewFinder.findChildView(R.id.indicator_2, rootView);
            if (indicatorView == null) {
                break missingId;
            }

            // The root is cast between lookups, so a root of the wrong type throws
            // ClassCastException only after the views above were found.
            FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

            id = R.id.image_view_2;
            ShapeableImageView imageView = ViewFinder.findChildView(R.id.image_view_2, rootView);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.caption_text_2;
            TextView myAccessTextView = ViewFinder.findChildView(R.id.caption_text_2, rootView);
            if (myAccessTextView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            RecyclerView recyclerViewAccessList = ViewFinder.findChildView(R.id.view_pager, rootView);
            if (recyclerViewAccessList == null) {
                break missingId;
            }

            id = R.id.divider;
            View secondBackground = ViewFinder.findChildView(R.id.divider, rootView);
            if (secondBackground == null) {
                break missingId;
            }

            id = R.id.avatar;
            ShapeableImageView shapeableImageView = ViewFinder.findChildView(R.id.avatar, rootView);
            if (shapeableImageView == null) {
                break missingId;
            }

            id = R.id.slider_recycler_view;
            RecyclerView sliderRecyclerView = ViewFinder.findChildView(R.id.slider_recycler_view, rootView);
            if (sliderRecyclerView == null) {
                break missingId;
            }

            id = R.id.section_label;
            TextView textView = ViewFinder.findChildView(R.id.section_label, rootView);
            if (textView == null) {
                break missingId;
            }

            // slider_view is fetched as a plain View and cast to CardView only when its binding is
            // built, after all six children have been found.
            id = R.id.slider_view;
            View sliderView = ViewFinder.findChildView(R.id.slider_view, rootView);
            if (sliderView == null) {
                break missingId;
            }

            // Views inside the slider card; a missing one is reported with the card's resources.
            int childId;
            // Inside this block, slider-card misses break to missingChild, and the throw after the
            // block reads childId with sliderView's resources. Later root misses break missingId,
            // which exits both blocks and skips that throw.
            missingChild: {
                childId = R.id.barrier_view;
                Barrier sliderBarrier = ViewFinder.findChildView(R.id.barrier_view, sliderView);
                if (sliderBarrier == null) {
                    break missingChild;
                }

                // icon_view and footer_text are searched with sliderView as the search root, like
                // every child lookup in this block.
                childId = R.id.icon_view;
                ShapeableImageView sliderImage = ViewFinder.findChildView(R.id.icon_view, sliderView);
                if (sliderImage == null) {
                    break missingChild;
                }

                childId = R.id.slider_first_text;
                TextView sliderFirstText = ViewFinder.findChildView(R.id.slider_first_text, sliderView);
                if (sliderFirstText == null) {
                    break missingChild;
                }

                childId = R.id.slider_second_text;
                TextView sliderSecondText = ViewFinder.findChildView(R.id.slider_second_text, sliderView);
                if (sliderSecondText == null) {
                    break missingChild;
                }

                childId = R.id.footer_text;
                TextView sliderThirdText = ViewFinder.findChildView(R.id.footer_text, sliderView);
                if (sliderThirdText == null) {
                    break missingChild;
                }

                childId = R.id.view_3092;
                ImageView sliderIcon = ViewFinder.findChildView(R.id.view_3092, sliderView);
                if (sliderIcon == null) {
                    break missingChild;
                }

                // The slider binding is complete before the remaining root lookups; a slider_view
                // that is not a CardView throws ClassCastException here.
                ProgressCardBinding sliderViewBinding = new ProgressCardBinding((CardView) sliderView, sliderBarrier,
                        sliderImage, sliderFirstText, sliderSecondText, sliderThirdText, sliderIcon);

                // Misses from here break missingId and leave both blocks, so they are reported
                // with the root's resources, not the slider card's.
                id = R.id.scroll_view_3;
                NestedScrollView mainLayout = ViewFinder.findChildView(R.id.scroll_view_3, rootView);
                if (mainLayout == null) {
                    break missingId;
                }

                id = R.id.subtitle_4;
                TextView subtitle = ViewFinder.findChildView(R.id.subtitle_4, rootView);
                if (subtitle == null) {
                    break missingId;
                }

                id = R.id.title_3;
                TextView title = ViewFinder.findChildView(R.id.title_3, rootView);
                if (title == null) {
                    break missingId;
                }

                id = R.id.toolbar_layout;
                View toolbarLayout = ViewFinder.findChildView(R.id.toolbar_layout, rootView);
                if (toolbarLayout == null) {
                    break missingId;
                }
                // Built right after toolbar_layout is found and before refresh_layout is checked.
                GroupedCardBinding toolbarLayoutBinding = GroupedCardBinding.bind(toolbarLayout);

                id = R.id.refresh_layout;
                SwipeRefreshLayout viewRefresh = ViewFinder.findChildView(R.id.refresh_layout, rootView);
                if (viewRefresh == null) {
                    break missingId;
                }

                id = R.id.status_bar_size_view;
                StatusBarSizeView wrapLayout = ViewFinder.findChildView(R.id.status_bar_size_view, rootView);
                if (wrapLayout == null) {
                    break missingId;
                }

                // rootView is cast again here, so the root and loadingView arguments are the same
                // object.
                return new LoadingLayoutBinding((FennoRioLoadingView) rootView, clHeaderView, continueButton,
                        indicatorView, loadingView, myAccessTextView, recyclerViewAccessList, secondBackground,
                        shapeableImageView, sliderRecyclerView, sliderViewBinding, subtitle, title,
                        toolbarLayoutBinding, viewRefresh);
            }
            // Reached only through break missingChild; the name is resolved with the slider card's
            // resources.
            String missingChildName = sliderView.getResources().getResourceName(childId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingChildName));
        }
        // Reached through break missingId from either block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

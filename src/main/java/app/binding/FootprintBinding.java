/*
 * Binds the footprint screen, whose root is a loading view, to typed fields. bind finds each
 * required child under the root in a fixed order and wraps some of them in nested bindings: a flex
 * container, a multi-layout list and two card rows. It then passes everything to the private
 * constructor, which also looks up the label and goal background itself with findViewById on the
 * root. The reader card's children are checked in an inner labeled block, so a missing one is
 * reported with the card view's resources. Every other miss is reported with the root's resources.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.CardRowBinding;
import app.binding.parts.FlexContainerBinding;
import app.binding.parts.MultiLayoutBinding;
import com.fennorio.core_module.presentation.footprint.view.WhereYouStandView;
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.zhpan.indicator.IndicatorView;
import util.ViewFinder;

public final class FootprintBinding implements ViewBinding {

    /**
     * bind casts this same root object for the loadingView argument as well, and getLoadingView
     * returns it.
     */
    @NonNull
    private final FennoRioLoadingView rootView;

    @NonNull
    public final TextView accessViewHeader;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final TextView countView;

    @NonNull
    public final ShapeableImageView dataAvatar;

    @NonNull
    public final IndicatorView indicatorView;

    @NonNull
    public final FennoRioLoadingView loadingView;

    @NonNull
    public final RecyclerView recyclerViewAccessList;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView textView;

    /**
     * Filled from the constructor parameter textView2, which bind supplies with the text_view4
     * child.
     */
    @NonNull
    public final TextView textView4;

    /**
     * Card row bound from the toolbar_2 child; it reaches the constructor through the parameter
     * textView3.
     */
    @NonNull
    public final CardRowBinding textView5;

    @NonNull
    public final PieChart animatedPieView;

    /**
     * Wraps the emotion_container child after casting it to FlexboxLayout.
     */
    @NonNull
    public final FlexContainerBinding emotionContainer;

    /**
     * Built by MultiLayoutBinding.bindDefault from the management_list child.
     */
    @NonNull
    public final MultiLayoutBinding managementList;

    /**
     * Card row that bind builds directly from reader_view and five of its children.
     */
    @NonNull
    public final CardRowBinding readerView;

    /**
     * Holds the user_footprint child; it arrives through the constructor parameter named
     * textView4.
     */
    @NonNull
    public final WhereYouStandView standView;

    /** The metaphor carousel's page title and background image. */
    @NonNull
    public final TextView label;

    /**
     * Found in the constructor by findViewById on the root rather than in bind, so bind performs
     * no presence check for goal_background.
     */
    @NonNull
    public final ImageView goalBackground;

    private FootprintBinding(@NonNull FennoRioLoadingView rootView, @NonNull PieChart animatedPieView,
            @NonNull FlexContainerBinding emotionContainer, @NonNull MultiLayoutBinding managementList,
            @NonNull CardRowBinding readerView, @NonNull TextView accessViewHeader,
            @NonNull AppCompatImageView backIcon, @NonNull View backgroundView, @NonNull TextView countView,
            @NonNull ShapeableImageView dataAvatar, @NonNull IndicatorView indicatorView,
            @NonNull FennoRioLoadingView loadingView, @NonNull RecyclerView recyclerViewAccessList,
            @NonNull Button saveButton, @NonNull NestedScrollView scrollView, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull CardRowBinding textView3,
            @NonNull WhereYouStandView textView4) {
        // Parameters map to fields by position, not by name: textView2, textView3 and textView4
        // land in textView4, textView5 and standView.
        this.rootView = rootView;
        this.animatedPieView = animatedPieView;
        this.emotionContainer = emotionContainer;
        this.managementList = managementList;
        this.readerView = readerView;
        this.accessViewHeader = accessViewHeader;
        this.backIcon = backIcon;
        this.backgroundView = backgroundView;
        this.countView = countView;
        this.dataAvatar = dataAvatar;
        this.indicatorView = indicatorView;
        this.loadingView = loadingView;
        this.recyclerViewAccessList = recyclerViewAccessList;
        this.saveButton = saveButton;
        this.scrollView = scrollView;
        this.textView = textView;
        this.textView4 = textView2;
        this.textView5 = textView3;
        this.standView = textView4;
        // When the binding comes from bind, label_view has already been required under this same
        // root before the constructor runs.
        this.label = rootView.findViewById(R.id.label_view);
        this.goalBackground = rootView.findViewById(R.id.goal_background);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the root with its loading-view type; the loadingView field refers to the same
     * object.
     */
    @NonNull
    public FennoRioLoadingView getLoadingView() {
        return rootView;
    }

    @NonNull
    public static FootprintBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        // id is set before each root lookup, so a null result leaves the failing view's id for the
        // throw at the end. Breaks to missingId from inside the reader block land there too.
        missingId: {
            // Required view: a null lookup here aborts bind with this id in the message.
            id = R.id.linear_layout;
            LinearLayout linearLayout = ViewFinder.findChildView(R.id.linear_layout, rootView);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.animated_pie_view;
            PieChart animatedPieView = ViewFinder.findChildView(R.id.animated_pie_view, rootView);
            if (animatedPieView == null) {
                break missingId;
            }

            id = R.id.emotion_container;
            View emotionContainer = ViewFinder.findChildView(R.id.emotion_container, rootView);
            if (emotionContainer == null) {
                break missingId;
            }
            // The cast runs only after the null check; a view of another type throws
            // ClassCastException. The same layout fills both constructor arguments, with a literal
            // 1 as the third.
            FlexboxLayout emotionLayout = (FlexboxLayout) emotionContainer;
            FlexContainerBinding emotionContainerBinding = new FlexContainerBinding(emotionLayout, emotionLayout, 1);

            id = R.id.management_list;
            View managementList = ViewFinder.findChildView(R.id.management_list, rootView);
            if (managementList == null) {
                break missingId;
            }
            // The nested binding is built as soon as management_list is found, before any of the
            // later lookups run.
            MultiLayoutBinding managementListBinding = MultiLayoutBinding.bindDefault(managementList);

            id = R.id.reader_view;
            View readerView = ViewFinder.findChildView(R.id.reader_view, rootView);
            if (readerView == null) {
                break missingId;
            }

            // Views inside the reader card; a missing one is reported with the card's resources.
            int childId;
            // Inside this block, reader-card misses break to missingChild, and the throw after the
            // block reads childId with readerView's resources. Root misses further down still
            // break missingId, which exits both blocks and skips that throw.
            missingChild: {
                childId = R.id.reader_first_text;
                TextView readerFirstText = ViewFinder.findChildView(R.id.reader_first_text, readerView);
                if (readerFirstText == null) {
                    break missingChild;
                }

                childId = R.id.reader_layout;
                LinearLayout readerLayout = ViewFinder.findChildView(R.id.reader_layout, readerView);
                if (readerLayout == null) {
                    break missingChild;
                }

                childId = R.id.reader_button;
                Button readerButton = ViewFinder.findChildView(R.id.reader_button, readerView);
                if (readerButton == null) {
                    break missingChild;
                }

                // caption_text and footer_text are looked up with readerView as the search root,
                // like the other card children here.
                childId = R.id.caption_text;
                TextView readerSecondText = ViewFinder.findChildView(R.id.caption_text, readerView);
                if (readerSecondText == null) {
                    break missingChild;
                }

                childId = R.id.footer_text;
                TextView readerThirdText = ViewFinder.findChildView(R.id.footer_text, readerView);
                if (readerThirdText == null) {
                    break missingChild;
                }

                // The cast assumes reader_view is a ConstraintLayout; the card binding is complete
                // before any of the remaining root lookups.
                CardRowBinding readerViewBinding = new CardRowBinding((ConstraintLayout) readerView, readerFirstText,
                        readerLayout, readerButton, readerSecondText, readerThirdText);

                // From here on, misses break missingId and are reported with the root's resources,
                // even though the code is still inside the reader block.
                id = R.id.second_item;
                TextView accessViewHeader = ViewFinder.findChildView(R.id.second_item, rootView);
                if (accessViewHeader == null) {
                    break missingId;
                }

                id = R.id.back_icon;
                AppCompatImageView backIcon = ViewFinder.findChildView(R.id.back_icon, rootView);
                if (backIcon == null) {
                    break missingId;
                }

                id = R.id.background_view;
                View backgroundView = ViewFinder.findChildView(R.id.background_view, rootView);
                if (backgroundView == null) {
                    break missingId;
                }

                id = R.id.count_view;
                TextView countView = ViewFinder.findChildView(R.id.count_view, rootView);
                if (countView == null) {
                    break missingId;
                }

                id = R.id.data_avatar;
                ShapeableImageView dataAvatar = ViewFinder.findChildView(R.id.data_avatar, rootView);
                if (dataAvatar == null) {
                    break missingId;
                }

                id = R.id.indicator_2;
                IndicatorView indicatorView = ViewFinder.findChildView(R.id.indicator_2, rootView);
                if (indicatorView == null) {
                    break missingId;
                }

                // Same object as rootView. The cast sits between lookups, so a root of the wrong
                // type fails here only after the views above were found.
                FennoRioLoadingView loadingView = (FennoRioLoadingView) rootView;

                id = R.id.recycler_view_access_list;
                RecyclerView recyclerViewAccessList = ViewFinder.findChildView(R.id.recycler_view_access_list, rootView);
                if (recyclerViewAccessList == null) {
                    break missingId;
                }

                id = R.id.save_button;
                Button saveButton = ViewFinder.findChildView(R.id.save_button, rootView);
                if (saveButton == null) {
                    break missingId;
                }

                // Required view: a null lookup here aborts bind like the others.
                id = R.id.relative_layout;
                RelativeLayout relativeLayout = ViewFinder.findChildView(R.id.relative_layout, rootView);
                if (relativeLayout == null) {
                    break missingId;
                }

                id = R.id.scroll_view_2;
                NestedScrollView scrollView = ViewFinder.findChildView(R.id.scroll_view_2, rootView);
                if (scrollView == null) {
                    break missingId;
                }

                id = R.id.text_view;
                TextView textView = ViewFinder.findChildView(R.id.text_view, rootView);
                if (textView == null) {
                    break missingId;
                }

                id = R.id.text_view4;
                TextView textView4 = ViewFinder.findChildView(R.id.text_view4, rootView);
                if (textView4 == null) {
                    break missingId;
                }

                id = R.id.label_view;
                TextView labelView = ViewFinder.findChildView(R.id.label_view, rootView);
                if (labelView == null) {
                    break missingId;
                }

                id = R.id.toolbar_2;
                View textView5 = ViewFinder.findChildView(R.id.toolbar_2, rootView);
                if (textView5 == null) {
                    break missingId;
                }
                // CardRowBinding.bind builds the row from the toolbar_2 subtree, and the row
                // becomes textView5.
                CardRowBinding textView5Binding = CardRowBinding.bind(textView5);

                id = R.id.user_footprint;
                WhereYouStandView userFootprint = ViewFinder.findChildView(R.id.user_footprint, rootView);
                if (userFootprint == null) {
                    break missingId;
                }

                id = R.id.where_you_stand_text_view;
                TextView whereYouStandTextView = ViewFinder.findChildView(R.id.where_you_stand_text_view, rootView);
                if (whereYouStandTextView == null) {
                    break missingId;
                }

                // rootView is cast again for the root parameter; together with loadingView this
                // passes two references to the same root.
                return new FootprintBinding((FennoRioLoadingView) rootView, animatedPieView, emotionContainerBinding,
                        managementListBinding, readerViewBinding, accessViewHeader, backIcon, backgroundView,
                        countView, dataAvatar, indicatorView, loadingView, recyclerViewAccessList, saveButton,
                        scrollView, textView, textView4, textView5Binding, userFootprint);
            }
            // Reached only through break missingChild; childId names the reader-card child that
            // was missing.
            String missingChildName = readerView.getResources().getResourceName(childId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingChildName));
        }
        // Reached through break missingId from either block; the name is resolved with the root's
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a detail content section whose root must be a ConstraintLayout. Most of the work is
 * locating included sub-layouts and handing each to its own binding class: image-text rows, item
 * rows, an item slot and a grouped card. Three included views are checked inline instead.
 * details_row is only verified, while check_row and stats_panel are built directly with their
 * binding constructors once their children are found inside them. Outer lookups share one id
 * variable and one failure message at the end, whereas inline checks keep their own childId and
 * report through the sub-view's resources. Any missing view, at either level, aborts the whole
 * bind with a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.CardRowBinding;
import app.binding.parts.ImageTextBinding;
import app.binding.parts.ProgressCardBinding;

import util.ViewLookup;

public final class DetailContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from header_row, the first id checked.
     */
    @NonNull
    public final ImageTextBinding headerRow;

    /**
     * Bound from left_row.
     */
    @NonNull
    public final ImageTextBinding leftRow;

    /**
     * Bound from subtitle_row.
     */
    @NonNull
    public final ImageTextBinding subtitleRow;

    /**
     * Bound from date_row.
     */
    @NonNull
    public final ImageTextBinding dateRow;

    /**
     * Bound from right_row.
     */
    @NonNull
    public final ImageTextBinding rightRow;

    /**
     * Bound from third_row.
     */
    @NonNull
    public final ImageTextBinding thirdRow;

    /**
     * Bound from tail_row, the last id checked.
     */
    @NonNull
    public final ImageTextBinding tailRow;

    /**
     * Bound from first_item.
     */
    @NonNull
    public final ItemRowBinding firstItem;

    /**
     * Bound from fourth_item.
     */
    @NonNull
    public final ItemRowBinding fourthItem;

    /**
     * Bound from second_item with ItemSlotBinding, unlike the other items, which use
     * ItemRowBinding.
     */
    @NonNull
    public final ItemSlotBinding secondItem;

    /**
     * Bound from fifth_item.
     */
    @NonNull
    public final ItemRowBinding fifthItem;

    /**
     * Built inline from check_row through the ProgressCardBinding constructor rather than a bind
     * call, with children looked up inside that row.
     */
    @NonNull
    public final ProgressCardBinding checkRow;

    /**
     * Built inline from stats_panel through the CardRowBinding constructor, with children looked
     * up inside that panel.
     */
    @NonNull
    public final CardRowBinding statsPanel;

    /**
     * Filled from container_layout_2.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Built from footer_block via GroupedCardBinding.bind.
     */
    @NonNull
    public final GroupedCardBinding footerBlock;

    /**
     * Parameter order differs from the field order: items, container and footer sit between the
     * rows. bind follows this order exactly.
     */
    private DetailContentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageTextBinding headerRow,
            @NonNull ImageTextBinding leftRow,
            @NonNull ItemRowBinding firstItem,
            @NonNull ItemSlotBinding secondItem,
            @NonNull ImageTextBinding subtitleRow,
            @NonNull ItemRowBinding fourthItem,
            @NonNull ItemRowBinding fifthItem,
            @NonNull ConstraintLayout container,
            @NonNull GroupedCardBinding footerBlock,
            @NonNull ImageTextBinding dateRow,
            @NonNull ImageTextBinding rightRow,
            @NonNull ProgressCardBinding checkRow,
            @NonNull CardRowBinding statsPanel,
            @NonNull ImageTextBinding thirdRow,
            @NonNull ImageTextBinding tailRow
    ) {
        this.rootView = rootView;
        this.headerRow = headerRow;
        this.leftRow = leftRow;
        this.subtitleRow = subtitleRow;
        this.dateRow = dateRow;
        this.rightRow = rightRow;
        this.thirdRow = thirdRow;
        this.tailRow = tailRow;
        this.firstItem = firstItem;
        this.fourthItem = fourthItem;
        this.secondItem = secondItem;
        this.fifthItem = fifthItem;
        this.checkRow = checkRow;
        this.statsPanel = statsPanel;
        this.container = container;
        this.footerBlock = footerBlock;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailContentBinding bind(@NonNull View rootView) {
        // Holds the outer id last tried; the inner checks use their own childId and never change
        // it.
        int id;
        missingId:
        {
            id = R.id.header_row;
            View headerRow = ViewLookup.findChildViewById(id, rootView);
            if (headerRow == null) {
                break missingId;
            }
            // Each included row is handed to its own bind right after its null check. A missing
            // child inside it therefore throws from that call with its own id, and later rows are
            // never looked up.
            ImageTextBinding headerRowBinding = ImageTextBinding.bind(headerRow);

            // badge_indicator must exist for bind to succeed, though no field keeps it.
            id = R.id.badge_indicator;
            Space badgeIndicator = (Space) ViewLookup.findChildViewById(id, rootView);
            if (badgeIndicator == null) {
                break missingId;
            }

            id = R.id.left_row;
            View leftRow = ViewLookup.findChildViewById(id, rootView);
            if (leftRow == null) {
                break missingId;
            }
            ImageTextBinding leftRowBinding = ImageTextBinding.bind(leftRow);

            id = R.id.first_item;
            View firstItem = ViewLookup.findChildViewById(id, rootView);
            if (firstItem == null) {
                break missingId;
            }
            ItemRowBinding firstItemBinding = ItemRowBinding.bind(firstItem);

            id = R.id.second_item;
            View secondItem = ViewLookup.findChildViewById(id, rootView);
            if (secondItem == null) {
                break missingId;
            }
            // second_item goes through a different binding class from the other items, so its
            // layout must satisfy ItemSlotBinding's own checks.
            ItemSlotBinding secondItemBinding = ItemSlotBinding.bind(secondItem);

            id = R.id.subtitle_row;
            View subtitleRow = ViewLookup.findChildViewById(id, rootView);
            if (subtitleRow == null) {
                break missingId;
            }
            ImageTextBinding subtitleRowBinding = ImageTextBinding.bind(subtitleRow);

            id = R.id.fourth_item;
            View fourthItem = ViewLookup.findChildViewById(id, rootView);
            if (fourthItem == null) {
                break missingId;
            }
            ItemRowBinding fourthItemBinding = ItemRowBinding.bind(fourthItem);

            id = R.id.fifth_item;
            View fifthItem = ViewLookup.findChildViewById(id, rootView);
            if (fifthItem == null) {
                break missingId;
            }
            ItemRowBinding fifthItemBinding = ItemRowBinding.bind(fifthItem);

            // The container is taken as a plain found view, with no nested bind.
            id = R.id.container_layout_2;
            ConstraintLayout containerLayout = (ConstraintLayout) ViewLookup.findChildViewById(id, rootView);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.footer_block;
            View footerBlock = ViewLookup.findChildViewById(id, rootView);
            if (footerBlock == null) {
                break missingId;
            }
            // footer_block is validated by GroupedCardBinding.bind, whose own failures propagate
            // from that call.
            GroupedCardBinding footerBlockBinding = GroupedCardBinding.bind(footerBlock);

            // details_row is only validated: its two text children must exist and it must be a
            // ConstraintLayout. No field or binding is kept for it.
            id = R.id.details_row;
            View detailsRow = ViewLookup.findChildViewById(id, rootView);
            if (detailsRow == null) {
                break missingId;
            }
            // A child missing inside an included row is reported with that row's resources.
            detailsRowChecked:
            {
                // Kept separate from id, so a failure here names the inner child while id still
                // points at details_row.
                int childId;
                missingChildId:
                {
                    childId = R.id.details_title;
                    TextView detailsTitle = (TextView) ViewLookup.findChildViewById(childId, detailsRow);
                    if (detailsTitle == null) {
                        break missingChildId;
                    }

                    childId = R.id.details_value;
                    TextView detailsValue = (TextView) ViewLookup.findChildViewById(childId, detailsRow);
                    if (detailsValue == null) {
                        break missingChildId;
                    }

                    // The cast is the row's last check. A details_row that is not a
                    // ConstraintLayout throws ClassCastException instead of the missing-view
                    // error.
                    ConstraintLayout detailsLayout = (ConstraintLayout) detailsRow;
                    // Skips the inner throw and resumes with date_row.
                    break detailsRowChecked;
                }
                String missingChildId = detailsRow.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
            }

            id = R.id.date_row;
            View dateRow = ViewLookup.findChildViewById(id, rootView);
            if (dateRow == null) {
                break missingId;
            }
            ImageTextBinding dateRowBinding = ImageTextBinding.bind(dateRow);

            id = R.id.right_row;
            View rightRow = ViewLookup.findChildViewById(id, rootView);
            if (rightRow == null) {
                break missingId;
            }
            ImageTextBinding rightRowBinding = ImageTextBinding.bind(rightRow);

            id = R.id.check_row;
            View checkRow = ViewLookup.findChildViewById(id, rootView);
            if (checkRow == null) {
                break missingId;
            }
            // Declared outside the labeled block so it is definitely assigned after the break to
            // checkRowBound; the only other way out is the throw.
            ProgressCardBinding checkRowBinding;
            checkRowBound:
            {
                int childId;
                missingChildId:
                {
                    // Children are searched under checkRow, not the outer root, so shared ids such
                    // as caption_text and footer_text resolve within this row.
                    childId = R.id.check_icon;
                    AppCompatImageView checkIcon = (AppCompatImageView) ViewLookup.findChildViewById(childId, checkRow);
                    if (checkIcon == null) {
                        break missingChildId;
                    }

                    childId = R.id.checkbox;
                    CheckBox checkBox = (CheckBox) ViewLookup.findChildViewById(childId, checkRow);
                    if (checkBox == null) {
                        break missingChildId;
                    }

                    childId = R.id.check_content;
                    ConstraintLayout checkContent = (ConstraintLayout) ViewLookup.findChildViewById(childId, checkRow);
                    if (checkContent == null) {
                        break missingChildId;
                    }

                    childId = R.id.check_title;
                    TextView checkTitle = (TextView) ViewLookup.findChildViewById(childId, checkRow);
                    if (checkTitle == null) {
                        break missingChildId;
                    }

                    childId = R.id.caption_text;
                    TextView checkSubtitle = (TextView) ViewLookup.findChildViewById(childId, checkRow);
                    if (checkSubtitle == null) {
                        break missingChildId;
                    }

                    childId = R.id.footer_text;
                    TextView checkValue = (TextView) ViewLookup.findChildViewById(childId, checkRow);
                    if (checkValue == null) {
                        break missingChildId;
                    }

                    // Constructed directly from the six found views plus a trailing constant.
                    // checkRow must be a ConstraintLayout or this cast throws ClassCastException.
                    checkRowBinding = new ProgressCardBinding((ConstraintLayout) checkRow, checkIcon,
                            checkBox, checkContent, checkTitle, checkSubtitle, checkValue, 9);
                    break checkRowBound;
                }
                // Reports through checkRow's resources, so a missing checkbox yields a message
                // ending with id/checkbox.
                String missingChildId = checkRow.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
            }

            id = R.id.stats_panel;
            View statsPanel = ViewLookup.findChildViewById(id, rootView);
            if (statsPanel == null) {
                break missingId;
            }
            // Uses the same definite-assignment pattern as checkRowBinding: assigned only on the
            // path that breaks to statsPanelBound.
            CardRowBinding statsPanelBinding;
            statsPanelBound:
            {
                int childId;
                missingChildId:
                {
                    // view_2158 is taken as a plain View with no cast, so any view type is
                    // accepted for it.
                    childId = R.id.view_2158;
                    View statsLine = ViewLookup.findChildViewById(childId, statsPanel);
                    if (statsLine == null) {
                        break missingChildId;
                    }

                    childId = R.id.stats_icon;
                    ImageView statsIcon = (ImageView) ViewLookup.findChildViewById(childId, statsPanel);
                    if (statsIcon == null) {
                        break missingChildId;
                    }

                    // badge_icon is cast to TextView and becomes the panel's label argument.
                    childId = R.id.badge_icon;
                    TextView statsLabel = (TextView) ViewLookup.findChildViewById(childId, statsPanel);
                    if (statsLabel == null) {
                        break missingChildId;
                    }

                    childId = R.id.stats_title;
                    TextView statsTitle = (TextView) ViewLookup.findChildViewById(childId, statsPanel);
                    if (statsTitle == null) {
                        break missingChildId;
                    }

                    childId = R.id.stats_value;
                    TextView statsValue = (TextView) ViewLookup.findChildViewById(childId, statsPanel);
                    if (statsValue == null) {
                        break missingChildId;
                    }

                    // Same shape as the check row: direct construction with a trailing constant,
                    // and the panel root must be a ConstraintLayout.
                    statsPanelBinding = new CardRowBinding((ConstraintLayout) statsPanel, statsLine,
                            statsIcon, statsLabel, statsTitle, statsValue, 4);
                    break statsPanelBound;
                }
                // Names the missing child using statsPanel's resources, with the same message
                // format as the outer failure.
                String missingChildId = statsPanel.getResources().getResourceName(childId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
            }

            id = R.id.third_row;
            View thirdRow = ViewLookup.findChildViewById(id, rootView);
            if (thirdRow == null) {
                break missingId;
            }
            ImageTextBinding thirdRowBinding = ImageTextBinding.bind(thirdRow);

            // barrier gates success only and is not kept in a field.
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewLookup.findChildViewById(id, rootView);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.tail_row;
            View tailRow = ViewLookup.findChildViewById(id, rootView);
            if (tailRow == null) {
                break missingId;
            }
            ImageTextBinding tailRowBinding = ImageTextBinding.bind(tailRow);

            // Arguments follow the constructor's order, not the field order. Swapping two
            // ImageTextBinding arguments would still compile but would put rows in the wrong
            // fields.
            return new DetailContentBinding((ConstraintLayout) rootView, headerRowBinding,
                    leftRowBinding, firstItemBinding, secondItemBinding, subtitleRowBinding,
                    fourthItemBinding, fifthItemBinding, containerLayout, footerBlockBinding,
                    dateRowBinding, rightRowBinding, checkRowBinding, statsPanelBinding,
                    thirdRowBinding, tailRowBinding);
        }
        // Reached only by an outer break; inner failures never get here because they throw inside
        // their own blocks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

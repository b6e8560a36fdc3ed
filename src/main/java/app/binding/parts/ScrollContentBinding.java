/*
 * Binds a scrolling screen: a NestedScrollView root holding images, a top layout, footer and title
 * texts, an action button, a recycler, and an included notes section. bind looks up each required
 * child in a fixed order and throws on the first one missing. The notes section is bound in a
 * nested block that searches only within the notes layout and reports its own missing id. That
 * block also binds a check-box row through CheckableItemBinding and wraps the section in a
 * layout-type-0 ProgressCardBinding.
 */
package app.binding.parts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.binding.util.ViewFinder;

import com.fennorio.core_module.presentation.util.view.StatusBarSizeView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ScrollContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button actionButton;

  /**
   * This is the notes section, built with the layout-type-0 ProgressCardBinding constructor. Its
   * iconMore slot holds a CheckableItemBinding.
   */
  @NonNull
  public final ProgressCardBinding contentBinding;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from the footer_view_2 child.
   */
  @NonNull
  public final TextView footerView;

  /**
   * Filled from the icon_view child.
   */
  @NonNull
  public final ShapeableImageView heroImage;

  /**
   * Filled from the logo_avatar child.
   */
  @NonNull
  public final ImageView imageAvatar;

  /**
   * Filled from the second_view child.
   */
  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the footer_text child.
   */
  @NonNull
  public final TextView subtitleView;

  /**
   * Filled from the title_view_6 child.
   */
  @NonNull
  public final TextView titleView;

  private ScrollContentBinding(@NonNull NestedScrollView rootView, @NonNull Button actionButton,
      @NonNull ProgressCardBinding contentBinding, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView footerView, @NonNull ShapeableImageView heroImage,
      @NonNull ImageView imageAvatar, @NonNull ImageView imageBottom, @NonNull ImageView imageTop,
      @NonNull RecyclerView recyclerView, @NonNull TextView subtitleView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentBinding = contentBinding;
    this.contentLayout = contentLayout;
    this.footerView = footerView;
    this.heroImage = heroImage;
    this.imageAvatar = imageAvatar;
    this.imageBottom = imageBottom;
    this.imageTop = imageTop;
    this.recyclerView = recyclerView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the shared throw after the block names the first missing
    // child.
    missingId: {
      id = com.fennorio.R.id.second_view;
      ImageView imageBottom = (ImageView) ViewFinder.findChildViewById(com.fennorio.R.id.second_view, rootView);
      if (imageBottom == null) {
        break missingId;
      }

      id = com.fennorio.R.id.barrier_2;
      Barrier imagePanther = (Barrier) ViewFinder.findChildViewById(com.fennorio.R.id.barrier_2, rootView);
      if (imagePanther == null) {
        break missingId;
      }

      id = com.fennorio.R.id.image_top;
      ImageView imageTop = (ImageView) ViewFinder.findChildViewById(com.fennorio.R.id.image_top, rootView);
      if (imageTop == null) {
        break missingId;
      }

      id = com.fennorio.R.id.layout_top;
      ConstraintLayout layoutTop = (ConstraintLayout) ViewFinder.findChildViewById(com.fennorio.R.id.layout_top, rootView);
      if (layoutTop == null) {
        break missingId;
      }

      id = com.fennorio.R.id.logo_avatar;
      ImageView logoAvatar = (ImageView) ViewFinder.findChildViewById(com.fennorio.R.id.logo_avatar, rootView);
      if (logoAvatar == null) {
        break missingId;
      }

      id = com.fennorio.R.id.footer_view_2;
      TextView footerView = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.footer_view_2, rootView);
      if (footerView == null) {
        break missingId;
      }

      id = com.fennorio.R.id.icon_view;
      ShapeableImageView mainImage = (ShapeableImageView) ViewFinder.findChildViewById(com.fennorio.R.id.icon_view, rootView);
      if (mainImage == null) {
        break missingId;
      }

      id = com.fennorio.R.id.notes_layout;
      // This is fetched as a plain View because it serves only as the search root for the nested
      // block below. The cast to ConstraintLayout happens when the nested binding is built.
      View notesLayout = ViewFinder.findChildViewById(com.fennorio.R.id.notes_layout, rootView);
      if (notesLayout == null) {
        break missingId;
      }

      // A missing view inside the included layout is reported against that layout.
      ProgressCardBinding binding_contentBinding;
      // missingNotesId catches failures inside the notes layout, and the success path leaves
      // through notesBound. The only normal way out assigns binding_contentBinding, so Java treats
      // it as definitely assigned afterwards.
      notesBound: {
        int notesId;
        missingNotesId: {
          notesId = com.fennorio.R.id.notes_input;
          // The search runs in notesLayout rather than rootView, so only views inside the notes
          // section match.
          EditText notesInput = (EditText) ViewFinder.findChildViewById(com.fennorio.R.id.notes_input, notesLayout);
          if (notesInput == null) {
            break missingNotesId;
          }

          notesId = com.fennorio.R.id.notes_container;
          LinearLayout notesContainer = (LinearLayout) ViewFinder.findChildViewById(com.fennorio.R.id.notes_container, notesLayout);
          if (notesContainer == null) {
            break missingNotesId;
          }

          notesId = com.fennorio.R.id.first_frame;
          FrameLayout firstFrame = (FrameLayout) ViewFinder.findChildViewById(com.fennorio.R.id.first_frame, notesLayout);
          if (firstFrame == null) {
            break missingNotesId;
          }

          notesId = com.fennorio.R.id.second_frame;
          FrameLayout secondFrame = (FrameLayout) ViewFinder.findChildViewById(com.fennorio.R.id.second_frame, notesLayout);
          if (secondFrame == null) {
            break missingNotesId;
          }

          notesId = com.fennorio.R.id.skip_button;
          View checkableItemView = ViewFinder.findChildViewById(com.fennorio.R.id.skip_button, notesLayout);
          if (checkableItemView == null) {
            break missingNotesId;
          }
          // CheckableItemBinding.bind throws its own NullPointerException if the row lacks its
          // check box or text. It throws ClassCastException if the row's root is not a
          // ConstraintLayout.
          CheckableItemBinding checkableItem = CheckableItemBinding.bind(checkableItemView);

          notesId = com.fennorio.R.id.notes_text;
          TextView notesText = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.notes_text, notesLayout);
          if (notesText == null) {
            break missingNotesId;
          }

          // The argument types select the layout-type-0 constructor, which takes the input, the
          // container, the two frames, the check-box row binding, and the notes text.
          binding_contentBinding = new ProgressCardBinding((ConstraintLayout) notesLayout,
              notesInput, notesContainer, firstFrame, secondFrame, checkableItem, notesText);
          break notesBound;
        }
        // The missing name is resolved through the notes layout's resources. The throw leaves bind
        // entirely, so the outer lookups below never run.
        String missingNotesName = notesLayout.getResources().getResourceName(notesId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingNotesName));
      }

      // Lookups resume against rootView once the notes section is bound.
      id = com.fennorio.R.id.cancel_button_2;
      Button actionButton = (Button) ViewFinder.findChildViewById(com.fennorio.R.id.cancel_button_2, rootView);
      if (actionButton == null) {
        break missingId;
      }

      id = com.fennorio.R.id.tools_recycler;
      RecyclerView toolsRecycler = (RecyclerView) ViewFinder.findChildViewById(com.fennorio.R.id.tools_recycler, rootView);
      if (toolsRecycler == null) {
        break missingId;
      }

      id = com.fennorio.R.id.footer_text;
      TextView actionTextView = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.footer_text, rootView);
      if (actionTextView == null) {
        break missingId;
      }

      id = com.fennorio.R.id.title_view_6;
      TextView titleView = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.title_view_6, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = com.fennorio.R.id.status_bar_size_view;
      StatusBarSizeView titleSpaceView = (StatusBarSizeView) ViewFinder.findChildViewById(com.fennorio.R.id.status_bar_size_view, rootView);
      if (titleSpaceView == null) {
        break missingId;
      }

      // Passes footer_view_2 to footerView, icon_view to heroImage, logo_avatar to imageAvatar,
      // second_view to imageBottom, tools_recycler to recyclerView, and footer_text to
      // subtitleView. The root cast throws ClassCastException for a root that is not a
      // NestedScrollView.
      return new ScrollContentBinding((NestedScrollView) rootView, actionButton,
          binding_contentBinding, layoutTop, footerView, mainImage, logoAvatar, imageBottom,
          imageTop, toolsRecycler, actionTextView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

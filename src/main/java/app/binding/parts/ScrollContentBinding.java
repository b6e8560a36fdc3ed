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

/**
 * Binding for a scrolling screen with an included notes layout, bound into a nested
 * ProgressCardBinding.
 */
public final class ScrollContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ProgressCardBinding contentBinding;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final ShapeableImageView heroImage;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleView;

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
    missingId: {
      id = 2131361925;
      ImageView imageBottom = (ImageView) ViewFinder.findChildViewById(2131361925, rootView);
      if (imageBottom == null) {
        break missingId;
      }

      id = 2131361934;
      // Looked up only to require that it exists; the result is not kept in the binding.
      Barrier imagePanther = (Barrier) ViewFinder.findChildViewById(2131361934, rootView);
      if (imagePanther == null) {
        break missingId;
      }

      id = 2131362046;
      ImageView imageTop = (ImageView) ViewFinder.findChildViewById(2131362046, rootView);
      if (imageTop == null) {
        break missingId;
      }

      id = 2131362371;
      ConstraintLayout layoutTop = (ConstraintLayout) ViewFinder.findChildViewById(2131362371, rootView);
      if (layoutTop == null) {
        break missingId;
      }

      id = 2131362373;
      ImageView logoAvatar = (ImageView) ViewFinder.findChildViewById(2131362373, rootView);
      if (logoAvatar == null) {
        break missingId;
      }

      id = 2131362378;
      TextView footerView = (TextView) ViewFinder.findChildViewById(2131362378, rootView);
      if (footerView == null) {
        break missingId;
      }

      id = 2131362428;
      ShapeableImageView mainImage = (ShapeableImageView) ViewFinder.findChildViewById(2131362428, rootView);
      if (mainImage == null) {
        break missingId;
      }

      id = 2131362458;
      // Kept as a plain View because its children are searched separately below and its root is
      // cast only when the binding is built.
      View notesLayout = ViewFinder.findChildViewById(2131362458, rootView);
      if (notesLayout == null) {
        break missingId;
      }

      // A missing view inside the included layout is reported against that layout.
      ProgressCardBinding binding_contentBinding;
      // Inner labeled blocks: a failure inside the included layout throws with that layout's
      // resources and id, not the outer one.
      notesBound: {
        int notesId;
        missingNotesId: {
          notesId = 2131362280;
          EditText notesInput = (EditText) ViewFinder.findChildViewById(2131362280, notesLayout);
          if (notesInput == null) {
            break missingNotesId;
          }

          notesId = 2131362459;
          LinearLayout notesContainer = (LinearLayout) ViewFinder.findChildViewById(2131362459, notesLayout);
          if (notesContainer == null) {
            break missingNotesId;
          }

          notesId = 2131362580;
          FrameLayout firstFrame = (FrameLayout) ViewFinder.findChildViewById(2131362580, notesLayout);
          if (firstFrame == null) {
            break missingNotesId;
          }

          notesId = 2131362728;
          FrameLayout secondFrame = (FrameLayout) ViewFinder.findChildViewById(2131362728, notesLayout);
          if (secondFrame == null) {
            break missingNotesId;
          }

          notesId = 2131362892;
          View checkableItemView = ViewFinder.findChildViewById(2131362892, notesLayout);
          if (checkableItemView == null) {
            break missingNotesId;
          }
          // Throws its own NPE if the item's children are missing; a null check is not enough
          // here.
          CheckableItemBinding checkableItem = CheckableItemBinding.bind(checkableItemView);

          notesId = 2131363110;
          TextView notesText = (TextView) ViewFinder.findChildViewById(2131363110, notesLayout);
          if (notesText == null) {
            break missingNotesId;
          }

          // Produces a layout-type-0 ProgressCardBinding; the included root must be a
          // ConstraintLayout.
          binding_contentBinding = new ProgressCardBinding((ConstraintLayout) notesLayout,
              notesInput, notesContainer, firstFrame, secondFrame, checkableItem, notesText);
          break notesBound;
        }
        String missingNotesName = notesLayout.getResources().getResourceName(notesId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingNotesName));
      }

      id = 2131362653;
      Button actionButton = (Button) ViewFinder.findChildViewById(2131362653, rootView);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362781;
      RecyclerView toolsRecycler = (RecyclerView) ViewFinder.findChildViewById(2131362781, rootView);
      if (toolsRecycler == null) {
        break missingId;
      }

      id = 2131363040;
      TextView actionTextView = (TextView) ViewFinder.findChildViewById(2131363040, rootView);
      if (actionTextView == null) {
        break missingId;
      }

      id = 2131363063;
      TextView titleView = (TextView) ViewFinder.findChildViewById(2131363063, rootView);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363069;
      // Required to exist but not stored.
      StatusBarSizeView titleSpaceView = (StatusBarSizeView) ViewFinder.findChildViewById(2131363069, rootView);
      if (titleSpaceView == null) {
        break missingId;
      }

      // actionTextView fills the subtitleView slot and logoAvatar fills imageAvatar.
      return new ScrollContentBinding((NestedScrollView) rootView, actionButton,
          binding_contentBinding, layoutTop, footerView, mainImage, logoAvatar, imageBottom,
          imageTop, toolsRecycler, actionTextView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

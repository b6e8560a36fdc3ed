/*
 * Serves as one binding type for several different card and row layouts. It stores a root plus six
 * child slots whose static types are broad (View, TextView, Object), so each layout can place its
 * own widgets in them. Each constructor fixes which concrete widgets go into which slot; six of
 * them set layoutType (0, 1, 3, 5, 6, 7) themselves, and the first two take it as an argument. The
 * three static binders look up required children by id in order, throw on the first missing one
 * with its resource name, and then call the matching constructor. Callers rely on layoutType, or
 * on which binder they used, to know how to cast the slots and which asX accessor applies.
 */
package app.binding.parts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import app.binding.util.ViewFinder;

import com.fennorio.core_module.presentation.util.view.FennoRioCircularOverflowProgressBar;
import com.fennorio.core_module.presentation.util.view.FennoRioOverflowProgressBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ProgressCardBinding implements ViewBinding {
  // Identifies which layout this shared binding class was created for.
  public final int layoutType;

  @NonNull
  private final ViewGroup rootView;

  /**
   * The widget stored here depends on the constructor: an ImageView, a TextView, a Barrier, an
   * EditText, a linear or circular overflow progress bar, or a ConstraintLayout.
   */
  @NonNull
  public final View circularOverflowProgressBar;

  @NonNull
  public final View notesMoreLayout;

  @NonNull
  public final View circularOverflowProgressBarSubtitle;

  @NonNull
  public final TextView circularOverflowProgressBarPercentage;

  @NonNull
  public final View circularOverflowProgressBarTitle;

  /**
   * This slot is typed Object because the layout-type-0 constructor stores a nested
   * CheckableItemBinding here instead of a view. Other constructors store an ImageView or a
   * TextView.
   */
  @NonNull
  public final Object iconMore;

  /**
   * In this generic form the caller chooses layoutType, the view slots accept any View, and
   * iconMore accepts any object.
   */
  public ProgressCardBinding(@NonNull ViewGroup rootView, @NonNull ImageView circularOverflowProgressBar,
      @NonNull View notesMoreLayout, @NonNull View circularOverflowProgressBarSubtitle,
      @NonNull TextView circularOverflowProgressBarPercentage,
      @NonNull TextView circularOverflowProgressBarTitle, @NonNull Object iconMore, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.circularOverflowProgressBar = circularOverflowProgressBar;
    this.notesMoreLayout = notesMoreLayout;
    this.circularOverflowProgressBarSubtitle = circularOverflowProgressBarSubtitle;
    this.circularOverflowProgressBarPercentage = circularOverflowProgressBarPercentage;
    this.circularOverflowProgressBarTitle = circularOverflowProgressBarTitle;
    this.iconMore = iconMore;
  }

  /**
   * This is the second caller-chosen form. The Button title comes before the percentage TextView,
   * which reverses the order of the first constructor, so positional arguments must follow this
   * signature.
   */
  public ProgressCardBinding(@NonNull ViewGroup rootView, @NonNull ImageView circularOverflowProgressBar,
      @NonNull ConstraintLayout notesMoreLayout, @NonNull ImageView circularOverflowProgressBarSubtitle,
      @NonNull Button circularOverflowProgressBarTitle,
      @NonNull TextView circularOverflowProgressBarPercentage, @NonNull TextView iconMore,
      int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.circularOverflowProgressBar = circularOverflowProgressBar;
    this.notesMoreLayout = notesMoreLayout;
    this.circularOverflowProgressBarSubtitle = circularOverflowProgressBarSubtitle;
    this.circularOverflowProgressBarTitle = circularOverflowProgressBarTitle;
    this.circularOverflowProgressBarPercentage = circularOverflowProgressBarPercentage;
    this.iconMore = iconMore;
  }

  /**
   * bindTextRows uses this form for five stacked text views, passing the same ConstraintLayout as
   * both root and notesMoreLayout. It sets layout type 7.
   */
  public ProgressCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView circularOverflowProgressBarPercentage,
      @NonNull TextView circularOverflowProgressBar, @NonNull ConstraintLayout notesMoreLayout,
      @NonNull TextView circularOverflowProgressBarSubtitle,
      @NonNull TextView circularOverflowProgressBarTitle, @NonNull TextView iconMore) {
    this.layoutType = 7;
    this.rootView = rootView;
    this.circularOverflowProgressBarPercentage = circularOverflowProgressBarPercentage;
    this.circularOverflowProgressBar = circularOverflowProgressBar;
    this.notesMoreLayout = notesMoreLayout;
    this.circularOverflowProgressBarSubtitle = circularOverflowProgressBarSubtitle;
    this.circularOverflowProgressBarTitle = circularOverflowProgressBarTitle;
    this.iconMore = iconMore;
  }

  /**
   * This CardView-rooted form puts a Barrier and a ShapeableImageView in the first two slots and
   * sets layout type 5.
   */
  public ProgressCardBinding(@NonNull CardView rootView, @NonNull Barrier circularOverflowProgressBar,
      @NonNull ShapeableImageView notesMoreLayout,
      @NonNull TextView circularOverflowProgressBarPercentage,
      @NonNull TextView circularOverflowProgressBarSubtitle,
      @NonNull TextView circularOverflowProgressBarTitle, @NonNull ImageView iconMore) {
    this.layoutType = 5;
    this.rootView = rootView;
    this.circularOverflowProgressBar = circularOverflowProgressBar;
    this.notesMoreLayout = notesMoreLayout;
    this.circularOverflowProgressBarPercentage = circularOverflowProgressBarPercentage;
    this.circularOverflowProgressBarSubtitle = circularOverflowProgressBarSubtitle;
    this.circularOverflowProgressBarTitle = circularOverflowProgressBarTitle;
    this.iconMore = iconMore;
  }

  /**
   * ScrollContentBinding uses this form for its notes section. iconMore holds a nested
   * CheckableItemBinding rather than a view, and the two FrameLayouts fill the subtitle and title
   * slots. It sets layout type 0.
   */
  public ProgressCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText circularOverflowProgressBar, @NonNull LinearLayout notesMoreLayout,
      @NonNull FrameLayout circularOverflowProgressBarSubtitle,
      @NonNull FrameLayout circularOverflowProgressBarTitle, @NonNull CheckableItemBinding iconMore,
      @NonNull TextView circularOverflowProgressBarPercentage) {
    this.layoutType = 0;
    this.rootView = rootView;
    this.circularOverflowProgressBar = circularOverflowProgressBar;
    this.notesMoreLayout = notesMoreLayout;
    this.circularOverflowProgressBarSubtitle = circularOverflowProgressBarSubtitle;
    this.circularOverflowProgressBarTitle = circularOverflowProgressBarTitle;
    this.iconMore = iconMore;
    this.circularOverflowProgressBarPercentage = circularOverflowProgressBarPercentage;
  }

  /**
   * This is the linear overflow-bar form with layout type 6. It differs from the circular form
   * below in the position and static type of the bar argument, so the bar's type decides which
   * overload Java picks.
   */
  public ProgressCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView circularOverflowProgressBarPercentage,
      @NonNull FennoRioOverflowProgressBar circularOverflowProgressBar,
      @NonNull TextView circularOverflowProgressBarSubtitle,
      @NonNull TextView circularOverflowProgressBarTitle, @NonNull ImageView iconMore,
      @NonNull LinearLayout notesMoreLayout) {
    this.layoutType = 6;
    this.rootView = rootView;
    this.circularOverflowProgressBarPercentage = circularOverflowProgressBarPercentage;
    this.circularOverflowProgressBar = circularOverflowProgressBar;
    this.circularOverflowProgressBarSubtitle = circularOverflowProgressBarSubtitle;
    this.circularOverflowProgressBarTitle = circularOverflowProgressBarTitle;
    this.iconMore = iconMore;
    this.notesMoreLayout = notesMoreLayout;
  }

  /**
   * bind uses this circular form, which sets layout type 1.
   */
  public ProgressCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FennoRioCircularOverflowProgressBar circularOverflowProgressBar,
      @NonNull TextView circularOverflowProgressBarPercentage,
      @NonNull TextView circularOverflowProgressBarSubtitle,
      @NonNull TextView circularOverflowProgressBarTitle, @NonNull ImageView iconMore,
      @NonNull LinearLayout notesMoreLayout) {
    this.layoutType = 1;
    this.rootView = rootView;
    this.circularOverflowProgressBar = circularOverflowProgressBar;
    this.circularOverflowProgressBarPercentage = circularOverflowProgressBarPercentage;
    this.circularOverflowProgressBarSubtitle = circularOverflowProgressBarSubtitle;
    this.circularOverflowProgressBarTitle = circularOverflowProgressBarTitle;
    this.iconMore = iconMore;
    this.notesMoreLayout = notesMoreLayout;
  }

  /**
   * bindCompact uses this MaterialCardView-rooted form, which sets layout type 3. Here
   * circularOverflowProgressBar holds the inner content ConstraintLayout.
   */
  public ProgressCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout circularOverflowProgressBar,
      @NonNull ImageView circularOverflowProgressBarSubtitle,
      @NonNull TextView circularOverflowProgressBarPercentage, @NonNull LinearLayout notesMoreLayout,
      @NonNull TextView circularOverflowProgressBarTitle, @NonNull TextView iconMore) {
    this.layoutType = 3;
    this.rootView = rootView;
    this.circularOverflowProgressBar = circularOverflowProgressBar;
    this.circularOverflowProgressBarSubtitle = circularOverflowProgressBarSubtitle;
    this.circularOverflowProgressBarPercentage = circularOverflowProgressBarPercentage;
    this.notesMoreLayout = notesMoreLayout;
    this.circularOverflowProgressBarTitle = circularOverflowProgressBarTitle;
    this.iconMore = iconMore;
  }

  @NonNull
  public CardView asCardView() {
    // The cast does not consult layoutType. It succeeds only for a CardView root, such as layout
    // type 5, and otherwise throws ClassCastException.
    return (CardView) rootView;
  }

  @NonNull
  public ConstraintLayout asConstraintLayout() {
    // Every branch performs the same cast. It returns the root for the ConstraintLayout-rooted
    // constructors (types 0, 1, 6 and 7) and throws ClassCastException otherwise.
    switch (layoutType) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      case 6:
        return (ConstraintLayout) rootView;
      case 7:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @NonNull
  public NestedScrollView asNestedScrollView() {
    // This accessor fits only when a caller-chosen constructor was given a NestedScrollView root.
    return (NestedScrollView) rootView;
  }

  @NonNull
  public MaterialCardView asMaterialCardView() {
    return (MaterialCardView) rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Maps layoutType to the expected root type. Types 0, 1, 4, 6, 7 and unknown values expect
    // ConstraintLayout; 2 expects FrameLayout; 3 MaterialCardView; 5 CardView; and 8
    // NestedScrollView. A cast fails whenever a caller-chosen type disagrees with the stored root.
    switch (layoutType) {
      case 0:
        return asConstraintLayout();
      case 1:
        return asConstraintLayout();
      case 2:
        return (FrameLayout) rootView;
      case 3:
        return (MaterialCardView) rootView;
      case 4:
        return asConstraintLayout();
      case 5:
        return (CardView) rootView;
      case 6:
        return asConstraintLayout();
      case 7:
        return asConstraintLayout();
      case 8:
        return (NestedScrollView) rootView;
      default:
        return asConstraintLayout();
    }
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so a break out of missingId reports
    // exactly the first absent child, in the order the lookups are written.
    int id;
    missingId: {
      id = com.fennorio.R.id.circular_overflow_progress_bar;
      FennoRioCircularOverflowProgressBar circularOverflowProgressBar = (FennoRioCircularOverflowProgressBar) ViewFinder.findChildViewById(com.fennorio.R.id.circular_overflow_progress_bar, rootView);
      if (circularOverflowProgressBar == null) {
        break missingId;
      }

      id = com.fennorio.R.id.circular_overflow_progress_bar_percentage;
      TextView circularOverflowProgressBarPercentage = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.circular_overflow_progress_bar_percentage, rootView);
      if (circularOverflowProgressBarPercentage == null) {
        break missingId;
      }

      id = com.fennorio.R.id.circular_overflow_progress_bar_subtitle;
      TextView circularOverflowProgressBarSubtitle = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.circular_overflow_progress_bar_subtitle, rootView);
      if (circularOverflowProgressBarSubtitle == null) {
        break missingId;
      }

      id = com.fennorio.R.id.circular_overflow_progress_bar_title;
      TextView circularOverflowProgressBarTitle = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.circular_overflow_progress_bar_title, rootView);
      if (circularOverflowProgressBarTitle == null) {
        break missingId;
      }

      id = com.fennorio.R.id.view_3092;
      // The view under this id fills the iconMore slot as an ImageView.
      ImageView iconMore = (ImageView) ViewFinder.findChildViewById(com.fennorio.R.id.view_3092, rootView);
      if (iconMore == null) {
        break missingId;
      }

      id = com.fennorio.R.id.notes_more_layout;
      LinearLayout notesMoreLayout = (LinearLayout) ViewFinder.findChildViewById(com.fennorio.R.id.notes_more_layout, rootView);
      if (notesMoreLayout == null) {
        break missingId;
      }

      // The argument types select the layout-type-1 constructor. The root cast throws
      // ClassCastException if the bound view is not a ConstraintLayout.
      return new ProgressCardBinding((ConstraintLayout) rootView, circularOverflowProgressBar,
          circularOverflowProgressBarPercentage, circularOverflowProgressBarSubtitle,
          circularOverflowProgressBarTitle, iconMore, notesMoreLayout);
    }
    // This is reached only by a break; getResourceName converts the recorded id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressCardBinding bindTextRows(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.fennorio.R.id.first_text;
      TextView firstText = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.first_text, rootView);
      if (firstText == null) {
        break missingId;
      }

      id = com.fennorio.R.id.second_text;
      TextView secondText = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.second_text, rootView);
      if (secondText == null) {
        break missingId;
      }

      // The root is cast only after the first two lookups succeed, so a missing first or second
      // text is reported before a wrong root type would be.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = com.fennorio.R.id.footer_text;
      TextView thirdText = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.footer_text, rootView);
      if (thirdText == null) {
        break missingId;
      }

      id = com.fennorio.R.id.fourth_text;
      TextView fourthText = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.fourth_text, rootView);
      if (fourthText == null) {
        break missingId;
      }

      id = com.fennorio.R.id.fifth_text;
      TextView fifthText = (TextView) ViewFinder.findChildViewById(com.fennorio.R.id.fifth_text, rootView);
      if (fifthText == null) {
        break missingId;
      }

      // layout is passed twice, as the root and as notesMoreLayout. The five texts fill the slots
      // in order: first_text goes to percentage, second_text to circularOverflowProgressBar,
      // footer_text to subtitle, fourth_text to title, and fifth_text to iconMore.
      return new ProgressCardBinding(layout, firstText, secondText, layout, thirdText, fourthText,
          fifthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProgressCardBinding bindCompact(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.fennorio.R.id.container_layout;
      // Each lookup in this method reuses id itself, so the id that is searched and the id that is
      // reported cannot drift apart.
      ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.fennorio.R.id.icon_view;
      ImageView iconView = (ImageView) ViewFinder.findChildViewById(id, rootView);
      if (iconView == null) {
        break missingId;
      }

      id = com.fennorio.R.id.caption_text;
      TextView valueText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (valueText == null) {
        break missingId;
      }

      id = com.fennorio.R.id.notes_more_layout;
      LinearLayout moreLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
      if (moreLayout == null) {
        break missingId;
      }

      id = com.fennorio.R.id.footer_text;
      TextView titleText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = com.fennorio.R.id.score;
      TextView moreText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (moreText == null) {
        break missingId;
      }

      // The argument types select the layout-type-3 constructor. icon_view fills the subtitle
      // slot, caption_text the percentage slot, footer_text the title slot, and score goes to
      // iconMore. The root must be a MaterialCardView or the cast throws.
      return new ProgressCardBinding((MaterialCardView) rootView, contentLayout, iconView,
          valueText, moreLayout, titleText, moreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

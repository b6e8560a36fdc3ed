/*
 * Holds the views of one card item that can come from any of three layouts, each with a different
 * root type and different view classes in the same field slots. Each constructor records which
 * layout it received in layoutType and stores its root as a plain ViewGroup. getRoot and the as*
 * accessors cast that root back. Fields whose concrete class differs between layouts are typed as
 * Object, View or TextView, so callers must check layoutType before casting them. The static
 * inflate method builds only the layout-type-2 variant, from card_item.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.ImageTextBinding;
import app.binding.parts.MultiLayoutBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding implements ViewBinding {
  // Which of the three layouts this binding holds; decides the type of the root view
  public final int layoutType;

  /**
   * Typed as ViewGroup so that a CardView, ConstraintLayout or MaterialCardView root fits here;
   * layoutType tells which one it is.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds an ImageTextBinding for type 0, a ConstraintLayout for type 1 and a MultiLayoutBinding
   * for type 2, so any cast must follow layoutType.
   */
  @NonNull
  public final Object contentBinding;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds a plain View for type 0, a LinearLayout for type 1 and a MultiLayoutBinding for type 2.
   */
  @NonNull
  public final Object headerBinding;

  /**
   * A MaterialButton in types 0 and 1 and a plain TextView in type 2; MaterialButton is itself a
   * TextView, so one field type covers both.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final View footerLayout;

  @NonNull
  public final TextView detailText;

  /**
   * Holds an ImageView, a MaterialCardView or a MultiLayoutBinding for types 0, 1 and 2
   * respectively.
   */
  @NonNull
  public final Object iconBinding;

  @NonNull
  public final TextView captionText;

  public CardItemBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull ImageTextBinding contentBinding, @NonNull ImageView divider,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View headerBinding,
      @NonNull MaterialButton actionButton, @NonNull MaterialButton footerLayout,
      @NonNull TextView detailText, @NonNull ImageView iconBinding,
      @NonNull TextView captionText) {
    this.layoutType = 0;
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentBinding = contentBinding;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.headerBinding = headerBinding;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
    this.detailText = detailText;
    this.iconBinding = iconBinding;
    this.captionText = captionText;
  }

  /**
   * Works for type 0 and also for type 2, because MaterialCardView extends CardView; a type-1 root
   * throws ClassCastException.
   */
  @NonNull
  public CardView asCardView() {
    return (CardView) rootView;
  }

  /**
   * Succeeds only for a type-1 binding; the other two roots are card views and throw
   * ClassCastException.
   */
  @NonNull
  public ConstraintLayout asConstraintLayout() {
    return (ConstraintLayout) rootView;
  }

  @NonNull
  public MaterialCardView asMaterialCardView() {
    return (MaterialCardView) rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Each constructor sets layoutType together with the matching root type, so the case taken
    // here always names the class the root really has; any value other than 0 or 1 falls to the
    // MaterialCardView branch.
    switch (layoutType) {
      case 0:
        return (CardView) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      default:
        return (MaterialCardView) rootView;
    }
  }

  /**
   * Layout type 1 has a ConstraintLayout root; its parameter order differs from the other
   * constructors, so arguments must be matched by position with care.
   */
  public CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull MaterialButton actionButton, @NonNull MaterialCardView iconBinding,
      @NonNull ConstraintLayout contentBinding, @NonNull TextView subtitleText,
      @NonNull TextView detailText, @NonNull LinearLayout headerBinding,
      @NonNull ImageView imageView, @NonNull ConstraintLayout footerLayout,
      @NonNull TextView captionText, @NonNull ImageView divider) {
    this.layoutType = 1;
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.iconBinding = iconBinding;
    this.contentBinding = contentBinding;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.headerBinding = headerBinding;
    this.imageView = imageView;
    this.footerLayout = footerLayout;
    this.captionText = captionText;
    this.divider = divider;
  }

  /**
   * Layout type 2, the one inflate builds, has a MaterialCardView root and three
   * MultiLayoutBinding items.
   */
  public CardItemBinding(@NonNull MaterialCardView rootView, @NonNull TextView titleText,
      @NonNull LinearLayout divider, @NonNull TextView subtitleText,
      @NonNull TextView detailText, @NonNull MultiLayoutBinding iconBinding,
      @NonNull ImageView imageView, @NonNull MultiLayoutBinding contentBinding,
      @NonNull TextView captionText, @NonNull MultiLayoutBinding headerBinding,
      @NonNull TextView actionButton, @NonNull ConstraintLayout footerLayout) {
    this.layoutType = 2;
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.iconBinding = iconBinding;
    this.imageView = imageView;
    this.contentBinding = contentBinding;
    this.captionText = captionText;
    this.headerBinding = headerBinding;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
  }

  /**
   * The comparison card (layout type 2): a title over a picture, the emission figure, and three
   * compact items.
   */
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToParent false lets the root take layout params
    // from the parent without being added yet; adding happens below, only when asked.
    View root = inflater.inflate(com.fennorio.R.layout.card_item, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Arguments follow the type-2 constructor's order, so ids land by position: card_item_emission
    // fills subtitleText, card_item_unit fills detailText, card_item_label fills captionText,
    // card_item_subtitle fills actionButton and card_item_top fills footerLayout.
    return new CardItemBinding((MaterialCardView) root,
        (TextView) root.findViewById(com.fennorio.R.id.card_item_title),
        (LinearLayout) root.findViewById(com.fennorio.R.id.card_item_divider),
        (TextView) root.findViewById(com.fennorio.R.id.card_item_emission),
        (TextView) root.findViewById(com.fennorio.R.id.card_item_unit),
        MultiLayoutBinding.bindCompact(root.findViewById(com.fennorio.R.id.card_item_first)),
        (ImageView) root.findViewById(com.fennorio.R.id.card_item_image),
        MultiLayoutBinding.bindCompact(root.findViewById(com.fennorio.R.id.card_item_second)),
        (TextView) root.findViewById(com.fennorio.R.id.card_item_label),
        MultiLayoutBinding.bindCompact(root.findViewById(com.fennorio.R.id.card_item_third)),
        (TextView) root.findViewById(com.fennorio.R.id.card_item_subtitle),
        (ConstraintLayout) root.findViewById(com.fennorio.R.id.card_item_top));
  }
}

/*
 * Inflates the item_my_impact_discover_card layout without attaching it and checks thirteen child
 * IDs in a fixed order. It keeps three child views plus a nested ProgressCardBinding built from
 * one child. The first absent ID stops the checks and is named in a NullPointerException.
 * Otherwise the root, cast to MaterialCardView, and the kept views go to the private constructor.
 * getRootView returns the root with its card type, and getRoot returns it as a View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.parts.ProgressCardBinding;
import app.util.ViewLookup;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding2 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressCardBinding headerBinding;

  @NonNull
  public final View leadingDivider;

  @NonNull
  public final View trailingDivider;

  private CardItemBinding2(@NonNull MaterialCardView rootView, @NonNull TextView titleText,
      @NonNull ProgressCardBinding headerBinding, @NonNull View leadingDivider,
      @NonNull View trailingDivider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.headerBinding = headerBinding;
    this.leadingDivider = leadingDivider;
    this.trailingDivider = trailingDivider;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_my_impact_discover_card, parent, false);
    int id;
    // id is reassigned before every lookup, so after a break it holds the ID whose lookup returned
    // null. For example, a missing leading_divider leaves id at R.id.leading_divider, with the
    // nested header binding already built.
    missingId: {
      id = R.id.view_1859;
      // Presence-only checks like this keep nothing; a child of another type than the cast makes
      // it throw ClassCastException before the null test.
      if ((ConstraintLayout) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.title_text_2;
      TextView titleText = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_2151;
      if (ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.view_2158;
      if (ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.header_binding;
      View headerBinding = ViewLookup.findChildViewById(id, rootView);
      if (headerBinding == null) {
        break missingId;
      }
      // The header child is handed to ProgressCardBinding.bind as soon as it is found, before the
      // remaining IDs are checked, so this runs even when a later ID turns out to be missing.
      ProgressCardBinding binding_headerBinding = ProgressCardBinding.bind(headerBinding);

      id = R.id.view_2411;
      if (ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.view_2620;
      if ((TextView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.view_2621;
      if ((AppCompatImageView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.leading_divider;
      View leadingDivider = ViewLookup.findChildViewById(id, rootView);
      if (leadingDivider == null) {
        break missingId;
      }

      id = R.id.view_2625;
      if ((TextView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.view_2626;
      if ((AppCompatImageView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = R.id.trailing_divider;
      View trailingDivider = ViewLookup.findChildViewById(id, rootView);
      if (trailingDivider == null) {
        break missingId;
      }

      id = R.id.view_3092;
      if ((ImageView) ViewLookup.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a MaterialCardView.
      return new CardItemBinding2((MaterialCardView) rootView, titleText, binding_headerBinding,
          leadingDivider, trailingDivider);
    }
    // Reached only through a break; getResourceName gives the full name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public final MaterialCardView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}

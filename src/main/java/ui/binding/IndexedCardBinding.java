/*
 * Wraps an existing card view together with an integer index chosen by the caller. Both accessors
 * return that same card whatever the index is.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class IndexedCardBinding implements ViewBinding {
  // Selects which of the card layouts this binding stands for (0 or 1)
  public final int variant;

  @NonNull
  private final MaterialCardView rootView;

  /**
   * variant is not checked: any int is accepted, and non-zero values take the default branch.
   */
  public IndexedCardBinding(@NonNull MaterialCardView rootView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
  }

  @NonNull
  public MaterialCardView getRootCard() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      case 0:
        return getRootCard();
      default:
        return getRootCard();
    }
  }
}

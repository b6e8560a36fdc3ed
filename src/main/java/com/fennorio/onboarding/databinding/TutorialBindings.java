/*
 * Gives the tutorial bindings one lookup that fails at once and names the resource of any id it
 * cannot find.
 */
package com.fennorio.onboarding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/** Finds the views of the tutorial pages' bindings, failing with the id of a missing one. */
final class TutorialBindings {
  private TutorialBindings() {
  }

  @NonNull
  static <T extends View> T require(@NonNull View rootView, int id) {
    // T is inferred from the caller's assignment and the cast is unchecked here, so a view of the
    // wrong class fails with ClassCastException where the result is assigned.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}

package app.util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Finds the first descendant of a binding's root with the given id, or null. */
public final class ViewFinder {
  private ViewFinder() {
  }

  public static <T extends View> T findChildViewById(int id, View rootView) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}

package k6;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Finds the first descendant of a binding's root with the given id, or null. */
public final class a_2 {
  private a_2() {
  }

  public static <T extends View> T Y(int id, View rootView) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}

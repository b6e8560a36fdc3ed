/*
 * Static helpers only; the private constructor stops instances being made.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Finds the first descendant of a binding's root with the given id, or null. */
public final class ViewFinder {
  private ViewFinder() {
  }

  public static <T extends View> T findChildViewById(int id, View rootView) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  /** The text with each pair's span set over the first place where the pair's string stands. */
  @SafeVarargs
  public static SpannableString applySpans(CharSequence text, kotlin.Pair<String, ?>... spans) {
    SpannableString spannable = new SpannableString(text);
    for (kotlin.Pair<String, ?> span : spans) {
      // Searched afresh for each pair, so pairs with the same string all mark its first place;
      // "Read terms" with "terms" gives start 5, end 10.
      int start = text.toString().indexOf(span.getFirst());
      // An absent string gives -1 and its pair is skipped.
      if (start >= 0) {
        spannable.setSpan(span.getSecond(), start, start + span.getFirst().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return spannable;
  }
}

/*
 * Builds a typed holder for a vertical root that holds two cards and a footer, and fails fast when
 * a required view is absent. bind() looks up each child by resource id in a fixed order and
 * records the id it is about to check, so the single throw at the end can name the first missing
 * view. Each card is checked for four inner ids, looked up with the card rather than the root as
 * parent, and is then wrapped as an indexed card binding: 0 for the join card, 1 for the wait
 * card. The footer view is handed to a nested binding.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import app.binding.parts.ImageTextBinding;

import viewutil.ViewFinder;

public final class CardPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndexedCardBinding cardJoin;

  @NonNull
  public final IndexedCardBinding cardWait;

  @NonNull
  public final ImageTextBinding footer;

  private CardPairBinding(@NonNull LinearLayout rootView, @NonNull IndexedCardBinding cardJoin,
      @NonNull IndexedCardBinding cardWait, @NonNull ImageTextBinding footer) {
    this.rootView = rootView;
    this.cardJoin = cardJoin;
    this.cardWait = cardWait;
    this.footer = footer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPairBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the one that came
    // back null.
    int id;
    // Leaving this block by break skips the return and falls into the throw below. A full pass
    // returns from inside the block, so the throw runs only when a lookup failed.
    missingId: {
      id = R.id.cardJoin;
      View cardJoin = ViewFinder.findChildView(id, rootView);
      if (cardJoin == null) {
        break missingId;
      }
      // The card's own children are checked inside the card and reported against it
      checkedCardJoin: {
        // This is a separate id variable for the card's children, so a failure inside the card
        // reports the inner id, such as cardIcon, rather than cardJoin.
        int cardJoinId;
        missingCardJoinId: {
          cardJoinId = R.id.cardDesc;
          TextView cardJoinDesc = ViewFinder.findChildView(cardJoinId, cardJoin);
          if (cardJoinDesc == null) {
            break missingCardJoinId;
          }

          cardJoinId = R.id.image;
          ImageView cardJoinImage = ViewFinder.findChildView(cardJoinId, cardJoin);
          if (cardJoinImage == null) {
            break missingCardJoinId;
          }

          cardJoinId = R.id.cardIcon;
          ImageView cardJoinIcon = ViewFinder.findChildView(cardJoinId, cardJoin);
          if (cardJoinIcon == null) {
            break missingCardJoinId;
          }

          cardJoinId = R.id.tertiary;
          TextView cardJoinText = ViewFinder.findChildView(cardJoinId, cardJoin);
          if (cardJoinText == null) {
            break missingCardJoinId;
          }
          // All four children were found, so this jumps past the throw and goes on to wrap the
          // card.
          break checkedCardJoin;
        }
        String missingCardJoinId = cardJoin.getResources().getResourceName(cardJoinId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingCardJoinId));
      }
      // The cast requires the cardJoin view to be a MaterialCardView, otherwise ClassCastException
      // is thrown. Index 0 marks it as the first card.
      IndexedCardBinding binding_cardJoin =
          new IndexedCardBinding((MaterialCardView) cardJoin, 0);

      id = R.id.cardWait;
      View cardWait = ViewFinder.findChildView(id, rootView);
      if (cardWait == null) {
        break missingId;
      }
      // The wait card is checked for the same four child ids as the join card, which is why these
      // lookups take cardWait as the parent and not the root.
      checkedCardWait: {
        int cardWaitId;
        missingCardWaitId: {
          cardWaitId = R.id.cardDesc;
          TextView cardWaitDesc = ViewFinder.findChildView(cardWaitId, cardWait);
          if (cardWaitDesc == null) {
            break missingCardWaitId;
          }

          cardWaitId = R.id.image;
          ImageView cardWaitImage = ViewFinder.findChildView(cardWaitId, cardWait);
          if (cardWaitImage == null) {
            break missingCardWaitId;
          }

          cardWaitId = R.id.cardIcon;
          ImageView cardWaitIcon = ViewFinder.findChildView(cardWaitId, cardWait);
          if (cardWaitIcon == null) {
            break missingCardWaitId;
          }

          cardWaitId = R.id.tertiary;
          TextView cardWaitText = ViewFinder.findChildView(cardWaitId, cardWait);
          if (cardWaitText == null) {
            break missingCardWaitId;
          }
          break checkedCardWait;
        }
        String missingCardWaitId = cardWait.getResources().getResourceName(cardWaitId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingCardWaitId));
      }
      // Index 1 tells this card apart from the join card, and the cast again needs a
      // MaterialCardView.
      IndexedCardBinding binding_cardWait =
          new IndexedCardBinding((MaterialCardView) cardWait, 1);

      id = R.id.footer;
      View footer = ViewFinder.findChildView(id, rootView);
      if (footer == null) {
        break missingId;
      }
      // The footer's nested binding is built only after both cards have passed, so a problem with
      // a card is reported before anything about the footer.
      ImageTextBinding binding_footer = ImageTextBinding.bindWithStatusBar(footer);

      // Throws ClassCastException if the root is not a LinearLayout; the two card casts above have
      // already succeeded by this point.
      return new CardPairBinding((LinearLayout) rootView, binding_cardJoin, binding_cardWait,
          binding_footer);
    }
    // Reached only through a break. For example, if the footer is the only absent view, id still
    // holds the footer id and the message ends with its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

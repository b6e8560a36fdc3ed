/*
 * Binds a card-pair layout whose root must be a ConstraintLayout. bind checks seven child ids in
 * order and throws a NullPointerException naming the first one that is absent. Four of the found
 * views become fields: an icon, two cards and a label. The rest only need to exist for bind to
 * succeed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import util.ViewLookup;

public final class CardPairBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialCardView firstCard;

    /**
     * Filled from caption_text, not from the score view.
     */
    @NonNull
    public final TextView label;

    /**
     * Filled from social_bar.
     */
    @NonNull
    public final MaterialCardView secondCard;

    /**
     * Parameter order puts secondCard before label, unlike the field order, so positional calls
     * must follow this list.
     */
    private CardPairBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView icon,
            @NonNull MaterialCardView firstCard,
            @NonNull MaterialCardView secondCard,
            @NonNull TextView label
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.firstCard = firstCard;
        this.label = label;
        this.secondCard = secondCard;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardPairBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.icon_2;
            ImageView icon = (ImageView) ViewLookup.findChildViewById(id, rootView);
            if (icon == null) {
                break missingId;
            }

            id = R.id.first_card;
            MaterialCardView firstCard = (MaterialCardView) ViewLookup.findChildViewById(id, rootView);
            if (firstCard == null) {
                break missingId;
            }

            // score, text_block and footer_text gate success only: their absence throws, and their
            // presence adds no field.
            id = R.id.score;
            TextView score = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (score == null) {
                break missingId;
            }

            id = R.id.social_bar;
            MaterialCardView socialBar = (MaterialCardView) ViewLookup.findChildViewById(id, rootView);
            if (socialBar == null) {
                break missingId;
            }

            id = R.id.text_block;
            LinearLayout textBlock = (LinearLayout) ViewLookup.findChildViewById(id, rootView);
            if (textBlock == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextView title = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (title == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView value = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (value == null) {
                break missingId;
            }

            // The root cast happens last, so a root that is not a ConstraintLayout throws
            // ClassCastException only after all seven lookups succeeded.
            return new CardPairBinding((ConstraintLayout) rootView, icon, firstCard, socialBar, title);
        }
        // id still holds the lookup that failed, so if text_block is the first missing view, the
        // message ends with id/text_block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

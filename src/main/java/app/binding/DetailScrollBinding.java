/*
 * Binds a scrolling detail layout whose root is a NestedScrollView. The static bind method looks
 * up each required child under that root in a fixed order, inside a labeled block. The first null
 * lookup breaks out of the block and bind throws a NullPointerException naming that id. Otherwise
 * it passes every view to the private constructor, which only stores them, so a binding is either
 * fully filled or never created.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import util.ViewFinder;

public final class DetailScrollBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    /**
     * Holds the header_binding_2 child.
     */
    @NonNull
    public final ConstraintLayout cardView;

    @NonNull
    public final ImageView dataImage;

    /**
     * Holds the content_layout child, as named in bind.
     */
    @NonNull
    public final LinearLayout ivEmoinst;

    @NonNull
    public final TextView ivEmotion;

    /**
     * Holds the icon_view child.
     */
    @NonNull
    public final ImageView ivOpinion;

    /**
     * Same object as the root: bind passes the cast root both as rootView and as res.
     */
    @NonNull
    public final NestedScrollView res;

    @NonNull
    public final TextView testTextView;

    @NonNull
    public final TextView textMember;

    private DetailScrollBinding(@NonNull NestedScrollView rootView, @NonNull ConstraintLayout cardView,
            @NonNull ImageView dataImage, @NonNull LinearLayout ivEmoinst, @NonNull TextView ivEmotion,
            @NonNull ImageView ivOpinion, @NonNull NestedScrollView res, @NonNull TextView testTextView,
            @NonNull TextView textMember) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.dataImage = dataImage;
        this.ivEmoinst = ivEmoinst;
        this.ivEmotion = ivEmotion;
        this.ivOpinion = ivOpinion;
        this.res = res;
        this.testTextView = testTextView;
        this.textMember = textMember;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns the root typed as NestedScrollView; it is the same object getRoot() returns as a
     * plain View.
     */
    @NonNull
    public NestedScrollView getScrollView() {
        return rootView;
    }

    @NonNull
    public static DetailScrollBinding bind(@NonNull View rootView) {
        // On a missing view, id holds its resource id for the error message.
        int id;
        // Each id is assigned before its lookup, so after a null result id still holds the failing
        // one. For example, a missing icon_2 leaves id = R.id.icon_2 and the message names that
        // entry.
        missingId: {
            id = R.id.header_binding_2;
            ConstraintLayout cardView = ViewFinder.findChildView(R.id.header_binding_2, rootView);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.icon_2;
            ImageView dataImage = ViewFinder.findChildView(R.id.icon_2, rootView);
            if (dataImage == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout ivEmoinst = ViewFinder.findChildView(R.id.content_layout, rootView);
            if (ivEmoinst == null) {
                break missingId;
            }

            id = R.id.iv_emotion;
            TextView ivEmotion = ViewFinder.findChildView(R.id.iv_emotion, rootView);
            if (ivEmotion == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageView ivOpinion = ViewFinder.findChildView(R.id.icon_view, rootView);
            if (ivOpinion == null) {
                break missingId;
            }

            // The layout must contain image_card; a null lookup here fails the whole bind like any
            // other.
            id = R.id.image_card;
            CardView imageCard = ViewFinder.findChildView(R.id.image_card, rootView);
            if (imageCard == null) {
                break missingId;
            }

            // The cast runs after the lookups above, so a root of another type throws
            // ClassCastException only once those views have all been found.
            NestedScrollView res = (NestedScrollView) rootView;

            id = R.id.caption_text;
            TextView testTextView = ViewFinder.findChildView(R.id.caption_text, rootView);
            if (testTextView == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView textMember = ViewFinder.findChildView(R.id.footer_text, rootView);
            if (textMember == null) {
                break missingId;
            }

            return new DetailScrollBinding(res, cardView, dataImage, ivEmoinst, ivEmotion, ivOpinion, res,
                    testTextView, textMember);
        }
        // Reached only through break missingId; getResourceName turns the int id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

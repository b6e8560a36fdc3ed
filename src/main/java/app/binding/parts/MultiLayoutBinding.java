/*
 * Serves many card and row layouts with one class: four shared slots plus a root whose type varies
 * by variant. Each bind method checks a fixed list of ids and then calls a constructor whose
 * parameter types pick the variant: bindDefault and bindCompact give 1, bindGrid and bind give 2,
 * bindCard gives 8, and inflate gives 7. getRoot casts the shared root to the type its variant
 * implies. The title, message and icon getters cast the slots back to widget types, so a slot's
 * content must match the getter used. bindCard nests two ImageTextBinding.bindDetails results
 * inside the binding.
 */
package app.binding.parts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import util.ViewFinder;

public final class MultiLayoutBinding implements ViewBinding {
	// Identifies the layout this binding was created for; decides the type of the root.
	public final int variant;
	/**
	 * A ConstraintLayout, CardView, MaterialCardView or LinearLayout depending on the variant.
	 */
	private final ViewGroup root;

	/**
	 * Object rather than View because variant 8 stores ImageTextBinding objects in extraView and
	 * detailView.
	 */
	public final Object extraView;

	public final View imageView;

	public final View titleView;

	public final Object detailView;

	/**
	 * Generic form with an explicit variant; bindGrid uses it with 2.
	 */
	public MultiLayoutBinding(ViewGroup root, TextView titleView, TextView detailView, ImageView imageView, View extraView, int variant) {
		this.variant = variant;
		this.root = root;
		this.titleView = titleView;
		this.detailView = detailView;
		this.imageView = imageView;
		this.extraView = extraView;
	}

	public static MultiLayoutBinding bindDefault(View view) {
		int id;

		id = com.fennorio.R.id.extra_view_2;
		LinearLayout extraView = (LinearLayout) ViewFinder.findViewById(id, view);

		if (extraView != null) {
			id = com.fennorio.R.id.view_2158;
			View detailView = ViewFinder.findViewById(id, view);

			if (detailView != null) {
				id = com.fennorio.R.id.image_view_4;
				ImageView imageView = (ImageView) ViewFinder.findViewById(id, view);

				if (imageView != null) {
					id = com.fennorio.R.id.title_view_4;
					TextView titleView = (TextView) ViewFinder.findViewById(id, view);

					if (titleView != null) {
						// The argument types match the variant-1 overload only.
						return new MultiLayoutBinding((ConstraintLayout) view, extraView, detailView, imageView, titleView);
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * The cast succeeds only for variant 9, the one constructor that takes a LinearLayout root.
	 */
	public final LinearLayout getLinearRoot() {
		return (LinearLayout) root;
	}

	public static MultiLayoutBinding bindCompact(View view) {
		int id;

		id = com.fennorio.R.id.extra_view;
		LinearLayout extraView = (LinearLayout) ViewFinder.findViewById(id, view);

		if (extraView != null) {
			id = com.fennorio.R.id.detail_view;
			TextView detailView = (TextView) ViewFinder.findViewById(id, view);

			if (detailView != null) {
				id = com.fennorio.R.id.image_view_3;
				ImageView imageView = (ImageView) ViewFinder.findViewById(id, view);

				if (imageView != null) {
					id = com.fennorio.R.id.title_view_3;
					TextView titleView = (TextView) ViewFinder.findViewById(id, view);

					if (titleView != null) {
						// Without the cast to View, the more specific variant-10 overload, whose
						// third parameter is a TextView, would be chosen and the slots would be
						// filled differently; the cast keeps this on variant 1.
						return new MultiLayoutBinding((ConstraintLayout) view, extraView, (View) detailView, imageView, titleView);
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public final ConstraintLayout getConstraintRoot() {
		return (ConstraintLayout) root;
	}

	/**
	 * Only variants 3 and 8 are built with a CardView root; for any other root this cast throws
	 * ClassCastException.
	 */
	public final CardView getCardRoot() {
		return (CardView) root;
	}

	public static MultiLayoutBinding bindGrid(View view) {
		int id;

		id = com.fennorio.R.id.title_view_5;
		TextView titleView = (TextView) ViewFinder.findViewById(id, view);

		if (titleView != null) {
			id = com.fennorio.R.id.detail_view_2;
			TextView detailView = (TextView) ViewFinder.findViewById(id, view);

			if (detailView != null) {
				id = com.fennorio.R.id.icon_view;
				ImageView imageView = (ImageView) ViewFinder.findViewById(id, view);

				if (imageView != null) {
					id = com.fennorio.R.id.extra_view_3;
					CardView extraView = (CardView) ViewFinder.findViewById(id, view);

					if (extraView != null) {
						// Resolves to the six-argument ViewGroup overload, so the CardView goes
						// into extraView and the root stays a ConstraintLayout.
						return new MultiLayoutBinding((ConstraintLayout) view, titleView, detailView, imageView, extraView, 2);
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static MultiLayoutBinding bindCard(View view) {
		int id;

		id = com.fennorio.R.id.view_2158;
		// view_2158 is read here as an ImageView, while bindDefault reads the same id as a plain
		// View.
		ImageView imageView = (ImageView) ViewFinder.findViewById(id, view);

		if (imageView != null) {
			id = com.fennorio.R.id.view1_2;
			View view1 = ViewFinder.findViewById(id, view);

			if (view1 != null) {
				// Binds the included row at once, so a missing view inside it throws before
				// title_view_2 is checked.
				ImageTextBinding firstDetails = ImageTextBinding.bindDetails(view1);

				id = com.fennorio.R.id.title_view_2;
				Group titleView = (Group) ViewFinder.findViewById(id, view);

				if (titleView != null) {
					id = com.fennorio.R.id.view2;
					View view2 = ViewFinder.findViewById(id, view);

					if (view2 != null) {
						ImageTextBinding secondDetails = ImageTextBinding.bindDetails(view2);

						// Matches only the variant-8 constructor, so the root view must be a
						// CardView.
						return new MultiLayoutBinding((CardView) view, imageView, firstDetails, titleView, secondDetails);
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public final MaterialCardView getMaterialCardRoot() {
		return (MaterialCardView) root;
	}

	@Override
	public final View getRoot() {
		// The cases mirror the constructors; e.g. variant 9 returns the LinearLayout, and variant
		// 10 has no case and falls through to the ConstraintLayout default, which matches its
		// constructor.
		switch (variant) {
		case 0: {
			return (ConstraintLayout) root;
		}
		case 1: {
			return (ConstraintLayout) root;
		}
		case 2: {
			return (ConstraintLayout) root;
		}
		case 3: {
			return (CardView) root;
		}
		case 4: {
			return (MaterialCardView) root;
		}
		case 5: {
			return (ConstraintLayout) root;
		}
		case 6: {
			return (ConstraintLayout) root;
		}
		case 7: {
			return (MaterialCardView) root;
		}
		case 8: {
			return (CardView) root;
		}
		case 9: {
			return (LinearLayout) root;
		}
		default: {
			return (ConstraintLayout) root;
		}
		}
	}

	/**
	 * Variant 6 puts a Barrier in extraView and a ShapeableImageView in detailView.
	 */
	public MultiLayoutBinding(ConstraintLayout root, Barrier extraView, View imageView, ShapeableImageView detailView, TextView titleView) {
		this.variant = 6;
		this.root = root;
		this.extraView = extraView;
		this.imageView = imageView;
		this.detailView = detailView;
		this.titleView = titleView;
	}

	/**
	 * Variant 3 puts a Button in extraView and has a CardView root.
	 */
	public MultiLayoutBinding(CardView root, TextView titleView, ImageView imageView, Button extraView, TextView detailView) {
		this.variant = 3;
		this.root = root;
		this.titleView = titleView;
		this.imageView = imageView;
		this.extraView = extraView;
		this.detailView = detailView;
	}

	/**
	 * Variant 7 puts the SwitchCompat in extraView and a TextView in imageView.
	 */
	public MultiLayoutBinding(MaterialCardView root, TextView titleView, TextView detailView, SwitchCompat extraView,
			TextView imageView) {
		this.variant = 7;
		this.root = root;
		this.titleView = titleView;
		this.detailView = detailView;
		this.extraView = extraView;
		this.imageView = imageView;
	}

	public MultiLayoutBinding(ConstraintLayout root, LinearLayout extraView, View detailView, ImageView imageView,
			TextView titleView) {
		this.variant = 1;
		this.root = root;
		this.extraView = extraView;
		this.detailView = detailView;
		this.imageView = imageView;
		this.titleView = titleView;
	}

	/**
	 * The parameter types match variant 1 except for the TextView third, so callers passing a
	 * TextView in that position get variant 10.
	 */
	public MultiLayoutBinding(ConstraintLayout root, LinearLayout extraView, TextView titleView, ImageView imageView,
			TextView detailView) {
		this.variant = 10;
		this.root = root;
		this.extraView = extraView;
		this.titleView = titleView;
		this.imageView = imageView;
		this.detailView = detailView;
	}

	/**
	 * Variant 8 stores the two nested ImageTextBinding rows in extraView and detailView and the
	 * Group in titleView.
	 */
	public MultiLayoutBinding(CardView root, ImageView imageView, ImageTextBinding extraView, Group titleView,
			ImageTextBinding detailView) {
		this.variant = 8;
		this.root = root;
		this.imageView = imageView;
		this.extraView = extraView;
		this.titleView = titleView;
		this.detailView = detailView;
	}

	public MultiLayoutBinding(LinearLayout root, View extraView, TextView titleView, TextView detailView,
			TextView imageView) {
		this.variant = 9;
		this.root = root;
		this.extraView = extraView;
		this.titleView = titleView;
		this.detailView = detailView;
		this.imageView = imageView;
	}

	/**
	 * Explicit variant; the root must still be a ConstraintLayout.
	 */
	public MultiLayoutBinding(ConstraintLayout root, ViewGroup extraView, View imageView, TextView titleView,
			TextView detailView, int variant) {
		this.variant = variant;
		this.root = root;
		this.extraView = extraView;
		this.imageView = imageView;
		this.titleView = titleView;
		this.detailView = detailView;
	}

	/**
	 * The title, message and icon layout (multi_layout) that the dialogs show: the grid variant.
	 */
	public static MultiLayoutBinding bind(View view) {
		// Delegates, so the result is always variant 2.
		return bindGrid(view);
	}

	/** Inflates privacy_setting_card, a consent card (variant 7): title, toggle, description, read more. */
	public static MultiLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// These lookups use View.findViewById without checks, so a missing id leaves its slot null
		// instead of throwing as the bind methods do. The description goes into detailView, the
		// toggle into extraView and the read-more text into imageView.
		View view = inflater.inflate(com.fennorio.R.layout.privacy_setting_card, parent, attachToParent);
		return new MultiLayoutBinding((MaterialCardView) view,
				(TextView) view.findViewById(com.fennorio.R.id.privacy_card_title),
				(TextView) view.findViewById(com.fennorio.R.id.privacy_card_description),
				(SwitchCompat) view.findViewById(com.fennorio.R.id.privacy_card_toggle),
				(TextView) view.findViewById(com.fennorio.R.id.privacy_card_read_more));
	}

	/**
	 * Works for variants whose titleView is a TextView; for variant 8 it holds a Group, and this
	 * cast throws ClassCastException.
	 */
	public final TextView getTvTitle() {
		return (TextView) titleView;
	}

	/**
	 * For variant 8, detailView holds an ImageTextBinding, so this cast throws ClassCastException
	 * there.
	 */
	public final TextView getTvMessage() {
		return (TextView) detailView;
	}

	/**
	 * For variant 7, imageView holds the read-more TextView, so this cast throws
	 * ClassCastException there.
	 */
	public final ImageView getIvIcon() {
		return (ImageView) imageView;
	}
}

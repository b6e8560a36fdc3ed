/*
 * Binds screen layouts from the core module, one with a StatusBarSizeView, and an input field
 * merged into an existing parent. bind checks eight ids and builds variant 1. inflate adds the
 * input-field layout to the parent, checks nine ids there, builds variant 0 with the parent as
 * root and then sets actionButton. Other constructors record variants 2, 3 and 4 with their own
 * widget types; because the slots are shared, a field's name does not say which id filled it.
 * getRoot casts the root by variant: no cast for 0, CardView for 3, ConstraintLayout otherwise.
 */
package app.binding.parts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennorio.core_module.R;
import com.fennorio.core_module.presentation.util.view.StatusBarSizeView;
import com.google.android.material.imageview.ShapeableImageView;

import util.ViewFinder;

public final class StatusBarScreenBinding implements ViewBinding {
	// Identifies the layout this binding was created for; decides the type of the root.
	public final int variant;
	/**
	 * A plain View so that the input field's parent, whatever its type, can be the root for
	 * variant 0.
	 */
	private final View rootView;

	public final View contentView;

	public final View footerView;

	public final View backgroundView;

	public final TextView titleView;

	public final View subtitleView;

	public final ImageView iconView;

	/**
	 * Object so it can hold an EditText, a StatusBarSizeView, a ConstraintLayout, a TextView or an
	 * ImageTextBinding, depending on the variant.
	 */
	public final Object editView;

	public final View barrierView;

	/**
	 * Set only by inflate: the input field's trailing action button.
	 */
	public View actionButton;

	/**
	 * Variant-0 constructor, used by inflate.
	 */
	public StatusBarScreenBinding(View rootView,
			ImageView backgroundView,
			TextView titleView,
			EditText editView,
			TextView subtitleView,
			ImageView iconView,
			Barrier barrierView,
			View contentView,
			View footerView) {
		this.variant = 0;
		this.rootView = rootView;
		this.backgroundView = backgroundView;
		this.titleView = titleView;
		this.editView = editView;
		this.subtitleView = subtitleView;
		this.iconView = iconView;
		this.barrierView = barrierView;
		this.contentView = contentView;
		this.footerView = footerView;
	}

	public static StatusBarScreenBinding bind(View view) {
		int id;

		// Ids come from the core module's R, not the app's.
		id = R.id.second_view;
		ImageView backgroundView = (ImageView) ViewFinder.findViewById(id, view);

		if (backgroundView != null) {
			id = R.id.icon_2;
			ImageView iconView = (ImageView) ViewFinder.findViewById(id, view);

			if (iconView != null) {
				id = R.id.barrier_view;
				Barrier barrierView = (Barrier) ViewFinder.findViewById(id, view);

				if (barrierView != null) {
					id = R.id.footer_view;
					View cardView = ViewFinder.findViewById(id, view);

					if (cardView != null) {
						id = R.id.middle;
						Barrier middle = (Barrier) ViewFinder.findViewById(id, view);

						if (middle != null) {
							id = R.id.scrim;
							View scrim = ViewFinder.findViewById(id, view);

							if (scrim != null) {
								id = R.id.footer_text;
								TextView titleView = (TextView) ViewFinder.findViewById(id, view);

								if (titleView != null) {
									id = R.id.status_bar_size_view;
									StatusBarSizeView viewStatusBar = (StatusBarSizeView) ViewFinder.findViewById(id, view);

									if (viewStatusBar != null) {
										// Variant-1 slot mapping: icon_2 goes to iconView,
										// footer_view to contentView, middle to subtitleView,
										// scrim to footerView, footer_text to titleView and
										// status_bar_size_view to editView.
										return new StatusBarScreenBinding((ConstraintLayout) view, backgroundView, iconView, barrierView, cardView, middle, scrim, titleView, viewStatusBar);
									}
								}
							}
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Only variant 3 has a CardView root; for other roots this cast throws ClassCastException.
	 */
	public final CardView getCardRoot() {
		return (CardView) rootView;
	}

	/**
	 * Variant 0 lands in the default branch and casts whatever parent inflate was given.
	 */
	public final ConstraintLayout getConstraintRoot() {
		switch (variant) {
		case 1: {
			return (ConstraintLayout) rootView;
		}
		case 2: {
			return (ConstraintLayout) rootView;
		}
		default: {
			return (ConstraintLayout) rootView;
		}
		}
	}

	@Override
	public final View getRoot() {
		switch (variant) {
		case 0: {
			// Returned without a cast because the variant-0 root is the caller's parent, whose
			// type is not fixed.
			return rootView;
		}
		case 1: {
			ConstraintLayout v = getConstraintRoot();

			return v;
		}
		case 2: {
			ConstraintLayout v = getConstraintRoot();

			return v;
		}
		case 3: {
			return (CardView) rootView;
		}
		default: {
			ConstraintLayout v = getConstraintRoot();

			return v;
		}
		}
	}

	/**
	 * Variant 4 has a ConstraintLayout root and a ShapeableImageView in iconView.
	 */
	public StatusBarScreenBinding(ConstraintLayout rootView, View contentView, View footerView, View backgroundView, TextView titleView,
			TextView subtitleView, ShapeableImageView iconView, TextView editView, TextView barrierView) {
		this.variant = 4;
		this.rootView = rootView;
		this.contentView = contentView;
		this.footerView = footerView;
		this.backgroundView = backgroundView;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.iconView = iconView;
		this.editView = editView;
		this.barrierView = barrierView;
	}

	/**
	 * Variant 3 keeps a nested ImageTextBinding in editView and a FrameLayout in barrierView.
	 */
	public StatusBarScreenBinding(CardView rootView, ImageTextBinding editView, ImageView backgroundView, TextView titleView,
			View contentView, FrameLayout barrierView, ImageView iconView, TextView subtitleView, TextView footerView) {
		this.variant = 3;
		this.rootView = rootView;
		this.editView = editView;
		this.backgroundView = backgroundView;
		this.titleView = titleView;
		this.contentView = contentView;
		this.barrierView = barrierView;
		this.iconView = iconView;
		this.subtitleView = subtitleView;
		this.footerView = footerView;
	}

	public StatusBarScreenBinding(ConstraintLayout rootView, ImageView backgroundView, ImageView iconView, Barrier barrierView,
			View contentView, Barrier subtitleView, View footerView, TextView titleView, StatusBarSizeView editView) {
		this.variant = 1;
		this.rootView = rootView;
		this.backgroundView = backgroundView;
		this.iconView = iconView;
		this.barrierView = barrierView;
		this.contentView = contentView;
		this.subtitleView = subtitleView;
		this.footerView = footerView;
		this.titleView = titleView;
		this.editView = editView;
	}

	/**
	 * Variant 2 puts a ConstraintLayout in editView and a Button in contentView.
	 */
	public StatusBarScreenBinding(ConstraintLayout rootView, ImageView backgroundView, ConstraintLayout editView, ImageView iconView,
			TextView titleView, ShapeableImageView barrierView, Button contentView, TextView subtitleView, TextView footerView) {
		this.variant = 2;
		this.rootView = rootView;
		this.backgroundView = backgroundView;
		this.editView = editView;
		this.iconView = iconView;
		this.titleView = titleView;
		this.barrierView = barrierView;
		this.contentView = contentView;
		this.subtitleView = subtitleView;
		this.footerView = footerView;
	}

	/**
	 * The input field's views, merged into the given parent (variant 0).
	 */
	public static StatusBarScreenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
		// With a non-null parent, LayoutInflater attaches the inflated views to it, so the lookups
		// below search the parent and the returned view is not needed.
		inflater.inflate(R.layout.fennorio_input_field, parent);
		int id;

		id = R.id.input_end_icon;
		// Slot names differ from the ids: input_end_icon goes into backgroundView and input_error
		// into titleView.
		ImageView backgroundView = (ImageView) ViewFinder.findViewById(id, parent);

		if (backgroundView != null) {
			id = R.id.input_error;
			TextView titleView = (TextView) ViewFinder.findViewById(id, parent);

			if (titleView != null) {
				id = R.id.input_edit;
				EditText editView = (EditText) ViewFinder.findViewById(id, parent);

				if (editView != null) {
					id = R.id.input_label;
					TextView subtitleView = (TextView) ViewFinder.findViewById(id, parent);

					if (subtitleView != null) {
						id = R.id.input_start_icon;
						ImageView iconView = (ImageView) ViewFinder.findViewById(id, parent);

						if (iconView != null) {
							id = R.id.input_barrier;
							Barrier barrierView = (Barrier) ViewFinder.findViewById(id, parent);

							if (barrierView != null) {
								id = R.id.input_content;
								View contentView = ViewFinder.findViewById(id, parent);

								if (contentView != null) {
									id = R.id.input_stroke;
									View footerView = ViewFinder.findViewById(id, parent);

									if (footerView != null) {
										id = R.id.input_action;
										View actionButton = ViewFinder.findViewById(id, parent);

										if (actionButton != null) {
											// input_label becomes subtitleView, input_start_icon
											// becomes iconView and input_stroke becomes
											// footerView, with the parent as root.
											StatusBarScreenBinding binding = new StatusBarScreenBinding(parent, backgroundView, titleView,
													editView, subtitleView, iconView, barrierView, contentView, footerView);
											binding.actionButton = actionButton;
											return binding;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Resources come from the parent because the ids were looked up there.
		String resourceName = parent.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}

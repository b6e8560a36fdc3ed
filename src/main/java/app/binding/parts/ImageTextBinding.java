/*
 * Binds small image-and-text layouts, each with three required views, into one shared class. Each
 * bind method looks up its layout's ids in a set order, casts them to the expected widget types
 * and records a variant: 1 for bindDefault, 2 for bindWithStatusBar, 3 for bindSimple, 4 for bind,
 * 5 for bindDetails, 6 for bindBadge and 8 for bindAction. A missing id ends the chain with a
 * NullPointerException that names it. The root field is always a ConstraintLayout, so getRoot
 * returns it whatever the variant, and inflate pairs the image_text_item layout with bind.
 */
package app.binding.parts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fennorio.core_module.presentation.util.view.StatusBarSizeView;

import util.ViewFinder;

public final class ImageTextBinding implements ViewBinding {
	// Identifies the layout this binding was created for.
	public final int variant;
	private final ConstraintLayout rootLayout;

	/**
	 * Declared as View because bindWithStatusBar puts a StatusBarSizeView here instead of a
	 * TextView.
	 */
	public final View textView;

	/**
	 * Held as Object because it takes an ImageView, a TextView or a Button depending on the
	 * layout; callers cast it according to variant.
	 */
	public final Object secondaryView;

	public final View primaryView;

	/**
	 * Generic constructor used by most bind methods; the variant tells callers how to cast
	 * secondaryView.
	 */
	public ImageTextBinding(ConstraintLayout rootLayout, View primaryView, Object secondaryView, View textView,
			int variant) {
		this.variant = variant;
		this.rootLayout = rootLayout;
		this.primaryView = primaryView;
		this.secondaryView = secondaryView;
		this.textView = textView;
	}

	public static ImageTextBinding bindDefault(View view) {
		// Tracks the id being looked up, so the exception below names the first absent view.
		int id;

		id = com.fennorio.R.id.second_view;
		ImageView primaryView = (ImageView) ViewFinder.findViewById(id, view);

		if (primaryView != null) {
			id = com.fennorio.R.id.icon_2;
			ImageView secondaryView = (ImageView) ViewFinder.findViewById(id, view);

			if (secondaryView != null) {
				id = com.fennorio.R.id.footer_text;
				TextView textView = (TextView) ViewFinder.findViewById(id, view);

				if (textView != null) {
					// second_view becomes primaryView, icon_2 becomes secondaryView and
					// footer_text becomes textView, with variant 1.
					return new ImageTextBinding((ConstraintLayout) view, primaryView, secondaryView, textView, 1);
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static ImageTextBinding bindWithStatusBar(View view) {
		int id;

		id = com.fennorio.R.id.second_view;
		ImageView primaryView = (ImageView) ViewFinder.findViewById(id, view);

		if (primaryView != null) {
			id = com.fennorio.R.id.footer_text;
			TextView secondaryView = (TextView) ViewFinder.findViewById(id, view);

			if (secondaryView != null) {
				id = com.fennorio.R.id.status_bar_size_view;
				// In this layout the third slot holds the status-bar spacer rather than text, and
				// footer_text goes into secondaryView.
				StatusBarSizeView textView = (StatusBarSizeView) ViewFinder.findViewById(id, view);

				if (textView != null) {
					return new ImageTextBinding((ConstraintLayout) view, primaryView, secondaryView, textView, 2);
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static ImageTextBinding bindSimple(View view) {
		// Cast up front because the root also serves as the primary view: this layout has no
		// separate primary id.
		ConstraintLayout rootLayout = (ConstraintLayout) view;
		int id;

		id = com.fennorio.R.id.secondary_view_2;
		ImageView secondaryView = (ImageView) ViewFinder.findViewById(id, view);

		if (secondaryView != null) {
			id = com.fennorio.R.id.text_view_4;
			TextView textView = (TextView) ViewFinder.findViewById(id, view);

			if (textView != null) {
				// Passes the root twice, so primaryView and getRoot return the same
				// ConstraintLayout.
				return new ImageTextBinding(rootLayout, rootLayout, secondaryView, textView, 3);
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Every branch is the same cast of a field already typed ConstraintLayout, so the variant
	 * never changes the result.
	 */
	public final ConstraintLayout getRootLayout() {
		switch (variant) {
		case 0: {
			return (ConstraintLayout) rootLayout;
		}
		case 1: {
			return (ConstraintLayout) rootLayout;
		}
		case 2: {
			return (ConstraintLayout) rootLayout;
		}
		case 3: {
			return (ConstraintLayout) rootLayout;
		}
		case 4: {
			return (ConstraintLayout) rootLayout;
		}
		case 5: {
			return (ConstraintLayout) rootLayout;
		}
		case 6: {
			return (ConstraintLayout) rootLayout;
		}
		case 7: {
			return (ConstraintLayout) rootLayout;
		}
		default: {
			return (ConstraintLayout) rootLayout;
		}
		}
	}

	@Override
	public final View getRoot() {
		switch (variant) {
		case 0: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		case 1: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		case 2: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		case 3: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		case 4: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		case 5: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		case 6: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		case 7: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		default: {
			ConstraintLayout v = getRootLayout();

			return v;
		}
		}
	}

	/**
	 * Only bindBadge uses this overload; it fixes variant 6 and takes the ImageView as its second
	 * argument.
	 */
	public ImageTextBinding(ConstraintLayout rootLayout, ImageView secondaryView, View primaryView, TextView textView) {
		this.variant = 6;
		this.rootLayout = rootLayout;
		this.secondaryView = secondaryView;
		this.primaryView = primaryView;
		this.textView = textView;
	}

	/**
	 * Reads three text views. MultiLayoutBinding.bindCard calls this on each of its two included
	 * rows, so a missing id here also surfaces through that caller.
	 */
	public static ImageTextBinding bindDetails(View view) {
		int id;

		id = com.fennorio.R.id.primary_view_3;
		TextView primaryView = (TextView) ViewFinder.findViewById(id, view);

		if (primaryView != null) {
			id = com.fennorio.R.id.secondary_view;
			TextView secondaryView = (TextView) ViewFinder.findViewById(id, view);

			if (secondaryView != null) {
				id = com.fennorio.R.id.text_view_3;
				TextView textView = (TextView) ViewFinder.findViewById(id, view);

				if (textView != null) {
					return new ImageTextBinding((ConstraintLayout) view, primaryView, secondaryView, textView, 5);
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static ImageTextBinding bindBadge(View view) {
		int id;

		// check_icon is checked first, so a layout missing both check_icon and text_view_2 reports
		// check_icon.
		id = com.fennorio.R.id.check_icon;
		ImageView secondaryView = (ImageView) ViewFinder.findViewById(id, view);

		if (secondaryView != null) {
			id = com.fennorio.R.id.primary_view_2;
			View primaryView = ViewFinder.findViewById(id, view);

			if (primaryView != null) {
				id = com.fennorio.R.id.text_view_2;
				TextView textView = (TextView) ViewFinder.findViewById(id, view);

				if (textView != null) {
					// The four-argument constructor is chosen by argument count, which sets
					// variant 6 without passing it.
					return new ImageTextBinding((ConstraintLayout) view, secondaryView, primaryView, textView);
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static ImageTextBinding bindAction(View view) {
		int id;

		id = com.fennorio.R.id.primary_view;
		ImageView primaryView = (ImageView) ViewFinder.findViewById(id, view);

		if (primaryView != null) {
			id = com.fennorio.R.id.toolbar_button;
			Button secondaryView = (Button) ViewFinder.findViewById(id, view);

			if (secondaryView != null) {
				id = com.fennorio.R.id.footer_text;
				TextView textView = (TextView) ViewFinder.findViewById(id, view);

				if (textView != null) {
					// Variant 8 layouts hold a Button in secondaryView.
					return new ImageTextBinding((ConstraintLayout) view, primaryView, secondaryView, textView, 8);
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Reads the image_text_item ids that inflate relies on, and builds variant 4.
	 */
	public static ImageTextBinding bind(View view) {
		int id;

		id = com.fennorio.R.id.icon_view;
		ImageView primaryView = (ImageView) ViewFinder.findViewById(id, view);

		if (primaryView != null) {
			id = com.fennorio.R.id.caption_text;
			TextView secondaryView = (TextView) ViewFinder.findViewById(id, view);

			if (secondaryView != null) {
				id = com.fennorio.R.id.footer_text;
				TextView textView = (TextView) ViewFinder.findViewById(id, view);

				if (textView != null) {
					return new ImageTextBinding((ConstraintLayout) view, primaryView, secondaryView, textView, 4);
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);

		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/** Inflates image_text_item, the layout that bind() reads. */
	public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// When attachToParent is true, LayoutInflater returns the parent instead of the new
		// layout, so the parent's last child is taken as the freshly added root; otherwise the
		// returned view is the root itself.
		View root = inflater.inflate(com.fennorio.R.layout.image_text_item, parent, attachToParent);
		return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
	}
}

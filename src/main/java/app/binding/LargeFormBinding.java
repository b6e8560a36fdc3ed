/*
 * Binds a large form by looking up a long, fixed sequence of child IDs under a root of the custom
 * loading view type. Five included containers are each bound as soon as they are found.
 * block_main, main_0, main_1 and button_panel go through the bind method of their own binding
 * class, and passwordField goes through ProgressCardBinding.bindCompact. field_0 is bound inline,
 * from six children looked up inside it. A direct child that is absent throws a
 * NullPointerException naming its ID, and so does an absent child of field_0. Failures inside the
 * nested bind calls propagate unchanged, so an early included layout can fail before later direct
 * children are checked.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.parts.ProgressCardBinding;
import app.binding.parts.ShimmerCardBinding;
import app.binding.parts.CardRowBinding;
import com.fennorio.core_module.presentation.util.view.FennoRioInputField;
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingButton;
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView;
import com.fennorio.core_module.presentation.util.view.FennoRioOverflowProgressBar;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds a large form whose root is a FennoRioLoadingView; it also holds several included layouts,
 * each bound through its own binding class.
 */
public final class LargeFormBinding implements ViewBinding {
  private final FennoRioLoadingView rootView;

  /**
   * Binding of the container found under ID block_main, built by GroupedCardBinding.bind on that
   * view.
   */
  public final GroupedCardBinding blockMain;

  public final ConstraintLayout constraintLayout;

  public final FennoRioInputField emailEdit;

  /**
   * Built inline from the view under ID field_0 and six of its children, not through a bind
   * method.
   */
  public final ProgressCardBinding field0;

  public final Group group1;

  public final Group group2;

  public final Button loginButton;

  public final ShimmerCardBinding main0;

  public final ShimmerCardBinding main1;

  /**
   * Holds the same object as rootView; the root is exposed under this name too.
   */
  public final FennoRioLoadingView main2;

  public final Button negativeButton;

  /**
   * Holds the TextView found under ID positive_button, so it is typed as TextView rather than
   * Button.
   */
  public final TextView positiveButton;

  /**
   * Holds the TextView found under ID secondary_0; the view under ID secondary_1 is required but
   * not kept.
   */
  public final TextView secondary0;

  public final FennoRioInputField passwordEdit;

  /**
   * Built by ProgressCardBinding.bindCompact on the passwordField view, not inline like field0.
   */
  public final ProgressCardBinding passwordField;

  public final RecyclerView recycler;

  public final FennoRioLoadingButton registerButton;

  public final NestedScrollView scrollView;

  public final TabLayout tabs;

  /**
   * Binding of the view found under ID button_panel, built by CardRowBinding.bind.
   */
  public final CardRowBinding textView;

  /**
   * Holds the TextView found under ID textView_8; textView3 holds the one under textView_9.
   */
  public final TextView textView2;

  public final TextView textView3;

  private LargeFormBinding(FennoRioLoadingView rootView, GroupedCardBinding blockMain,
      ConstraintLayout constraintLayout, FennoRioInputField emailEdit, ProgressCardBinding field0,
      Group group1, Group group2, Button loginButton, ShimmerCardBinding main0,
      ShimmerCardBinding main1, FennoRioLoadingView main2, Button negativeButton,
      TextView positiveButton, TextView secondary0,
      FennoRioInputField passwordEdit, ProgressCardBinding passwordField, RecyclerView recycler,
      FennoRioLoadingButton registerButton, NestedScrollView scrollView, TabLayout tabs,
      CardRowBinding textView, TextView textView2, TextView textView3) {
    this.rootView = rootView;
    this.blockMain = blockMain;
    this.constraintLayout = constraintLayout;
    this.emailEdit = emailEdit;
    this.field0 = field0;
    this.group1 = group1;
    this.group2 = group2;
    this.loginButton = loginButton;
    this.main0 = main0;
    this.main1 = main1;
    this.main2 = main2;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.secondary0 = secondary0;
    this.passwordEdit = passwordEdit;
    this.passwordField = passwordField;
    this.recycler = recycler;
    this.registerButton = registerButton;
    this.scrollView = scrollView;
    this.tabs = tabs;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root must be of the custom loading view type, but it is cast only after main_1 has been
   * bound. So an absent earlier view is reported first, and a wrong root type then surfaces as
   * ClassCastException. Each lookup assigns its result to a typed variable, so a view of another
   * type under an expected ID fails with ClassCastException, not with the missing-view message.
   */
  public static LargeFormBinding bind(View rootView) {
    // Required views are looked up in order; the first missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.block_main;
      View view_of_block_main = ViewBindings.findChildViewById(rootView, id);
      if (view_of_block_main == null) {
        break missingId;
      }
      // If a child inside block_main is absent, GroupedCardBinding.bind throws. Its message names
      // that inner ID, not block_main.
      GroupedCardBinding blockMain = GroupedCardBinding.bind(view_of_block_main);

      // The views under button, button2 and constraintBarrier are required only to exist and are
      // not stored.
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.constraintBarrier;
      Barrier constraintBarrier = ViewBindings.findChildViewById(rootView, id);
      if (constraintBarrier == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.email_edit;
      FennoRioInputField emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.field_0;
      View view_of_field_0 = ViewBindings.findChildViewById(rootView, id);
      if (view_of_field_0 == null) {
        break missingId;
      }
      // The included field layout is bound here; a view missing inside it is reported
      // against the included layout.
      ProgressCardBinding field0 = null;
      // A separate ID variable holds the inner lookup that failed, because a failure inside
      // field_0 is reported by its own throw below and never reaches the outer handler. Lookups
      // here search only under view_of_field_0, so an ID such as textView_4 is resolved within the
      // included layout.
      int id_of_field_0_child;
      // Each break leaves field0 null, and the check after this block turns that null into the
      // exception.
      missingChildId: {
        id_of_field_0_child = R.id.field_label;
        TextView fieldLabel = ViewBindings.findChildViewById(view_of_field_0, id_of_field_0_child);
        if (fieldLabel == null) {
          break missingChildId;
        }

        id_of_field_0_child = R.id.progress_bar;
        FennoRioOverflowProgressBar progressBar = ViewBindings.findChildViewById(view_of_field_0, id_of_field_0_child);
        if (progressBar == null) {
          break missingChildId;
        }

        id_of_field_0_child = R.id.progress_text;
        TextView progressText = ViewBindings.findChildViewById(view_of_field_0, id_of_field_0_child);
        if (progressText == null) {
          break missingChildId;
        }

        id_of_field_0_child = R.id.textView_4;
        TextView fieldText = ViewBindings.findChildViewById(view_of_field_0, id_of_field_0_child);
        if (fieldText == null) {
          break missingChildId;
        }

        id_of_field_0_child = R.id.info_icon;
        ImageView infoIcon = ViewBindings.findChildViewById(view_of_field_0, id_of_field_0_child);
        if (infoIcon == null) {
          break missingChildId;
        }

        id_of_field_0_child = R.id.info_container;
        LinearLayout infoContainer = ViewBindings.findChildViewById(view_of_field_0, id_of_field_0_child);
        if (infoContainer == null) {
          break missingChildId;
        }

        // The field_0 view must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        field0 = new ProgressCardBinding((ConstraintLayout) view_of_field_0, fieldLabel,
            progressBar, progressText, fieldText, infoIcon, infoContainer);
      }
      // field0 is non-null only when the constructor ran, which means all six children were found.
      // For example, if info_icon is absent, the loop breaks there and the message names
      // info_icon.
      if (field0 == null) {
        // The name is resolved through the included view's resources. This throws directly instead
        // of using break missingId, whose handler would name the outer id.
        String missingChildId = view_of_field_0.getResources().getResourceName(id_of_field_0_child);
        throw new NullPointerException("Missing required view with ID: ".concat(missingChildId));
      }

      id = R.id.group_1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group_2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      // group_3 must exist but is not stored.
      id = R.id.group_3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.main_0;
      View view_of_main_0 = ViewBindings.findChildViewById(rootView, id);
      if (view_of_main_0 == null) {
        break missingId;
      }
      ShimmerCardBinding main0 = ShimmerCardBinding.bind(view_of_main_0);

      id = R.id.main_1;
      View view_of_main_1 = ViewBindings.findChildViewById(rootView, id);
      if (view_of_main_1 == null) {
        break missingId;
      }
      ShimmerCardBinding main1 = ShimmerCardBinding.bind(view_of_main_1);

      // Casting the root here throws ClassCastException if it is not the loading view type. This
      // same reference later becomes both the root and main2.
      FennoRioLoadingView main2 = (FennoRioLoadingView) rootView;

      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // caption_1, buttonBarrier, caption_2 and caption_3 are presence checks only; none of them
      // is kept.
      id = R.id.caption_1;
      TextView caption1 = ViewBindings.findChildViewById(rootView, id);
      if (caption1 == null) {
        break missingId;
      }

      id = R.id.buttonBarrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.caption_2;
      TextView caption2 = ViewBindings.findChildViewById(rootView, id);
      if (caption2 == null) {
        break missingId;
      }

      id = R.id.caption_3;
      TextView caption3 = ViewBindings.findChildViewById(rootView, id);
      if (caption3 == null) {
        break missingId;
      }

      id = R.id.positive_button;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.secondary_0;
      TextView secondary0 = ViewBindings.findChildViewById(rootView, id);
      if (secondary0 == null) {
        break missingId;
      }

      id = R.id.secondary_1;
      TextView secondary1 = ViewBindings.findChildViewById(rootView, id);
      if (secondary1 == null) {
        break missingId;
      }

      id = R.id.password_edit;
      FennoRioInputField passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.passwordField;
      View view_of_passwordField = ViewBindings.findChildViewById(rootView, id);
      if (view_of_passwordField == null) {
        break missingId;
      }
      // Any failure inside bindCompact propagates from here, before recycler and the later views
      // are checked.
      ProgressCardBinding passwordField = ProgressCardBinding.bindCompact(view_of_passwordField);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // recyclerBarrier must exist but is not stored.
      id = R.id.recyclerBarrier;
      Barrier recyclerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBarrier == null) {
        break missingId;
      }

      id = R.id.registerButton;
      FennoRioLoadingButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.button_panel;
      View view_of_textView = ViewBindings.findChildViewById(rootView, id);
      if (view_of_textView == null) {
        break missingId;
      }
      // The binding built from button_panel is stored under the name textView.
      CardRowBinding textView = CardRowBinding.bind(view_of_textView);

      id = R.id.textView_8;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView_9;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // bottomBarrier is the last check, so a layout that has every other view but lacks this one
      // still throws.
      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      // main2 is passed twice: once as the private root behind getRoot and once as the public
      // main2 field.
      return new LargeFormBinding(main2, blockMain, constraintLayout, emailEdit, field0, group1, group2, loginButton, main0, main1, main2, negativeButton, positiveButton, secondary0, passwordEdit, passwordField, recycler, registerButton, scrollView, tabs, textView, textView2, textView3);
    }
    // Reached only through a break, so id holds the first direct child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Checks under Robolectric that each view-binding class binds the layout it is paired with, and
 * that inflate-style bindings build their own views. It also checks that a binding names a missing
 * view in its error, and that the loading view shows an error and retries. All layouts are
 * inflated through one themed context and one inflater, and every bind check compares the
 * binding's root with the inflated view by identity.
 */
package com.fennorio.core_module.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.fennorio.R
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    /**
     * Wrapping the application in the app theme lets the theme attributes used by these layouts
     * resolve during inflation.
     */
    private val context: Context =
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_FennoRio)
    private val inflater = LayoutInflater.from(context)

    /**
     * The new FrameLayout only supplies layout params, and attachToRoot is false, so the result is
     * the layout's own root, detached from any parent.
     */
    private fun inflate(layout: Int): View = inflater.inflate(layout, FrameLayout(context), false)

    @Test
    fun eachScreenLayoutBindsWithItsBinding() {
        // Each layout is paired with a bind function reference. Classes with the same simple name
        // (CardPairBinding, ScrollContentBinding, DetailScreenBinding, LoadingScreenBinding) sit
        // in app.binding, app.binding.parts and ui.binding, so the full names keep them apart. A
        // new layout and binding pair is covered by adding it to this list.
        val bindings: List<Pair<Int, (View) -> ViewBinding>> = listOf(
            R.layout.profile_fragment to app.binding.CollapsingHeaderBinding::bind,
            R.layout.vellatia_fragment to app.binding.DetailScreenBinding::bind,
            R.layout.vellatia_details_fragment to app.binding.CardScrollBinding::bind,
            R.layout.community_fragment to app.binding.LoadingListBinding::bind,
            R.layout.community_detail_fragment to app.binding.DetailScrollBinding::bind,
            R.layout.impact_fragment to app.binding.MainScreenBinding::bind,
            R.layout.take_action_fragment to app.binding.LoadingLayoutBinding::bind,
            R.layout.takeaction_breakdown_fragment to app.binding.FootprintBinding::bind,
            R.layout.indicator_pager to app.binding.IndicatorPagerBinding::bind,
            R.layout.calculator_average_footprint_fragment to app.binding.BannerPagerBinding::bind,
            R.layout.oblanor_referal_fragment to app.binding.LoadingScreenBinding::bind,
            R.layout.transactions_history_fragment to app.binding.RefreshListBinding::bind,
            R.layout.transaction_history_info_bottom_sheet_fragment to app.binding.ScrollContentBinding::bind,
            R.layout.loading_form to app.binding.LoadingFormBinding::bind,
            R.layout.select_payment_method_fragment to app.binding.CardPairBinding::bind,
            R.layout.scroll_list to app.binding.ScrollListBinding::bind,
            R.layout.tabbed_loading_list to app.binding.TabbedLoadingListBinding::bind,
            R.layout.onboarding_payment_view to app.binding.TextButtonPanelBinding::bind,
            R.layout.two_button to app.binding.TwoButtonBinding::bind,
            R.layout.two_button_panel to app.binding.TwoButtonBinding2::bind,
            R.layout.simple_layout to app.binding.SimpleLayoutBinding::bind,
            R.layout.calculator_personalised_questions_fragment to app.binding.parts.LoadingPagerBinding::bind,
            R.layout.calculator_personalised_questions_item_view to app.binding.parts.ScrollContentBinding::bind,
            R.layout.checkable_item to app.binding.parts.CheckableItemBinding::bind,
            R.layout.small_capsule_item to app.binding.parts.SingleTextBinding::bind,
            R.layout.multi_layout to app.binding.parts.MultiLayoutBinding::bind,
            R.layout.progress_card to app.binding.parts.ProgressCardBinding::bind,
            R.layout.card_row to app.binding.parts.CardRowBinding::bind,
            R.layout.footprint_what_can_i_do_about_it to ui.binding.CardPairBinding::bind,
            R.layout.tutorial_second_page_fragment to ui.binding.DetailScreenBinding::bind,
            R.layout.carousel_step_fragment to ui.binding.ImageWithLabelsBinding::bind,
            R.layout.verify_email_fragment to ui.binding.LoadingScreenBinding::bind,
            R.layout.nested_scroll_layout to ui.binding.NestedScrollBinding::bind,
            R.layout.carousel_fragment to ui.binding.PlayerPagerBinding::bind,
            R.layout.onboarding_fragment to ui.binding.PlayerStatusBinding::bind,
            R.layout.tutorial_loading_fragment to ui.binding.ScrollImageBinding::bind,
            R.layout.select_country_fragment to ui.binding.SpinnerFormBinding::bind,
            R.layout.calculator_unpersonalised_breakdown_fragment to ui.binding.WhereYouStandBinding::bind,
        )
        for ((layout, bind) in bindings) {
            val view = inflate(layout)
            // The layout's entry name is the failure message, so a broken pair is named.
            // assertSame requires bind to return the very view it was given as its root, not a
            // child or a new view.
            assertSame(context.resources.getResourceEntryName(layout), view, bind(view).root)
        }
    }

    @Test
    fun inflatingBindingsUseTheirPinnedLayouts() {
        val parent = FrameLayout(context)
        // These bindings inflate their own layouts, so the check is that their required children
        // are found, with no layout supplied by the test.
        assertNotNull(app.binding.AnimatedStateBinding.inflate(inflater, parent).animationView)
        assertNotNull(app.binding.CardItemBinding2.inflate(inflater, parent).headerBinding)
        // This binding's inflate takes no parent, and its first text starts empty.
        assertEquals("", app.binding.parts.InflatedTwoTextBinding.inflate(inflater).firstText.text.toString())
        // The progress view's parent must be the given parent itself, so this inflate attaches its
        // views to that parent.
        assertTrue(app.binding.parts.CircularProgressBinding.inflate(inflater, parent).progressView.parent === parent)
    }

    @Test
    fun aMissingViewIsNamedInTheError() {
        val view = inflate(R.layout.two_text)
        // two_text has no first_button, so binding it as TwoButtonBinding must fail rather than
        // return a partial binding.
        val error = runCatching { app.binding.TwoButtonBinding.bind(view) }.exceptionOrNull()
        // The message names the missing view by its full resource name, package:id/name.
        assertEquals("Missing required view with ID: com.fennorio:id/first_button", error?.message)
    }

    @Test
    fun loadingViewShowsTheErrorAndRetries() {
        // The root of this layout is the loading view itself, so the cast holds only while the
        // layout keeps it as root.
        val root = inflate(R.layout.calculator_personalised_questions_fragment) as FennoRioLoadingView
        var retried = 0
        // Starting out of the loading state means the isLoading check after the retry click can
        // only pass because of that click.
        root.hideLoading(false)
        assertTrue(!root.isLoading)

        // An error with a callback shows the retry button and the default error title from
        // resources.
        root.showError(RuntimeException()) { retried++ }
        assertEquals(View.VISIBLE, root.retryButton.visibility)
        assertEquals(context.getString(R.string.loading_view_error_title), root.errorTitle.text.toString())
        // One click runs the callback exactly once and puts the view back into its loading state.
        root.retryButton.performClick()
        assertEquals(1, retried)
        assertTrue(root.isLoading)

        // Without a callback there is nothing to retry, so the button must be gone, not just
        // invisible.
        root.showError(RuntimeException(), null)
        assertEquals(View.GONE, root.retryButton.visibility)
    }
}

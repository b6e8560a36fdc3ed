/*
 * Covers small view helpers under Robolectric. It checks that the fragment view-binding delegate
 * follows the fragment's view as it is destroyed and rebuilt, and that the loading button swaps
 * its label for a spinner and back. It also pins the output of the number formatter and which
 * inputs the email and nickname patterns accept.
 */
package com.fennorio.core_module.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.TwoButtonBinding
import app.util2.NumberFormatter
import app.util2.RegexPatterns
import com.fennorio.R
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingButton
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewHelpersTest {

    /**
     * A minimal fragment whose view comes from two_button. Its binding is read through the
     * delegate, which binds the fragment's current view with TwoButtonBinding::bind.
     */
    class TwoButtonFragment : Fragment() {
        val binding by FragmentViewBindingDelegate(this, TwoButtonBinding::bind)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            inflater.inflate(R.layout.two_button, container, false)
    }

    @Test
    fun viewBindingFollowsTheFragmentsView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_FennoRio)
        val fragment = TwoButtonFragment()
        // commitNow runs the transaction at once, so the fragment's view exists when the binding
        // is read on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val first = fragment.binding
        assertSame(fragment.requireView(), first.root)

        // Detaching destroys the fragment's view and attaching builds a new one. The delegate must
        // then drop its cached binding; a stale one would still point at the old root.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertNotSame(first, fragment.binding)
        assertSame(fragment.requireView(), fragment.binding.root)
    }

    @Test
    fun loadingButtonSwapsItsLabelForTheSpinner() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_FennoRio)
        // The text attribute passed through the attribute set becomes the label's text.
        val button = FennoRioLoadingButton(context, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Save").build())
        val label = button.findViewById<MaterialButton>(R.id.loading_button_label)!!
        val spinner = button.findViewById<ProgressBar>(R.id.loading_button_progress)!!
        assertEquals("Save", label.text.toString())

        button.setLoading(true)
        // While loading, the label is emptied rather than hidden and the spinner shows. Turning
        // loading off restores the original "Save" and hides the spinner with GONE.
        assertEquals("", label.text.toString())
        assertEquals(View.VISIBLE, spinner.visibility)

        button.setLoading(false)
        assertEquals("Save", label.text.toString())
        assertEquals(View.GONE, spinner.visibility)
    }

    @Test
    fun pricesAndCountsAreFormatted() {
        // Two decimals are kept, padded with a zero (0.5 gives "0.50"), except that zero itself
        // prints as "0".
        assertEquals("0.50", NumberFormatter.formatTwoDecimals(0.5))
        assertEquals("12.30", NumberFormatter.formatTwoDecimals(12.3))
        assertEquals("0", NumberFormatter.formatTwoDecimals(0.0))
        // The compact form drops the trailing zero: 2.50 gives "2.5".
        assertEquals("2.5", NumberFormatter.formatCompactDecimal(2.50))
        // Grouping starts at five digits: 9999 stays whole, while 12345 is split into thousands
        // with a space.
        assertEquals("9999", NumberFormatter.formatGrouped(9999))
        assertEquals("12 345", NumberFormatter.formatGrouped(12345))
    }

    @Test
    fun emailsAndNicknamesAreChecked() {
        // The email pattern accepts a plus tag in the local part but needs a dotted domain, so a
        // bare host like localhost fails.
        assertTrue(RegexPatterns.emailRegex().matches("jane.doe+eco@mail.example.org"))
        assertFalse(RegexPatterns.emailRegex().matches("jane@localhost"))
        assertTrue(RegexPatterns.nickNameRegex().matches("Jane42"))
        // Nicknames may mix letters and digits but not spaces.
        assertFalse(RegexPatterns.nickNameRegex().matches("Jane 42"))
    }
}

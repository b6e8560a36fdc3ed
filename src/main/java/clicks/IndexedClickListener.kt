/*
 * Routes clicks from several screens through one View.OnClickListener. The integer kind picks one
 * of eighteen numbered branches (0 to 17), and any other value falls to the shipping-method
 * branch. Each branch casts first and second to the types it expects, so a wrong pairing fails
 * with ClassCastException only when the view is clicked. Most branches pass an item to an
 * ItemListener or hand off to a static handler. The bank and checkable branches update selection
 * state first, and kind 5 runs a cross-fade between a title group and an explanation group.
 */
package clicks

import actions.ViewEndAction
import android.view.View
import androidx.appcompat.app.d_2
import androidx.recyclerview.widget.RecyclerView
import banks.BankAdapter
import app.binding.AnimatedStateBinding
import binding.IdealBankBinding
import app.binding.ProfileEditFragmentBinding
import callbacks.Action
import callbacks.ItemListener
import app.binding.parts.CheckableItemBinding
import com.clevertap.android.sdk.inbox.e_2
import com.fennorio.core_module.domain.auth0.TaskRunnable
import com.fennorio.core_module.domain.contentful.model.ContentResponseDomainModel
import com.fennorio.core_module.domain.contentful.model.ProjectActivityDomainModel
import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel
import com.fennorio.core_module.domain.contentful.model.belteria.BelteRiaDomainModel
import com.fennorio.home.domain.transactions.model.TransactionHistoryResponseItemDomainModel
import com.fennorio.home.presentation.oblanor.OblaNorFragment
import com.fennorio.home.presentation.oblanor.adapter.OblaNorLetsTalkNumbersAdapter
import com.fennorio.home.presentation.oblanor.adapter.OblaNorLetsTalkNumbersAdapter.LetsTalkNumbersAdapterViewHolder.CaptionVisibilityRefresher
import com.fennorio.home.presentation.oblanor.adapter.OblaNorLetsTalkNumbersAdapter.LetsTalkNumbersAdapterViewHolder.ImageVisibilityRefresher
import com.fennorio.home.presentation.oblanor.adapter.OblaNorLetsTalkNumbersAdapter.LetsTalkNumbersAdapterViewHolder.LabelVisibilityRefresher
import com.fennorio.home.presentation.oblanor.adapter.OblaNorLetsTalkNumbersAdapter.LetsTalkNumbersAdapterViewHolder.TextViewVisibilityRefresher
import com.fennorio.home.presentation.oblanor.adapter.OblaNorLetsTalkNumbersAdapter.LetsTalkNumbersAdapterViewHolder.TextVisibilityRefresher
import com.fennorio.home.presentation.payment.payment_overview.SelectIdealBankFragment
import com.fennorio.home.presentation.profile.ProfileEditFragment
import com.fennorio.onboarding.presentation.registration.referralcode.RegistrationReferralCodeFragment
import com.google.android.exoplayer2.ExoPlayer
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button
import com.stripe.android.view.AddPaymentMethodListAdapter
import com.stripe.android.view.PaymentMethodsAdapter
import com.stripe.android.view.ShippingMethodAdapter
import discover.DiscoverData
import ui.binding.FormLayoutBinding
import app.oblanor.OblaNorDiscoverAdapter
import app.oblanor.OblaNorTabAdapter

/**
 * Click listener shared by several screens; [kind] selects the handler,
 * [first] and [second] are the values that handler works on.
 */
class IndexedClickListener(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : View.OnClickListener {

    /**
     * The clicked view is used only by kind 15, 16, 17 and the fallback branch; the other branches
     * rely only on first and second.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> e_2.a(first as e_2, second as ExoPlayer)
            1 -> {
                // The button is checked before the action runs, so the action already sees the new
                // checked state.
                val binding = first as CheckableItemBinding
                val selectionUpdate = second as Action
                binding.checkableButton.isChecked = true
                selectionUpdate.invoke()
            }
            2 -> {
                val onItemClickListener = first as ItemListener
                val item = second as BelteRiaDomainModel
                onItemClickListener.invoke(item)
            }
            3 -> OblaNorFragment.handleDialogClick(first as OblaNorFragment, second as d_2)
            4 -> {
                val adapter = first as OblaNorDiscoverAdapter
                val item = second as DiscoverData.Item
                // The listener is read from the adapter on each click, so replacing it on the
                // adapter takes effect without rebuilding this listener.
                OblaNorDiscoverAdapter.getListener(adapter).onItemSelected(item)
            }
            5 -> {
                val adapter = first as OblaNorLetsTalkNumbersAdapter
                val binding = second as AnimatedStateBinding
                OblaNorLetsTalkNumbersAdapter.getOnItemClicked(adapter).invoke()
                // The argument depends on the state before the toggle: 2.0 while the title is
                // visible and -2.0 while it is hidden.
                binding.animation.m(if (binding.title.visibility == View.VISIBLE) 2.0f else -2.0f)
                binding.animation.h()

                // While the title is shown the number texts fade in; otherwise the explanation does
                val headlineText = binding.headlineText
                // A fade-in sets alpha to 0 and makes the view VISIBLE before animating, so it
                // starts fully transparent. A fade-out leaves visibility to the end action, which
                // runs after the 450 ms animation.
                if (binding.title.visibility == View.VISIBLE) {
                    headlineText.alpha = 0.0f
                    headlineText.visibility = View.VISIBLE
                    headlineText.animate().alpha(1.0f).setDuration(450L)
                } else {
                    headlineText.animate().alpha(0.0f).setDuration(450L)
                        .withEndAction(TextVisibilityRefresher(headlineText))
                }
                val detailText = binding.detailText
                if (binding.title.visibility == View.VISIBLE) {
                    detailText.alpha = 0.0f
                    detailText.visibility = View.VISIBLE
                    detailText.animate().alpha(1.0f).setDuration(450L)
                } else {
                    detailText.animate().alpha(0.0f).setDuration(450L)
                        .withEndAction(LabelVisibilityRefresher(detailText))
                }
                val labelText = binding.labelText
                if (binding.title.visibility == View.VISIBLE) {
                    labelText.alpha = 0.0f
                    labelText.visibility = View.VISIBLE
                    labelText.animate().alpha(1.0f).setDuration(450L)
                } else {
                    labelText.animate().alpha(0.0f).setDuration(450L)
                        .withEndAction(CaptionVisibilityRefresher(labelText))
                }
                val explanationText = binding.explanationText
                // The condition is inverted here: the explanation text and image appear when the
                // title is hidden, the opposite of the three number texts.
                if (binding.title.visibility != View.VISIBLE) {
                    explanationText.alpha = 0.0f
                    explanationText.visibility = View.VISIBLE
                    explanationText.animate().alpha(1.0f).setDuration(450L)
                } else {
                    explanationText.animate().alpha(0.0f).setDuration(450L)
                        .withEndAction(TextViewVisibilityRefresher(explanationText))
                }
                val explanationImage = binding.explanationImage
                if (binding.title.visibility != View.VISIBLE) {
                    explanationImage.alpha = 0.0f
                    explanationImage.visibility = View.VISIBLE
                    explanationImage.animate().alpha(1.0f).setDuration(450L)
                } else {
                    explanationImage.animate().alpha(0.0f).setDuration(450L)
                        .withEndAction(ImageVisibilityRefresher(explanationImage))
                }

                // The title must be handled last. Every check above reads the title's visibility,
                // and the else branch here sets it to VISIBLE at once. Moving this block earlier
                // would make the later checks see the new state and fade the wrong group.
                if (binding.title.visibility == View.VISIBLE) {
                    val title = binding.title
                    // The title fade takes 300 ms, so it finishes before the 450 ms fades of the
                    // other views.
                    title.animate().alpha(0.0f).setDuration(300L).withEndAction(ViewEndAction(title, 4, null, 1))
                    binding.toggleIcon.setImageResource(2131231095)
                } else {
                    val title = binding.title
                    title.alpha = 0.0f
                    title.visibility = View.VISIBLE
                    title.animate().alpha(1.0f).setDuration(300L)
                        .withEndAction(TaskRunnable(null, 2))
                    binding.toggleIcon.setImageResource(2131231354)
                }
            }
            6 -> {
                val onItemClickListener = first as ItemListener
                val item = second as ContentResponseDomainModel
                onItemClickListener.invoke(item)
            }
            7 -> {
                val onClickListener = first as ItemListener
                val item = second as ProjectActivityDomainModel
                onClickListener.invoke(item)
            }
            8 -> {
                val adapter = first as OblaNorTabAdapter
                val holder = second as OblaNorTabAdapter.TabViewHolder
                // The holder's layoutPosition is passed as the tab index, so a click on the third
                // tab reports 2.
                adapter.onTabClicked.invoke(holder.layoutPosition)
            }
            9 -> {
                val onItemClickListener = first as ItemListener
                val item = second as ProjectDomainModel
                onItemClickListener.invoke(item)
            }
            10 -> {
                val adapter = first as BankAdapter
                val holder = second as BankAdapter.BankViewHolder
                // The order matters. The selected position is stored first, then the bank at that
                // same position is reported. For a click on row 3, the selection becomes 3 and
                // banks[3] is passed. notifyDataSetChanged then rebinds every row so the
                // previously selected row is redrawn as well.
                BankAdapter.setSelectedPosition(adapter, holder.layoutPosition)
                BankAdapter.getOnBankSelected(adapter).invoke(BankAdapter.getBanks(adapter)[holder.layoutPosition])
                adapter.notifyDataSetChanged()
            }
            11 -> SelectIdealBankFragment.handleClick(first as IdealBankBinding, second as SelectIdealBankFragment)
            12 -> ProfileEditFragment.handleClick(first as ProfileEditFragment, second as ProfileEditFragmentBinding)
            13 -> {
                val onTransactionClickedListener = first as ItemListener
                val item = second as TransactionHistoryResponseItemDomainModel
                onTransactionClickedListener.invoke(item)
            }
            14 -> RegistrationReferralCodeFragment.handleClick(
                first as RegistrationReferralCodeFragment,
                second as FormLayoutBinding
            )
            // From kind 15 on, the clicked view is passed along with the two cast values.
            15 -> ChallengeActivity.s(first as ThreeDS2Button, second as ChallengeActivity, view)
            16 -> AddPaymentMethodListAdapter.b(
                first as AddPaymentMethodListAdapter,
                second as RecyclerView.ViewHolder,
                view
            )
            // Kind 17 goes to the payment-methods adapter. Every kind above 17 or below 0 reaches
            // the shipping branch below, which expects a ShippingMethodViewHolder.
            17 -> PaymentMethodsAdapter.c(first as PaymentMethodsAdapter, second as RecyclerView.ViewHolder, view)
            else -> ShippingMethodAdapter.b(
                first as ShippingMethodAdapter,
                second as ShippingMethodAdapter.ShippingMethodViewHolder,
                view
            )
        }
    }
}

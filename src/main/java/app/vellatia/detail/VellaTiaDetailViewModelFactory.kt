/*
 * The six Any? slots get their meaning from casts in each method: the create methods treat every
 * slot as a Provider and cast each get() result to the dependency their view model needs, while
 * the action-mode methods treat the same slots as optional callbacks. Which role the slots hold is
 * fixed by the constructor used, so an instance should only be used through the methods of that
 * role. The setters can change the callback slots after construction, and onPrepareActionMode then
 * syncs the menu with them. The second slot holds either a provider or a view model stored by
 * setVerifyEmailViewModel.
 */
package app.vellatia.detail

import analytics.AnalyticsTracker
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.platform.actionmodecallback.MenuItemOption
import androidx.lifecycle.SavedStateHandle
import cache.DiskCache
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.domain.auth0.Auth0Holder
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryDomainModel
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryVellaTiaDomainModel
import com.fennorio.core_module.domain.contentful.usecase.belteria.VellaTiaUseCase
import com.fennorio.core_module.domain.contentful.usecase.belteria.UpdateUserBelteRiaUseCase
import com.fennorio.core_module.domain.payment.usecase.CreatePaymentUseCase
import com.fennorio.core_module.domain.payment.usecase.CreateSetupIntentUseCase
import com.fennorio.core_module.domain.payment.usecase.UpdateSubscriptionUseCase
import com.fennorio.core_module.domain.register.usecase.RegisterUseCase
import com.fennorio.home.domain.vellatia.usecase.VellaTiaNotificationPermissionUseCase
import com.fennorio.home.presentation.vellatia.detail.VellaTiaDetailViewModel
import com.fennorio.home.presentation.payment.payment_overview.PaymentOverviewViewModel
import com.fennorio.onboarding.presentation.registration.RegistrationViewModel
import inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import session.SessionRepository
import verifyemail.VerifyEmailViewModel

/**
 * Built from six providers, it creates view models; built from an action-mode destroy callback,
 * it drives the copy, paste, cut and select-all items of a text action mode. Both uses share the same slots.
 */
class VellaTiaDetailViewModelFactory {
    /**
     * Set only in a constructor, because no setter touches it: it holds either the dispatcher
     * provider or the destroy callback.
     */
    private val dispatcherOrOnDestroy: Any?
    private var verifyEmailViewModelOrProvider: Any?
    private var onCopyOrProvider: Any?
    private var onPasteOrProvider: Any?
    private var onCutOrProvider: Any?
    private var onSelectAllOrProvider: Any?

    constructor(
        dispatcher: Provider<*>,
        vellaTiaUseCase: Provider<*>,
        updateUserBelteRia: Provider<*>,
        vellaTiaNotificationPermissionUseCase: Provider<*>,
        sessionRepository: Provider<*>,
        analytics: Provider<*>,
    ) {
        // Slots are filled by position only, and each create method casts them to its own types.
        // An instance must therefore be built with providers in the order its create method reads
        // them. For example, createRegistrationViewModel expects the second provider to yield a
        // RegisterUseCase.
        dispatcherOrOnDestroy = dispatcher
        verifyEmailViewModelOrProvider = vellaTiaUseCase
        onCopyOrProvider = updateUserBelteRia
        onPasteOrProvider = vellaTiaNotificationPermissionUseCase
        onCutOrProvider = sessionRepository
        onSelectAllOrProvider = analytics
    }

    companion object {
        /**
         * Adds one item in group 0 with the option's id and order, titled with the platform's
         * standard string for that action and shown in the bar when there is room.
         */
        @JvmStatic
        fun addMenuItem(menu: Menu, option: MenuItemOption) {
            val id = option.id
            val order = option.order
            // The when has no else branch, so it must cover every MenuItemOption; a new option
            // would stop this from compiling until it gets a title here.
            val titleResource = when (option) {
                MenuItemOption.Copy -> android.R.string.copy
                MenuItemOption.Paste -> android.R.string.paste
                MenuItemOption.Cut -> android.R.string.cut
                MenuItemOption.SelectAll -> android.R.string.selectAll
            }
            menu.add(0, id, order, titleResource).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        // Adds the item when a callback is set and removes it when the callback is gone.
        private fun updateMenuItem(menu: Menu, option: MenuItemOption, callback: (() -> Unit)?) {
            // The findItem checks make repeated prepares harmless: an item is never added twice,
            // and a missing one is never removed.
            if (callback != null && menu.findItem(option.id) == null) {
                addMenuItem(menu, option)
            } else if (callback == null && menu.findItem(option.id) != null) {
                menu.removeItem(option.id)
            }
        }
    }

    /**
     * Each call takes a fresh get() from every provider. This method reads the slots in the
     * constructor's parameter order, as dispatcher, VellaTiaUseCase, UpdateUserBelteRiaUseCase,
     * permission use case, SessionRepository and AnalyticsTracker, and passes the three screen
     * arguments through.
     */
    fun createBelteRiaDetailViewModel(
        belteRia: VellaTiaCategoryVellaTiaDomainModel,
        category: VellaTiaCategoryDomainModel,
        belteRiaState: BelteRiaState
    ) = VellaTiaDetailViewModel(
        dispatcher = (dispatcherOrOnDestroy as Provider<*>).get() as CoroutineDispatcher,
        belteRia = belteRia,
        category = category,
        belteRiaState = belteRiaState,
        vellaTiaUseCase = (verifyEmailViewModelOrProvider as Provider<*>).get() as VellaTiaUseCase,
        updateUserBelteRia = (onCopyOrProvider as Provider<*>).get() as UpdateUserBelteRiaUseCase,
        notificationsPermissionUseCase = (onPasteOrProvider as Provider<*>).get() as VellaTiaNotificationPermissionUseCase,
        sessionRepository = (onCutOrProvider as Provider<*>).get() as SessionRepository,
        analytics = (onSelectAllOrProvider as Provider<*>).get() as AnalyticsTracker,
    )

    /**
     * Reads the slots as dispatcher, UpdateSubscriptionUseCase, AnalyticsTracker, Firebase
     * tracker, CreatePaymentUseCase and CreateSetupIntentUseCase. This is not the order the
     * constructor's parameter names suggest, so providers must be supplied in this order. The
     * SavedStateHandle goes in last.
     */
    fun createPaymentOverviewViewModel(handle: SavedStateHandle): PaymentOverviewViewModel {
        val dispatcher = (dispatcherOrOnDestroy as Provider<*>).get() as CoroutineDispatcher
        val updateSubscription = (verifyEmailViewModelOrProvider as Provider<*>).get() as UpdateSubscriptionUseCase
        val analytics = (onCopyOrProvider as Provider<*>).get() as AnalyticsTracker
        val firebaseTracker = (onPasteOrProvider as Provider<*>).get() as FennoRioFirebaseAnalyticsTrackerImpl
        val createPayment = (onCutOrProvider as Provider<*>).get() as CreatePaymentUseCase
        val createSetupIntent = (onSelectAllOrProvider as Provider<*>).get() as CreateSetupIntentUseCase
        return PaymentOverviewViewModel(
            dispatcher,
            updateSubscription,
            analytics,
            firebaseTracker,
            createPayment,
            createSetupIntent,
            handle
        )
    }

    /**
     * Reads the slots as dispatcher, RegisterUseCase, DiskCache, SessionRepository,
     * AnalyticsTracker and Auth0Holder, resolving every provider again on each call.
     */
    fun createRegistrationViewModel(): RegistrationViewModel {
        val dispatcher = (dispatcherOrOnDestroy as Provider<*>).get() as CoroutineDispatcher
        val register = (verifyEmailViewModelOrProvider as Provider<*>).get() as RegisterUseCase
        val diskCache = (onCopyOrProvider as Provider<*>).get() as DiskCache
        val sessionRepository = (onPasteOrProvider as Provider<*>).get() as SessionRepository
        val analytics = (onCutOrProvider as Provider<*>).get() as AnalyticsTracker
        val auth0Holder = (onSelectAllOrProvider as Provider<*>).get() as Auth0Holder
        return RegistrationViewModel(dispatcher, register, diskCache, sessionRepository, analytics, auth0Holder)
    }

    /**
     * The slot holds a VerifyEmailViewModel only after the callback constructor or
     * setVerifyEmailViewModel; under the provider constructor it still holds a Provider, and the
     * cast fails.
     */
    fun getVerifyEmailViewModel(): VerifyEmailViewModel = verifyEmailViewModelOrProvider as VerifyEmailViewModel

    /**
     * Runs the callback that matches the clicked item's id, then finishes the mode. An unknown id
     * returns false and leaves the mode open. A known id whose callback is null still finishes the
     * mode and returns true. A null item throws at the !!.
     */
    fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        when (item!!.itemId) {
            MenuItemOption.Copy.id -> (onCopyOrProvider as (() -> Unit)?)?.invoke()
            MenuItemOption.Paste.id -> (onPasteOrProvider as (() -> Unit)?)?.invoke()
            MenuItemOption.Cut.id -> (onCutOrProvider as (() -> Unit)?)?.invoke()
            MenuItemOption.SelectAll.id -> (onSelectAllOrProvider as (() -> Unit)?)?.invoke()
            else -> return false
        }
        mode?.finish()
        return true
    }

    /**
     * Both arguments are required, and a null throws IllegalArgumentException. Only items whose
     * callback slot is non-null at this moment are added.
     */
    fun onCreateActionMode(mode: ActionMode?, menu: Menu?) {
        requireNotNull(menu)
        requireNotNull(mode)
        if (onCopyOrProvider != null) {
            addMenuItem(menu, MenuItemOption.Copy)
        }
        if (onPasteOrProvider != null) {
            addMenuItem(menu, MenuItemOption.Paste)
        }
        if (onCutOrProvider != null) {
            addMenuItem(menu, MenuItemOption.Cut)
        }
        if (onSelectAllOrProvider != null) {
            addMenuItem(menu, MenuItemOption.SelectAll)
        }
    }

    /**
     * Invokes the destroy callback when one was given; with a null callback this does nothing.
     */
    fun onDestroyActionMode() {
        (dispatcherOrOnDestroy as (() -> Unit)?)?.invoke()
    }

    /**
     * Re-syncs all four items with the current callbacks, so a callback set or cleared after
     * creation shows up on the next prepare. It returns true only when both mode and menu are
     * present; otherwise the menu is left untouched.
     */
    fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        if (mode != null && menu != null) {
            updateMenuItem(menu, MenuItemOption.Copy, onCopyOrProvider as (() -> Unit)?)
            updateMenuItem(menu, MenuItemOption.Paste, onPasteOrProvider as (() -> Unit)?)
            updateMenuItem(menu, MenuItemOption.Cut, onCutOrProvider as (() -> Unit)?)
            updateMenuItem(menu, MenuItemOption.SelectAll, onSelectAllOrProvider as (() -> Unit)?)
            return true
        }
        return false
    }

    /**
     * Like the other three setters, this changes the visible menu only at the next
     * onPrepareActionMode, since onCreateActionMode reads the slots just once.
     */
    fun setOnCopyRequested(onCopy: (() -> Unit)?) {
        onCopyOrProvider = onCopy
    }

    fun setOnCutRequested(onCut: (() -> Unit)?) {
        onCutOrProvider = onCut
    }

    fun setOnPasteRequested(onPaste: (() -> Unit)?) {
        onPasteOrProvider = onPaste
    }

    fun setOnSelectAllRequested(onSelectAll: (() -> Unit)?) {
        onSelectAllOrProvider = onSelectAll
    }

    /**
     * Overwrites the second slot, which the create methods read as a provider.
     */
    fun setVerifyEmailViewModel(viewModel: VerifyEmailViewModel) {
        verifyEmailViewModelOrProvider = viewModel
    }

    /**
     * Starts with an empty VerifyEmailViewModel and all four item callbacks null.
     * onCreateActionMode therefore adds no items unless the setters run first.
     */
    constructor(onActionModeDestroy: (() -> Unit)?) {
        val emptyViewModel = VerifyEmailViewModel.empty()
        dispatcherOrOnDestroy = onActionModeDestroy
        verifyEmailViewModelOrProvider = emptyViewModel
        onCopyOrProvider = null
        onPasteOrProvider = null
        onCutOrProvider = null
        onSelectAllOrProvider = null
    }
}

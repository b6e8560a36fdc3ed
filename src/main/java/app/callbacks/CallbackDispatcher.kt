/*
 * Implements many single-method callback interfaces in one class and routes each call to the
 * stored target. Each callback casts target to the type it expects and forwards the arguments.
 * Where one interface method serves several uses, the id chosen at construction picks the branch.
 * Methods with no when on id ignore it. If id and target do not match, the failure shows up only
 * when the callback fires, as a ClassCastException.
 */
package app.callbacks

import D7.d_2
import D7.g_2
import W5.E_2
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.A
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fennorio.home.presentation.vellatia.VellaTiaFragment
import com.fennorio.home.presentation.vellatia.VellaTiaNotificationPermissionDialogFragment
import com.fennorio.home.presentation.oblanor.OblaNorFragment
import com.fennorio.home.presentation.takeaction.TakeActionFragment
import com.fennorio.presentation.MainActivity
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.stripe.android.financialconnections.FinancialConnectionsSheetActivity
import com.stripe.android.link.confirmation.ConfirmationManager
import com.stripe.android.payments.PaymentFlowResult
import com.stripe.android.payments.StripeBrowserLauncherActivity
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient
import com.stripe.android.view.AddPaymentMethodActivityStarter
import com.stripe.android.view.PaymentMethodsActivity
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import ly.count.android.sdk.ModuleFeedback

/*
* Class that dispatches callbacks. Dispatch kind is selected via id.
* */
class CallbackDispatcher (
    val id: Int,
    private val target: Any
) : g_2,
    O0.d_2.a_2,
    A,
    y2.h_2,
    SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<Any?>,
    ModuleFeedback.d_2,
    d5.a_2.a_3,
    l5.a_2.d_2,
    X5.j_2.b_2.a_2,
    j8.a_2.a_3,
    D6.a_2,
    ThreeDS2WebViewClient.OnHtmlSubmitListener,
    Ua.m_2.b_2 {

    /**
     * Any id other than 6 or 20 to 24 takes the PaymentMethodsActivity branch. Each branch casts
     * result to its own type, and id 6 ignores result entirely.
     */
    override fun onActivityResult(result: Any?) {
        when (id) {
            6 -> (target as VellaTiaNotificationPermissionDialogFragment).dismiss()
            20 -> FinancialConnectionsSheetActivity.o(
                target as FinancialConnectionsSheetActivity,
                result as ActivityResult
            )
            21 -> ConfirmationManager.a(target as ConfirmationManager, result as PaymentResult)
            22 -> StripeBrowserLauncherActivity.o(
                target as StripeBrowserLauncherActivity,
                result as ActivityResult
            )
            23 -> Stripe3ds2TransactionActivity.o(
                target as Stripe3ds2TransactionActivity,
                result as PaymentFlowResult.Unvalidated
            )
            24 -> (target as PaymentLauncherViewModel)
                .`onPaymentFlowResult$payments_core_release`(result as PaymentFlowResult.Unvalidated)
            else -> (target as PaymentMethodsActivity)
                .`onAddPaymentMethodResult$payments_core_release`(result as AddPaymentMethodActivityStarter.Result)
        }
    }

    /**
     * For id 17, the task's outcome becomes the Boolean result. For id 18, the task is ignored and
     * the latch is released. Every other id hands both target and task to
     * com.google.firebase.firestore.f.b.
     */
    override fun c(task: D6.g_2): Any? {
        when (id) {
            17 -> {
                val enqueued: Boolean
                // Only when task.o() is true is task.k() read as a report. Otherwise task.j() goes
                // to the log and false is returned.
                if (task.o()) {
                    val report = task.k() as I7.j_2
                    F7.d_2.d().b(
                        "Crashlytics report successfully enqueued to DataTransport: " + report.d(),
                        null
                    )
                    val file = report.c()
                    // A failed delete only adds a log line, so enqueued is still set to true
                    // below.
                    if (file.delete()) {
                        F7.d_2.d().b("Deleted report file: " + file.path, null)
                    } else {
                        F7.d_2.d().g("Crashlytics could not delete report file: " + file.path, null)
                    }
                    enqueued = true
                } else {
                    F7.d_2.d().g("Crashlytics report could not be enqueued to DataTransport", task.j())
                    enqueued = false
                }
                return enqueued
            }
            18 -> {
                (target as CountDownLatch).countDown()
                return null
            }
            else -> return com.google.firebase.firestore.f.b(target as com.google.firebase.firestore.f, task)
        }
    }

    // Scales the value by the target's rate per million and clamps it to [0, j - 1]
    override fun d(timeUs: Long): Long {
        val seeker = target as l5.p_2
        // Multiplying before dividing keeps sub-second precision. For example, timeUs 2_000_000
        // with e 44_100 gives 88_200, and with j 50_000 that already lies inside [0, 49_999].
        return E_2.j(timeUs * seeker.e / 1000000L, 0L, seeker.j - 1L)
    }

    /**
     * For id 2 the lambda receives key first and bundle second, the reverse of this method's
     * parameter order.
     */
    override fun h(bundle: Bundle, key: String) {
        when (id) {
            2 -> (target as (String, Bundle) -> Unit).invoke(key, bundle)
            else -> PollingActivity.o(target as PollingActivity, key, bundle)
        }
    }

    override fun j(content: O0.e_2, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        var extras = opts
        // Only on API 25 and above, and only when bit 1 of flags is set, must content.d() succeed
        // first. If it throws, the content is refused with false.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                content.d()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val info = content.e() as InputContentInfo
            // The caller's Bundle is copied rather than changed, and a missing one is replaced by
            // a new empty Bundle, before the InputContentInfo is added.
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        // The clip is built from content.b() plus a single item from content.a(), and content.c()
        // becomes the link URI of the payload.
        val data = ClipData(content.b(), ClipData.Item(content.a()))
        // The payload is created with source value 2 and carries the extras prepared above, which
        // are the caller's opts unchanged when the flag branch was skipped.
        val builder = ContentInfoCompat.Builder(data, 2)
        builder.setLinkUri(content.c())
        builder.setExtras(extras)
        // Consumed when nothing of the content remains
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    /**
     * A null list does nothing. Otherwise each widget is handed, in list order, to the same call
     * together with the MainActivity target.
     */
    override fun k(widgets: ArrayList<ModuleFeedback.a_2>?) {
        val activity = target as MainActivity
        if (widgets != null) {
            for (widget in widgets) {
                ly.count.android.sdk.f.l().b().b(widget, activity)
            }
        }
    }

    /**
     * The result argument is not used; only the target is passed on.
     */
    override fun a(result: Any?) {
        s2.b_2.a(target as s2.b_2)
    }

    /**
     * Ids 5 and 7 pick their own fragments, and every other id refreshes a TakeActionFragment.
     */
    override fun onRefresh() {
        when (id) {
            5 -> VellaTiaFragment.refresh(target as VellaTiaFragment)
            7 -> OblaNorFragment.refresh(target as OblaNorFragment)
            else -> TakeActionFragment.refresh(target as TakeActionFragment)
        }
    }

    /**
     * Ids 10 and 12 return the value obtained from their target. Id 11 and every other id only run
     * a call on the target and return null.
     */
    override fun f(): Any? {
        when (id) {
            10 -> return (target as c5.d_2).e()
            11 -> {
                b5.g_2.i(target as b5.g_2)
                return null
            }
            12 -> return (target as c5.c_2).i()
            else -> {
                b5.i_2.a(target as b5.i_2)
                return null
            }
        }
    }

    /**
     * The event is passed through unchanged, together with the target.
     */
    override fun g(event: j8.b_2) {
        F7.b_2.e(target as F7.b_2, event)
    }

    /**
     * Ids 0 and 1 ignore the container. Any other id passes the container with the target to
     * CrashlyticsRegistrar.a and returns its result.
     */
    override fun i(container: d_2): Any? {
        return when (id) {
            // Factories that hand out the wrapped instance as is
            0 -> target
            1 -> target
            else -> CrashlyticsRegistrar.a(target as CrashlyticsRegistrar, container)
        }
    }

    /**
     * The html is forwarded as received, so a null is passed on to ChallengeZoneWebView.a.
     */
    override fun onHtmlSubmit(html: String?) {
        ChallengeZoneWebView.a(target as ChallengeZoneWebView, html)
    }
}

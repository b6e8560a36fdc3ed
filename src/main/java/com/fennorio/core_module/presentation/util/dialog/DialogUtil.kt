/*
 * Extension functions that build and show AlertDialogs from fragments and activities.
 * showTimedDialog inflates a custom layout and dismisses itself after TIMER, while the exception
 * and generic error dialogs take their title and message from ModelMapper and wrap callbacks in
 * ErrorDialogClickListener. showNativeDialog shows text with optional buttons. The generic error
 * and native dialogs also register an observer on the host activity's lifecycle that dismisses
 * them when it pauses. Fragment variants call requireContext or requireActivity, so they throw
 * IllegalStateException when the fragment is not attached.
 */
package com.fennorio.core_module.presentation.util.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import callbacks.AnswerListProvider
import com.fennorio.core_module.R
import com.fennorio.core_module.domain.error.FennoRioException
import com.fennorio.core_module.domain.error.EmailAlreadyVerified
import com.fennorio.core_module.domain.error.ForceAppUpdateException
import com.fennorio.core_module.domain.error.InvalidGrantException
import com.fennorio.core_module.domain.error.InvalidPasswordException
import com.fennorio.core_module.domain.error.SessionExpiredException
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.error.UserAlreadyExistsException
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import app.binding.parts.MultiLayoutBinding
import dialoglisteners.ErrorDialogClickListener
import dialoglisteners.ExceptionDialogClickListener
import mapper.ModelMapper

fun Fragment.showTimedDialog(title: String?, message: String?, icon: Int) {
    val timerHandler = Handler(Looper.getMainLooper())
    val alertDialog = AlertDialog.Builder(requireContext(), R.style.TransparentDialog)
    // Inflated with no parent, so the layout is attached only through the dialog's setView.
    val layoutInflater = LayoutInflater.from(context).inflate(R.layout.multi_layout, null, false)
    val binding = MultiLayoutBinding.bind(layoutInflater)

    binding.tvTitle.text = title
    binding.tvMessage.apply {
        // A null message sets the message view to GONE and a non-null one calls show(); the text
        // is assigned either way.
        when (message == null) {
            true -> setVisibilityOf(View.GONE)
            false -> show()
        }
        text = message
    }
    binding.ivIcon.setImageResource(icon)
    alertDialog.setView(binding.root)
    val dialog = alertDialog.create()
    // Back presses and outside taps cannot cancel it, so it stays up until the posted dismiss runs
    // TIMER (2000) ms later on the main thread.
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    timerHandler.postDelayed({ dialog.dismiss() }, TIMER)

}

fun Activity.showExceptionDialog(
    exception: Exception?,
    positiveAction: AnswerListProvider? = null,
    dismissAction: AnswerListProvider? = null,
) {
    val alertDialog: AlertDialog = AlertDialog.Builder(this).create()
    // A null exception falls back to a plain FennoRioException for both title and message.
    alertDialog.setTitle(ModelMapper.getErrorTitle(this, exception ?: FennoRioException()))
    alertDialog.setMessage(ModelMapper.getErrorSubtitle(this, exception ?: FennoRioException()))
    alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            resources.getString(R.string.core_button_ok),
            ExceptionDialogClickListener(0)
    )
    // The OK button is always added; Try again appears only when a positive action is given.
    if (positiveAction != null) {
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            resources.getString(R.string.try_again),
            ErrorDialogClickListener(positiveAction, 1)
        )
    }
    // Runs on every dismissal, including after either button, since AlertDialog buttons dismiss
    // the dialog by default.
    alertDialog.setOnDismissListener { dismissAction?.invoke() }
    alertDialog.show()
}

fun Fragment.showExceptionDialog(
    exception: Exception?,
    positiveAction: AnswerListProvider? = null,
    dismissAction: AnswerListProvider? = null,
) = requireActivity().showExceptionDialog(exception, positiveAction, dismissAction)

fun Fragment.showGenericErrorDialog(
    exception: Exception,
    onRetry: AnswerListProvider? = null,
    buttonText: String? = null,
    onOk: AnswerListProvider? = null,
    onDismiss: AnswerListProvider? = null,
    shouldHaveRetryText: Boolean = true
) {
    // Session-expired and forced-update exceptions produce no dialog at all; the function just
    // returns.
    val isSessionExpired = exception is SessionExpiredException
    val isForcedAppUpdate = exception is ForceAppUpdateException

    if (!isSessionExpired && !isForcedAppUpdate) {

        val alertDialog = AlertDialog.Builder(requireContext()).create()
        alertDialog.setTitle(ModelMapper.getErrorTitle(requireContext(), exception))
        alertDialog.setMessage(ModelMapper.getErrorSubtitle(requireContext(), exception))
        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            buttonText ?: resources.getString(R.string.core_button_ok),
            ErrorDialogClickListener(onOk, 0)
        )
        // Retry is offered only when shouldHaveRetryText is true and the exception is none of the
        // listed types; for example InvalidPasswordException gets only the OK button, whose label
        // buttonText can replace.
        if(exception !is UserAlreadyExistsException &&
            exception !is InvalidPasswordException &&
            exception !is SomethingWentWrong &&
            !isSessionExpired &&
            !isForcedAppUpdate &&
            exception !is EmailAlreadyVerified &&
            exception !is InvalidGrantException &&
            shouldHaveRetryText) {
                alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    resources.getString(R.string.try_again),
                    ErrorDialogClickListener(onRetry, 1)
                )
        }
        alertDialog.setOnDismissListener { onDismiss?.invoke() }
        alertDialog.show()

        // Dismissing on the activity's pause also fires the dismiss listener, so onDismiss runs
        // then too.
        activity?.lifecycle?.addObserver(
            object : DefaultLifecycleObserver {
                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    alertDialog.dismiss()
                }
            }
        )
    }
}

fun Fragment.showNativeDialog(
    title: String?,
    body: SpannableString? = null,
    message: String? = null,
    actionButton: String? = null,
    action: AnswerListProvider? = null,
    neutralButton: String? = null,
    neutralAction: AnswerListProvider? = null,
) {
    AlertDialog.Builder(requireContext()).create().apply {
        setTitle(title)
        // When both are given, body wins because its setMessage call comes second.
        if(message != null)
            setMessage(message)
        if(body != null)
            setMessage(body)
        // The action button sits in the negative slot and the neutral button in the positive slot;
        // with neither given the dialog has no buttons.
        if(actionButton != null) {
            setButton(
                AlertDialog.BUTTON_NEGATIVE,
                actionButton,
                ErrorDialogClickListener(action, 2)
            )
        }
        if(neutralButton != null)
        setButton(
            AlertDialog.BUTTON_POSITIVE,
            neutralButton,
            ErrorDialogClickListener(neutralAction, 3)
        )
        show()
        // Same pause-driven dismissal as the generic error dialog.
        activity?.lifecycle?.addObserver(
            object : DefaultLifecycleObserver {
                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    dismiss()
                }
            }
        )
    }
}

/**
 * Delay in milliseconds before showTimedDialog dismisses its dialog.
 */
private const val TIMER: Long = 2000

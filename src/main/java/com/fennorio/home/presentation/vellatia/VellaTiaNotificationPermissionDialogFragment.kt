/*
 * Shows a dialog that asks the user to allow notifications. The first button launches the system
 * POST_NOTIFICATIONS request, and any result of that request closes the dialog. The second button
 * closes it directly. However the dialog is dismissed, the parent fragment is told through
 * DismissListener if it implements that interface.
 */
package com.fennorio.home.presentation.vellatia

import android.Manifest
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.home.R
import com.fennorio.home.databinding.DialogFragmentVellaTiaNotificationBinding

class VellaTiaNotificationPermissionDialogFragment :
    DialogFragment(R.layout.dialog_fragment_green_tips_notification) {

    //region Binding
    private val binding by FragmentViewBindingDelegate(this, DialogFragmentVellaTiaNotificationBinding::bind)
    //endregion

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // Runs whether the permission was granted or denied, so the dialog always closes after the
        // system prompt.
        dismiss()
    }

    override fun getTheme(): Int = R.style.AppTheme_Dialog

    /**
     * The parent fragment is informed only when it implements DismissListener; otherwise nothing
     * else happens.
     */
    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? DismissListener)?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On versions below Android 13 this click does nothing, and the dialog stays open until
        // the second button is pressed.
        binding.firstButton.setOnClickListener {
            // The runtime notification permission only exists from Android 13 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        binding.secondButton.setOnClickListener {
            dismiss()
        }
    }

    interface DismissListener {
        fun onDismiss()
    }

    companion object
}

/*
 * Reads the address on each click from the activity's intent, so it follows whatever extras the
 * activity was started with.
 */
package clicklisteners

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.fennorio.core_module.presentation.forceupdate.ForceUpdateActivity

/**
 * The force-update screen's button: opens the update address the server gave, else the app's
 * store page.
 */
class ForceUpdateClickListener(
    private val action: Int,
    private val activity: Activity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A null extra falls back to the market: address built from this app's package name.
        val url = activity.intent.getStringExtra(ForceUpdateActivity.EXTRA_UPDATE_URL)
            ?: "market://details?id=${activity.packageName}"
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

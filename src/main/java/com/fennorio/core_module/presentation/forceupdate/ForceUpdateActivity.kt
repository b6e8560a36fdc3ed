/*
 * Full-screen update prompt whose single button gets a ForceUpdateClickListener built with tag 1
 * and this activity, and which ignores the back button.
 */
package com.fennorio.core_module.presentation.forceupdate

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import clicklisteners.ForceUpdateClickListener
import com.fennorio.core_module.R

class ForceUpdateActivity : AppCompatActivity(R.layout.activity_force_update) {
    companion object {
        const val DEFAULT_VALUE = 0
        const val EXTRA_UPDATE_URL = "update_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.btnForceAppUpdate)!!
            .setOnClickListener(ForceUpdateClickListener(1, this))

    }

    /**
     * Empty override that does not call super, so back presses do not finish the activity.
     */
    override fun onBackPressed() {}
}

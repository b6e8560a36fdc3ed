// Stand-in for Google's OSS-licences menu screen (plugin not served): a plain screen titled with the open-source licences.
package com.google.android.gms.oss.licenses

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class OssLicensesMenuActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Open source licenses"
        // Lists no licences; only the title is shown.
        setContentView(TextView(this).apply { text = title })
    }
}

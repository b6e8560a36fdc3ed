/*
 * Wraps a plain-text ACTION_SEND intent in a chooser with no title, so the user picks the target
 * app.
 */
package sharing

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Offers the text to the apps that can share plain text.
 */
fun Fragment.shareText(text: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    startActivity(Intent.createChooser(intent, null))
}

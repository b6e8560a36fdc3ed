/*
 * Implementers write only a() and b(); getActionId and getArguments forward to them, so navigation
 * reads the standard names.
 */
package b1

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Navigation directions under the short names some direction classes implement: a() is the
 * action id, b() the arguments.
 */
interface o_2 : NavDirections {
    fun a(): Int

    fun b(): Bundle

    override fun getActionId(): Int = a()

    override fun getArguments(): Bundle = b()
}

package animation.fling

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition

import unit.IntSize

/**
 * Holds a size state, starting at zero, for a composable driven by an enter/exit [Transition].
 */
internal class EnterExitStateHolder(
    transition: Transition<EnterExitState>
) : VerifyEmailViewModel {
    /**
     * The initial value is IntSize boxed from 0L, which is zero size.
     */
    val visibilityState = androidx.compose.runtime.j_2.v(IntSize.box(0L))
}

// Stand-in for Compose's haptic feedback (Compose is not in the build): performs one haptic.
package app.haptic

interface HapticFeedback {
    fun performHaptic()
}

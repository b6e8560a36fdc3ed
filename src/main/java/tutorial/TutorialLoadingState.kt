/*
 * Singleton steps carrying no data; the order they are shown in is not encoded in the types.
 */
package tutorial

/**
 * The steps of the tutorial loading screen, in the order they are shown.
 */
sealed class TutorialLoadingState {
    object Collect : TutorialLoadingState()
    object ThirdLoading : TutorialLoadingState()
    object GoalCompleted : TutorialLoadingState()
}

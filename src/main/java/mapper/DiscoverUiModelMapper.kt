/*
 * Turns the home data into the discover screen's card list, and shows the footprint message only
 * to logged-in users who already have a footprint.
 */
package mapper

import com.fennorio.home.domain.user.usecase.UserHomeUseCase
import discover.DiscoverData

/**
 * Builds the discover cards: without a footprint only the intro card, which leads to the
 * calculator; with one, the leaf points of the year against the annual footprint as the goal, then
 * the green tips card.
 */
class DiscoverUiModelMapper {

    fun map(data: UserHomeUseCase.HomeData, isLoggedIn: Boolean): DiscoverData {
        // When the footprint is missing, or has no annual value, only the intro card is returned
        // and the message is hidden, whatever the login state.
        val footprint = data.userFootprint?.annualFootprint
            ?: return DiscoverData(listOf(DiscoverData.Item.Intro), showFootprintMessage = false)
        // toInt truncates toward zero, so an annual footprint of 12.7 gives a goal of 12.
        val goal = footprint.toInt()
        // Missing user data, a missing statement or missing points all count as zero progress.
        val progress = data.userData?.statements?.yearlyStatement?.totalPointsAccumulated?.toInt() ?: 0
        // With a goal of 12 and 5 points, remaining is 7; 15 points give -3. Any points, or any
        // subscription, count as taking action.
        val calculateFootprint = DiscoverData.Item.CalculateFootprint(
            goal = goal,
            progress = progress,
            remaining = goal - progress,
            isTakingAction = progress > 0 || data.userData?.subscriptions?.isNotEmpty() == true,
        )
        return DiscoverData(listOf(calculateFootprint, DiscoverData.Item.Progress), showFootprintMessage = isLoggedIn)
    }
}

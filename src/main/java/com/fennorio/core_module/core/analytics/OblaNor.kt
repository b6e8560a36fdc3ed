/*
 * Pairs each tracked action of the impact screen, its pop-ups, cards and entry banners with the
 * event name string it is reported under, which often differs from the constant's name.
 */
package com.fennorio.core_module.core.analytics

// My Impact Screen and related event names
enum class OblaNor(val eventName: String) {
    LetsTalkNumbersTileClick(eventName = "lets_talk_numbers"),
    RecalculateMyFootprint(eventName = "recalculate_my_footprint"),
    UpdateMyFootprintPopUpAccepted(eventName = "recalculate_my_footprint_popup"),
    /**
     * Declined adds a _decline suffix to the accepted pop-up's name, so the two are reported as
     * separate events.
     */
    UpdateMyFootprintPopUpDeclined(eventName = "recalculate_my_footprint_popup_decline"),
    EmptyFootprintCard(eventName = "my_impact_empty_footprint_card"),
    VellaTiaCard(eventName = "my_impact_green_tips_card"),
    ViewProjectDetails(eventName = "project_details"),
    /**
     * This is separate from ViewProjectDetails and reports the shorter name project.
     */
    OpenProjectDetails(eventName = "project"),
    CalculatorNextQuestionButtonRecalculate(eventName = "recalculate_my_footprint_calc"),
    OpenOffsetPlansFromOblaNorTakeActionEntryPoint(eventName = "my_impact_banner_offset"),
    OpenVellaTiaFromOblaNorTakeActionEntryPoint(eventName = "my_impact_banner_green_tips"),
    WelcomePopupExploreApp(eventName = "users_welcome_pop_up_explore_app"),
    WelcomePopupCalculateFootprint(eventName = "users_welcome_pop_up_calculate_footprint"),
    MyLeafPoints(eventName = "my_impact_my_leaf_points"),
    MyFootprint(eventName = "my_impact_my_footprint")
}

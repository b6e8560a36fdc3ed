/*
 * Wire names differ from constant names, so search by the string:
 * CalculatorQuestionWhatCanIDoAboutIt holds calculator_what_can_i_do.
 */
package com.fennorio.core_module.core.analytics

// Onboarding, calculator and registration events
enum class JoinTheClub(val eventName: String) {
    AppLaunch(eventName = "app_launch"),
    /**
     * Same string as FirebaseEvents.GetStarted.
     */
    GetStarted(eventName = "get_started"),
    AlreadyMember(eventName = "already_member"),
    SelectCountry(eventName = "select_country"),
    CalculateFootprint(eventName = "calculate_footprint"),
    GoodWithNationalAverage(eventName = "good_with_national_average"),
    CalculatorNextQuestionButton(eventName = "calculator_next_question"),
    CalculatorQuestionWhatCanIDoAboutIt(eventName = "calculator_what_can_i_do"),
    LoadingBreakdownPageAfterCalculation(eventName = "calculator_breakdown_loaded"),
    /**
     * Differs from CalculateFootprint's calculate_footprint; the two names are easy to confuse.
     */
    UserFootprintCalculated(eventName = "footprint_calculated"),
    ReferralCode(eventName = "referral_code"),
    SignUpViaReferralCode(eventName = "sign_up_via_referral_code"),
    RegistrationSuccess(eventName = "registration_success"),
    RegistrationError(eventName = "registration_error"),
    /**
     * The four verify_email names share a prefix, so they can be grouped by it.
     */
    VerifyEmailPageLoaded(eventName = "verify_email_page"),
    EmailVerificationResend(eventName = "verify_email_resend"),
    EmailVerificationOtherMail(eventName = "verify_email_other_mail"),
    EmailVerificationOtherDevice(eventName = "verify_email_other_device")
}

/*
 * Lists parameter key strings attached to analytics events, from calculator question data to error
 * type.
 */
package com.fennorio.core_module.core.analytics

// Parameter Keys
enum class ParamKeys(val eventName: String) {
    Question(eventName = "question"),
    QuestionNumber(eventName = "questionNumber"),
    TotalNumberOfQuestions(eventName = "totalNumberOfQuestions"),
    Answer(eventName = "answer"),
    FootprintValue(eventName = "footprintValue"),
    ReferralCodeTrue(eventName = "referral_code"),
    /**
     * This shares the key string referral_code with ReferralCodeTrue, so both constants write the
     * same parameter key.
     */
    ReferralCodeFalse(eventName = "referral_code"),
    Name(eventName = "name"),
    Category(eventName = "category"),
    NotificationsEnabled(eventName = "notifications_enabled"),
    ErrorType(eventName = "error_type")
}

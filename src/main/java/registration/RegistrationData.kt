/*
 * All fields are optional with null defaults, and updates go through copies.
 */
package registration

import com.fennorio.core_module.domain.calculator.model.QuestionAnswerDomainModel
import java.math.BigDecimal

// What the backend needs to register an account: where the user lives and their calculator answers.
data class RegistrationData(
    val country: String? = null,
    val countryCode: String? = null,
    val currency: String? = null,
    val referralCode: String? = null,
    val questionAnswers: List<QuestionAnswerDomainModel>? = null,
    val calculatorVersion: BigDecimal? = null
) {
    companion object {
        /**
         * A null list returns data unchanged; any other list, even an empty one, replaces
         * questionAnswers on a copy, so emptyList() clears earlier answers.
         */
        fun addQuestionMap(data: RegistrationData, answers: List<QuestionAnswerDomainModel>?) =
            if (answers == null) data else data.copy(questionAnswers = answers)
    }
}

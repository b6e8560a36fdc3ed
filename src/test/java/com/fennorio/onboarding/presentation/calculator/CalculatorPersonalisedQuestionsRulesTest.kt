/*
 * Tests the questionnaire's rules on a view model created by the onboarding component's factory,
 * against the backend the AppTest base runs. loadedViewModel collects navigationState into the
 * shared events list and returns once uiState is Success. Tests then feed answers built by
 * answer() and wait on events with await, which drains the main looper between polls. Because
 * events is shared, a later await in the same test may see events from an earlier view model.
 */
package com.fennorio.onboarding.presentation.calculator

import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.core_module.domain.calculator.model.QuestionAnswerDomainModel
import com.fennorio.core_module.domain.contentful.model.ContentQuestionAnswerDomainModel
import com.fennorio.core_module.domain.contentful.model.FootprintQuestionDomainModel
import com.fennorio.onboarding.presentation.calculator.CalculatorQuestionsViewModel.CalculatorEvent
import com.fennorio.onboarding.presentation.calculator.CalculatorQuestionsViewModel.CalculatorUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import testsupport.AppTest
import java.math.BigDecimal

/**
 * The questionnaire's rules, on the view model that the onboarding component builds, against the
 * backend replacement.
 */
class CalculatorPersonalisedQuestionsRulesTest : AppTest() {
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Collects events from every view model a test loads, in order.
     */
    private val events = mutableListOf<CalculatorEvent>()

    @After
    fun cancelCollectors() = scope.cancel()

    @Test
    fun relatedQuestionsComeWithTheirAnswerAndDeselectedOptionsAreDropped() {
        val viewModel = loadedViewModel(country("NL"))
        // The third question is flights, and its last choice carries a related question.
        val flights = viewModel.questions!![2]
        viewModel.onNext(answer(flights, flights.answer!!.answers!!.last()))
        val related = await { events.filterIsInstance<CalculatorEvent.OnNextClicked>().firstOrNull() }.relatedQuestions
        assertEquals(listOf("How many of them were long-haul?"), related!!.map { it.question })

        // Both options chosen, then only the first kept: the second no longer counts.
        val appliances = viewModel.questions!![4]
        // Destructuring takes the first two choices of the appliances question.
        val (dryer, airConditioning) = appliances.answer!!.answers!!
        viewModel.onNextWithMultipleAnswers(listOf(answer(appliances, dryer), answer(appliances, airConditioning)))
        // The second call replaces the first selection instead of adding to it, so only answer 51
        // stays for question 5.
        viewModel.onNextWithMultipleAnswers(listOf(answer(appliances, dryer)))
        assertEquals(listOf(51), viewModel.getAnswerState().answers.filter { it.questionId == 5 }.map { it.answerId })

        // Going back past the flights question drops the question it brought in.
        val longHaul = related.first().also { viewModel.insertQuestion(3, it) }
        viewModel.onNext(answer(longHaul, longHaul.answer!!.answers!!.last()))
        viewModel.deleteQuestion(longHaul)
        assertEquals(5, viewModel.questions!!.size)
        assertTrue(viewModel.answers.none { it.questionId == 6 })
    }

    @Test
    fun theLastPageSavesTheAnswersAndTheBackendComputesTheFootprint() {
        val viewModel = loadedViewModel(country("NL"))
        // Takes the first three questions and ignores the second.
        val (diet, _, flights) = viewModel.questions!!
        viewModel.onNext(answer(diet, diet.answer!!.answers!![2]))
        viewModel.onNext(answer(flights, flights.answer!!.answers!![1]))
        viewModel.recalculateWithCountry(false, country("NL"))

        val result = await { events.filterIsInstance<CalculatorEvent.Success>().firstOrNull() }
        // Vegetarian (1400 x 1) and one or two return flights (2 x 600).
        assertEquals(BigDecimal(2600), result.data.annualFootprint)
        // The calculator version comes back as 2.
        assertEquals(2, result.calculatorVersion.toInt())
        // This body is read directly, with no clone, so the recorded request's body is used up
        // here.
        val request = JSONObject(backend.received.last { it.path!!.endsWith("footprint/calculate") }.body.readUtf8())
        assertEquals("NL", request.getString("countryCode"))
        assertEquals(2, request.getJSONArray("answers").length())
    }

    @Test
    fun aGuestRecalculatingGetsTheTakeActionFootprintAndAFailedCalculationIsReported() {
        val viewModel = loadedViewModel(country("NL"))
        val diet = viewModel.questions!!.first()
        viewModel.onNext(answer(diet, diet.answer!!.answers!!.first()))
        // With the first argument true, the request goes to the take-action endpoint.
        viewModel.calculateFootprintForCountry(true, country("NL"))
        await { events.filterIsInstance<CalculatorEvent.Success>().firstOrNull() }
        assertTrue(backend.received.any { it.path!!.endsWith("footprint/calculate/take-action") })

        // A country the backend doesn't know: the calculation fails and the screen is told.
        val unknown = country("NL").copy(countryCode = "XX")
        // events still holds the first view model's Success, so the await below waits specifically
        // for an Error.
        val other = loadedViewModel(unknown)
        // The diet question comes from the first view model's list and is reused here.
        other.onNext(answer(diet, diet.answer!!.answers!!.first()))
        other.recalculateWithCountry(false, unknown)
        await { events.filterIsInstance<CalculatorEvent.Error>().firstOrNull() }
    }

    /**
     * Every code gets the same name, currency and figures; only the country code changes.
     */
    private fun country(code: String) =
        FootprintByCountryDomainModel("Netherlands", code, "EUR", BigDecimal(8800), BigDecimal(733))

    /**
     * Attaches the collector before waiting, so no navigation event is missed once loading
     * finishes.
     */
    private fun loadedViewModel(country: FootprintByCountryDomainModel): CalculatorQuestionsViewModel {
        val viewModel = com.google.firebase.a_2.w0().calculatorQuestionsViewModelFactory().create(country)
        scope.launch { viewModel.navigationState.collect { events.add(it) } }
        await { viewModel.uiState.value as? CalculatorUiState.Success }
        return viewModel
    }

    private fun answer(question: FootprintQuestionDomainModel, choice: ContentQuestionAnswerDomainModel) =
        QuestionAnswerDomainModel(
            question = question.question, group = question.group?.name, answerId = choice.answerId,
            category = question.category?.title, groupColour = question.group?.colour, value = choice.value,
            questionId = question.answer?.questionId, text = choice.text, relatedQuestions = choice.relatedQuestions,
        )

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s). Each round idles the main looper and returns
     * the first non-null value.
     */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("Timed out")
    }
}

/*
 * Holds the state behind a footprint questionnaire, from the question list and the user's answers
 * to the footprint calculation they feed. On creation, refresh applies the injected country to the
 * answer state, reloads per-answer entries from the disk cache and then loads the questions and
 * the calculator version. Each answer is kept in two collections: answerState.answers, which is
 * sent to the calculation, and answers, which is used to restore saved choices for a page. The
 * screen reacts to events sent through navigationState and to uiState, and setQuestionnaire must
 * be called before the page lookups return anything. Logging in or out clears both answer
 * collections.
 */
package com.fennorio.onboarding.presentation.calculator

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cache.DiskCache
import calculator.CalculatorRepository
import com.fennorio.core_module.core.analytics.JoinTheClub
import com.fennorio.core_module.core.analytics.OblaNor
import com.fennorio.core_module.data.api.model.CalculateFootprintResponseV2FootprintByAnswers
import com.fennorio.core_module.data.api.model.FootprintResponseV2
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.core_module.domain.calculator.model.QuestionAnswerDomainModel
import com.fennorio.core_module.domain.calculator.usecase.CalculateFootprintUseCase
import com.fennorio.core_module.domain.calculator.usecase.CalculateTakeActionFootprintUseCase
import com.fennorio.core_module.domain.contentful.model.FootprintQuestionDomainModel
import com.fennorio.core_module.domain.contentful.usecase.CO2QuestionsUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import app.footprint.FootprintItemMapper
import app.footprint.HeaderItem
import model.CalculatorAnswers
import app.onboarding.calculator.QuestionPagerAdapter
import repository.SessionRepository
import resource.Resource
import session.LogoutReason
import session.SessionListener
import metaphor.FootprintMetaphorUseCase
import java.math.BigDecimal

class CalculatorQuestionsViewModel @AssistedInject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val calculateFootprintUseCase: CalculateFootprintUseCase,
    private val calculateTakeActionFootprintUseCase: CalculateTakeActionFootprintUseCase,
    private val cO2QuestionsUseCase: CO2QuestionsUseCase,
    private val footprintMetaphorUseCase: FootprintMetaphorUseCase,
    private val sessionRepository: SessionRepository,
    private val calculatorRepository: CalculatorRepository,
    private val diskCacheInterface: DiskCache,
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    private val footprintMetaphorUiModelMapper: FootprintItemMapper,
    @Assisted private val footprintByCountry: FootprintByCountryDomainModel
) : ViewModel(), SessionListener {

    /**
     * Supplies the country at creation time, because it cannot come from the dependency graph.
     */
    @AssistedFactory
    interface CalculatorQuestionsViewModelFactory {
        fun create(footprintByCountry: FootprintByCountryDomainModel): CalculatorQuestionsViewModel
    }

    /**
     * A Success with an empty list marks that the questions are loaded, while
     * refreshFootprintMetaphor posts a Success that carries the mapped header items.
     */
    sealed class CalculatorUiState {
        object UiStateInitial : CalculatorUiState()
        object Loading : CalculatorUiState()
        data class Success(val metaphor: List<HeaderItem>) : CalculatorUiState()
        data class Error(val exception: Exception) : CalculatorUiState()
    }

    /**
     * Events sent to the screen through the shared flow, with no replay.
     */
    sealed class CalculatorEvent {
        data class OnNextClicked(val relatedQuestions: List<FootprintQuestionDomainModel>?) :
            CalculatorEvent()

        data class Success(
            val data: CalculateFootprintResponseDomainModel,
            val calculatorVersion: BigDecimal
        ) : CalculatorEvent()

        data class Error(val error: Exception) : CalculatorEvent()

        object NavigationEventReset : CalculatorEvent()

        data class OnBackClicked(val index: Int) : CalculatorEvent()
    }

    /**
     * The pager's fragments are what getQuestionFragment and indexOfQuestion read, and both give
     * null or 0 until it is set.
     */
    private var questionnaire: QuestionPagerAdapter? = null
    /**
     * A mutable copy of the loaded questions, so insertQuestion and deleteQuestion can add and
     * remove pages at runtime.
     */
    var questions: ArrayList<FootprintQuestionDomainModel>? = null
        private set
    /**
     * Nothing in this class sets this flag back to false once markRecalculationRequested has set
     * it.
     */
    private var recalculationRequested = false
    /**
     * calculateFootprint checks this job so that a second request is ignored while a calculation
     * is still running.
     */
    private var calculationJob: Job? = null
    /**
     * The answers and the country and version fields sent to the calculation use cases; resetState
     * replaces the whole object.
     */
    private var answerState = CalculatorAnswers()
    /**
     * Per-answer entries restored from the footprint cache, used by findSavedAnswer and
     * findAnswersForQuestion.
     */
    val answers = arrayListOf<CalculateFootprintResponseV2FootprintByAnswers>()

    private val _uiState = MutableStateFlow<CalculatorUiState>(CalculatorUiState.UiStateInitial)
    val uiState = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    private val _navigationState = MutableSharedFlow<CalculatorEvent>()
    val navigationState = _navigationState

    /**
     * An atomic flag, so that getAndSet lets only the first caller through.
     */
    private val breakdownShown = java.util.concurrent.atomic.AtomicBoolean(false)

    /*****************************************
     * Initialization
     *****************************************/
    init {
        // The key used here must match the one in onCleared, or the listener stays registered.
        sessionRepository.addSessionListener(
            CalculatorQuestionsViewModel::class.java.canonicalName
                ?: CalculatorQuestionsViewModel::class.java.simpleName, this
        )
        // Starts loading as soon as the view model exists, so uiState leaves UiStateInitial
        // without any call from the screen.
        refresh()
    }

    /*****************************************
     * Public API
     *****************************************/

    fun getAnswerState() = answerState

    fun setQuestionnaire(pager: QuestionPagerAdapter) {
        this.questionnaire = pager
    }

    fun getQuestionFragment(index: Int) = questionnaire?.fragments?.get(index)

    /**
     * An id that no fragment has gives -1 from indexOfFirst, which is turned into 0, so a missing
     * page and the first page return the same value.
     */
    fun indexOfQuestion(id: Long) = questionnaire?.fragments?.indexOfFirst { it.instanceId == id }?.let {
        return@let if (it < 0) 0 else it
    } ?: 0

    /**
     * With a null index the question is null and its id compares as null, but entries with null
     * ids are filtered out first, so the result is null; an out-of-range index throws inside the
     * try and also gives null.
     */
    fun findSavedAnswer(index: Int?) = try {
        val question = index?.let { questions?.get(it) }
        answers.filter {
            it.questionId != null
        }.firstOrNull { it.questionId == question?.answer?.questionId }?.toQuestionAnswer()
    } catch (e: Exception) {
        Logger.e(e.toString())
        null
    }

    /**
     * Like findSavedAnswer but keeps every match, for pages that allow several answers; an index
     * that finds no question gives an empty list.
     */
    fun findAnswersForQuestion(index: Int?) = try {
        val question = index?.let { questions?.get(it) }
        answers.filter {
            it.questionId != null
        }.filter { it.questionId == question?.answer?.questionId }.map { it.toQuestionAnswer() }
            .let { ArrayList(it) }
    } catch (e: Exception) {
        Logger.e(e.toString())
        null
    }

    /**
     * Returns false until questions are loaded, but an index past the end throws, because this
     * call has no try.
     */
    fun isQuestionRequired(index: Int) =
        questions?.get(index)?.isConditionalQuestion ?: false

    /**
     * A single-answer page: the entry with the same question and group is overwritten rather than
     * duplicated.
     */
    fun onNext(model: QuestionAnswerDomainModel) {
        updateAnswersForQuestion(model) {
            it.question == model.question && it.group == model.group
        }
        // Keeps only the newly chosen answer id for this question. For example, switching a
        // question from answer 3 to answer 5 removes the entry with answer 3 after answer 5 has
        // been added.
        answers.removeIf { model.questionId != null && it.questionId == model.questionId && it.answerId != model.answerId }
        postNavigationState(CalculatorEvent.OnNextClicked(model.relatedQuestions))
    }

    /**
     * The related questions from every selected answer are gathered into one list for a single
     * navigation event.
     */
    fun onNextWithMultipleAnswers(list: List<QuestionAnswerDomainModel>) {
        val relatedQuestions = arrayListOf<FootprintQuestionDomainModel>()

        list.forEach { model ->
            updateAnswersForQuestion(model) {
                // Matching on answerId as well gives each selected option its own entry instead of
                // one overwritten entry.
                it.question == model.question && it.group == model.group && it.answerId == model.answerId
            }
            model.relatedQuestions?.let { relatedQuestions.addAll(it) }
        }

        // Remove answers that were unselected after the update
        val answerIds = list.map { it.answerId }
        // list.first() throws on an empty list, so at least one answer must be passed. For
        // example, with A, B and C stored and A and C now selected, B is removed from both
        // collections.
        answerState.answers.removeIf {
            it.questionId == list.first().questionId && !answerIds.contains(it.answerId)
        }
        answers.removeIf {
            it.questionId == list.first().questionId && !answerIds.contains(it.answerId)
        }

        postNavigationState(CalculatorEvent.OnNextClicked(relatedQuestions))
    }

    // The page's own back arrow goes back as the system back does.
    fun onBack(index: Int) = postNavigationState(CalculatorEvent.OnBackClicked(index))

    /**
     * Calculates without touching the cache, unlike recalculateWithCountry.
     */
    fun calculateFootprintForCountry(
        isBtnCalcActive: Boolean,
        country: FootprintByCountryDomainModel,
    ) {
        calculateFootprint(isBtnCalcActive, country)
    }

    fun recalculateWithCountry(
        isBtnCalcActive: Boolean,
        country: FootprintByCountryDomainModel,
    ) {
        // Saving first fills only the country fields that are still empty from the given country,
        // so the cached answers match the request.
        saveAnswersToCache(country)
        calculateFootprint(isBtnCalcActive, country)
    }

    fun refresh() {
        // The country and cached answers are set up before the questions are collected, so they
        // are in place when the questions arrive.
        viewModelScope.launch(ioDispatcher) {
            _uiState.value = CalculatorUiState.Loading

            applyCountry(footprintByCountry)

            loadCachedFootprint()
            cO2QuestionsUseCase().collect { response ->
                when (response) {
                    is Resource.Failure ->
                        postUiState(CalculatorUiState.Error(response.exception))
                    is Resource.Success -> {
                        // A missing version becomes zero, and it is copied into answerState so
                        // that calculateFootprint reports the same value.
                        val calcVersion = response.data.latestCalculatorVersion ?: BigDecimal.ZERO
                        setCalculatorVersion(calcVersion)
                        setQuestions(response.data.questions)
                        postUiState(CalculatorUiState.Success(emptyList()))
                    }
                }
            }
        }
    }

    /**
     * Runs on viewModelScope's default dispatcher, unlike refresh, and stores the footprint as a
     * string before it asks for the metaphor.
     */
    fun refreshFootprintMetaphor(footprint: BigDecimal) {
        viewModelScope.launch {
            _uiState.value = CalculatorUiState.Loading
            calculatorRepository.saveFootprintValue(footprint.toString())
            footprintMetaphorUseCase().let {
                when (it) {
                    is Resource.Failure ->
                        postUiState(CalculatorUiState.Error(it.exception))
                    is Resource.Success -> postUiState(
                        CalculatorUiState.Success(
                            footprintMetaphorUiModelMapper.mapToItems(footprint, it.data)
                        )
                    )
                }
            }
        }
    }

    /**
     * A null argument is sent as the text "null", because Kotlin's toString on a null reference
     * returns that text.
     */
    fun trackNextButtonFirstTime(
        question: String?,
        questionNumber: Int?,
        totalQuestions: Int?,
        answer: String?
    ) {
        fennoRioAnalyticsTracker.track(JoinTheClub.CalculatorNextQuestionButton.eventName) {
            mapOf(
                com.fennorio.core_module.core.analytics.ParamKeys.Question.eventName to question.toString(),
                com.fennorio.core_module.core.analytics.ParamKeys.QuestionNumber.eventName to questionNumber.toString(),
                com.fennorio.core_module.core.analytics.ParamKeys.TotalNumberOfQuestions.eventName to totalQuestions.toString(),
                com.fennorio.core_module.core.analytics.ParamKeys.Answer.eventName to answer.toString()
            )
        }
    }

    fun trackNextButtonRecalculate(question: String?, questionNumber: Int?, answer: String?) {
        fennoRioAnalyticsTracker.track(OblaNor.CalculatorNextQuestionButtonRecalculate.eventName) {
            mapOf(
                com.fennorio.core_module.core.analytics.ParamKeys.Question.eventName to question.toString(),
                com.fennorio.core_module.core.analytics.ParamKeys.QuestionNumber.eventName to questionNumber.toString(),
                com.fennorio.core_module.core.analytics.ParamKeys.Answer.eventName to answer.toString()
            )
        }
    }

    /**
     * The first call decides which of the two events is sent, whatever later calls pass;
     * resetState does not clear this flag.
     */
    fun trackBreakdownPageLoaded(footprintValue: Int?, fromCalculation: Boolean) {
        // The breakdown page event is sent only once per view model
        if (breakdownShown.getAndSet(true)) return
        if (fromCalculation) {
            fennoRioAnalyticsTracker.track(JoinTheClub.LoadingBreakdownPageAfterCalculation.eventName) {
                mapOf(com.fennorio.core_module.core.analytics.ParamKeys.FootprintValue.eventName to footprintValue.toString())
            }
        } else {
            fennoRioAnalyticsTracker.track(JoinTheClub.UserFootprintCalculated.eventName) {
                mapOf(com.fennorio.core_module.core.analytics.ParamKeys.FootprintValue.eventName to footprintValue.toString())
            }
        }
    }

    /**
     * Makes isRecalculating return true for the rest of this view model's life.
     */
    fun markRecalculationRequested() {
        recalculationRequested = true
    }

    fun trackWhatCanIDoAboutIt() {
        fennoRioAnalyticsTracker.track(JoinTheClub.CalculatorQuestionWhatCanIDoAboutIt.eventName, null)
    }

    /*****************************************
     * Session Listener
     *****************************************/

    override fun onLogin(accessToken: String, isNewSession: Boolean) {
        // Logging in and logging out both drop the current answers, so no answers carry over
        // between sessions.
        resetState()
    }

    override fun onLogout(reason: LogoutReason) {
        resetState()
    }

    /*****************************************
     * Internal Functions
     *****************************************/

    private fun postNavigationState(event: CalculatorEvent) =
        viewModelScope.launch {
            // Each event goes out from its own coroutine launched on viewModelScope.
            _navigationState.emit(event)
        }

    private fun postUiState(state: CalculatorUiState) {
        _uiState.value = state
    }

    override fun onCleared() {
        super.onCleared()
        // The same listener key as in init is needed here to remove the registration.
        if (calculationJob?.isActive == true) calculationJob?.cancel()
        sessionRepository.removeSessionListener(
            CalculatorQuestionsViewModel::class.java.canonicalName
                ?: CalculatorQuestionsViewModel::class.java.simpleName, this
        )
    }

    /**
     * Does nothing before questions load; an index larger than the list size throws
     * IndexOutOfBoundsException.
     */
    fun insertQuestion(index: Int, question: FootprintQuestionDomainModel) {
        questions?.add(index, question)
    }

    fun resetState() {
        // The country and calculator version set by refresh are not copied into the new object.
        answerState = CalculatorAnswers()
        this.answers.clear()
    }

    fun deleteQuestion(question: FootprintQuestionDomainModel) {
        questions?.remove(question)
        // Both collections are keyed by the question's answer questionId, so a question without
        // one leaves both unchanged.
        answers.removeIf { it.questionId == question.answer?.questionId }
        question.answer?.questionId?.let { id -> answerState.answers.removeIf { it.questionId == id } }
        // Passing null means only the country fields already in answerState are saved; empty ones
        // stay empty.
        saveAnswersToCache(null)
    }

    /**
     * True when a recalculation was flagged or when a user session is active.
     */
    fun isRecalculating(): Boolean = recalculationRequested || isSessionActive()

    fun isSessionActive() = sessionRepository.isSessionActive()

    /*****************************************
     * Private API
     *****************************************/

    private fun calculateFootprint(
        isBtnCalcActive: Boolean,
        selectedCountry: FootprintByCountryDomainModel
    ) {
        // The existing job is kept and this request is dropped, so its flag and country are
        // ignored while a calculation runs.
        if (calculationJob != null && calculationJob?.isActive == true) return           // Avoid calculating footprint multiple times

        // The reset event is sent before each run, ahead of the Success or Error that follows.
        postNavigationState(CalculatorEvent.NavigationEventReset)
        calculationJob =
            viewModelScope.launch(ioDispatcher) {

                // With the flag set and no session, the take-action use case is used and receives
                // no country; in every other case the selected country is sent.
                if (isBtnCalcActive && !sessionRepository.isSessionActive()) {
                    calculateTakeActionFootprintUseCase.calculateTakeActionFootprint(answerState)
                } else {
                    calculateFootprintUseCase.calculateFootprint(answerState, selectedCountry)
                }.collect { response ->
                    when (response) {
                        is Resource.Success -> {
                            // Reads the version set by refresh, or zero once resetState has
                            // replaced answerState.
                            val calculatorVersion = answerState.calculatorVersion ?: BigDecimal.ZERO
                            postNavigationState(
                                CalculatorEvent.Success(
                                    response.data, calculatorVersion
                                )
                            )
                        }
                        is Resource.Failure ->
                            postNavigationState(CalculatorEvent.Error(response.exception))
                    }
                }
            }
    }

    private fun updateAnswersForQuestion(
        model: QuestionAnswerDomainModel,
        predicate: (QuestionAnswerDomainModel) -> Boolean
    ) {
        // Only the first match is updated, in place, for its value, answer id and text; with no
        // match the model itself is added.
        answerState.answers.firstOrNull(predicate)?.let { answer ->
            answer.value = model.value
            answer.answerId = model.answerId
            answer.text = model.text
        } ?: run {
            answerState.answers.add(model)
        }

        // Add the footprint answer only if no answer with the same question and answer id exists yet
        if (answers.firstOrNull {
                (model.questionId != null && model.answerId != null) &&
                        it.questionId == model.questionId && it.answerId == model.answerId
            } == null) {
            answers.add(
                CalculateFootprintResponseV2FootprintByAnswers(
                    answerId = model.answerId,
                    questionId = model.questionId,
                    group = model.group,
                    category = model.category,
                    groupColour = model.groupColour
                )
            )
        }
    }

    private fun loadCachedFootprint() {
        // Clearing first stops a second refresh from doubling the restored entries.
        answers.clear()
        val footprint = diskCacheInterface.get(
            "FOOTPRINT_CACHE_FILE",
            FootprintResponseV2::class.java
        )
        // The type check also covers a cache miss, which leaves answers empty.
        if (footprint is FootprintResponseV2) {
            footprint.footprintByAnswers?.let { answers.addAll(it) }
        }
    }

    private fun CalculateFootprintResponseV2FootprintByAnswers.toQuestionAnswer(): QuestionAnswerDomainModel =
        with(this) {
            // Only these five fields are copied; every other field keeps the default that
            // QuestionAnswerDomainModel's constructor gives it.
            QuestionAnswerDomainModel(
                group = group,
                answerId = answerId,
                category = category,
                groupColour = groupColour,
                questionId = questionId
            )
        }

    /*****************************************
     * Questions
     *****************************************/

    private fun setQuestions(questions: List<FootprintQuestionDomainModel>) {
        // Copies the list into a new ArrayList, so insertions and deletions change this copy and
        // not the list the use case returned.
        this.questions = ArrayList(questions)
    }

    private fun setCalculatorVersion(version: BigDecimal) {
        this.answerState.calculatorVersion = version
    }

    private fun applyCountry(country: FootprintByCountryDomainModel) {
        // Overwrites the country fields each time refresh runs, even if other values are already
        // there.
        this.answerState.apply {
            countryCode = country.countryCode
            this.country = country.country
            currency = country.currency
        }
    }

    /*****************************************
     * Cache
     *****************************************/

    private fun saveAnswersToCache(selectedCountry: FootprintByCountryDomainModel?) {
        // Only empty or null fields are filled, so a country that is already set is never replaced
        // by selectedCountry.
        answerState.apply {
            if (country.isNullOrEmpty()) {
                country = selectedCountry?.country
            }
            if (currency.isNullOrEmpty()) {
                currency = selectedCountry?.currency
            }
            if (countryCode.isNullOrEmpty()) {
                countryCode = selectedCountry?.countryCode
            }

            // The whole answer state, with its answers, country and version, is saved under the
            // question_answers key.
            diskCacheInterface.save(CalculatorAnswers::class.java, "question_answers", this)
        }
    }
}

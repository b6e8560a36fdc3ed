/*
 * Edits one profile field, either nickname or email. Text arrives through onFieldChanged, and a
 * combined flow checks it against the field's format and, for email, against the current value.
 * onSave, or validate followed by submit, sends an update on the IO dispatcher. The use case's
 * Resource results then become navigation events, except a duplicate email, which only sets
 * uiState to Dismissed. A successful email change also logs the session out. isSubmitEnabled is
 * written only while submitEnabled is being collected, so saving depends on the screen observing
 * that flow.
 */
package com.fennorio.home.presentation.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.domain.session.LogoutReason
import com.fennorio.core_module.domain.error.UserAlreadyExistsException
import com.fennorio.home.domain.user.usecase.GetProfileInfoUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import profile.DeleteAccountState
import profile.UserProfileResult
import resource.Resource
import session.SessionRepository
import app.user.model.UserUpdateRequestDomainModel
import app.util2.RegexPatterns

@Suppress("LongParameterList")
internal class ProfileEditViewModel @AssistedInject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    @Assisted private val fieldType: ProfileEditFieldType,
    @Assisted private val currentValue: String?,

    private val getProfileInfoUseCase: GetProfileInfoUseCase,
    private val sessionRepository: SessionRepository
) : ViewModel() {

    /**
     * Tracks update progress: Loading while a request runs, Idle just before a navigation event is
     * emitted, and Dismissed after a duplicate-email failure.
     */
    private val _uiState = MutableStateFlow<DeleteAccountState>(DeleteAccountState.Idle)
    val uiState: StateFlow<DeleteAccountState> = _uiState.asStateFlow()

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector has received it.
     */
    val navigationEvents: MutableSharedFlow<UserProfileResult> = MutableSharedFlow()

    private val fieldValue = MutableStateFlow("")
    /**
     * Becomes true on the first save attempt and stays true, so live validation remains visible
     * from then on.
     */
    private val saveRequested = MutableStateFlow(false)

    /**
     * Holds the running update so a second one cannot start while it is active.
     */
    private var updateJob: Job? = null

    private val submitEnabledFlow: Flow<ValidationState> = combine(
        fieldValue,
        saveRequested
    ) { email, saveRequested ->
        val isFieldCorrectFormat = when (fieldType) {
            ProfileEditFieldType.NickName -> {
                // The nickname must match the pattern once whitespace is removed and must not start or end with spaces
                val nameWithoutSpaces = Regex("\\s").replace(email, "")
                // Example: " bob" fails because trimming shortens it from 4 to 3 characters, even
                // when the spaceless "bob" matches.
                RegexPatterns.alphanumericRegex.matches(nameWithoutSpaces) && email.trim().length == email.length
            }
            else -> RegexPatterns.emailRegex.matches(email)
        }
        // Only emptiness is checked here; no upper length limit applies.
        val isFieldCorrectLength = email.isNotEmpty()
        val isEmailSameAsCurrent = when (fieldType) {
            // A nickname is never compared with currentValue, so saving an unchanged nickname is
            // allowed.
            ProfileEditFieldType.NickName -> false
            else -> currentValue == email
        }
        ValidationState(
            shouldShowLiveValidation = saveRequested,
            isFieldCorrectFormat = isFieldCorrectFormat,
            isFieldCorrectLength = isFieldCorrectLength,
            isEmailSameAsCurrentOne = isEmailSameAsCurrent
        ).also {
            // Caches the outcome for onSave and validate as a side effect; it refreshes only while
            // the flow has a collector.
            isSubmitEnabled = it.isFieldCorrectFormat && it.isFieldCorrectLength && !it.isEmailSameAsCurrentOne
        }
    }

    val submitEnabled: Flow<ValidationState> get() = submitEnabledFlow

    /**
     * Declared after submitEnabledFlow, which causes no problem because the combine block runs
     * only on collection; until then it stays false, and saves do nothing.
     */
    private var isSubmitEnabled = false

    /**
     * Gives value equality over the four flags, so states with equal flags compare equal and hash
     * alike.
     */
    internal class ValidationState(
        val shouldShowLiveValidation: Boolean,
        val isFieldCorrectFormat: Boolean,
        val isFieldCorrectLength: Boolean,
        val isEmailSameAsCurrentOne: Boolean
    ) {
        override fun toString() =
            "ProfileEditValidationState(shouldShowLiveValidation=$shouldShowLiveValidation, " +
                "isFieldCorrectFormat=$isFieldCorrectFormat, isFieldCorrectLength=$isFieldCorrectLength, " +
                "isEmailSameAsCurrentOne=$isEmailSameAsCurrentOne)"

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is ValidationState -> false
                shouldShowLiveValidation != other.shouldShowLiveValidation -> false
                isFieldCorrectFormat != other.isFieldCorrectFormat -> false
                isFieldCorrectLength != other.isFieldCorrectLength -> false
                isEmailSameAsCurrentOne != other.isEmailSameAsCurrentOne -> false
                else -> true
            }
        }

        override fun hashCode(): Int {
            // Example: with all four flags true, the hash goes 1, 32, 993 and ends at 30784.
            var result = if (shouldShowLiveValidation) 1 else 0
            result = 31 * result + (if (isFieldCorrectFormat) 1 else 0)
            result = 31 * result + (if (isFieldCorrectLength) 1 else 0)
            result = 31 * result + (if (isEmailSameAsCurrentOne) 1 else 0)
            return result
        }
    }

    /**
     * Emits in its own coroutine so that the suspending emit does not hold up the caller,
     * resetting uiState to Idle first.
     */
    private fun emitNavigationState(event: UserProfileResult) {
        viewModelScope.launch(defaultDispatcher) {
            _uiState.value = DeleteAccountState.Idle
            navigationEvents.emit(event)
        }
    }

    private fun updateProfile() {
        // Returns while an update is running, so repeated taps send only one request.
        if (updateJob?.isActive == true) return

        // Set before the launch so the screen shows Loading at once.
        _uiState.value = DeleteAccountState.Loading
        updateJob = viewModelScope.launch(ioDispatcher) {
            // Read when the job starts and sent as typed, with no trimming.
            val cleanedValue = fieldValue.value
            val updateRequest = when (fieldType) {
                ProfileEditFieldType.NickName -> UserUpdateRequestDomainModel(nickname = cleanedValue)
                ProfileEditFieldType.Email -> UserUpdateRequestDomainModel(email = cleanedValue)
            }
            getProfileInfoUseCase(updateRequest)
                .collect { result ->
                    when (result) {
                        is Resource.Success -> {
                            // The event is launched separately, so the email logout below does not
                            // wait for delivery; logout gets the new email and the returned user
                            // id.
                            emitNavigationState(UserProfileResult.Success(result.data))
                            if (fieldType == ProfileEditFieldType.Email) {
                                sessionRepository.logout(LogoutReason.EmailChanged(cleanedValue, result.data.userId))
                            }
                        }

                        is Resource.Failure -> {
                            // Any error other than a duplicate user is passed on as an Error
                            // navigation event.
                            when (result.error) {
                                is UserAlreadyExistsException -> {
                                    // An email already in use leaves the screen open with a
                                    // dismissed state, which shows the duplicate-email text.
                                    _uiState.value = DeleteAccountState.Dismissed
                                }

                                else -> {
                                    emitNavigationState(UserProfileResult.Error(result.error))
                                }
                            }
                        }

                        else -> Unit
                    }
                }
        }
    }

    /**
     * Marks the save as requested, then updates only if the cached validation passed; the launch
     * uses viewModelScope's main-thread dispatcher.
     */
    fun onSave() {
        viewModelScope.launch {
            saveRequested.value = true
            if (isSubmitEnabled) {
                updateProfile()
            }
        }
    }

    /**
     * Synchronous variant: switches on live validation and returns the cached result, so the
     * caller can decide whether to call submit.
     */
    fun validate(): Boolean {
        saveRequested.value = true
        return isSubmitEnabled
    }

    /**
     * Does not check isSubmitEnabled itself; it relies on the caller having checked validate
     * first.
     */
    fun submit() {
        updateProfile()
    }

    /**
     * Each change makes the combine block recompute the validation state for any collector.
     */
    fun onFieldChanged(changedValue: String) {
        fieldValue.value = changedValue
    }

    /**
     * Dagger supplies the dispatchers, use case and repository, and the caller passes the field
     * type and current value at creation.
     */
    @AssistedFactory
    internal interface Factory {

        fun create(fieldType: ProfileEditFieldType, currentValue: String?): ProfileEditViewModel
    }

}

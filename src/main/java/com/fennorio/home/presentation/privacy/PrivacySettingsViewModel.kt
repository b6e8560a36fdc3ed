/*
 * Holds the privacy screen's toggle list and publishes it through a StateFlow, while save outcomes
 * go out as one-off events on a SharedFlow. The init block loads cached settings into
 * selectedSettings and moves state from Idle to Success. updateSetting and changeLanguage then
 * publish fresh Success values built over that same list. agreeToAll, rejectAll and
 * proceedWithSelected each emit Loading, save a PrivacyModel, then emit Success or Error.
 */
package com.fennorio.home.presentation.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.domain.privacy.model.PrivacyModel
import com.fennorio.home.R
import com.fennorio.home.domain.privacy.usecase.GetCachedUserPrivacySettingsUseCase
import com.fennorio.home.domain.privacy.usecase.SaveUserPrivacySettingsUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mapper.PrivacyModelMapper
import java.util.Locale

internal class PrivacySettingsViewModel(
    private val getUserPrivacySettingsUseCase: GetCachedUserPrivacySettingsUseCase,
    private val saveUserPrivacySettingsUseCase: SaveUserPrivacySettingsUseCase,
    private val uiModelMapper: PrivacyModelMapper,
) : ViewModel() {

    /**
     * Idle lasts only until the cached settings load. localeChanged is true after loading or a
     * language change, and false after a toggle.
     */
    sealed class UiState {
        object Idle : UiState()
        data class Success(
            val language: Locale,
            val localeChanged: Boolean,
            val privacySettings: List<PrivacySettingUiModel>
        ) : UiState()
    }

    sealed class ActionResult {
        object Loading : ActionResult()
        data class Error(val exception: Exception) : ActionResult()
        data class Success(val privacyModel: PrivacyModel) : ActionResult()
    }

    interface Factory {
        fun create(): PrivacySettingsViewModel
    }

    /**
     * Working copy of the toggles, in the order ANALYTICS, MARKETING, PERSONALISATION once loaded.
     * Every Success state receives this same list instance rather than a snapshot.
     */
    private val selectedSettings = arrayListOf<PrivacySettingUiModel>()
    private val state = MutableStateFlow<UiState>(UiState.Idle)
    /**
     * Created with no replay or buffer, so emit waits for current collectors, and an event emitted
     * while none is collecting is dropped.
     */
    private val actions = MutableSharedFlow<ActionResult>()

    val actionsFlow: SharedFlow<ActionResult>
        get() = actions

    val stateFlow: StateFlow<UiState>
        get() = state

    /**
     * Until this coroutine finishes, selectedSettings is empty, so updateSetting does nothing and
     * proceedWithSelected saves whatever the mapper makes of an empty list.
     */
    init {
        viewModelScope.launch {
            getUserPrivacySettingsUseCase().run {
                arrayListOf(
                    PrivacySettingUiModel(
                        type = PrivacySettingUiModel.Type.ANALYTICS,
                        title = R.string.privacy_analytics_title,
                        description = R.string.privacy_analytics_description,
                        toggleState = analytics
                    ),
                    PrivacySettingUiModel(
                        type = PrivacySettingUiModel.Type.MARKETING,
                        title = R.string.privacy_marketing_title,
                        description = R.string.privacy_marketing_description,
                        toggleState = marketing
                    ),
                    PrivacySettingUiModel(
                        type = PrivacySettingUiModel.Type.PERSONALISATION,
                        title = R.string.privacy_personalisation_title,
                        description = R.string.privacy_personalisation_description,
                        toggleState = personalisation
                    )
                )
            }.also { selectedSettings.addAll(it) }
            // This resets the language to English, overwriting any language set by a
            // changeLanguage call made before loading finished.
            state.value = UiState.Success(
                language = Locale.ENGLISH,
                localeChanged = true,
                privacySettings = selectedSettings
            )
        }
    }

    fun changeLanguage(locale: Locale) {
        state.value = UiState.Success(
            language = locale,
            localeChanged = true,
            privacySettings = selectedSettings
        )
    }

    fun updateSetting(settingType: PrivacySettingUiModel.Type, newState: Boolean) {
        // Read before mutating so the current language survives the toggle. If state is still
        // Idle, the language falls back to English.
        val currentState = state.value as? UiState.Success
        // A type not in the list leaves both list and state untouched. Otherwise, setting
        // MARKETING to false, for example, replaces the element at index 1 with a copy whose
        // toggleState is false.
        selectedSettings.firstOrNull { it.type == settingType }?.let {
            selectedSettings[selectedSettings.indexOf(it)] = PrivacySettingUiModel.withToggleState(
                model = it,
                state = newState
            )
            state.value = UiState.Success(
                language = currentState?.language ?: Locale.ENGLISH,
                localeChanged = false,
                privacySettings = selectedSettings
            )
        }
    }

    fun agreeToAll() {
        viewModelScope.launch {
            // Saves all three flags as true without touching selectedSettings or state, so the
            // toggles on screen keep their prior values.
            actions.emit(ActionResult.Loading)
            try {
                val privacySettings = PrivacyModel(
                    analytics = true,
                    marketing = true,
                    personalisation = true
                )

                saveUserPrivacySettingsUseCase(privacySettings)
                actions.emit(ActionResult.Success(privacySettings))
            } catch (exception: Exception) {
                actions.emit(ActionResult.Error(exception))
            }
        }
    }

    fun rejectAll() {
        viewModelScope.launch {
            // Same Loading, save, Success-or-Error sequence as agreeToAll, but with every flag
            // false.
            actions.emit(ActionResult.Loading)
            try {
                val privacySettings = PrivacyModel(
                    analytics = false,
                    marketing = false,
                    personalisation = false
                )

                saveUserPrivacySettingsUseCase(privacySettings)
                actions.emit(ActionResult.Success(privacySettings))
            } catch (exception: Exception) {
                actions.emit(ActionResult.Error(exception))
            }
        }
    }

    fun proceedWithSelected() {
        viewModelScope.launch {
            actions.emit(ActionResult.Loading)
            try {
                // Mapping happens inside the try, so a mapper exception is reported as Error, just
                // like a failed save.
                val privacySettings = uiModelMapper.toPrivacyModel(selectedSettings)
                saveUserPrivacySettingsUseCase(privacySettings)
                actions.emit(ActionResult.Success(privacySettings))
            } catch (exception: Exception) {
                actions.emit(ActionResult.Error(exception))
            }
        }
    }
}

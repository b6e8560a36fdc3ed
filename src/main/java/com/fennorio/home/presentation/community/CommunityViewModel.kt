/*
 * Holds the community list state for the UI as a StateFlow that starts as Loading and becomes
 * Success for each PagingData emitted by the repository's pages flow. Collection starts in init
 * and restarts through loadCommunity, which cancels the stored job before launching a replacement.
 * Each stream is cached in its collecting coroutine's scope and runs upstream on the injected
 * dispatcher. It then passes through insertSeparators, which marks the first item. Card clicks are
 * reported separately through the analytics tracker.
 */
package com.fennorio.home.presentation.community

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import com.fennorio.core_module.core.analytics.Community
import com.fennorio.core_module.core.analytics.ParamKeys
import com.fennorio.core_module.domain.contentful.model.CommunityServiceDomainModel
import contentful.ContentfulRepository
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CommunityViewModel @AssistedInject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val contentfulRepository: ContentfulRepository,
    private val fennoRioAnalyticsTracker: AnalyticsTracker
) : ViewModel() {

    /**
     * Starting as Loading gives observers a value before the first page arrives.
     */
    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)
    val state = mutableState.asStateFlow()

    /**
     * Kept so that loadCommunity can cancel the running collection before starting another.
     */
    private var loadJob: Job? = null

    init {
        loadJob = viewModelScope.launch {
            mutableState.value = UiState.Loading
            // cachedIn(this) ties the paging cache to this launched coroutine, so cancelling
            // loadJob also drops the cache.
            contentfulRepository.pages
                .cachedIn(this)
                .flowOn(ioDispatcher)
                .map { pagingData ->
                    // Only flags the first item; no separators are inserted.
                    pagingData.insertSeparators { before, after ->
                        if (before === null && after !== null) {
                            // The pair with no item before and an item after occurs only at the
                            // start of the list, so only the first item is marked.
                            after.markAsFirst()
                        }

                        null
                    }
                }
                .collect { mutableState.value = UiState.Success(it) }
        }
    }

    /**
     * Each call cancels the previous collector and its cache, then launches a new collector on the
     * same scope.
     */
    fun loadCommunity() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Resetting to Loading lets the UI show progress until the new stream emits.
            mutableState.value = UiState.Loading
            contentfulRepository.pages
                .cachedIn(this)
                .flowOn(ioDispatcher)
                .map { pagingData ->
                    // Only flags the first item; no separators are inserted.
                    pagingData.insertSeparators { before, after ->
                        if (before === null && after !== null) {
                            after.markAsFirst()
                        }
                        null
                    }
                }
                .collect { mutableState.value = UiState.Success(it) }
        }
    }

    fun sendCommunityCardClickAnalytic(category: String?, name: String?) {
        // Any?.toString turns a null category or name into the string "null" rather than leaving
        // the parameter empty.
        fennoRioAnalyticsTracker.trackEvent(Community.PressCommunityCard.eventName) {
            mapOf(
                ParamKeys.Category.eventName to category.toString(),
                ParamKeys.Name.eventName to name.toString()
            )
        }
    }

    @AssistedFactory
    interface CommunityViewModelAssistedFactory
    {
        fun create(): CommunityViewModel
    }

    sealed class UiState {

        data class Success(val pagingData: PagingData<CommunityServiceDomainModel>) : UiState()

        object Loading : UiState()
    }
}

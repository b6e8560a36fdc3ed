/*
 * Wraps the repository's question fetch in a cold Flow that emits one result per collection.
 */
package com.fennorio.core_module.domain.contentful.usecase

import contentful.ContentfulRepository
import footprint.CalculateFootprintResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

class CO2QuestionsUseCase(private val contentfulRepository: ContentfulRepository) {

    operator fun invoke(): Flow<Resource<CalculateFootprintResult>> = flow {
        // Nothing catches here, so an exception from the call reaches the collector.
        emit(contentfulRepository.getQuestions())
    }

}

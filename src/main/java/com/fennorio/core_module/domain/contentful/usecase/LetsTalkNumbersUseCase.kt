/*
 * Wraps a single repository call for the talk numbers in a flow that emits its Resource once each
 * time it is collected.
 */
package com.fennorio.core_module.domain.contentful.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import numbers.LetsTalkNumber
import repository.ContentfulRepository
import resource.Resource

class LetsTalkNumbersUseCase(private val contentfulRepository: ContentfulRepository) {

    operator fun invoke(): Flow<Resource<List<LetsTalkNumber>>> = flow {
        emit(contentfulRepository.getLetsTalkNumber())
    }

}

/*
 * Exposes project categories as a flow. Each time it is collected, it fetches content of the
 * projectCategory type from the repository and emits that single Resource unchanged.
 */
package com.fennorio.core_module.domain.contentful.usecase

import com.fennorio.core_module.data.api.model.ContentType
import com.fennorio.core_module.domain.contentful.model.ContentResponseDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.ContentfulRepository
import resource.Resource

class ProjectCategoriesUseCase(private val contentfulRepository: ContentfulRepository) {

    operator fun invoke(): Flow<Resource<List<ContentResponseDomainModel>>> = flow {
        emit(contentfulRepository.getContent(contentType = ContentType.projectCategory))
    }

}

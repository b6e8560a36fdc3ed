/*
 * Implements the content repository on top of ClubLeafApi. Each suspend method calls one endpoint,
 * converts the result through a mapper and wraps it in Resource.Success, while any thrown
 * exception becomes Resource.Failure through exceptionMapper. The swipe, category, anonymous and
 * update calls switch to ioDispatcher, but the question, content, offset-plan and conversion calls
 * run on the caller's context. Community content is paged through a Pager whose source shares the
 * same API and exception mapper. Offset plans are also written to the disk cache before they are
 * mapped.
 */
package com.fennorio.core_module.data.contentful.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import api.ClubLeafApi
import cache.DiskCacheInterface
import com.fennorio.core_module.data.api.model.ContentType
import com.fennorio.core_module.data.api.model.OffsetPlanResponse
import com.fennorio.core_module.data.api.model.PrepareOffsetPlansRequest
import com.fennorio.core_module.data.api.model.UpdateUserBelteRiaRequestV3
import com.fennorio.core_module.data.contentful.paging.CommunityPagingSource
import exception.ExceptionMapper
import extensions.toImage
import extensions.toOffsetPlanDomainModel
import footprint.FootprintConversionDomainModel
import app.belteria.UpdateBelteRiaRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import mapper.ModelMapper
import app.belteria.mapper.BelteRiaRequestMapper
import app.belteria.mapper.VellaTiaCategoryMapper
import mappers.GreenTipsMapper
import offset.OffsetPlanRequestDomainModel
import repository.ContentfulRepository
import resource.Resource
import retrofit2.HttpException

/**
 * All collaborators are injected and the class keeps no mutable state of its own, so the calls do
 * not depend on one another or on their order.
 */
class ContentfulRepositoryImpl(
    private val fennoRioApi: ClubLeafApi,
    private val exceptionMapper: ExceptionMapper,
    private val diskCacheInterface: DiskCacheInterface,
    private val belteRiaUpdateRequestMapper: BelteRiaRequestMapper,
    private val vellaTiaMapper: GreenTipsMapper,
    private val vellaTiaCategoryMapper: VellaTiaCategoryMapper,
    private val ioDispatcher: CoroutineDispatcher
) : ContentfulRepository {

    /**
     * The factory builds a fresh CommunityPagingSource whenever Paging needs one, for instance
     * after invalidation, because a source cannot be reused. Pages hold 10 items, and by the
     * Paging default the first load asks for three pages, which is 30 items.
     */
    override fun communityService() = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = { CommunityPagingSource(fennoRioApi, exceptionMapper) }
    ).flow


    /**
     * Mapping happens inside the try, so an exception from the mapper yields a Failure just as a
     * network error does.
     */
    override suspend fun getQuestions() =
        try {
            Resource.Success(
                with(ModelMapper) { fennoRioApi.getFootprintQuestions().toFootprintQuestionsDomainModel() }
            )
        } catch (e: Exception) {
            Resource.Failure(exceptionMapper.map(e))
        }

    /**
     * Each swipe item is mapped one by one, so an empty list from the API gives Success with an
     * empty list.
     */
    override suspend fun getVellaTiaSwipe() = withContext(ioDispatcher) {
        try {
            Resource.Success(
                fennoRioApi.getVellaTiaSwipe()
                    .map { vellaTiaMapper.toDomainModel(it) }
            )
        } catch (e: Exception) {
            Resource.Failure(exceptionMapper.map(e))
        }
    }

    override suspend fun getVellaTia() = withContext(ioDispatcher) {
        try {
            Resource.Success(
                fennoRioApi.getVellaTia()
                    .map { vellaTiaCategoryMapper.toDomainModel(it) }
            )
        } catch (e: Exception) {
            Resource.Failure(exceptionMapper.map(e))
        }
    }

    /**
     * The content type is passed to the API unchanged, and the response is converted to a list of
     * domain models.
     */
    override suspend fun getContent(contentType: ContentType) =
        try {
            Resource.Success(
                with(ModelMapper) { fennoRioApi.getContent(contentType).toContentResponseDomainModels() }
            )
        } catch (e: Exception) {
            Resource.Failure(exceptionMapper.map(e))
        }

    /**
     * Only currency and amount are taken from the domain request before it is sent.
     */
    override suspend fun getOffsetPlans(prepareOffsetPlansRequestDomainModel: OffsetPlanRequestDomainModel) =
        try {
            val request = PrepareOffsetPlansRequest(
                prepareOffsetPlansRequestDomainModel.currency,
                prepareOffsetPlansRequestDomainModel.amount
            )
            val response = fennoRioApi.getOffsetPlans(request)
            // The raw response, not the domain model, is cached under the same literal key on
            // every call. If saving throws, the Success below is skipped and a Failure is returned
            // instead.
            diskCacheInterface.save(
                OffsetPlanResponse::class.java,
                "OFFSET_PLANS_CACHE_FILE_NAME",
                response
            )

            Resource.Success(response.toOffsetPlanDomainModel())
        } catch (e: Exception) {
            Resource.Failure(exceptionMapper.map(e))
        }

    /**
     * Mirrors getVellaTia, but calls the anonymous endpoint with the same category mapper.
     */
    override suspend fun getAnonymousVellaTia() = withContext(ioDispatcher) {
        try {
            Resource.Success(
                fennoRioApi.getAnonymousVellaTia()
                    .map { vellaTiaCategoryMapper.toDomainModel(it) }
            )
        } catch (e: Exception) {
            Resource.Failure(exceptionMapper.map(e))
        }
    }

    override suspend fun getAnonymousVellaTiaSwipe() = withContext(ioDispatcher) {
        try {
            Resource.Success(
                fennoRioApi.getAnonymousVellaTiaSwipe()
                    .map { vellaTiaMapper.toDomainModel(it) }
            )
        } catch (e: Exception) {
            Resource.Failure(exceptionMapper.map(e))
        }
    }

    // The numbers are read from the footprint conversion content
    override suspend fun getLetsTalkNumber(): Resource<List<FootprintConversionDomainModel>> {
        return try {
            // Only the footprintConversion content type is requested here.
            val response = fennoRioApi.getFootprintConversions(ContentType.footprintConversion)
            Resource.Success(
                response.map {
                    // Each API item is mapped field by field: unitOfMeasure becomes unit, and the
                    // image goes through toImage.
                    FootprintConversionDomainModel(
                        id = it.id,
                        image = it.image.toImage(),
                        multiplier = it.multiplier,
                        unit = it.unitOfMeasure,
                        description = it.description,
                        title = it.title,
                        subtitle = it.subtitle
                    )
                }
            )
        } catch (e: Exception) {
            Resource.Failure(exceptionMapper.map(e))
        }
    }

    override suspend fun updateUserBelteRia(updateBelteRiaRequest: UpdateBelteRiaRequest) =
        withContext(ioDispatcher) {
            try {
                // The request fields are renamed on the way: belteRiaId becomes id,
                // belteRiaGroupTitle becomes title, and state becomes vellaTiaStatus.
                val response = fennoRioApi.updateUserBelteRia(
                    UpdateUserBelteRiaRequestV3(
                        belteRiaId = updateBelteRiaRequest.belteRiaId,
                        belteRiaGroup = updateBelteRiaRequest.belteRiaGroupTitle,
                        state = updateBelteRiaRequest.state
                    )
                )
                // A non-2xx response does not throw by itself, so it is thrown here to be mapped
                // like other HTTP failures.
                if (!response.isSuccessful) throw HttpException(response)
                // The response body is ignored, so callers only learn whether the update
                // succeeded.
                Resource.Success(Unit)
            } catch (e: Exception) {
                Resource.Failure(exceptionMapper.map(e))
            }
        }
}

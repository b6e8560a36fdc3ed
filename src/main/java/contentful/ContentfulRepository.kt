/*
 * Declares the content source the app reads. Each suspend call returns a Resource of the loaded
 * model, and community services arrive as a paged Flow. Several getters come in pairs, a plain one
 * and an Anonymous one, and both return the same type.
 */
package contentful

import androidx.paging.PagingData
import app.belteria.UpdateBelteRiaRequest
import app.footprint2.CalculateFootprintResult
import com.fennorio.core_module.data.api.model.ContentType
import com.fennorio.core_module.domain.contentful.model.CommunityServiceDomainModel
import com.fennorio.core_module.domain.contentful.model.ContentResponseDomainModel
import com.fennorio.core_module.domain.contentful.model.OffsetPlanResponseDomainModel
import com.fennorio.core_module.domain.contentful.model.belteria.BelteRiaDomainModel
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryDomainModel
import footprint.FootprintConversionDomainModel
import kotlinx.coroutines.flow.Flow
import offset.OffsetPlanRequestDomainModel
import resource.Resource

// The app's content: calculator questions, projects, green tips, community, offset plans.
interface ContentfulRepository {
    fun communityService(): Flow<PagingData<CommunityServiceDomainModel>>
    /**
     * A default getter, so every read calls communityService again and gets a new Flow rather than
     * one shared stream.
     */
    val pages: Flow<PagingData<CommunityServiceDomainModel>> get() = communityService()
    suspend fun getQuestions(): Resource<CalculateFootprintResult>
    suspend fun getVellaTiaSwipe(): Resource<List<BelteRiaDomainModel>>
    suspend fun getAnonymousVellaTiaSwipe(): Resource<List<BelteRiaDomainModel>>
    suspend fun getVellaTia(): Resource<List<VellaTiaCategoryDomainModel>>
    suspend fun getAnonymousVellaTia(): Resource<List<VellaTiaCategoryDomainModel>>
    /**
     * One call covers every content type; contentType picks which list comes back.
     */
    suspend fun getContent(contentType: ContentType): Resource<List<ContentResponseDomainModel>>
    suspend fun getOffsetPlans(offsetPlanRequest: OffsetPlanRequestDomainModel): Resource<OffsetPlanResponseDomainModel>
    suspend fun getLetsTalkNumber(): Resource<List<FootprintConversionDomainModel>>
    /**
     * Resource<Unit> carries only success or failure, with no data.
     */
    suspend fun updateUserBelteRia(updateBelteRiaRequest: UpdateBelteRiaRequest): Resource<Unit>
}

/*
 * Retrofit turns each method into one HTTP call: the annotation gives the verb and a path resolved
 * against the base URL, and the method suspends until the response arrives. Methods that return a
 * model type give the parsed body and throw when the status is not a success. Methods that return
 * Response<Unit> hand back the status without throwing for HTTP errors, so their callers must
 * check isSuccessful. Network failures throw in both cases.
 */
package api

import com.fennorio.core_module.data.api.model.BelteRiaWithStateAndLikedCountV3
import com.fennorio.core_module.data.api.model.CalculateFootprintRequest
import com.fennorio.core_module.data.api.model.CalculateFootprintResponseV2
import com.fennorio.core_module.data.api.model.CalculatePriceRequest
import com.fennorio.core_module.data.api.model.CalculatePriceResponse
import com.fennorio.core_module.data.api.model.CommunityService
import com.fennorio.core_module.data.api.model.ConfigPromotionResponse
import com.fennorio.core_module.data.api.model.ContentResponse
import com.fennorio.core_module.data.api.model.ContentType
import com.fennorio.core_module.data.api.model.CreatePaymentResponse
import com.fennorio.core_module.data.api.model.CreateSetupIntentRequest
import com.fennorio.core_module.data.api.model.FootprintByCountryV2
import com.fennorio.core_module.data.api.model.FootprintQuestionsResponseV2
import com.fennorio.core_module.data.api.model.FootprintResponseV2
import com.fennorio.core_module.data.api.model.ForgotPasswordRequest
import com.fennorio.core_module.data.api.model.OblaNorResponse
import com.fennorio.core_module.data.api.model.OffsetPlanResponse
import com.fennorio.core_module.data.api.model.OnceOffPaymentSchema
import com.fennorio.core_module.data.api.model.PrepareOffsetPlansRequest
import com.fennorio.core_module.data.api.model.PromotionType
import com.fennorio.core_module.data.api.model.SessionResponse
import com.fennorio.core_module.data.api.model.SubscriptionPaymentSchema
import com.fennorio.core_module.data.api.model.SubscriptionResponse
import com.fennorio.core_module.data.api.model.TransactionHistoryResponse
import com.fennorio.core_module.data.api.model.UpdateSubscriptionRequest
import com.fennorio.core_module.data.api.model.UpdateUserBelteRiaRequestV3
import com.fennorio.core_module.data.api.model.UserProfile
import com.fennorio.core_module.data.api.model.UserUpdateRequest
import com.fennorio.core_module.data.api.model.UserVote
import com.fennorio.core_module.data.api.model.VellaTiaCategoryWithPercentageV2
import com.fennorio.core_module.data.referral.CheckReferralCodeRequest
import footprint.FootprintMetaphorResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

// The app's REST backend, relative to ServerAddress.url().
interface ClubLeafApi {
    /**
     * The user path serves three verbs: GET reads, PATCH sends the update request and parses a
     * profile back, and DELETE returns only a status.
     */
    @GET("user")
    suspend fun getOblaNor(): OblaNorResponse

    @PATCH("user")
    suspend fun updateProfile(@Body body: UserUpdateRequest): UserProfile

    @DELETE("user")
    suspend fun deleteProfile(): Response<Unit>

    /**
     * Returns the raw body because the picture is binary; the caller must read the ResponseBody
     * and close it.
     */
    @GET("user/picture")
    suspend fun getProfilePicture(): ResponseBody

    @Multipart
    @POST("user/picture")
    suspend fun uploadProfilePicture(@Part picture: MultipartBody.Part): ResponseBody

    @GET("user/votes")
    suspend fun getVotes(): List<UserVote>

    /**
     * Saving a vote reports only a status, so a rejected vote shows up when the Response is
     * checked, not as an exception.
     */
    @POST("user/votes")
    suspend fun saveVote(@Body body: UserVote): Response<Unit>

    @POST("auth/forgot-password")
    suspend fun forgotPassword(@Body body: ForgotPasswordRequest): Response<Unit>

    @POST("referral/check")
    suspend fun checkReferralCode(@Body body: CheckReferralCodeRequest): Response<Unit>

    /**
     * The email goes into the query string, URL-encoded by Retrofit, not into a body.
     */
    @POST("registration/resend-email")
    suspend fun resendRegistrationEmail(@Query("email") email: String): Response<Unit>

    /**
     * Paging is by offset: skip=20 and limit=10 send transactions?skip=20&limit=10.
     */
    @GET("transactions")
    suspend fun getTransactions(@Query("skip") skip: Int, @Query("limit") limit: Int): List<TransactionHistoryResponse>

    @GET("footprint/{countryCode}")
    suspend fun getFootprint(@Path("countryCode") id: String): FootprintResponseV2

    @POST("footprint/calculate")
    suspend fun calculateFootprint(@Body request: CalculateFootprintRequest): CalculateFootprintResponseV2

    /**
     * Takes the same request type and returns the same response type as calculateFootprint; only
     * the path differs.
     */
    @POST("footprint/calculate/take-action")
    suspend fun calculateTakeActionFootprint(@Body request: CalculateFootprintRequest): CalculateFootprintResponseV2

    @GET("footprint/countries")
    suspend fun getFootprintByCountry(): FootprintByCountryV2

    @GET("calculator/questions")
    suspend fun getFootprintQuestions(): FootprintQuestionsResponseV2

    @GET("footprint/metaphors")
    suspend fun getFootprintMetaphor(): List<FootprintMetaphorResponse>

    @GET("content")
    suspend fun getContent(@Query("contentType") contentType: ContentType): List<ContentResponse>

    /**
     * Same endpoint and query as getContent; the two differ only in name.
     */
    @GET("content")
    suspend fun getFootprintConversions(@Query("contentType") contentType: ContentType): List<ContentResponse>

    /**
     * All three values go into the query, for example community?skip=0&limit=20&contentType=
     * followed by the chosen type.
     */
    @GET("community")
    suspend fun getCommunityServices(
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("contentType") contentType: ContentType
    ): List<CommunityService>

    /**
     * Each green-tips read has an anonymous twin on a separate path; callers choose between them.
     */
    @GET("green-tips/swipe")
    suspend fun getVellaTiaSwipe(): List<BelteRiaWithStateAndLikedCountV3>

    @GET("green-tips/swipe/anonymous")
    suspend fun getAnonymousVellaTiaSwipe(): List<BelteRiaWithStateAndLikedCountV3>

    @GET("green-tips")
    suspend fun getVellaTia(): List<VellaTiaCategoryWithPercentageV2>

    @GET("green-tips/anonymous")
    suspend fun getAnonymousVellaTia(): List<VellaTiaCategoryWithPercentageV2>

    /**
     * Writes with PUT to the path the reads use and returns only a status, so a failure shows up
     * in the Response.
     */
    @PUT("green-tips")
    suspend fun updateUserBelteRia(@Body body: UpdateUserBelteRiaRequestV3): Response<Unit>

    /**
     * Plans are fetched with POST, with the preparation request sent as the body.
     */
    @POST("offset-plans")
    suspend fun getOffsetPlans(@Body body: PrepareOffsetPlansRequest): OffsetPlanResponse

    /**
     * The enum value fills {type} in the path.
     */
    @GET("config/promotions/{type}")
    suspend fun getConfigPromotion(@Path("type") type: PromotionType): ConfigPromotionResponse

    @POST("payments/price")
    suspend fun calculatePrice(@Body body: CalculatePriceRequest): CalculatePriceResponse

    /**
     * The three payment-creation calls share one response type and differ only in path and request
     * schema.
     */
    @POST("payments/one-time")
    suspend fun createOneTimePayment(@Body body: OnceOffPaymentSchema): CreatePaymentResponse

    @POST("payments/subscription")
    suspend fun createSubscriptionPayment(@Body body: SubscriptionPaymentSchema): CreatePaymentResponse

    @POST("payments/setup-intent")
    suspend fun createSetupIntent(@Body body: CreateSetupIntentRequest): CreatePaymentResponse

    @PUT("payments/subscription")
    suspend fun updateSubscription(@Body body: UpdateSubscriptionRequest): SubscriptionResponse

    @GET("payments/manage-subscription")
    suspend fun getManageSubscriptionUrl(): SessionResponse
}

/*
 * Implements OffsetPlanRepository over two API clients: requestOffsetPlan sends a referral code to
 * checkReferralCode, fetchOffsetPlan asks for the registration email to be resent, and
 * calculatePrice registers the user with a bearer token and returns the new user id in a
 * PriceResponse. Each method catches Exception and returns Resource.Failure built by
 * ServerErrorMapper, so failures reach callers as values rather than throws. Only calculatePrice
 * switches to the injected dispatcher; the other two run in the caller's context.
 */
package com.fennorio.core_module.domain.register.repository

import api.AuthApi
import api.ClubLeafApi
import com.fennorio.core_module.data.referral.CheckReferralCodeRequest
import errormapping.ServerErrorMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import mapper.ModelMapper
import referral.OffsetPlanRequest
import app.offset.repository.OffsetPlanRepository
import registrationmodel.PriceResponse
import registrationmodel.RegistrationData
import resource.Resource
import retrofit2.HttpException
import retrofit2.Response

class RegistrationRepositoryImpl(
    private val fennoRioApi: ClubLeafApi,
    private val authApi: AuthApi,
    private val exceptionMapper: ServerErrorMapper,
    private val dispatcher: CoroutineDispatcher,
) : OffsetPlanRepository {

    override suspend fun requestOffsetPlan(domainModel: OffsetPlanRequest): Resource<Unit> {
        return try {
            val response = fennoRioApi.checkReferralCode(
                CheckReferralCodeRequest(
                    domainModel.referralCode,
                ),
            )

            // A response with an error body is rebuilt into an HttpException carrying its status
            // code and thrown, so the catch below maps it like a network failure instead of
            // reporting success.
            val errorBody = response.errorBody()
            if (errorBody != null) {
                throw HttpException(
                    Response.error<Unit>(
                        response.code(),
                        errorBody,
                    ),
                )
            } else {
                return Resource.Success(Unit)
            }
        } catch (e: Exception) {
            return Resource.Failure(exceptionMapper.toDomainException(e))
        }
    }

    override suspend fun fetchOffsetPlan(email: String): Resource<Unit> {
        return try {
            val response = fennoRioApi.resendRegistrationEmail(email)
            // Same error-body check as requestOffsetPlan: an HTTP error is wrapped and handed to
            // the mapper rather than returned as success.
            val errorBody = response.errorBody()
            if (errorBody != null) {
                throw HttpException(
                    Response.error<Unit>(
                        response.code(),
                        errorBody,
                    ),
                )
            } else {
                return Resource.Success(Unit)
            }
        } catch (e: Exception) {
            return Resource.Failure(exceptionMapper.toDomainException(e))
        }
    }

    override suspend fun calculatePrice(
        data: RegistrationData,
        token: String,
    ): Resource<PriceResponse> = withContext(dispatcher) {
        try {
            // ModelMapper's extension builds the registration request from the data, and the token
            // is sent with a lowercase "bearer " prefix.
            val userId = authApi.register(
                with(ModelMapper) { data.toSocialRegistrationRequest() },
                "bearer $token",
            ).userId
            // Only userId from the register response is carried into PriceResponse.
            Resource.Success(
                PriceResponse(
                    userId,
                ),
            )
        } catch (e: Exception) {
            // return@withContext makes the Failure the result of the block, which withContext then
            // returns.
            return@withContext Resource.Failure(exceptionMapper.toDomainException(e))
        }
    }
}

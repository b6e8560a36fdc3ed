/*
 * Sends a forgot-password request for the domain model's email and reports the result as a
 * Resource. A response with an error body is rethrown as an HttpException, so both that case and a
 * failed call go through the same mapper into a Failure.
 */
package com.fennorio.core_module.data.forgotpassword.repository

import network.ClubLeafApi
import errormapping.ServerErrorMapper
import com.fennorio.core_module.data.api.model.ForgotPasswordRequest
import forgotpassword.ForgotPasswordRequestDomainModel
import repository.ForgotPasswordRepository
import resource.Resource
import retrofit2.HttpException
import retrofit2.Response

internal class ForgotPasswordRepositoryImpl(
    private val api: ClubLeafApi,
    private val exceptionMapper: ServerErrorMapper
) : ForgotPasswordRepository {

    override suspend fun forgotPassword(domainModel: ForgotPasswordRequestDomainModel): Resource<Unit> {
        return try {
            val response = api.forgotPassword(ForgotPasswordRequest(domainModel.email))
            // An error body means the request was not successful
            response.errorBody()?.let {
                // Wraps the status code and error body in an HttpException, the same form Retrofit
                // uses for failed calls.
                throw HttpException(
                    Response.error<Any>(
                        response.code(),
                        it
                    )
                )
            }
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Failure(exceptionMapper.toDomainException(e))
        }
    }
}

/*
 * Wraps each ClubLeafApi call for profile, votes and profile picture in a Resource: the method
 * calls the API, turns the reply into a domain model, and on any Exception returns
 * Resource.Failure built by ServerErrorMapper. Calls that return a raw Response check its error
 * body and throw HttpException, so HTTP errors reach the same mapper as network or parsing
 * failures. Picture calls read the picture bytes from the first multipart part of the response.
 */
package com.fennorio.home.data.user.repository

import api.ClubLeafApi
import repository.ProfileRepository
import errormapping.ServerErrorMapper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.MultipartReader
import okhttp3.RequestBody.Companion.asRequestBody
import app.user.model.UserProfilePictureDomainModel
import app.user.model.UserUpdateRequestDomainModel
import app.user.model.UserVoteDomainModel
import com.fennorio.core_module.data.api.model.UserUpdateRequest
import com.fennorio.home.domain.user.model.UserProfileDomainModel
import logging.Logger
import mapper.ModelMapper
import resource.Resource
import retrofit2.HttpException
import retrofit2.Response
import java.io.File

class UserRepositoryImpl(
	private val fennoRioApi: ClubLeafApi,
	private val exceptionMapper: ServerErrorMapper,
) : ProfileRepository {

	override suspend fun getProfile(
		domainModel: UserUpdateRequestDomainModel
	): Resource<UserProfileDomainModel> {
		return try {
			// Sends the email and nickname as an update request, then builds the domain model from
			// the returned nickname, email and userId in that order.
			val profile = fennoRioApi.updateProfile(UserUpdateRequest(domainModel.email, domainModel.nickname))
			Resource.Success(
				UserProfileDomainModel(profile.nickname, profile.email, profile.userId)
			)
		} catch (exception: Exception) {
			Resource.Failure(exceptionMapper.toDomainException(exception))
		}
	}

	override suspend fun saveVote(domainModel: UserVoteDomainModel): Resource<Unit> {
		return try {
			val userVote = with(ModelMapper) { domainModel.toUserVote() }
			val response = fennoRioApi.saveVote(userVote)
			val errorBody = response.errorBody()
			// A non-null error body marks a failed response; without this throw the method would
			// return Success for an HTTP error, so it is rethrown with the same status code to go
			// through the mapper.
			if (errorBody != null) {
				throw HttpException(
					Response.error<Unit>(response.code(), errorBody)
				)
			}
			Resource.Success(Unit)
		} catch (exception: Exception) {
			Resource.Failure(exceptionMapper.toDomainException(exception))
		}
	}

    override suspend fun deleteProfile(): Resource<Unit> {
	    return try {
		    // Same error-body check as saveVote; the response body itself is ignored.
		    fennoRioApi.deleteProfile().let {
			    val errorBody = it.errorBody()
			    if (errorBody != null) {
				    throw HttpException(Response.error<Unit>(it.code(), errorBody))
			    }
		    }
		    Resource.Success(Unit)
	    } catch (exception: Exception) {
		    Resource.Failure(exceptionMapper.toDomainException(exception))
	    }
    }

	override suspend fun getProfilePicture(): Resource<UserProfilePictureDomainModel> {
		return try {
			val response = fennoRioApi.getProfilePicture()

			// If the response holds no parts or the part has no body, bytes is null and Success
			// still wraps that null.
			val bytes = MultipartReader(response).nextPart()?.body?.readByteArray()

			Resource.Success(UserProfilePictureDomainModel(bytes))
		} catch (exception: Exception) {
			Resource.Failure(exceptionMapper.toDomainException(exception))
		}
	}

	override suspend fun uploadProfilePicture(file: File): Resource<UserProfilePictureDomainModel> {
		return try {
			// Falls back to a null media type, which asRequestBody accepts, so the upload goes on
			// either way.
			val mediaType = try {
				"image/*".toMediaTypeOrNull()
			} catch (e: IllegalArgumentException) {
				null
			}
			val requestFile = file.asRequestBody(mediaType)
			// Sent as form field "picture" with the file's own name as filename.
			val imagePart = MultipartBody.Part.createFormData("picture", file.name, requestFile)

			val response = fennoRioApi.uploadProfilePicture(imagePart)

			// Read the first multipart part of the response into bytes
			val bytes = MultipartReader(response).nextPart()?.body?.readByteArray()

			val imageModel = UserProfilePictureDomainModel(bytes)

			Resource.Success(imageModel)
		} catch (exception: Exception) {
			// Unlike the other methods, this one logs the exception before mapping it.
			Logger.instance.logError(exception)
			Resource.Failure(exceptionMapper.toDomainException(exception))
		}
	}

	override suspend fun getVotes(): Resource<List<UserVoteDomainModel>> {
		return try {
			// Each vote is mapped one by one; an empty list gives Success with an empty list.
			val votes = fennoRioApi.getVotes().map { with(ModelMapper) { it.toUserVoteDomainModel() } }
			Resource.Success(votes)
		} catch (exception: Exception) {
			Resource.Failure(exceptionMapper.toDomainException(exception))
		}
	}
}

/*
 * One suspending Retrofit call posts the registration request as the body, sends the given string
 * unchanged as the Authorization header and returns the parsed response.
 */
package api

import com.fennorio.core_module.data.api.model.RegistrationResponse
import com.fennorio.core_module.data.api.model.SocialRegistrationRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

// Registration on the backend, signed with the sign-in service's token rather than a session.
interface AuthApi {
    @POST("auth/register")
    suspend fun register(
        @Body body: SocialRegistrationRequest,
        @Header("Authorization") authorization: String
    ): RegistrationResponse
}

/*
 * Suspends until answered; the Resource carries no payload beyond its state.
 */
package forgotpassword

import resource.Resource

// Asks the backend to email a password reset link.
interface ForgotPasswordRepository {
    suspend fun forgotPassword(domainModel: ForgotPasswordRequestDomainModel): Resource<Unit>
}

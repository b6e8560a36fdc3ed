/*
 * Wraps the repository's forgot-password call in a cold Flow: nothing runs when invoke is called,
 * and each collection calls the repository once and emits its Resource.
 */
package com.fennorio.core_module.domain.forgotpassword.usecase

import forgotpassword.ForgotPasswordRepository
import forgotpassword.ForgotPasswordRequestDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

// Asks the backend to email a password reset link; one result a collection.
class ForgotPasswordUseCase(private val forgotPasswordRepository: ForgotPasswordRepository) {
    operator fun invoke(request: ForgotPasswordRequestDomainModel): Flow<Resource<Unit>> = flow {
        emit(forgotPasswordRepository.forgotPassword(request))
    }
}

package com.fennorio.core_module.data.api.interceptor

import model.LogoutReason

import repository.SessionRepository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class RefreshTokenAuthenticator(private val sessionRepository: SessionRepository) {

    private fun storeRefreshToken(token: String?) {
        // A null token leaves the stored refresh token as it is.
        runBlocking {
            token?.let { sessionRepository.saveRefreshToken(it) }
        }
    }

    private fun storeAccessTokens(accessToken: String, refreshToken: String) {
        runBlocking {
            // Storing fresh tokens resets isTfaCompleted to false.
            sessionRepository.storeTokens(
                accessToken = accessToken,
                refreshToken = refreshToken,
                isTfaCompleted = false
            )
        }
    }

    private fun getStoredRefreshToken(): String? = runBlocking {
        // An empty stored token is returned as null.
        sessionRepository.refreshToken().first().takeIf { it.isNotEmpty() }
    }

    private fun logout() {
        runBlocking {
            sessionRepository.logout(LogoutReason.Default)
        }
    }
}

package app.user.model

/**
 * The domain model used to update the user profile.
 * These fields are optional.
 */
data class UserUpdateRequestDomainModel(
    val email: String? = null,
    val nickname: String? = null
)

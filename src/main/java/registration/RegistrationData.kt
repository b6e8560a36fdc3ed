package registration

/**
 * The user's country as registration and the footprint calculator know it.
 */
data class RegistrationData(
    val countryCode: String,
    val currency: String,
    val country: String,
)

package registration

// The registered account.
data class PriceResponse(val userId: String)

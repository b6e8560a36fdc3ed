package offset

// Asks for the offset plans that fit this monthly price.
data class OffsetPlanRequestDomainModel(val currency: String, val amount: Int)

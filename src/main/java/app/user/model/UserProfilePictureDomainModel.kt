package app.user.model

/**
 * The domain model for the UserProfilePicture.
 */
data class UserProfilePictureDomainModel(
    val profilePicture: ByteArray?
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        // Same instance is equal, which skips the array comparison.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserProfilePictureDomainModel

        // Two null pictures are equal; one null and one not are unequal; otherwise bytes are
        // compared.
        if (profilePicture != null) {
            if (other.profilePicture == null) return false
            if (!profilePicture.contentEquals(other.profilePicture)) return false
        } else if (other.profilePicture != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals: the hash comes from the array content, and a null picture hashes to 0.
        return profilePicture?.contentHashCode() ?: 0
    }
}

package profile

import app.user.model.UserProfilePictureDomainModel
import java.io.File

/**
 * Outcomes of the actions started from the profile screen.
 */
sealed class ProfileActionResult {
    /**
     * The account was deleted.
     */
    object AccountDeleted : ProfileActionResult()

    /**
     * The password reset email was sent.
     */
    object PasswordResetEmailSent : ProfileActionResult()

    /** Profile picture upload succeeded; [file] is the uploaded file. */
    data class PictureUploadSuccess(val picture: UserProfilePictureDomainModel, val file: File): ProfileActionResult()

    /** Profile picture upload failed. */
    data class PictureUploadError(val error: Exception, val file: File): ProfileActionResult()

    /**
     * An action failed.
     * [isDeleteAccount] tells whether the failure came from deleting the account.
     */
    data class DeleteAccountError(val error: Exception, val isDeleteAccount: Boolean): ProfileActionResult()

    /** Manage Subscription link fetched; [url] is the link. */
    data class ManageSubscriptionSuccess(val url: String): ProfileActionResult()

    /** Manage Subscription link fetch failed. */
    data class ManageSubscriptionError(val error: Exception): ProfileActionResult()


}

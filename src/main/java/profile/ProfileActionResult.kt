package profile

import app.user.model.UserProfilePictureDomainModel
import java.io.File

/**
 * Outcomes of the actions started from the profile screen.
 */
sealed class ProfileActionResult {
    /**
     * An action has begun and its result is still pending.
     */
    object Started : ProfileActionResult()

    /**
     * The user cancelled an action before it finished.
     */
    object Cancelled : ProfileActionResult()

    /** Profile picture upload succeeded; [file] is the uploaded file. */
    data class PictureUploadSuccess(val picture: UserProfilePictureDomainModel, val file: File): ProfileActionResult()

    /** Profile picture upload failed. */
    data class PictureUploadError(val error: Exception, val file: File): ProfileActionResult()

    /**
     * An action failed.
     * [isForDeleteAccount] tells whether the failure came from deleting the account.
     */
    data class Error(val error: Exception, val isForDeleteAccount: Boolean): ProfileActionResult()

    /** Manage Subscription link fetched; [url] is the link. */
    data class ManageSubscriptionSuccess(val url: String): ProfileActionResult()

    /** Manage Subscription link fetch failed. */
    data class ManageSubscriptionError(val error: Exception): ProfileActionResult()


}

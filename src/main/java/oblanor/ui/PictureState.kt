/*
 * Profile picture state: still loading, or loaded with the picture model.
 */
package oblanor.ui

import app.user.model.UserProfilePictureDomainModel

sealed class PictureState {
    object PictureLoading : PictureState()
    data class PictureSuccess(val picture: UserProfilePictureDomainModel) : PictureState()
}

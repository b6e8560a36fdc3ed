/*
 * Declares the request settings that an image loader's option holder applies.
 */
package app.image

interface ImageOptions {

    fun setPlaceholder(resourceId: Int)

    fun setSignature()

    fun setError()

    fun setCenterCrop()
}

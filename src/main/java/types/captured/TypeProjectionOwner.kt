/*
 * Contract for a type constructor that is also a captured-type marker and exposes its source
 * projection.
 */
package types.captured

import typemarkers.CapturedTypeMarker

import typemodel.TypeConstructor
import typemodel.TypeProjection

interface TypeProjectionOwner : CapturedTypeMarker, TypeConstructor {

    val projection: TypeProjection
}

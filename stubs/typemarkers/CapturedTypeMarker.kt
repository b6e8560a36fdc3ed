// kotlin-reflect's captured type marker, under the name that types/captured imports.
package typemarkers

typealias CapturedTypeMarker = kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker

// kotlin-reflect's type model, under the names that types/captured imports.
package typemodel

typealias KotlinType = kotlin.reflect.jvm.internal.impl.types.KotlinType

typealias TypeProjection = kotlin.reflect.jvm.internal.impl.types.TypeProjection

/*
 * Type constructor for a captured type built around one type projection, with no parameters, no
 * declaration descriptor, and never denotable. Its built-ins come from the projection's type.
 */
package types.captured

import descriptors.DeclarationDescriptor
import descriptors.TypeParameter

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor

import typemodel.KotlinType
import typemodel.TypeProjection

class CapturedTypeConstructorImpl(override val projection: TypeProjection) : TypeProjectionOwner {

    var capturedType: NewCapturedTypeConstructor? = null

    override fun getParameters(): List<TypeParameter> = emptyList()

    override fun getSupertypes(): Collection<KotlinType> {
        // For an out projection the sole supertype is the projected type; for in or invariant
        // projections it is nullable Any.
        val type = if (projection.projectionKind == Variance.OUT_VARIANCE) projection.type else builtIns.nullableAnyType
        return listOf(type)
    }

    override val declarationDescriptor: DeclarationDescriptor?
        get() = null

    override val builtIns: KotlinBuiltIns
        get() = projection.type.constructor.builtIns

    override val isDenotable: Boolean
        get() = false

    override fun toString() = "CapturedTypeConstructor($projection)"
}

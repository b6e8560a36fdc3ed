// Stand-in for kotlin-reflect's type constructor with the members that types/captured implements.
package typemodel

import descriptors.DeclarationDescriptor
import descriptors.TypeParameter
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns

interface TypeConstructor {
    fun getParameters(): List<TypeParameter>

    fun getSupertypes(): Collection<KotlinType>

    val declarationDescriptor: DeclarationDescriptor?

    val builtIns: KotlinBuiltIns

    val isDenotable: Boolean
}

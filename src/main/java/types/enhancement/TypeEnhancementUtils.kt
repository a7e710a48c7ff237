package types.enhancement

import jvm.JvmAnnotations
import typemodel.TypeModel
import typesystem.AnnotationResolver

fun TypeEnhancementInfo.mergeSupertypeInfo(
    superQualifiers: Collection<TypeEnhancementInfo>,
    isCovariant: Boolean,
    isTypeParameterBound: Boolean,
    skipNullability: Boolean
): TypeEnhancementInfo {
    val fromTypeParameterBounds = superQualifiers.mapNotNull { it.nullabilityIfKnown() }.toSet()
    val selectedFromBounds = selectNullability(fromTypeParameterBounds, nullabilityIfKnown(), isCovariant)
    // Known (not ignored) nullabilities are tried first; ignored ones count only when that yields
    // nothing.
    val nullability = selectedFromBounds
        ?: selectNullability(superQualifiers.mapNotNull { it.nullability }.toSet(), this.nullability, isCovariant)
    val mutability = selectQualifier(
        superQualifiers.mapNotNull { it.mutability }.toSet(),
        Mutability.MUTABLE,
        Mutability.READ_ONLY,
        this.mutability,
        isCovariant
    )
    val nullabilityForceUsed = if (!skipNullability) {
         // A NULLABLE bound on a type parameter is dropped rather than forced.
         if (!isTypeParameterBound || nullability != Nullability.NULLABLE) {
            nullability
        } else {
            null
        }
    } else {
        null
    }
    return TypeEnhancementInfo(
        nullability = nullabilityForceUsed,
        mutability = mutability,
        isNotNullTypeParameter = nullabilityForceUsed == Nullability.NOT_NULL && (isNotNullTypeParameter || superQualifiers.any { it.isNotNullTypeParameter }),
        wereChanges = nullabilityForceUsed != null && selectedFromBounds != nullability,
    )
}

fun TypeEnhancementInfo.nullabilityIfKnown() =
    if (isNullabilityIgnored) null else nullability

fun AnnotationResolver.hasEnhancedNullability(type: TypeModel): Boolean =
    hasAnnotation(type, JvmAnnotations.ENHANCED_NULLABILITY_ANNOTATION)

fun selectNullability(
    fromSupertypes: Set<Nullability>,
    selfNullability: Nullability?,
    isCovariant: Boolean,
): Nullability? {
    // A FORCE_FLEXIBILITY on the type itself wins over anything the supertypes say.
    if (selfNullability == Nullability.FORCE_FLEXIBILITY) return Nullability.FORCE_FLEXIBILITY
    return selectQualifier(
        fromSupertypes,
        Nullability.NOT_NULL,
        Nullability.NULLABLE,
        selfNullability,
        isCovariant,
    )
}

fun <T : Any> selectQualifier(
    fromSupertypes: Set<T>,
    good: T,
    bad: T,
    selfQualifier: T?,
    isCovariant: Boolean,
): T? {
    if (isCovariant) {
        val selectedSuper = when {
            good in fromSupertypes -> good
            bad in fromSupertypes -> bad
            else -> null
        }

        return when {
            // Self says bad while a supertype says good, so neither wins.
            selectedSuper == good && selfQualifier == bad -> {
                null
            }
            selfQualifier == null -> selectedSuper
            else -> selfQualifier
        }
    } else {
        // Only a single qualifier that everybody agrees on survives
        val withSelf = selfQualifier?.let { (fromSupertypes + it).toSet() } ?: fromSupertypes
        // Supertypes {NOT_NULL} with self NULLABLE give null, as does an empty set with no self.
        return withSelf.singleOrNull()
    }
}

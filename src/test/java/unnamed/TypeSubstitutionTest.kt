/*
 * Param acts as both a type constructor and a classifier and can be flagged as captured, while
 * Klass lists its parameters. The helpers type and arg wrap these into non-nullable SimpleTypes
 * and invariant projections. The tests substitute a parameter inside a plain type and a flexible
 * type, build substitutors from a class's parameter list and its arguments, and check that a
 * nullable copy keeps its arguments.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.Variance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Kotlin type internals (TypeSubstitutor, MapSubstitution, SimpleType, FlexibleTypeRange, TypeProjectionBase). */
class TypeSubstitutionTest {
    /** A type parameter and its own type's constructor. */
    private class Param(private val name: String, private val captured: Boolean = false) : TypeConstructor, ErrorClassifier {
        override fun getParameters(): List<ErrorClassifier> = emptyList()
        override fun getDeclarationDescriptor(): Any = this
        override fun isCaptured() = captured
        override fun getTypeProjection(): TypeConstructor = this
        override fun toString() = name
    }

    private class Klass(private val name: String, private val params: List<ErrorClassifier> = emptyList()) : TypeConstructor {
        override fun getParameters() = params
        override fun getDeclarationDescriptor(): Any = name
        override fun toString() = name
    }

    /**
     * Every SimpleType built here has no arguments unless some are passed, an empty member scope,
     * is not nullable, and gets the constructor's name as its last argument.
     */
    private fun type(constructor: TypeConstructor, vararg args: TypeProjection) =
        SimpleType(constructor, MemberScope.Empty.INSTANCE, args.toList(), false, constructor.toString())

    private fun arg(type: KotlinType): TypeProjection = object : TypeProjectionBase() {
        override fun isStarProjection() = false
        override fun getProjectionKind() = Variance.INVARIANT
        override fun getType() = type
    }

    @Test
    fun substitutesATypeParameterInASimpleAndAFlexibleType() {
        val t = Param("T")
        val string = type(Klass("String"))
        val substitutor = TypeSubstitutor.create(mapOf<TypeConstructor, TypeProjection>(t to arg(string)))

        // T maps to String, so the very same String instance comes back. Int has no entry, so get
        // yields null.
        assertSame(string, substitutor.get(type(t))!!.type)
        assertNull(substitutor.get(type(Klass("Int"))))

        // the platform type T..T? becomes String..String?
        val flexible = FlexibleTypeRange(type(t), type(t).withNullability(true))
        // Substituting into T..T? yields a flexible result whose lower bound is String itself and
        // whose upper bound has String's constructor marked nullable.
        val replaced = flexible.replaceWith(substitutor.get(flexible)!!.type) as FlexibleTypeRange
        assertSame(string, replaced.lowerBound)
        assertSame(string.constructor, replaced.upperBound.constructor)
        assertTrue(replaced.upperBound.isMarkedNullable)
    }

    @Test
    fun aClassArgumentsReplaceItsParametersByPositionOrByMapWhenTheLastIsCaptured() {
        val k = Param("K")
        val v = Param("V")
        val string = type(Klass("String"))
        val int = type(Klass("Int"))
        // For Map<K, V> with the arguments String and Int, and no parameter captured, the
        // substitutor pairs them by index, so V gives Int.
        val byPosition = TypeSubstitutor.createFromType(Klass("Map", listOf(k, v)), listOf(arg(string), arg(int)))
        assertTrue(byPosition is ListSubstitution)
        assertSame(int, byPosition.get(type(v))!!.type)

        val captured = Param("C", captured = true)
        // When the last parameter is captured, a map keyed by each parameter is built instead, and
        // both K and C still resolve to their arguments.
        val byMap = TypeSubstitutor.createFromType(Klass("Inner", listOf(k, captured)), listOf(arg(string), arg(int)))
        assertTrue(byMap is MapSubstitution)
        assertSame(string, byMap.get(type(k))!!.type)
        assertSame(int, byMap.get(type(captured))!!.type)
    }

    @Test
    fun aNullableCopyKeepsItsArguments() {
        val list = type(Klass("List"), arg(type(Klass("String"))))
        val nullable = list.withNullability(true) as SimpleType
        assertEquals("List<String>", nullable.toString())
    }
}

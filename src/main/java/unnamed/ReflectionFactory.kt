/*
 * Supplies default behavior for building Kotlin reflection objects from the JVM's internal
 * reference classes. Class and package lookups wrap the Java class in ClassReference or
 * PackageReference, the wrap methods return the given reference unchanged, and renderLambda
 * delegates to renderFunction for the text form. Every method is open, so a subclass can replace
 * any single conversion.
 */
package unnamed

import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PackageReference
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2

open class ReflectionFactory {
    open fun createKotlinClass(javaClass: Class<*>): KClass<*> {
        return ClassReference(javaClass)
    }

    open fun createKotlinPackage(javaClass: Class<*>, moduleName: String): KDeclarationContainer {
        return PackageReference(javaClass, moduleName)
    }

    @SinceKotlin("1.1")
    open fun renderLambda(lambda: Lambda<*>): String {
        return renderFunction(lambda)
    }

    @SinceKotlin("1.3")
    open fun renderFunction(function: FunctionBase<*>): String {
        // Takes the first generic interface of the function's class, such as
        // kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>, and strips the package
        // prefix to give Function1<java.lang.String, kotlin.Unit>; an interface from another
        // package is returned whole. A class with no generic interfaces throws an index exception.
        val superType = function.javaClass.genericInterfaces[0].toString()
        val removeStr = "kotlin.jvm.functions."
        return if (superType.startsWith(removeStr))
            superType.substring(removeStr.length)
        else
            superType
    }

    /**
     * The reference classes already implement the matching reflection interface, so each wrap
     * method returns its argument as is; a subclass can override these to attach fuller reflection
     * data.
     */
    open fun wrapFunction(reflection: FunctionReference): KFunction<*> {
        return reflection
    }

    open fun wrapProperty0(reference: PropertyReference0): KProperty0<*> {
        return reference
    }

    open fun wrapMutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*> {
        return reference
    }

    open fun wrapProperty1(reference: PropertyReference1): KProperty1<*, *> {
        return reference
    }

    open fun wrapMutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *> {
        return reference
    }

    open fun wrapProperty2(reference: PropertyReference2): KProperty2<*, *, *> {
        return reference
    }

    open fun wrapMutableProperty2(reference: MutablePropertyReference2): KMutableProperty2<*, *, *> {
        return reference
    }
}

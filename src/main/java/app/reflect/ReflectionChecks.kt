package app.reflect

import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.reflect.KClass

object ReflectionChecks {
    /**
     * Runs a block of code that performs reflection safely.
     * Catches common reflection exceptions and returns false in those cases.
     * @param block A lambda that performs the reflection operation
     * @return the block's result, or false if a reflection exception occurred
     */
    @JvmStatic
    inline fun runSafely(
        @Suppress("UNUSED_PARAMETER") errorMessage: String?,
        block: () -> Boolean
    ): Boolean {
        // Only ClassNotFoundException and NoSuchMethodException become false. Any other exception
        // thrown by block propagates to the caller.
        return try {
            block()
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: NoSuchMethodException) {
            false
        }
    }

    /**
     * Checks if a class is available at runtime.
     * @param classLoader A lambda that attempts to load the class
     * @return true if the class was found, false otherwise
     */
    inline fun isClassAvailable(classLoader: () -> Class<*>): Boolean {
        // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch. Other
        // errors still propagate.
        return try {
            classLoader()
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: NoClassDefFoundError) {
            false
        }
    }

    /**
     * Checks if a method returns a specific return class type.
     * @receiver The method to check
     * @param clazz The expected return class type
     * @return true if the method's return class matches the expected class
     */
    @Suppress("unused")
    fun Method.hasReturnTypeOf(clazz: KClass<*>): Boolean {
        // For Int, clazz.java is the primitive int class, so a method returning java.lang.Integer
        // does not match.
        return hasReturnClass(clazz.java)
    }

    /**
     * Checks if a method returns a specific Java class type.
     * @receiver The method to check
     * @param clazz The expected return Java class
     * @return true if the method's return class matches the expected class
     */
    fun Method.hasReturnClass(clazz: Class<*>): Boolean {
        // Exact class identity: a subclass or supertype of clazz gives false.
        return returnType == clazz
    }

    /**
     * Checks if a method is public (accessible).
     * @receiver The method to check
     * @return true if the method is public
     */
    fun Method.isPublic(): Boolean {
        return Modifier.isPublic(modifiers)
    }
}

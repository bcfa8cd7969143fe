/*
 * Wraps class lookup, method lookup and method invocation so that every failure becomes null
 * instead of an exception. Each method first returns null when ErrorReporter.isBlocked reports
 * this class as blocked. After that, an expected lookup failure is swallowed silently, while any
 * other Throwable goes to ErrorReporter.report before null is returned. Callers therefore cannot
 * tell a missing member from a reported error or from a blocked state.
 */
package app.reflect2

import android.content.Context
import errors.ErrorReporter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtils {
    @JvmStatic
    fun forName(className: String): Class<*>? {
        if (ErrorReporter.isBlocked(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            try {
                // Class.forName resolves through the class loader of ReflectionUtils, whereas
                // loadClassFromContext uses the context's loader.
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                null
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun loadClassFromContext(context: Context, className: String): Class<*>? {
        if (ErrorReporter.isBlocked(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            try {
                context.classLoader.loadClass(className)
            } catch (e: ClassNotFoundException) {
                null
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun getDeclaredMethodOrNull(clazz: Class<*>, methodName: String, vararg parameterTypes: Class<*>): Method? {
        if (ErrorReporter.isBlocked(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            try {
                // getDeclaredMethod finds methods of any visibility declared on clazz itself but
                // not inherited ones; getPublicMethodOrNull covers public inherited methods.
                clazz.getDeclaredMethod(methodName, *parameterTypes)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun getPublicMethodOrNull(clazz: Class<*>, methodName: String, vararg parameterTypes: Class<*>): Method? {
        if (ErrorReporter.isBlocked(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            try {
                clazz.getMethod(methodName, *parameterTypes)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e, ReflectionUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethodSafely(clazz: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? {
        if (ErrorReporter.isBlocked(ReflectionUtils::class.java)) {
            return null
        }
        return try {
            try {
                // A receiver that is not a clazz instance throws ClassCastException, which is
                // reported. A null receiver suits only static methods, because an instance method
                // then throws NullPointerException, which is also reported.
                method.invoke(if (receiver == null) null else clazz.cast(receiver), *args)
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e, ReflectionUtils::class.java)
            null
        }
    }
}

package b.p

import android.os.Bundle
import b.d.a_2
import java.lang.reflect.Method
import kotlin.reflect.KClass

object f_2 {
    /**
     * Shared single-element array; b() returns this same instance, so writes through it are seen
     * by every caller.
     */
    private val a = arrayOf(Bundle::class.java)
    /**
     * a() returns this same instance to every caller.
     */
    private val b = a_2<KClass<out d_2>, Method>()

    @JvmStatic
    fun a(): a_2<KClass<out d_2>, Method> = b

    @JvmStatic
    fun b(): Array<Class<Bundle>> = a
}

package b.p

import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.navigation.NavArgs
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
    private val b = ArrayMap<KClass<out NavArgs>, Method>()

    @JvmStatic
    fun a(): ArrayMap<KClass<out NavArgs>, Method> = b

    @JvmStatic
    fun b(): Array<Class<Bundle>> = a
}

/*
 * Builds a view by reflection from a class name, preferring the (Context, AttributeSet)
 * constructor over the (Context) one, and returns null when a checked reflection failure occurs.
 */
package app.inflater

import inflation.ViewFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class ViewInflater : ViewFactory {

    override fun onCreateView(view: View?, name: String, context: Context, attributeSet: AttributeSet?): View? {
        try {
            // The name must be fully qualified. A bare name such as "TextView" causes
            // ClassNotFoundException, which leads to null. A class that is not a View makes
            // asSubclass throw ClassCastException, which falls through to the rethrow branch
            // below.
            val clazz = Class.forName(name).asSubclass(View::class.java)
            var constructor: Constructor<out View>
            var objects: Array<Any?>
            try {
                constructor = clazz.getConstructor(*CONSTRUCTOR_SIGNATURE_2)
                objects = arrayOf(context, attributeSet)
            } catch (e: NoSuchMethodException) {
                // Fall back to the constructor that only takes a Context
                constructor = clazz.getConstructor(*CONSTRUCTOR_SIGNATURE_1)
                objects = arrayOf(context)
            }
            constructor.isAccessible = true
            return constructor.newInstance(*objects) as View
        } catch (exception: Exception) {
            // Only these reflection exceptions are logged and turned into null; any other
            // exception propagates to the caller.
            when (exception) {
                is ClassNotFoundException,
                is NoSuchMethodException,
                is IllegalAccessException,
                is InstantiationException,
                is InvocationTargetException -> exception.printStackTrace()
                else -> throw exception
            }
            return null
        }
    }

    companion object {
        private val CONSTRUCTOR_SIGNATURE_1 = arrayOf<Class<*>>(Context::class.java)
        private val CONSTRUCTOR_SIGNATURE_2 = arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java)
    }
}

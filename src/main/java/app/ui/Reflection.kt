package app.ui

import java.lang.reflect.Field
import kotlin.jvm.java
import kotlin.reflect.KClass

/**
 * Tries provided strings as names of the field in the [KClass],
 * returns the first [Field] found, otherwise throws [IllegalArgumentException].
 */
fun <T : Any> KClass<T>.findField(vararg nameOptions: String): Field {
  val javaClass = java
  for (option in nameOptions) {
    try {
      // Only fields declared on this exact class are found, not inherited ones; making it
      // accessible lets private fields be read.
      return javaClass.getDeclaredField(option).apply { isAccessible = true }
    } catch (ignore: NoSuchFieldException) {
    }
  }
  // Reached when no name matched, including when no names are given.
  throw IllegalArgumentException("Unable to find any of fields ${nameOptions.contentToString()} in ${javaClass.name}")
}

package app.ui

import androidx.collection.ArrayMap
import io.reactivex.Observable

/**
 * Splits string to array of ints.
 */
fun String.splitToInts(delimiter: String) =
  split(delimiter).map { it.toInt() }.toIntArray()

/**
 * Maps an [Observable] of delimited [String]s to [Observable] of [IntArray]s.
 */
fun Observable<String>.mapToIntArray(delimiter: String = ","): Observable<IntArray> =
  map { it.splitToInts(delimiter) }

/**
 * ArrayMap uses less memory than a hash map; capacity only presizes it, and it still grows.
 */
fun <K, V> createMap(capacity: Int): MutableMap<K, V> = ArrayMap(capacity)

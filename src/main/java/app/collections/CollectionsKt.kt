/*
 * Provides map helpers and a growth rule for capacities: e.g. 2 becomes 3, 9 becomes 12, huge
 * values saturate.
 */
package app.collections

fun nextCapacity(oldCapacity: Int): Int {
    return when {
        oldCapacity < 3 -> oldCapacity + 1
        oldCapacity < 1 shl 30 -> oldCapacity + oldCapacity / 3
        else -> Int.MAX_VALUE
    }
}

fun <K, V> emptyMap(): Map<K, V> = kotlin.collections.emptyMap()

fun <K, V> Map<out K, V>.copyToMutableMap(): MutableMap<K, V> {
    return LinkedHashMap(this)
}

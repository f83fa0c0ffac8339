package com.lorrarel.app.ota.crypto

import org.json.JSONArray
import org.json.JSONObject

/**
 * Deterministic JSON serializer used to build the byte sequence that is signed.
 * Sorts object keys recursively, normalizes integral numbers (e.g., 10.0 to 10, 0.00 to 0),
 * and escapes strings so the same input always produces the same output on every device.
 */
object CanonicalJson {

    /**
     * Recursively sorts and serializes any object (JSONObject, JSONArray, primitive types, etc.)
     * into a canonical JSON string.
     */
    fun format(value: Any?): String {
        return when (value) {
            // JSONObject.NULL is the org.json marker for an explicit JSON null, so it prints the
            // same as a Kotlin null.
            null, JSONObject.NULL -> "null"
            is JSONObject -> formatObject(value)
            is JSONArray -> formatArray(value)
            is Map<*, *> -> formatMap(value)
            is List<*> -> formatList(value)
            is String -> quoteString(value)
            is Boolean -> if (value) "true" else "false"
            is Number -> formatNumber(value)
            else -> quoteString(value.toString())
        }
    }

    private fun formatObject(obj: JSONObject): String {
        // Keys are sorted by String natural order (UTF-16 code units). The signer must sort the
        // same way, or the bytes and the signature will not match.
        val keys = obj.keys().asSequence().toList().sorted()
        val sb = StringBuilder()
        sb.append("{")
        for (i in keys.indices) {
            val key = keys[i]
            if (i > 0) {
                sb.append(",")
            }
            sb.append(quoteString(key))
            sb.append(":")
            // opt returns the stored value, so nested objects and arrays are formatted recursively
            // with their keys sorted too.
            sb.append(format(obj.opt(key)))
        }
        sb.append("}")
        return sb.toString()
    }

    private fun formatMap(map: Map<*, *>): String {
        // Keys are turned into strings before sorting, so non-string map keys are ordered by their
        // text.
        val keys = map.keys.map { it.toString() }.sorted()
        val sb = StringBuilder()
        sb.append("{")
        for (i in keys.indices) {
            val key = keys[i]
            if (i > 0) {
                sb.append(",")
            }
            sb.append(quoteString(key))
            sb.append(":")
            sb.append(format(map[key]))
        }
        sb.append("}")
        return sb.toString()
    }

    private fun formatArray(arr: JSONArray): String {
        val sb = StringBuilder()
        sb.append("[")
        for (i in 0 until arr.length()) {
            if (i > 0) {
                sb.append(",")
            }
            sb.append(format(arr.opt(i)))
        }
        sb.append("]")
        return sb.toString()
    }

    private fun formatList(list: List<*>): String {
        val sb = StringBuilder()
        sb.append("[")
        for (i in list.indices) {
            if (i > 0) {
                sb.append(",")
            }
            sb.append(format(list[i]))
        }
        sb.append("]")
        return sb.toString()
    }

    /**
     * Canonicalizes numbers.
     * Strips trailing decimal zeros from integral values (e.g., 10.0 becomes 10, -0.0 becomes 0).
     */
    private fun formatNumber(num: Number): String {
        val d = num.toDouble()
        // In Kotlin, -0.0 == 0.0 for Double, so both zeros print as "0".
        if (d == 0.0) return "0" // Handle positive and negative zero consistently.
        
        // If the value is a mathematical integer, present it as a long to lose trailing .0
        if (d == Math.floor(d) && !d.isInfinite() && d >= Long.MIN_VALUE && d <= Long.MAX_VALUE) {
            // The value is known to be integral here, so toLong is exact. For example 10.0 prints
            // "10" and 3 prints "3".
            return num.toLong().toString()
        }
        
        // Non-integral values keep their type's toString, so 1.5 prints "1.5".
        return num.toString()
    }

    /**
     * Escapes strings according to RFC 8259 character constraints.
     */
    private fun quoteString(s: String): String {
        val sb = StringBuilder(s.length + 2)
        sb.append('"')
        for (i in s.indices) {
            val c = s[i]
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\b' -> sb.append("\\b")
                '\u000C' -> sb.append("\\f")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> {
                    if (c.code in 0..31) {
                        sb.append(String.format("\\u%04x", c.code))
                    } else {
                        sb.append(c)
                    }
                }
            }
        }
        sb.append('"')
        return sb.toString()
    }
}

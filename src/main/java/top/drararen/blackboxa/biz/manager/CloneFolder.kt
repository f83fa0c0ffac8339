/*
 * Holds a named group of app keys, with a random UUID id by default.
 */
package top.drararen.blackboxa.biz.manager

import java.util.UUID

data class CloneFolder(
    val id: String = UUID.randomUUID().toString(),
    var name: String,
    val appKeys: MutableList<String> = mutableListOf()
)

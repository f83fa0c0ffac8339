/*
 * Orders clone folders by name with case ignored, by comparing lowercased names.
 */
package top.drararen.blackboxa.view.main

import top.drararen.blackboxa.biz.manager.CloneFolder

internal class CloneFolderNameComparator : Comparator<CloneFolder> {
    override fun compare(a: CloneFolder, b: CloneFolder): Int {
        return compareValues(a.name.lowercase(), b.name.lowercase())
    }
}

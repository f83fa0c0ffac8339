/*
 * Checks SearchClonesUseCase as a plain function with no Android runtime. It takes a query, a
 * clone list and a folder list, and returns the filtered clones and folders. The fixtures are
 * chat3 (user 2, clone number 3, tag Work), maps13 (user 12, clone number 13, no tag) and a Travel
 * folder holding maps13.
 */
package top.drararen.blackboxa.domain

import org.junit.Assert.assertEquals
import org.junit.Test
import top.drararen.blackboxa.domain.model.CloneInstance
import top.drararen.blackboxa.domain.model.FolderDomainModel
import top.drararen.blackboxa.domain.usecase.SearchClonesUseCase

class SearchClonesUseCaseTest {
    private val search = SearchClonesUseCase()
    private val chat3 = CloneInstance("com.example.chat", 2, "Chat (3)", cloneNumber = 3, tagLabel = "Work")
    private val maps13 = CloneInstance("com.example.maps", 12, "Maps (13)", cloneNumber = 13)
    private val folder = FolderDomainModel("f1", "Travel", "#7468F5", 1, listOf(maps13))

    @Test
    fun blankQueryKeepsEverything() {
        // A query of only spaces counts as blank and returns both lists unchanged and in order.
        val result = search("  ", listOf(chat3, maps13), listOf(folder))
        assertEquals(listOf(chat3, maps13), result.clones)
        assertEquals(listOf(folder), result.folders)
    }

    @Test
    fun cloneNumberMatchesExactlyWithOrWithoutHash() {
        // A number matches the clone number exactly, with or without a leading #. So #3 finds
        // chat3 but not maps13, even though 13 contains a 3, and 13 finds maps13.
        assertEquals(listOf(chat3), search("#3", listOf(chat3, maps13), emptyList()).clones)
        assertEquals(listOf(maps13), search("13", listOf(chat3, maps13), emptyList()).clones)
    }

    @Test
    fun textMatchesNamePackageAndTagIgnoringCase() {
        // Surrounding spaces are trimmed and case is ignored, so WORK finds chat3 through its tag,
        // and a package fragment finds maps13.
        assertEquals(listOf(chat3), search(" WORK ", listOf(chat3, maps13), emptyList()).clones)
        assertEquals(listOf(maps13), search("example.maps", listOf(chat3, maps13), emptyList()).clones)
    }

    @Test
    fun folderMatchesByNameOrContainedCloneButNotByNumber() {
        assertEquals(listOf(folder), search("travel", emptyList(), listOf(folder)).folders)
        assertEquals(listOf(folder), search("maps", emptyList(), listOf(folder)).folders)
        // A folder matches by its own name or by a contained clone's name. A #13 query still
        // returns no folder, even though Travel holds clone 13.
        assertEquals(emptyList<FolderDomainModel>(), search("#13", emptyList(), listOf(folder)).folders)
    }
}

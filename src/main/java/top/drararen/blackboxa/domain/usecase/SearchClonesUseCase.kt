/*
 * Filters clones and folders by a case-insensitive text query and returns both lists together in
 * SearchResult. A blank query returns the inputs unchanged.
 */
package top.drararen.blackboxa.domain.usecase

import top.drararen.blackboxa.domain.model.CloneInstance
import top.drararen.blackboxa.domain.model.FolderDomainModel

class SearchClonesUseCase {

    data class SearchResult(
        val clones: List<CloneInstance>,
        val folders: List<FolderDomainModel>
    )

    operator fun invoke(query: String, clones: List<CloneInstance>, folders: List<FolderDomainModel>): SearchResult {
        if (query.isBlank()) return SearchResult(clones, folders)

        val lowerQuery = query.trim().lowercase()

        /**
         * Name, package and tag match by substring, but the clone number must match exactly. So
         * "#3" matches clone 3 by number but not clone 13.
         */
        val filteredClones = clones.filter { clone ->
            clone.displayName.lowercase().contains(lowerQuery) ||
            clone.packageName.lowercase().contains(lowerQuery) ||
            clone.tagLabel?.lowercase()?.contains(lowerQuery) == true ||
            "#${clone.cloneNumber}" == lowerQuery ||
            clone.cloneNumber.toString() == lowerQuery
        }

        /**
         * A folder matches by its own name or by any contained instance's name, package or tag.
         * Clone numbers are not checked here.
         */
        val filteredFolders = folders.filter { folder ->
            folder.name.lowercase().contains(lowerQuery) ||
            folder.containedInstances.any { instance ->
                instance.displayName.lowercase().contains(lowerQuery) ||
                instance.packageName.lowercase().contains(lowerQuery) ||
                instance.tagLabel?.lowercase()?.contains(lowerQuery) == true
            }
        }

        return SearchResult(filteredClones, filteredFolders)
    }
}

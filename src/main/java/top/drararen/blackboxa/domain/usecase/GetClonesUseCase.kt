package top.drararen.blackboxa.domain.usecase

import top.drararen.blackboxa.domain.model.CloneInstance
import top.drararen.blackboxa.domain.repository.ICloneRepository

/**
 * Clean Architecture: Use Case for getting clones, hidden ones only when requested
 */
class GetClonesUseCase(private val cloneRepository: ICloneRepository) {
    suspend operator fun invoke(includeHidden: Boolean = false): List<CloneInstance> {
        val all = cloneRepository.getAllClones()
        // Hidden clones are dropped unless includeHidden is true. filter keeps the repository's
        // order.
        return if (includeHidden) all else all.filter { !it.isHidden }
    }
}

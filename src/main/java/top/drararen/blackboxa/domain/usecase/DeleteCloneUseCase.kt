package top.drararen.blackboxa.domain.usecase

import top.drararen.blackboxa.domain.repository.ICloneRepository

/**
 * Clean Architecture: Use Case for deleting a clone
 */
class DeleteCloneUseCase(private val cloneRepository: ICloneRepository) {
    /**
     * There is no validation here, so any failure comes back only through the repository's Result.
     */
    suspend operator fun invoke(packageName: String, userId: Int): Result<Unit> {
        return cloneRepository.deleteClone(packageName, userId)
    }
}

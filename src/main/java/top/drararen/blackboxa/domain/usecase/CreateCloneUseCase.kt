package top.drararen.blackboxa.domain.usecase

import top.drararen.blackboxa.domain.repository.ICloneRepository

/**
 * Clean Architecture: Use Case for creating a new clone
 */
class CreateCloneUseCase(private val cloneRepository: ICloneRepository) {
    suspend operator fun invoke(source: String, userId: Int): Result<Unit> {
        // A blank or whitespace-only source fails here and never reaches the repository. userId is
        // passed through unchecked.
        if (source.isBlank()) return Result.failure(IllegalArgumentException("Source cannot be empty"))
        return cloneRepository.createClone(source, userId)
    }
}

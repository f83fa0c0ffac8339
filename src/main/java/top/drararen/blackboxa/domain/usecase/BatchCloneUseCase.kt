/*
 * Clamps the requested clone count before passing the batch to the repository.
 */
package top.drararen.blackboxa.domain.usecase

import top.drararen.blackboxa.domain.repository.ICloneRepository

/**
 * Clean Architecture: Use Case for batch creating clones
 */
class BatchCloneUseCase(private val cloneRepository: ICloneRepository) {
    suspend operator fun invoke(
        source: String,
        count: Int,
        onProgress: (Int, Int) -> Unit
    ): Result<Int> {
        // Keeps the count within 1 to 50, so 0 or a negative count becomes 1 and 80 becomes 50.
        val safeCount = count.coerceIn(1, 50)
        return cloneRepository.batchClone(source, safeCount, onProgress)
    }
}

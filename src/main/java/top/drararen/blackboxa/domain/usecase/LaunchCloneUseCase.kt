/*
 * Launches a clone through the repository, given either a CloneInstance or its package name and
 * user id.
 */
package top.drararen.blackboxa.domain.usecase

import top.drararen.blackboxa.domain.model.CloneInstance
import top.drararen.blackboxa.domain.repository.ICloneRepository

/**
 * Clean Architecture: Use Case for launching a clone
 */
class LaunchCloneUseCase(private val cloneRepository: ICloneRepository) {
    /**
     * Unpacks the instance so that both overloads reach the same repository call.
     */
    suspend operator fun invoke(clone: CloneInstance): Result<Unit> {
        return cloneRepository.launchClone(clone.packageName, clone.userId)
    }

    suspend operator fun invoke(packageName: String, userId: Int): Result<Unit> {
        return cloneRepository.launchClone(packageName, userId)
    }
}

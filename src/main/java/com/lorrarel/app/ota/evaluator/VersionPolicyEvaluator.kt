/*
 * Turns an update payload into an UpdateDecision by running a fixed chain of checks and returning
 * at the first one that decides. A mismatched application ID or channel blocks the update, and the
 * server status can end evaluation early. A missing release, or a release that is not newer, gives
 * NoUpdate. SDK and ABI limits give UnsupportedDevice, and only then does the policy choose
 * mandatory or optional. Device facts come from Build once at construction, with fixed fallbacks
 * if reading it throws, and the constructor can replace them.
 */
package com.lorrarel.app.ota.evaluator

import com.lorrarel.app.ota.model.UpdateDecision
import com.lorrarel.app.ota.model.UpdatePayload

class VersionPolicyEvaluator(
    private val expectedApplicationId: String = "com.lorrarel.app",
    private val currentChannel: String = "website",
    private val currentVersionCode: Int = 510,
    private val deviceSdkInt: Int = try {
        android.os.Build.VERSION.SDK_INT
    } catch (t: Throwable) {
        34
    },
    private val deviceSupportedAbis: List<String> = try {
        android.os.Build.SUPPORTED_ABIS?.toList() ?: listOf("arm64-v8a", "armeabi-v7a")
    } catch (t: Throwable) {
        listOf("arm64-v8a", "armeabi-v7a")
    }
) {
    // The currentVersionCode parameter shadows the constructor field, so one evaluator can judge
    // other installed versions, and every comparison below uses the parameter.
    fun evaluate(payload: UpdatePayload, currentVersionCode: Int = this.currentVersionCode): UpdateDecision {
        // 1. Application ID Check
        if (payload.applicationId != expectedApplicationId) {
            return UpdateDecision.Blocked(
                "Application ID mismatch: Expected '$expectedApplicationId', got '${payload.applicationId}'."
            )
        }

        // 2. Channel Check
        if (!payload.channel.equals(currentChannel, ignoreCase = true)) {
            return UpdateDecision.Blocked(
                "Channel mismatch: Expected '$currentChannel', got '${payload.channel}'."
            )
        }

        // 3. Status Check
        if (payload.status == "NO_UPDATE") {
            return UpdateDecision.NoUpdate
        }
        if (payload.status == "BLOCKED") {
            return UpdateDecision.Blocked("Pembaruan saat ini dinonaktifkan oleh server.")
        }

        // 4. Release Info check
        val release = payload.releaseInfo ?: return UpdateDecision.NoUpdate

        // 5. Compare Version Code
        if (currentVersionCode >= release.versionCode) {
            return UpdateDecision.NoUpdate
        }

        // 6. Package Metadata Checks
        val pkg = payload.packageMetadata
        // Without package metadata, both device checks are skipped.
        if (pkg != null) {
            if (deviceSdkInt < pkg.minSdk) {
                return UpdateDecision.UnsupportedDevice(
                    "Pembaruan membutuhkan Android SDK minimal ${pkg.minSdk} (Versi perangkat saat ini: $deviceSdkInt)."
                )
            }

            // An empty ABI list means no restriction. Otherwise one device ABI must equal one
            // listed ABI, ignoring case, so device [arm64-v8a, armeabi-v7a] against release
            // [ARM64-V8A] passes.
            if (pkg.supportedAbis.isNotEmpty()) {
                val hasMatch = deviceSupportedAbis.any { pkg.supportedAbis.any { abi -> abi.equals(it, ignoreCase = true) } }
                if (!hasMatch) {
                    return UpdateDecision.UnsupportedDevice(
                        "Arsitektur CPU perangkat ($deviceSupportedAbis) tidak didukung oleh biner rilis ini (${pkg.supportedAbis})."
                    )
                }
            }
        }

        // 7. Update Policy Checks
        val policy = payload.updatePolicy
        // The minimum version forces the update on its own: installed 510 with
        // minSupportedVersionCode 520 is mandatory even if the type is optional.
        val mandatoryDueToMinVersion = policy != null && currentVersionCode < policy.minSupportedVersionCode
        // With no policy the safe call gives null, and the nullable equals returns false, so an
        // absent policy is never mandatory.
        val mandatoryDueToFlag = policy?.type.equals("MANDATORY", ignoreCase = true)

        return if (mandatoryDueToMinVersion || mandatoryDueToFlag) {
            UpdateDecision.MandatoryUpdate(payload)
        } else {
            UpdateDecision.OptionalUpdate(payload)
        }
    }
}

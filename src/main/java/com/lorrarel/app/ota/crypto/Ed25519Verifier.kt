package com.lorrarel.app.ota.crypto

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

import org.bouncycastle.math.ec.rfc8032.Ed25519

/**
 * Ed25519 signature verifier.
 * Uses Bouncy Castle lightweight primitives (`Ed25519.verify`) as primary verification.
 * Falls back to standard Java cryptography API (`KeyFactory` and `Signature`) if primary fails.
 */
object Ed25519Verifier {
    /**
     * The fixed SubjectPublicKeyInfo prefix for raw Ed25519 public keys:
     * SEQUENCE {
     *   SEQUENCE { OID 1.3.101.112 (Edwards-curve-digital-signature-algorithm) }
     *   BIT STRING { 00 [32 bytes of raw public key] }
     * }
     */
    private val SPKI_PREFIX = byteArrayOf(
        0x30, 0x2A, // SEQUENCE (42 bytes)
        0x30, 0x05, // SEQUENCE (5 bytes)
        0x06, 0x03, 0x2B, 0x65, 0x70, // OID 1.3.101.112 (Ed25519)
        0x03, 0x21, // BIT STRING (33 bytes)
        0x00        // Zero unused bits
    )

    fun verify(
        publicKeyBytes: ByteArray,
        messageBytes: ByteArray,
        signatureBytes: ByteArray
    ): Boolean {
        // Ed25519 needs a 32-byte raw key and a 64-byte signature. Anything else is rejected
        // before any provider is called.
        if (publicKeyBytes.size != 32 || signatureBytes.size != 64) {
            return false
        }

        // 1. Primary verification path: Lightweight Bouncy Castle Ed25519 primitives.
        try {
            // A false result is returned directly. Only a thrown error reaches the JCA paths, so a
            // bad signature is never checked a second time.
            return Ed25519.verify(signatureBytes, 0, publicKeyBytes, 0, messageBytes, 0, messageBytes.size)
        } catch (primaryEx: Throwable) {
            // Fall back to JCA verification if the Bouncy Castle call fails.
        }

        // 2. Standard Java Cryptography Architecture (JCA) verification fallback.
        // Wraps the raw public key in a standard SPKI header and checks via standard JCA API.
        
        // 2a. Try the "Ed25519" algorithm name
        try {
            // 12-byte prefix plus 32-byte key gives 44 bytes. That is the 42 declared by 0x2A plus
            // the 2-byte outer header.
            val spkiPublicKeyBytes = ByteArray(SPKI_PREFIX.size + publicKeyBytes.size)
            System.arraycopy(SPKI_PREFIX, 0, spkiPublicKeyBytes, 0, SPKI_PREFIX.size)
            System.arraycopy(publicKeyBytes, 0, spkiPublicKeyBytes, SPKI_PREFIX.size, publicKeyBytes.size)

            val keySpec = X509EncodedKeySpec(spkiPublicKeyBytes)
            // Support for the "Ed25519" name differs by platform. Any exception here moves on to
            // the "EdDSA" name.
            val keyFactory = KeyFactory.getInstance("Ed25519")
            val publicKey = keyFactory.generatePublic(keySpec)

            val signer = Signature.getInstance("Ed25519")
            signer.initVerify(publicKey)
            signer.update(messageBytes)
            return signer.verify(signatureBytes)
        } catch (sunEcEx: Throwable) {
            // 2b. Try the "EdDSA" algorithm name if "Ed25519" fails
            try {
                val spkiPublicKeyBytes = ByteArray(SPKI_PREFIX.size + publicKeyBytes.size)
                System.arraycopy(SPKI_PREFIX, 0, spkiPublicKeyBytes, 0, SPKI_PREFIX.size)
                System.arraycopy(publicKeyBytes, 0, spkiPublicKeyBytes, SPKI_PREFIX.size, publicKeyBytes.size)

                val keySpec = X509EncodedKeySpec(spkiPublicKeyBytes)
                // This is the last route. If it also throws, verify returns false instead of
                // propagating the error.
                val keyFactory = KeyFactory.getInstance("EdDSA")
                val publicKey = keyFactory.generatePublic(keySpec)

                val signer = Signature.getInstance("EdDSA")
                signer.initVerify(publicKey)
                signer.update(messageBytes)
                return signer.verify(signatureBytes)
            } catch (edDsaEx: Throwable) {
                // All verification routes failed.
                return false
            }
        }
    }
}

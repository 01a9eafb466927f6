/*
 * Contract for loading change info for a given verification type.
 */
package util.otp4

interface ChangeInfoUseCase {
    suspend fun execute(typeVerification: VerificationType)
}

package util.otp4

/**
 * Each label repeats its constant's name exactly.
 */
enum class VerificationType(val label: String) {
	ChooseVerification("ChooseVerification"),
	Phone("Phone"),
	Email("Email")
}

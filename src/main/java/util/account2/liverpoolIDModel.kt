package util.account2

/**
 * Holds the login state, profile id and first name of the user
 */
data class liverpoolIDModel(
    val login: Boolean,
    val profileID: String,
    val nameFirst: String,
)

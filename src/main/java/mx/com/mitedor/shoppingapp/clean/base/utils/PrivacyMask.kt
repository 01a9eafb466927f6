package mx.com.mitedor.shoppingapp.clean.base.utils

/**
 * Capped at 23 characters, the log tag limit on older Android. Anonymous classes keep the tail of
 * the name, where the $1 suffix sits.
 */
fun Any.classTag(): String {
    val tag = if (javaClass.isAnonymousClass) {
        // last 23 chars of the full name
        javaClass.name.run {
            if (length > 23) substring(length - 23, length) else this
        }
    } else {
        // first 23 chars of the simple name
        javaClass.simpleName.run {
            if (length > 23) substring(0, 23) else this
        }
    }

    return tag
}

// Masks the part before '@' from its fourth character on
fun String.maskEmail(): String {
    if (this.isEmpty() || this.split("@").isEmpty() || this.split("@")[0].isEmpty() || this.split("@")[0].length <= 3) return ""
    val init = 3
    val maskCharacter = '*'

    val email = StringBuilder(this)
    for (i in init until email.length) {
        if (email[i] == '@') break
        email.setCharAt(i, maskCharacter)
    }
    return email.toString()
}

// Keeps only the last four characters behind a fixed mask
fun String.maskTelephone(): String {
    if (this.isEmpty()) return ""

    val tag = StringBuilder("** **** ")
    for (index in this.indices) {
        // For example, "5512345678" gives "** **** 5678". Inputs of four characters or fewer are
        // appended whole.
        tag.append(if (index < this.length - 4) "" else this[index])
    }

    return tag.toString()
}

// The same three helpers in call form (classTag(this), maskEmail(text)), as the OTP presenters and use cases call them
@JvmName("classTagOf")
fun classTag(owner: Any): String = owner.classTag()

@JvmName("maskEmailOf")
fun maskEmail(email: String): String = email.maskEmail()

@JvmName("maskTelephoneOf")
fun maskTelephone(telephone: String): String = telephone.maskTelephone()

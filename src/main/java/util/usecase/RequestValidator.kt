package util.usecase

/**
 * Checks a request before a use case sends it: every text field of the request must hold a value.
 * Throws IllegalArgumentException naming the first empty field (the presenter's promise then fails).
 */
class RequestValidator<T : Any> {
    fun validate(request: T): T {
        for (field in request.javaClass.declaredFields) {
            if (field.type != String::class.java) continue
            field.isAccessible = true
            val value = field.get(request) as String?
            require(!value.isNullOrBlank()) { "Empty ${field.name} in ${request.javaClass.simpleName}" }
        }
        return request
    }
}

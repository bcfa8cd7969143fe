package payload

/**
 * The JSON body of the sign-in requests (SDAuthServiceRoute): w puts a text value, v a true/false
 * value. Being a map, Gson writes it as a plain JSON object.
 */
class AppTheme : LinkedHashMap<String, Any>() {
    fun w(name: String, value: String) {
        put(name, value)
    }

    fun v(name: String, value: Boolean) {
        put(name, value)
    }
}

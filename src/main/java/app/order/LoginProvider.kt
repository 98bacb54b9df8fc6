/*
 * Maps stored numeric ids to login providers, falling back to EMAIL.
 */
package app.order

enum class LoginProvider(val id :Int){
    EMAIL(0),
    FACEBOOK(1),
    GOOGLE(5);
    companion object{
        @JvmStatic
        fun find(id : Int) : LoginProvider{
            // Ids without a match, such as 3, resolve to EMAIL rather than failing.
            return LoginProvider.values().find { it.id == id } ?: LoginProvider.EMAIL
        }
    }
}

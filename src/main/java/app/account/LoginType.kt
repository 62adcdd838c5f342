/*
 * Lists the sign-in methods an account can use to log in.
 */
package app.account

enum class LoginType {
    GOOGLE,
    PHONE,
    UID,
    LINE,
    FACEBOOK,
}

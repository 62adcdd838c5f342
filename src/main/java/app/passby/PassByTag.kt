/*
 * Labels a listed user as CHAT or VISIT, or neither when null.
 */
package app.passby

enum class PassByTag { CHAT, VISIT }

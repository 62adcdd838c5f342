/*
 * Lists the two URL schemes a SchemeHost can switch a request to.
 */
package hostroute

enum class Scheme {
    HTTP,HTTPS
}

/*
 * Declares a singleton object that has no members.
 */
package mx.com.mitedor.shoppingapp.clean.base.utils

object SharedInstance {
}

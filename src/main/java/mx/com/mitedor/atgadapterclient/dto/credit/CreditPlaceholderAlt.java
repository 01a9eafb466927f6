/*
 * Declares an empty package-private class with no fields or methods.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

class CreditPlaceholderAlt {
}

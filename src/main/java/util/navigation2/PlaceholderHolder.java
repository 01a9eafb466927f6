/*
 * Declares an empty public class with no fields or methods.
 */
package util.navigation2;

public class PlaceholderHolder {}

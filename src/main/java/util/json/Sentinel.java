/*
 * Declares a package-private class with no fields or methods.
 */
package util.json;

class Sentinel {
}

/*
 * Empty package-private interface declaring no methods or constants.
 */
package util.marker;

interface LogMarker {}

/*
 * Two severity levels; DefaultLogger's logError switches on them.
 */
package util.logging;

public enum LogLevel {
    Error,
    Debug
}

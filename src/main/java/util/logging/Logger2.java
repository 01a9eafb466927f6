package util.logging;

/**
 * Logging contract whose text arguments may span several newline-separated lines.
 */
public interface Logger2 {
    void logLines(String lines);
    void logError(String description, Throwable throwable);
}

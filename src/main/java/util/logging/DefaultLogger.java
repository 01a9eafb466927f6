/*
 * Sends text to the Android log line by line, tagging each entry with the calling class, method
 * and source line taken from the current stack trace.
 */
package util.logging;

import android.util.Log;

public class DefaultLogger implements Logger2 {

    private LogLevel level = LogLevel.Error;

    // Builds a tag from the stack frame of the code that called the logger
    private String getCallerTag() {
        try {
            String clsName = Thread.currentThread().getStackTrace()[4].getClassName();
            return clsName.substring(clsName.lastIndexOf(".") + 1) + "[" + Thread.currentThread().getStackTrace()[4].getMethodName() + "] - " + Thread.currentThread().getStackTrace()[4].getLineNumber();
        } catch (Exception e) {
           Log.e("DefaultLogger", e.getMessage());
            return null;
        }
    }

    @Override
    public void logLines(String lines) {
        String[] linesArray = lines.split("\n");
        for (String line : linesArray) {
            Log.d(getCallerTag(), line);
        }
    }

    @Override
    public void logError(String description, Throwable throwable) {

        // Both LogLevel constants reach the same branch, so errors are written at either level.
        switch (level) {
            case Error:
            case Debug:
                String[] linesArray = description.split("\n");
                for (String line : linesArray) {
                    Log.e(getCallerTag(), line);
                }
                Log.e(getCallerTag(),
                        "Throwable detail: ", throwable);
                break;
        }
    }
}

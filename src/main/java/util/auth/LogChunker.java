/*
 * Walks a string in consecutive windows of at most 2000 characters.
 */
package util.auth;

public class LogChunker {
    public static void logInChunks(String TAG, String response) {
        int maxLogSize = 2000;
        // Length 4500 gives the windows [0,2000), [2000,4000) and [4000,4500); length exactly 4000
        // ends with an empty [4000,4000).
        for (int i = 0; i <= response.length() / maxLogSize; i++) {
            int start = i * maxLogSize;
            int end = (i + 1) * maxLogSize;
            end = end > response.length() ? response.length() : end;
            response.substring(start, end);
        }
    }
}

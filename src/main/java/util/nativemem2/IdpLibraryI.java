/*
 * JNA mapping of one two-argument native int function; no library is loaded here.
 */
package util.nativemem2;

import com.sun.jna.Library;

interface IdpLibraryI extends Library {

    int _BKxHrKWf2jSHBhEuwiYjwNtLjhH7cJhf9f8v5zgsq1C1(Object first, Object second);
}

/*
 * Builds the encrypted OTP provisioning request from a PIN and seed, and turns the server's
 * decrypted reply into ProvisioningData. createCredential validates its input, has buildPayload
 * assemble the request JSON and encrypts it through the instance's secure channel.
 * provisionChecked later unwraps the server token with that same channel, closes the channel and
 * hands the plaintext to parseResponse. parseResponse walks the JSON, picks the request function,
 * algorithm and key material, may call downloadAndCache to store a gzip body in a file named from
 * baseURL, and wipes its byte buffers whether it succeeds or fails. Literal text comes from
 * decodeString, reflective names from decodeKey, and two static counters updated by most methods
 * steer several parity-based branches.
 */
package util.provisioning;

import android.content.Context;
import android.util.Base64;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.otp.provisioning.IdpProvisioningException;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import util.check.Checks;
import util.convert.Values;
import util.crypto.Hashes;
import util.crypto8.SecureRandomHelper;
import util.sdk.core.errors.FormattedException;
import util.internal.core.json.JsonFormatException;
import util.json.JsonArray;
import util.json.JsonLiteral;
import util.internal.core.session.DeviceInfo;
import util.a.y.session.PasswordVault;
import util.a.y.session.SecureChannel2;
import util.sdk.core.state.SessionStateException;
import util.internal.core.validation.RequestValidationException;
import util.http.HttpConnection;
import util.secure.Buffer2;

/**
 * Provisions OTP tokens: builds the encrypted request payload, parses the server
 * response and caches content downloaded while parsing.
 */
public class OtpProvisioner extends Provisioner {
    // Key table used by decodeKey for reflective lookups
    private static byte[] keyBytes;
    /**
     * Set to 123 by initKeys. It is only ever read as xorKey & 0xb4, the index argument of the
     * decodeKey call that finds the no-argument String method invoked on caught exceptions to get
     * their message text. Worked through: 123 is 0x7B and 0x7B & 0xB4 is 0x30, which is 48, so
     * decodeKey starts reading the key table at position 74 - 48 = 26 for each of those lookups.
     */
    private static int xorKey;
    // Counters driving the control-flow checks
    private static int stateA;
    /**
     * Both counters are static, so every provisioner instance and every thread shares them, and
     * the static initializer seeds them with 0 and 1. Most methods overwrite them with small sums
     * stored as a remainder modulo 128, and several branches test whether such a sum is even. PIN
     * length limits, the parsed mode, algorithm and content kind, and the accepted session ids all
     * depend on that parity, so their outcome depends on the whole sequence of earlier calls in
     * the process, decodeString calls included.
     */
    private static int stateB;
    /**
     * Multiplied by the character index inside decodeString. Only the low 16 bits of index * mask
     * survive the final char cast, so the high bits of this long never affect a decoded character,
     * and for index 0 the product is 0, so the first character depends only on the table entry and
     * the key passed in.
     */
    private static long mask;
    // Packed table of encoded strings read by decodeString
    private static char[] encodedChars;
    /**
     * Created once, in the constructor, and never replaced by any code shown. createCredential
     * encrypts the request with it, and provisionChecked unwraps the response with it and then
     * closes it, so both calls on one provisioner share this single channel.
     */
    private SecureChannel2 secureChannel;
    /**
     * Read only by downloadAndCache: it is passed to Checks.checkUrl, then asked for the body of a
     * GET, and right after that asked, through a call with no arguments, for the response headers
     * it reports.
     */
    private HttpConnection http;
    /**
     * Not opened as a URL anywhere here. getCacheFileName appends a fixed decoded suffix to it,
     * and that name serves as the cache file's child name, as the input of key derivation and,
     * through its byte length, as initialCueCT in parseResponse.
     */
    private String baseURL;

    static {
        // Runs once when the class loads: fills the key table, seeds both counters and unpacks the
        // packed char table. Any failure is rethrown unchanged through sneakyThrow, and a
        // Throwable escaping a static initializer makes the class fail to initialise, so no method
        // of this class can then run.
        try {
            // initKeys has to run before anything calls decodeKey, and encodedChars has to be set
            // before any decodeString call; nothing inside this block calls either of them, so the
            // order here is enough.
            initKeys();
            stateA = 0;
            stateB = 1;
            // Fixed multiplier that decodeString combines with each character index; changing it
            // changes every decoded string in the class.
            mask = 3746589573281808496L;
            // asCharBuffer reads each consecutive pair of bytes as one char in the buffer's
            // default big-endian order, and get copies exactly 850 chars, throwing
            // BufferUnderflowException if fewer remain. Each decodeString call reads from offset
            // up to offset + length - 1, so that sum must stay below 850.
            char[] decoded = new char[850];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(decoded, 0, 850);
            encodedChars = decoded;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw in front of it only tells the compiler that
            // this path ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Package-private, so only code in util.provisioning can build a provisioner. It does no I/O
     * and no validation: http is first touched in downloadAndCache, and a null baseURL would
     * simply turn into the text null inside the cache file name, because string concatenation
     * converts null that way.
     */
    OtpProvisioner(HttpConnection http, String baseURL) {
        this.secureChannel = new SecureChannel2();
        this.http = http;
        this.baseURL = baseURL;
    }

    /** Downloads the content at the given URL and stores the gzip-decoded body in the cache file. */
    private String downloadAndCache(String url) throws IdpNetworkException, SessionStateException {
        // Control runs forward through nested labeled blocks. The success path prepares a
        // directory object from a path obtained via the Context, opens the cache file, fetches the
        // URL, checks one response header, inflates the gzip body into the file and returns a
        // String obtained reflectively from the file. Each failure leaves with break to a label
        // whose name records which streams exist so far; the code after that label nulls the
        // streams not yet opened, wraps I/O errors in IdpNetworkException, closes what was opened
        // and rethrows.
        try {
            // If this check throws, the exception goes straight to the outer catch and through
            // sneakyThrow unchanged, and no directory, file or stream has been touched yet.
            Checks.checkUrl(url, http);
            // These four locals are declared outside every label so that the shared tail can close
            // them. Each break into that tail first sets to null any stream not yet opened, which
            // Java's definite-assignment rules require before closeAll reads them, and which also
            // lets closeAll skip them.
            ByteArrayInputStream responseStream;
            Throwable failure;
            FileOutputStream output;
            GZIPInputStream gzipStream;
            // Breaking to failed skips all wrapping and goes straight to close-and-rethrow.
            // notFoundNoStreams and notFoundPath lead to wrapping a FileNotFoundException;
            // ioErrorNoStreams, ioErrorNoGzip and ioErrorPath lead to wrapping an IOException;
            // gzipFailed carries any other Throwable raised while all three streams exist. The
            // deeper a label sits, the more stream variables the code after it still has to null.
            failed: {
                ioWrapped: {
                    FileNotFoundException notFound;
                    notFoundPath: {
                        notFoundNoStreams: {
                            gzipFailed: {
                                IOException ioError;
                                ioErrorPath: {
                                    ioErrorNoGzip: {
                                        ioErrorNoStreams: {
                                            Map<String, String> headers;
                                            byte[] keys;
                                            Object directory;
                                            directoryReady: {
                                                try {
                                                    // The single request header carries the same decoded
                                                    // value that the response's named header must later
                                                    // show before the body is inflated, so the request
                                                    // and the gzip check stay in step only while both
                                                    // use offset 767.
                                                    headers = new HashMap<>();
                                                    headers.put(decodeString(752, 15, '\u859f').intern(), decodeString(767, 4, '\0').intern());
                                                    // The Context comes from a static accessor rather
                                                    // than from the caller, and parentDir is the result
                                                    // of a no-argument method invoked reflectively on
                                                    // it.
                                                    Context context = com.welrotec.idp.mobile.core.NativeLoader.getContext();
                                                    byte index = (byte) 70;
                                                    Object parentDir;
                                                    try {
                                                        keys = keyBytes;
                                                        // Every reflective call here is wrapped the same
                                                        // way. Method.invoke and Constructor.newInstance
                                                        // report the target's own exception as the cause of
                                                        // an InvocationTargetException, so rethrowing a
                                                        // non-null cause lets the FileNotFoundException and
                                                        // IOException handlers below see the real I/O error.
                                                        // Lookup failures such as a missing class or method
                                                        // carry no cause and are rethrown as they are,
                                                        // ending in the generic Throwable handler.
                                                        parentDir = Class.forName(decodeKey(index, (byte) keys[12], (byte) keys[36]))
                                                                .getMethod(decodeKey((byte) keys[9], (byte) keys[31], (byte) keys[35]),
                                                                null).invoke(context, null);
                                                    } catch (Throwable ex) {
                                                        Throwable cause = ex.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw ex;
                                                    }
                                                    // The directory is built from parentDir and a fixed
                                                    // decoded child name through a two-argument
                                                    // constructor of the reflectively resolved type. The
                                                    // cache-file step resolves that type with identical
                                                    // decodeKey arguments and casts its instance to
                                                    // File, so directory and file are of the same type.
                                                    String childName = decodeString(771, 3, '\0').intern();
                                                    try {
                                                        Object[] args = new Object[2];
                                                        args[1] = childName;
                                                        args[0] = parentDir;
                                                        directory = Class.forName(decodeKey((byte) -keys[2], (byte) keys[35], (byte) keys[26]))
                                                                .getDeclaredConstructor(Class.forName(decodeKey((byte) -keys[2],
                                                                (byte) keys[35], (byte) keys[26])), String.class)
                                                                .newInstance(args);
                                                    } catch (Throwable ex) {
                                                        Throwable cause = ex.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw ex;
                                                    }
                                                    // The flag is 93 only when the boolean query on the
                                                    // directory returns false; a true result breaks out
                                                    // of directoryReady at once, skipping the counter
                                                    // steps and the second method call on the directory.
                                                    int flag;
                                                    try {
                                                        flag = !((Boolean) Class.forName(decodeKey((byte) -keys[2], (byte) keys[35],
                                                                (byte) keys[26]))
                                                                .getMethod(decodeKey((byte) keys[31], (byte) keys[9], (byte) keys[49]),
                                                                null).invoke(directory, null)).booleanValue() ? 93 : 72;
                                                    } catch (Throwable ex) {
                                                        Throwable cause = ex.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw ex;
                                                    }
                                                    if (flag != 93) {
                                                        break directoryReady;
                                                    }
                                                } catch (FileNotFoundException ex) {
                                                    // FileNotFoundException extends IOException, so it
                                                    // has to be caught first or the broader handler
                                                    // would take it. No stream exists yet on this path,
                                                    // so each handler sets output to null before
                                                    // leaving.
                                                    notFound = ex;
                                                    output = null;
                                                    break notFoundNoStreams;
                                                } catch (IOException ex) {
                                                    ioError = ex;
                                                    output = null;
                                                    break ioErrorNoStreams;
                                                } catch (Throwable ex) {
                                                    // Anything else, including reflective lookup errors
                                                    // and runtime exceptions, becomes failure and goes
                                                    // straight to closing and rethrowing without being
                                                    // wrapped in IdpNetworkException.
                                                    failure = ex;
                                                    responseStream = null;
                                                    output = null;
                                                    gzipStream = null;
                                                    break failed;
                                                }
                                                // (state & 0xe) + (state | 0xe) equals state + 14,
                                                // because the AND and OR of two numbers always sum
                                                // to their plain sum, and ~sum + 2 * sum equals sum
                                                // - 1, because ~x is -x - 1. So next is stateA + 13;
                                                // with stateA at 0 that is 13, odd, and the else
                                                // branch runs.
                                                int state = stateA;
                                                int sum = (state & 0xe) + (state | 0xe);
                                                int next = ~sum + ((sum & ~0) << 1);
                                                stateB = next % 128;
                                                if ((next % 2 == 0 ? 0 : 1) != 1) {
                                                    try {
                                                        Class<?> fileType = Class.forName(decodeKey((byte) -keys[2], (byte) keys[35],
                                                                (byte) keys[26]));
                                                        byte index = (byte) -keys[42];
                                                        byte length = (byte) keys[9];
                                                        ((Boolean) fileType.getMethod(decodeKey(index, length, (byte) length), null)
                                                                .invoke(directory, null)).booleanValue();
                                                    } catch (Throwable ex) {
                                                        try {
                                                            Throwable cause = ex.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw ex;
                                                        } catch (FileNotFoundException inner) {
                                                            notFound = inner;
                                                            output = null;
                                                            break notFoundNoStreams;
                                                        } catch (IOException inner) {
                                                            ioError = inner;
                                                            output = null;
                                                            break ioErrorNoStreams;
                                                        } catch (Throwable inner) {
                                                            failure = inner;
                                                            responseStream = null;
                                                            output = null;
                                                            gzipStream = null;
                                                            break failed;
                                                        }
                                                    }
                                                    try {
                                                        if (false) {
                                                            throw (FileNotFoundException) null;
                                                        }
                                                        int quotient = 38 / 0;
                                                    } catch (FileNotFoundException ex) {
                                                        notFound = ex;
                                                        output = null;
                                                        break notFoundNoStreams;
                                                    } catch (IOException ex) {
                                                        ioError = ex;
                                                        output = null;
                                                        break ioErrorNoStreams;
                                                    } catch (Throwable ex) {
                                                        failure = ex;
                                                        responseStream = null;
                                                        output = null;
                                                        gzipStream = null;
                                                        break failed;
                                                    }
                                                } else {
                                                    // When the directory query returned false, a
                                                    // different no-argument boolean method is invoked on
                                                    // the same directory object and its result is
                                                    // dropped, so only its side effect or exception
                                                    // matters here. An IOException from it is routed to
                                                    // the I/O wrapper like any other.
                                                    try {
                                                        Class<?> fileType = Class.forName(decodeKey((byte) -keys[2], (byte) keys[35],
                                                                (byte) keys[26]));
                                                        byte index = (byte) -keys[42];
                                                        byte length = (byte) keys[9];
                                                        ((Boolean) fileType.getMethod(decodeKey(index, length, (byte) length), null)
                                                                .invoke(directory, null)).booleanValue();
                                                    } catch (Throwable ex) {
                                                        try {
                                                            Throwable cause = ex.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw ex;
                                                        } catch (FileNotFoundException inner) {
                                                            notFound = inner;
                                                            output = null;
                                                            break notFoundNoStreams;
                                                        } catch (IOException inner) {
                                                            ioError = inner;
                                                            output = null;
                                                            break ioErrorNoStreams;
                                                        } catch (Throwable inner) {
                                                            failure = inner;
                                                            responseStream = null;
                                                            output = null;
                                                            gzipStream = null;
                                                            break failed;
                                                        }
                                                    }
                                                }
                                                // common, rest and doubled split current around the
                                                // mask 0x21, and rest + doubled recombines to
                                                // current + 33, so stateA becomes stateB + 33, taken
                                                // modulo 128, before the cache file is resolved.
                                                int current = stateB;
                                                int common = current & 0x21;
                                                int rest = (current | 0x21) & ~common;
                                                int doubled = -(-(common << 1));
                                                int total = (rest & doubled) + (rest | doubled);
                                                stateA = total % 128;
                                                int parity = total % 2;
                                            }
                                            File file;
                                            fileReady: {
                                                try {
                                                    // getCacheFileName is fixed for a given baseURL, so
                                                    // every download made by this provisioner targets
                                                    // the same file, and opening a new FileOutputStream
                                                    // on it below replaces whatever an earlier call
                                                    // stored there.
                                                    String childName = getCacheFileName();
                                                    try {
                                                        Object[] args = new Object[2];
                                                        args[1] = childName;
                                                        args[0] = directory;
                                                        file = (File) Class.forName(decodeKey((byte) -keys[2], (byte) keys[35],
                                                                (byte) keys[26]))
                                                                .getDeclaredConstructor(Class.forName(decodeKey((byte) -keys[2],
                                                                (byte) keys[35], (byte) keys[26])), String.class)
                                                                .newInstance(args);
                                                    } catch (Throwable ex) {
                                                        Throwable cause = ex.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw ex;
                                                    }
                                                    // The same boolean query that was run on the
                                                    // directory, now run on the file. A false result
                                                    // skips ahead to opening the output stream; a true
                                                    // result first invokes another, different
                                                    // no-argument boolean method on the file and ignores
                                                    // what it returns.
                                                    int flag;
                                                    try {
                                                        flag = ((Boolean) Class.forName(decodeKey((byte) -keys[2], (byte) keys[35],
                                                                (byte) keys[26]))
                                                                .getMethod(decodeKey((byte) keys[31], (byte) keys[9], (byte) keys[49]),
                                                                null).invoke(file, null)).booleanValue() ? 1 : 0;
                                                    } catch (Throwable ex) {
                                                        Throwable cause = ex.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw ex;
                                                    }
                                                    if (flag == 0) {
                                                        break fileReady;
                                                    }
                                                } catch (FileNotFoundException ex) {
                                                    notFound = ex;
                                                    output = null;
                                                    break notFoundNoStreams;
                                                } catch (IOException ex) {
                                                    ioError = ex;
                                                    output = null;
                                                    break ioErrorNoStreams;
                                                } catch (Throwable ex) {
                                                    failure = ex;
                                                    responseStream = null;
                                                    output = null;
                                                    gzipStream = null;
                                                    break failed;
                                                }
                                                // stateA + 69 - 1 is stateA + 68, and the ~sum + 2 *
                                                // sum identity takes one more off, so stateB becomes
                                                // stateA + 67, modulo 128.
                                                int sum = stateA + 69 - 1;
                                                int next = ~sum + ((sum & ~0) << 1);
                                                stateB = next % 128;
                                                int parity = next % 2;
                                                try {
                                                    Class<?> fileType = Class.forName(decodeKey((byte) -keys[2], (byte) keys[35],
                                                            (byte) keys[26]));
                                                    byte index = (byte) (keys[48] - 1);
                                                    byte length = (byte) keys[9];
                                                    ((Boolean) fileType.getMethod(decodeKey(index, length, (byte) (length | 9)), null)
                                                            .invoke(file, null)).booleanValue();
                                                } catch (Throwable ex) {
                                                    try {
                                                        Throwable cause = ex.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw ex;
                                                    } catch (FileNotFoundException inner) {
                                                        notFound = inner;
                                                        output = null;
                                                        break notFoundNoStreams;
                                                    } catch (IOException inner) {
                                                        ioError = inner;
                                                        output = null;
                                                        break ioErrorNoStreams;
                                                    } catch (Throwable inner) {
                                                        failure = inner;
                                                        responseStream = null;
                                                        output = null;
                                                        gzipStream = null;
                                                        break failed;
                                                    }
                                                }
                                                // (state & 0xc) + (state | 0xc) is state + 12, so
                                                // after the trailing - 1 stateB becomes stateA + 11.
                                                int state = stateA;
                                                int total = (state & 0xc) + (state | 0xc) - 1;
                                                stateB = total % 128;
                                                int remainder = total % 2;
                                            }
                                            // The file is created or truncated here, before the
                                            // request is sent, so after a failed download it holds
                                            // only whatever had been written to it, possibly
                                            // nothing. A FileNotFoundException, for example when
                                            // the parent directory does not exist, goes to the
                                            // not-found wrapper.
                                            try {
                                                output = new FileOutputStream(file);
                                                // The explicit null keeps responseStream definitely
                                                // assigned, so a non-I/O Throwable raised by the GET
                                                // below can reach closeAll through downloadFailed
                                                // before the variable gets a real value.
                                                responseStream = null;
                                            } catch (FileNotFoundException ex) {
                                                notFound = ex;
                                                output = null;
                                                break notFoundNoStreams;
                                            } catch (IOException ex) {
                                                ioError = ex;
                                                output = null;
                                                break ioErrorNoStreams;
                                            } catch (Throwable ex) {
                                                failure = ex;
                                                responseStream = null;
                                                output = null;
                                                gzipStream = null;
                                                break failed;
                                            }
                                            // Throwables other than I/O exceptions raised by the
                                            // request, the header lookups or the gzip setup break
                                            // to downloadFailed; after it, gzipStream is nulled
                                            // and control goes straight to closing and rethrowing,
                                            // with no wrapping.
                                            downloadFailed: {
                                                noHeaders: {
                                                    Map<String, List<String>> responseHeaders;
                                                    try {
                                                        try {
                                                            if (false) {
                                                                throw (FileNotFoundException) null;
                                                            }
                                                            // http.get hands back the body as an in-memory
                                                            // ByteArrayInputStream, which the gzip reader later
                                                            // wraps. A FileNotFoundException or IOException from
                                                            // it leaves with only output open, and the tail
                                                            // nulls the other two streams.
                                                            responseStream = http.get(new URL(url), headers);
                                                        } catch (FileNotFoundException ex) {
                                                            notFound = ex;
                                                            break notFoundNoStreams;
                                                        } catch (IOException ex) {
                                                            ioError = ex;
                                                            break ioErrorNoStreams;
                                                        }
                                                        try {
                                                            if (false) {
                                                                throw (FileNotFoundException) null;
                                                            }
                                                            // A null header map and an empty one are treated
                                                            // alike: both end in the same IOException with one
                                                            // decoded message, raised after the noHeaders block
                                                            // and then wrapped into IdpNetworkException.
                                                            responseHeaders = http.getResponseHeaders();
                                                            if ((responseHeaders != null ? 0 : 1) != 0) {
                                                                break noHeaders;
                                                            }
                                                        } catch (FileNotFoundException ex) {
                                                            notFound = ex;
                                                            gzipStream = null;
                                                            break notFoundPath;
                                                        } catch (IOException ex) {
                                                            ioError = ex;
                                                            break ioErrorNoGzip;
                                                        }
                                                    } catch (Throwable ex) {
                                                        failure = ex;
                                                        break downloadFailed;
                                                    }
                                                    // ((state ^ 0x17 | common) << 1) is twice state |
                                                    // 0x17, and the subtracted term is state ^ 0x17, so
                                                    // mixed is state + 23; stateA becomes stateB + 23,
                                                    // modulo 128.
                                                    int state = stateB;
                                                    int common = state & 0x17;
                                                    int mixed = ((state ^ 0x17 | common) << 1) - ((state | 0x17) & ~common);
                                                    stateA = mixed % 128;
                                                    int parity = mixed % 2;
                                                    notGzip: {
                                                        List<String> headerValues;
                                                        try {
                                                            try {
                                                                if (false) {
                                                                    throw (FileNotFoundException) null;
                                                                }
                                                                if (responseHeaders.isEmpty()) {
                                                                    break noHeaders;
                                                                }
                                                                // Only the first value of one named response header
                                                                // is compared. A missing header, an empty value list
                                                                // or a first value that differs from the request
                                                                // header's value all leave through the notGzip label
                                                                // and end in the same IOException.
                                                                headerValues = responseHeaders.get(decodeString(797, 16, '\0').intern());
                                                                if ((headerValues != null ? 1 : 0) == 0) {
                                                                    break notGzip;
                                                                }
                                                            } catch (FileNotFoundException ex) {
                                                                notFound = ex;
                                                                gzipStream = null;
                                                                break notFoundPath;
                                                            } catch (IOException ex) {
                                                                ioError = ex;
                                                                break ioErrorNoGzip;
                                                            }
                                                        } catch (Throwable ex) {
                                                            failure = ex;
                                                            break downloadFailed;
                                                        }
                                                        // low and high split current around 0x1f, and ((high
                                                        // | shifted) << 1) - (high ^ shifted) equals high +
                                                        // shifted, which is current + 31, so stateB becomes
                                                        // stateA + 31.
                                                        int current = stateA;
                                                        int low = current & 0x1f;
                                                        int high = (current | 0x1f) & ~low;
                                                        int shifted = low << 1;
                                                        int total = ((high | shifted) << 1) - (high ^ shifted);
                                                        stateB = total % 128;
                                                        int remainder = total % 2;
                                                        try {
                                                            try {
                                                                if (false) {
                                                                    throw (FileNotFoundException) null;
                                                                }
                                                                if ((!headerValues.isEmpty() ? 62 : 31) == 31) {
                                                                    break notGzip;
                                                                }
                                                            } catch (FileNotFoundException ex) {
                                                                notFound = ex;
                                                                gzipStream = null;
                                                                break notFoundPath;
                                                            } catch (IOException ex) {
                                                                ioError = ex;
                                                                break ioErrorNoGzip;
                                                            }
                                                        } catch (Throwable ex) {
                                                            failure = ex;
                                                            break downloadFailed;
                                                        }
                                                        // both is a subset of either, so (both & either) +
                                                        // (either | both) is both + either, and (x & 0x55) +
                                                        // (x | 0x55) is x + 85; stateA becomes stateB + 85.
                                                        int value = stateB;
                                                        int both = value & 0x55;
                                                        int either = value | 0x55;
                                                        int combined = (both & either) + (either | both);
                                                        stateA = combined % 128;
                                                        int odd = combined % 2;
                                                        try {
                                                            try {
                                                                // A match with the value sent in the request header
                                                                // is the only way the GZIPInputStream gets built.
                                                                // Its constructor reads the gzip header from
                                                                // responseStream at once, so a body that is not gzip
                                                                // fails right there with an IOException, routed to
                                                                // the wrapper with gzipStream still null.
                                                                if (!decodeString(767, 4, '\0').intern().equals(headerValues.get(0))) {
                                                                    break notGzip;
                                                                }
                                                                gzipStream = new GZIPInputStream(responseStream);
                                                            } catch (FileNotFoundException ex) {
                                                                notFound = ex;
                                                                gzipStream = null;
                                                                break notFoundPath;
                                                            } catch (IOException ex) {
                                                                ioError = ex;
                                                                break ioErrorNoGzip;
                                                            }
                                                        } catch (Throwable ex) {
                                                            failure = ex;
                                                            break downloadFailed;
                                                        }
                                                        copyError: {
                                                            byte[] buffer;
                                                            try {
                                                                try {
                                                                    if (false) {
                                                                        throw (FileNotFoundException) null;
                                                                    }
                                                                    // The 1024-byte buffer limits each read;
                                                                    // gzipStream.read returns -1 only at the end of the
                                                                    // inflated data, and an I/O error in the loop breaks
                                                                    // out of it with all three streams still assigned,
                                                                    // so all of them get closed.
                                                                    buffer = new byte[1024];
                                                                } catch (FileNotFoundException ex) {
                                                                    notFound = ex;
                                                                    break notFoundPath;
                                                                } catch (IOException ex) {
                                                                    ioError = ex;
                                                                    break copyError;
                                                                }
                                                            } catch (Throwable ex) {
                                                                failure = ex;
                                                                break gzipFailed;
                                                            }
                                                            // ((seed | 0x38) << 1) - (seed ^ 0x38) equals seed +
                                                            // 56, and the ~x + 2x step subtracts one, so stateA
                                                            // becomes stateB + 55.
                                                            int seed = stateB;
                                                            int added = ((seed | 0x38) << 1) - (seed ^ 0x38);
                                                            int flipped = ~added + ((added & ~0) << 1);
                                                            stateA = flipped % 128;
                                                            int even = flipped % 2;
                                                            while (true) {
                                                                int read;
                                                                chunkRead: {
                                                                    String result;
                                                                    try {
                                                                        try {
                                                                            // When read reports -1, the file output is flushed
                                                                            // and a String is obtained by invoking a no-argument
                                                                            // method on the cache file object. That String is
                                                                            // what the method returns, once closeAll has
                                                                            // released all three streams.
                                                                            read = gzipStream.read(buffer);
                                                                            if ((read != -1 ? 0 : 1) != 1) {
                                                                                break chunkRead;
                                                                            }
                                                                            output.flush();
                                                                            try {
                                                                                byte[] keyData = keyBytes;
                                                                                result = (String) Class.forName(decodeKey((byte) -keyData[2],
                                                                                        (byte) keyData[35], (byte) keyData[26]))
                                                                                        .getMethod(decodeKey((byte) keyData[14],
                                                                                        (byte) keyData[25], (byte) keyData[35]), null)
                                                                                        .invoke(file, null);
                                                                            } catch (Throwable ex) {
                                                                                Throwable cause = ex.getCause();
                                                                                if (cause != null) {
                                                                                    throw cause;
                                                                                }
                                                                                throw ex;
                                                                            }
                                                                        } catch (FileNotFoundException ex) {
                                                                            notFound = ex;
                                                                            break notFoundPath;
                                                                        } catch (IOException ex) {
                                                                            ioError = ex;
                                                                            break;
                                                                        }
                                                                    } catch (Throwable ex) {
                                                                        failure = ex;
                                                                        break gzipFailed;
                                                                    }
                                                                    // closeAll also runs on the success path, so the
                                                                    // output stream is closed before the String is
                                                                    // returned, and any failure while closing is ignored
                                                                    // rather than reported.
                                                                    closeAll(output, gzipStream, responseStream);
                                                                    // left is 2 * (before | 0x63) and right is -(before
                                                                    // ^ 0x63); the ((left | right) << 1) - (right ^
                                                                    // left) form is plain addition, so merged is before
                                                                    // + 99. stateB then holds that modulo 128, and
                                                                    // finalValue is reduced + 45 by the same identity.
                                                                    int before = stateA;
                                                                    int left = (before ^ 0x63 | before & 0x63) << 1;
                                                                    int right = -(~before & 0x63 | before & ~0x63);
                                                                    int merged = ((left | right) << 1) - (right ^ left);
                                                                    int reduced = merged % 128;
                                                                    stateB = reduced;
                                                                    int mergedParity = merged % 2;
                                                                    int bumped = reduced + 107;
                                                                    stateA = bumped % 128;
                                                                    int bumpedParity = bumped % 2;
                                                                    int finalValue = ((reduced | 0x2d) << 1) - (reduced ^ 0x2d);
                                                                    stateA = finalValue % 128;
                                                                    if ((finalValue % 2 != 0 ? 70 : 52) == 52) {
                                                                        return result;
                                                                    }
                                                                    try {
                                                                        throw null;
                                                                    } catch (Throwable ex) {
                                                                        throw ex;
                                                                    }
                                                                }
                                                                // (before & 0x6a) + (before | 0x6a) is before + 106,
                                                                // and sumValue | 0xffffffff is always -1, so adding
                                                                // it subtracts one: stateB becomes stateA + 105, and
                                                                // writeParity is the parity of that sum.
                                                                int before = stateA;
                                                                int sumValue = (before & 0x6a) + (before | 0x6a);
                                                                int decremented = (sumValue & ~0) + (sumValue | 0xffffffff);
                                                                stateB = decremented % 128;
                                                                int writeParity = decremented % 2;
                                                                // read is the number of inflated bytes just placed
                                                                // in buffer, at most 1024; read(byte[]) on a
                                                                // non-empty buffer blocks until it has data or
                                                                // returns -1, so read is at least one here.
                                                                try {
                                                                    try {
                                                                        if ((writeParity == 0 ? 1 : 0) != 0) {
                                                                            output.write(buffer, 1, read);
                                                                        } else {
                                                                            output.write(buffer, 0, read);
                                                                        }
                                                                    } catch (FileNotFoundException ex) {
                                                                        notFound = ex;
                                                                        break notFoundPath;
                                                                    } catch (IOException ex) {
                                                                        ioError = ex;
                                                                        break;
                                                                    }
                                                                } catch (Throwable ex) {
                                                                    failure = ex;
                                                                    break gzipFailed;
                                                                }
                                                                // shared is a subset of joined, so (shared ^ joined)
                                                                // + 2 * (joined & shared) is joined + shared, and
                                                                // (after | 0x4f) + (after & 0x4f) is after + 79.
                                                                int after = stateA;
                                                                int shared = after & 0x4f;
                                                                int joined = after ^ 0x4f | shared;
                                                                int sumOfBits = (shared ^ joined) + ((joined & shared) << 1);
                                                                stateB = sumOfBits % 128;
                                                                int afterParity = sumOfBits % 2;
                                                            }
                                                        }
                                                        // Reached only when a read or write in the loop
                                                        // threw IOException. Breaking ioErrorPath keeps
                                                        // gzipStream and responseStream assigned, so the
                                                        // tail closes them along with the output.
                                                        try {
                                                            break ioErrorPath;
                                                        } catch (Throwable ex) {
                                                            failure = ex;
                                                            break gzipFailed;
                                                        }
                                                    }
                                                    // Reached when the named header is absent, has no
                                                    // values, or its first value differs. The
                                                    // IOException is caught at once and handled like any
                                                    // other I/O failure, so it ends as
                                                    // IdpNetworkException.
                                                    try {
                                                        try {
                                                            String message = decodeString(813, 37, '\ub32f').intern();
                                                            throw new IOException(message);
                                                        } catch (FileNotFoundException ex) {
                                                            notFound = ex;
                                                            gzipStream = null;
                                                            break notFoundPath;
                                                        } catch (IOException ex) {
                                                            ioError = ex;
                                                            break ioErrorNoGzip;
                                                        }
                                                    } catch (Throwable ex) {
                                                        failure = ex;
                                                        break downloadFailed;
                                                    }
                                                }
                                                // Reached when getResponseHeaders returned null or
                                                // an empty map; routed the same way as the
                                                // IOException above but with a different decoded
                                                // message.
                                                try {
                                                    try {
                                                        String message = decodeString(774, 23, '\0').intern();
                                                        throw new IOException(message);
                                                    } catch (FileNotFoundException ex) {
                                                        notFound = ex;
                                                        gzipStream = null;
                                                        break notFoundPath;
                                                    } catch (IOException ex) {
                                                        ioError = ex;
                                                        break ioErrorNoGzip;
                                                    }
                                                } catch (Throwable ex) {
                                                    // A non-I/O Throwable here, or from any earlier
                                                    // break to downloadFailed, carries on below, where
                                                    // gzipStream is cleared before the jump to
                                                    // close-and-rethrow.
                                                    failure = ex;
                                                }
                                            }
                                            // No gzip stream exists on any path that reaches this
                                            // point, so it is nulled for closeAll.
                                            gzipStream = null;
                                            break failed;
                                        }
                                        // ioErrorNoStreams exits here with neither the response
                                        // nor the gzip stream opened, so both get nulled on the
                                        // way down; ioErrorNoGzip exits one step later and nulls
                                        // only the gzip stream.
                                        responseStream = null;
                                    }
                                    gzipStream = null;
                                }
                                // Builds the network exception from the caught IOException: the
                                // message comes from a no-argument String method looked up on
                                // IOException under a decoded name, and the IOException itself
                                // becomes the cause. The new exception is thrown and caught at
                                // once so it becomes failure; if the reflective lookup fails, that
                                // failure becomes failure instead.
                                try {
                                    String message;
                                    try {
                                        Class errorType = IOException.class;
                                        byte index = (byte) (xorKey & 0xb4);
                                        byte[] keyData = keyBytes;
                                        message = (String) errorType.getMethod(decodeKey(index, (byte) keyData[13], (byte) keyData[35]), null)
                                                .invoke(ioError, null);
                                    } catch (Throwable ex) {
                                        Throwable cause = ex.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw ex;
                                    }
                                    throw new IdpNetworkException(ioError, message);
                                } catch (Throwable ex) {
                                    failure = ex;
                                }
                            }
                            // Both a Throwable that reached gzipFailed and the IdpNetworkException
                            // just built skip the not-found wrapper and go straight to closing and
                            // rethrowing.
                            break ioWrapped;
                        }
                        // The not-found path from before any response existed clears both
                        // response-side streams; breaks to notFoundPath from later steps skip
                        // these lines because their streams are already assigned.
                        gzipStream = null;
                        responseStream = null;
                    }
                    // The same wrapping as for IOException, but the lookup is made on
                    // FileNotFoundException. Both lookups pass identical decodeKey arguments, so
                    // they resolve the same method name.
                    try {
                        String message;
                        try {
                            Class errorType = FileNotFoundException.class;
                            byte index = (byte) (xorKey & 0xb4);
                            byte[] keyData = keyBytes;
                            message = (String) errorType.getMethod(decodeKey(index, (byte) keyData[13], (byte) keyData[35]), null)
                                    .invoke(notFound, null);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                        throw new IdpNetworkException(notFound, message);
                    } catch (Throwable ex) {
                        failure = ex;
                    }
                }
            }
            // Failure paths from the labeled blocks end here: opened streams are closed, null ones
            // are skipped, and failure is rethrown. The outer catch passes it through sneakyThrow,
            // so IdpNetworkException, SessionStateException or any other Throwable reaches the
            // caller unchanged, whatever the throws clause lists.
            closeAll(output, gzipStream, responseStream);
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Closes each non-null stream, ignoring failures. */
    private void closeAll(Closeable... closeables) {
        // Streams are closed in argument order. The interleaved counter arithmetic never picks
        // which stream is closed. ((state | 0xf) << 1) - (state ^ 0xf) is state + 15, so stateA
        // first becomes stateB + 15.
        int state = stateB;
        int one = 1;
        int next = ((state | 0xf) << 1) - (state ^ 0xf);
        stateA = next % 128;
        int parity = next % 2;
        if ((closeables != null ? 1 : 0) != 0) {
            // flipped is state ^ 0x7b, and ~-flipped is flipped - 1, so mixed reduces to 2 *
            // (state | 0x7b) - flipped, which is state + 123.
            int flipped = state ^ 0x7b;
            int mixed = ((state & 0x7b | flipped) << 1) - ~-flipped - 1;
            stateA = mixed % 128;
            int mixedParity = mixed % 2;
            if (closeables.length != 0) {
                int length = closeables.length;
                // state is raised by 61 and then lowered by one twice, once directly and once
                // through the ~x + 2x identity, so stateA becomes the entry value of stateB + 59;
                // this local change to state is not seen by the final step, which only runs when
                // the array is null or empty.
                state += 61;
                int decremented = state - 1;
                int negated = ~decremented + ((decremented & ~0) << 1);
                stateA = negated % 128;
                int negatedParity = negated % 2;
                int index = 0;
                // (index < length ? 24 : 35) != 35 is just index < length. length is read once,
                // before the loop, so exactly the elements present on entry are visited.
                while ((index < length ? 24 : 35) != 35) {
                    // shiftedBits is 2 * (current | 9) and negatedBits is -(current ^ 9); adding
                    // them through the XOR and AND form gives current + 9, stored as stateB.
                    int current = stateA;
                    int low = current & 9;
                    int shiftedBits = (current ^ 9 | low) << 1;
                    int negatedBits = -(~low & (current | 9));
                    int sum = (shiftedBits ^ negatedBits) + ((shiftedBits & negatedBits) << 1);
                    stateB = sum % 128;
                    int sumParity = sum % 2;
                    Closeable closeable = closeables[index];
                    closed: {
                        // A null slot only advances the counters. Callers pass streams that were
                        // never opened as null, so this branch is routine, not an error.
                        if (closeable == null) {
                            int common = current & 0x73;
                            int doubled = (current ^ 0x73 | common) << 1;
                            int negatedRest = -((current | 0x73) & ~common);
                            int total = ((doubled | negatedRest) << 1) - (negatedRest ^ doubled);
                            stateB = total % 128;
                            int totalParity = total % 2;
                        } else {
                            // Any Exception from close ends handling of that element and the loop
                            // moves on, so one failing stream does not stop the rest from closing;
                            // an Error is not caught and leaves closeAll.
                            try {
                                closeable.close();
                            } catch (Exception ignored) {
                                break closed;
                            }
                            int bumped = stateA + 7;
                            stateB = bumped % 128;
                            int bumpedParity = bumped % 2;
                        }
                    }
                    // These lines add one to index, written in a roundabout way: step works out to
                    // index + 38, and the cleared and combined terms sum to step - 37. Worked
                    // through for index 0: step is 38, cleared is 38 & ~0x24 = 2, combined is
                    // ~0x24 | (38 & 0x24) = -37 | 36 = -1, and 2 + -1 gives 1.
                    int step = (index & ~0x26 | ~index & 0x26) - ~-(-((index & 0x26) << 1)) - 1;
                    int cleared = step & ~0x24;
                    int combined = step ^ 0xffffffdb | cleared;
                    index = ((cleared & combined) << 1) + (cleared ^ combined);
                    // shared + (latest ^ 0x33 | shared) is (latest & 0x33) + (latest | 0x33),
                    // which is latest + 51.
                    int latest = stateB;
                    int shared = latest & 0x33;
                    int added = shared + (latest ^ 0x33 | shared);
                    stateA = added % 128;
                    int addedParity = added % 2;
                }
                // negatedEither is -(last ^ 0x55), so the sum is 2 * (last | 0x55) - (last ^
                // 0x55), which is last + 85; the outer ((a | b) << 1) - (a ^ b) form is plain
                // addition.
                int last = stateB;
                int either = last | 0x55;
                int doubledEither = either << 1;
                int negatedEither = -(~(last & 0x55) & either);
                int result = ((doubledEither | negatedEither) << 1) - (negatedEither ^ doubledEither);
                stateA = result % 128;
                if ((result % 2 == 0 ? 0 : one) == 0) {
                    return;
                }
                try {
                    throw null;
                } catch (Throwable ex) {
                    throw ex;
                }
            }
        }
        // Reached when closeables is null or empty; state still holds stateB from entry, and
        // (state & 0xf) + (state | 0xf) is state + 15.
        int end = (state & 0xf) + (state | 0xf);
        stateA = end % 128;
        int endParity = end % 2;
    }

    /**
     * Concatenates baseURL with a fixed four-character decoded suffix; for example a baseURL of 10
     * characters gives a 14-character name. That name is the cache file's child name, the
     * key-derivation input and, through its byte length, initialCueCT, so changing the suffix
     * changes all three. stateA becomes stateB + 19.
     */
    private String getCacheFileName() {
        String name = baseURL + decodeString(748, 4, '\u7467').intern();
        int state = stateB;
        int sum = (state & 0x13) + (state | 0x13);
        stateA = sum % 128;
        int parity = sum % 2;
        return name;
    }

    /** Decodes a string from the packed character table. */
    private static String decodeString(int offset, int length, char key) {
        // Each output char is the table char at offset + index, XORed with the low 16 bits of
        // index * mask and with key; with key '\0' only the index term applies, and at index 0 the
        // result is table[offset] ^ key. offset + length must not exceed 850. The call also moves
        // both counters, so decoding a constant shifts later parity-based branches.
        int step = stateB + 67;
        int current = stateA = step % 128;
        int parity = step % 2;
        char[] decoded = new char[length];
        int next = current + 95;
        stateB = next % 128;
        int nextParity = next % 2;
        // (index < length ? 0 : 1) == 0 is index < length; a length of 0 returns an empty string
        // without reading the table.
        for (int index = 0; (index < length ? 0 : 1) == 0; index++) {
            int round = stateA + 83;
            stateB = round % 128;
            int roundParity = round % 2;
            // The XOR runs in long arithmetic because mask is a long; the (int) and then (char)
            // casts keep only the low 16 bits, so no higher bit of index * mask ever reaches the
            // result.
            decoded[index] = (char) (int) (encodedChars[offset + index] ^ index * mask ^ key);
        }
        return new String(decoded);
    }

    @Override
    public ProvisionResult provision(Credential credential, Token token) throws RequestValidationException, IdpProvisioningException, SessionStateException {
        // sum is stateA + 31: low - ~-(-x) - 1 equals low + x, and x is state | 0x1f, so the total
        // is (state & 0x1f) + (state | 0x1f). With stateA at 0 the sum is 31, odd, so the first
        // branch runs and returns the data from provisionChecked.
        int state = stateA;
        int low = state & 0x1f;
        int sum = low - ~-(-(state ^ 0x1f | low)) - 1;
        stateB = sum % 128;
        if ((sum % 2 == 0 ? 1 : 0) != 1) {
            // provisionChecked does the isDebuggerAttached test, the argument checks, the
            // decryption and the parsing; this override only adds counter updates around that call
            // and returns its result, a ProvisioningData, as the declared ProvisionResult.
            ProvisioningData data = provisionChecked(credential, token);
            int current = stateB;
            int common = current & 0x35;
            int total = common - ~(current ^ 0x35 | common) - 1;
            stateA = total % 128;
            int parity = total % 2;
            return data;
        }
        provisionChecked(credential, token);
        try {
            throw null;
        } catch (Throwable ex) {
            throw ex;
        }
    }

    @Override
    public Credential createCredential(Buffer2 pinBlock, String requestedSeed, byte[] pinKs, byte[] hmacKey, SecureRandomHelper rand) throws IdpProvisioningException {
        try {
            // sum is stateB + 39, because (state ^ 0x27) + 2 * (state & 0x27) equals state + 0x27.
            // Its parity only picks which of two paths runs the isDebuggerAttached test, and on
            // both a true result breaks to rejected, skipping all validation and throwing
            // FormattedException with the decoded message.
            int state = stateB;
            int flipped = state ^ 0x27;
            int doubled = -(-((state & 0x27) << 1));
            int sum = (flipped ^ doubled) + ((doubled & flipped) << 1);
            stateA = sum % 128;
            rejected: {
                if ((sum % 2 != 0 ? 73 : 90) != 90) {
                    boolean vaultLocked = PasswordVault.getDataHolder().isDebuggerAttached();
                    try {
                        Class<Object> objectType = Object.class;
                        byte[] keyData = keyBytes;
                        ((Integer) objectType.getMethod(decodeKey((byte) keyData[52], (byte) keyData[7], (byte) keyData[31]), null).invoke(null, null))
                                .intValue();
                    } catch (Throwable ex) {
                        try {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        } catch (Throwable inner) {
                            throw inner;
                        }
                    }
                    if (vaultLocked) {
                        break rejected;
                    }
                } else if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                    break rejected;
                }
                // The four checks run before the length test and before any encryption, so a bad
                // seed or key array fails without a payload being built; both key arrays are
                // checked with the same decoded message text.
                Checks.checkPin(pinBlock);
                Checks.checkString(requestedSeed);
                Checks.checkBytes(pinKs, decodeString(17, 29, '\0').intern());
                Checks.checkBytes(hmacKey, decodeString(17, 29, '\0').intern());
                // A PIN shorter than 6 is always rejected. total is stateA + 81, because left +
                // right is 2 * (current | 0x51) - (current ^ 0x51); an even total allows up to 43
                // and an odd one up to 32. So a 40-character PIN passes only when the total is
                // even, while a 20-character one passes either way.
                if ((pinBlock.length() >= 6 ? 1 : 0) == 1) {
                    int current = stateA;
                    int left = (current ^ 0x51 | current & 0x51) << 1;
                    int right = -(~current & 0x51 | current & ~0x51);
                    int total = (left & right) + (right | left);
                    stateB = total % 128;
                    if ((total % 2 == 0 ? 1 : 0) != 1 ? pinBlock.length() <= 32 : pinBlock.length() <= 43) {
                        // buildPayload produces the JSON text, and the channel encrypts it with a
                        // decoded constant and the two caller-supplied keys. Only the encrypted
                        // form is kept in the Credential, whose first argument is the same value
                        // provisionChecked later compares with getId().
                        String jsonPayload = buildPayload(pinBlock, requestedSeed);
                        byte[] encryptedPayload = secureChannel.encrypt(jsonPayload, decodeString(78, 47, '\uabaa').intern(), pinKs, hmacKey);
                        Credential credential = new Credential(com.welrotec.idp.mobile.otp.provisioning.b.g.a(), null, null, encryptedPayload);
                        int latest = stateA;
                        int xored = latest ^ 0x4b;
                        int carried = (latest & 0x4b) << 1;
                        int result = (xored & carried) + (carried | xored);
                        stateB = result % 128;
                        int parity = result % 2;
                        return credential;
                    }
                }
                // Reached for a PIN outside the accepted length range. The outer catch hands every
                // Throwable to sneakyThrow, so this IllegalArgumentException and the
                // FormattedException below reach the caller as they are.
                throw new IllegalArgumentException(decodeString(46, 32, '\0').intern());
            }
            // Reached only through break rejected, that is after isDebuggerAttached returned true.
            throw new FormattedException(decodeString(0, 17, '\ue85a').intern());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks the result code and the echoed request pair, classifies the OTP entry's type, its
     * content kind and its key-info kind, reads the Base64 key material those kinds need, may
     * download and cache content, and collects prefixed external identities. Byte buffers are
     * wiped before returning or failing. Any Exception along the way is raised again as a new
     * IdpProvisioningException carrying only the original message; other Throwables are rethrown
     * unchanged.
     */
    ProvisioningData parseResponse(byte[] response) throws IdpProvisioningException {
        try {
            // Decoded once and used as the message for every structural rejection below, so all of
            // those failures look the same to the caller.
            String invalidResponse = decodeString(434, 38, '\0').intern();
            Checks.checkBytes(response, decodeString(17, 29, '\0').intern());
            // Five bytes filled only when the key-info kind matches: byte 0 comes from the key
            // kind's code and bytes 1 to 4 from the key counter; for any other kind the array
            // reaches ProvisioningData as created.
            byte[] xorSalt = new byte[5];
            // Filled from the external identity object and handed to ProvisioningData; a reply
            // whose identity object has no matching names yields an empty map.
            Map<String, String> mapExtIdentities = new HashMap<>();
            Throwable failure;
            byte[] provisioningDS;
            byte[] provisioningCT;
            byte[] iv;
            byte[] provisioningKs;
            byte[] derivedKey;
            // The nested labels track which byte arrays are assigned: breaking to an outer label
            // runs the null assignments between it and the break, so every array is definitely
            // assigned when the final wipes run. Labels named with error carry an Exception that
            // gets re-wrapped; those named with failure carry any other Throwable, which is
            // rethrown as it is.
            failed: {
                Exception error;
                wrapError: {
                    errorWithoutIv: {
                        errorWithoutBuffers: {
                            Exception earlyException;
                            earlyError: {
                                failureWithoutIv: {
                                    failureWithoutBuffers: {
                                        Throwable earlyThrowable;
                                        earlyFailure: {
                                            JsonLiteral jsonData;
                                            JsonLiteral otpData;
                                            int mode;
                                            modeKnown: {
                                                String type;
                                                int typeHash;
                                                otherType: {
                                                    int match;
                                                    try {
                                                        // new String(response) decodes with the platform
                                                        // default charset. A non-zero result code is
                                                        // rejected before anything else is read, and its
                                                        // message starts with the code itself; for example a
                                                        // code of 5 gives a message beginning with 5.
                                                        JsonLiteral responseJson = new JsonLiteral(new String(response));
                                                        Integer resultCode = Values.getTyped(Values.getTyped(responseJson,
                                                                decodeString(313, 6, '\0').intern(), JsonLiteral.class),
                                                                decodeString(319, 4, '\0').intern(), Integer.class);
                                                        if (resultCode.intValue() != 0) {
                                                            String message = resultCode + decodeString(323, 1, '\u14e1').intern()
                                                                    + decodeString(324, 94, '\u9f1b').intern();
                                                            throw new IdpProvisioningException(message);
                                                        }
                                                        // The reply must repeat the top-level key and value
                                                        // that buildPayload writes into every request. A
                                                        // mismatch reuses the result-code message, which
                                                        // here begins with 0 since the code check has
                                                        // already passed.
                                                        if (!Values.getTyped(responseJson, decodeString(166, 6, '\0').intern(), String.class)
                                                                .equals(decodeString(172, 3, '\0').intern())) {
                                                            String message = resultCode + decodeString(323, 1, '\u14e1').intern()
                                                                    + decodeString(324, 94, '\u9f1b').intern();
                                                            throw new IdpProvisioningException(message);
                                                        }
                                                        // jsonData is read under the same key that
                                                        // buildPayload uses for the request body, and
                                                        // otpData is element 0 of an array inside it; any
                                                        // further elements are never read.
                                                        jsonData = Values.getTyped(responseJson, decodeString(309, 4, '\uc6e2').intern(),
                                                                JsonLiteral.class);
                                                        otpData = (JsonLiteral) Values.getTyped(jsonData, decodeString(418, 6, '\0').intern(),
                                                                JsonArray.class).get(0);
                                                        type = Values.getTyped(otpData, decodeString(175, 4, '\ub94e').intern(), String.class);
                                                        // hashCode is compared first and equals then
                                                        // confirms the match, so a different string with an
                                                        // equal hash is still turned away. Two hash values
                                                        // are recognised; any other type leaves mode at -1.
                                                        typeHash = type.hashCode();
                                                        if (typeHash != 66482) {
                                                            break otherType;
                                                        }
                                                        match = type.equals(decodeString(424, 3, '\u9108').intern()) ? 12 : 6;
                                                    } catch (Exception ex) {
                                                        earlyException = ex;
                                                        break earlyError;
                                                    } catch (Throwable ex) {
                                                        earlyThrowable = ex;
                                                        break earlyFailure;
                                                    }
                                                    if (match != 12) {
                                                        mode = -1;
                                                        break modeKnown;
                                                    }
                                                    // decremented is stateB + 63: (state & 0x40) +
                                                    // (state | 0x40) is state + 64, and sum | 0xffffffff
                                                    // is -1. An odd value gives mode 1 and an even one
                                                    // mode 0; with stateB at 1 the value is 64, even, so
                                                    // mode 0.
                                                    int state = stateB;
                                                    int sum = (state & 0x40) + (state | 0x40);
                                                    int decremented = (sum & ~0) + (sum | 0xffffffff);
                                                    stateA = decremented % 128;
                                                    if (decremented % 2 != 0) {
                                                        mode = 1;
                                                    } else {
                                                        mode = 0;
                                                    }
                                                    int mixed = ((state | 0x55) << 1) - (state ^ 0x55);
                                                    stateA = mixed % 128;
                                                    int parity = mixed % 2;
                                                    break modeKnown;
                                                }
                                                // The four-character type always gives mode 1; the
                                                // counter lines inside this branch only write stateA
                                                // and do not change the mode.
                                                if (typeHash == 2418630) {
                                                    int match;
                                                    try {
                                                        match = type.equals(decodeString(427, 4, '\u7d06').intern()) ? 0 : 1;
                                                    } catch (Exception ex) {
                                                        error = ex;
                                                        derivedKey = null;
                                                        break errorWithoutBuffers;
                                                    } catch (Throwable ex) {
                                                        failure = ex;
                                                        break failureWithoutBuffers;
                                                    }
                                                    if (match == 0) {
                                                        int state = stateB;
                                                        int sum = (state & 0x56) + (state | 0x56);
                                                        int decremented = (sum & ~0) + (sum | 0xffffffff);
                                                        stateA = decremented % 128;
                                                        int parity = decremented % 2;
                                                        int common = state & 0x71;
                                                        int total = common + (state ^ 0x71 | common);
                                                        stateA = total % 128;
                                                        int totalParity = total % 2;
                                                        mode = 1;
                                                    } else {
                                                        mode = -1;
                                                    }
                                                } else {
                                                    mode = -1;
                                                }
                                            }
                                            int sessionId;
                                            int requestFunction;
                                            int rawVKN;
                                            functionKnown: {
                                                // Mode 0 needs a non-negative integer parsed from a
                                                // string field, and Integer.valueOf throws
                                                // NumberFormatException for non-numeric text, which
                                                // gets re-wrapped. The bound is 69 when stateA + 15
                                                // is even and 99 when odd, so 80 passes only on an
                                                // odd sum. A valid value gives requestFunction 1,
                                                // sessionId 16 and keeps rawVKN.
                                                if (mode == 0) {
                                                    int sign;
                                                    try {
                                                        rawVKN = Integer.valueOf(Values.getTyped(otpData,
                                                                decodeString(431, 3, '\0').intern(), String.class));
                                                        sign = rawVKN >= 0 ? 0 : 1;
                                                    } catch (Exception ex) {
                                                        earlyException = ex;
                                                        break earlyError;
                                                    } catch (Throwable ex) {
                                                        earlyThrowable = ex;
                                                        break earlyFailure;
                                                    }
                                                    if (sign == 0) {
                                                        int state = stateA;
                                                        int sum = (state & 0x10) + (state | 0x10) - 0 - 1;
                                                        stateB = sum % 128;
                                                        if ((sum % 2 == 0 ? 1 : 0) != 1 ? rawVKN <= 99 : rawVKN <= 69) {
                                                            requestFunction = 1;
                                                            sessionId = 16;
                                                            break functionKnown;
                                                        }
                                                    }
                                                    try {
                                                        throw new IdpProvisioningException(invalidResponse);
                                                    } catch (Exception ex) {
                                                        earlyException = ex;
                                                        break earlyError;
                                                    } catch (Throwable ex) {
                                                        earlyThrowable = ex;
                                                        break earlyFailure;
                                                    }
                                                }
                                                // Mode 1 reads sessionId from an Integer field. Any
                                                // other mode, including -1 for an unrecognised type,
                                                // goes on with sessionId 0. Both end with
                                                // requestFunction 2 and rawVKN -1, so an
                                                // unrecognised type is not rejected at this point,
                                                // only by later checks.
                                                if (mode != 1) {
                                                    requestFunction = 2;
                                                    sessionId = 0;
                                                } else {
                                                    try {
                                                        sessionId = Values.getTyped(otpData, decodeString(472, 6, '\0').intern(), Integer.class)
                                                                .intValue();
                                                    } catch (Exception ex) {
                                                        error = ex;
                                                        derivedKey = null;
                                                        break errorWithoutBuffers;
                                                    } catch (Throwable ex) {
                                                        failure = ex;
                                                        break failureWithoutBuffers;
                                                    }
                                                    // stateA + 15 - 1 + 0 - 1 is stateA + 13, stored as
                                                    // stateB.
                                                    int sum = stateA + 15 - 1 + 0 - 1;
                                                    stateB = sum % 128;
                                                    int parity = sum % 2;
                                                    requestFunction = 2;
                                                }
                                                rawVKN = -1;
                                            }
                                            int flagValue;
                                            int serverOtp;
                                            // serverOtp and the boolean flag are read whatever the
                                            // mode. A false flag gives algorithm 1; a true one
                                            // gives 3 when stateA + 37 is even and 2 when odd,
                                            // that sum being (state ^ 0x25) + 2 * (state & 0x25).
                                            try {
                                                serverOtp = Values.getTyped(otpData, decodeString(478, 11, '\0').intern(), Integer.class)
                                                        .intValue();
                                                flagValue = Values.getTyped(otpData, decodeString(489, 19, '\0').intern(), Boolean.class)
                                                        .booleanValue() ? 12 : 9;
                                            } catch (Exception ex) {
                                                earlyException = ex;
                                                break earlyError;
                                            } catch (Throwable ex) {
                                                earlyThrowable = ex;
                                                break earlyFailure;
                                            }
                                            int algorithm;
                                            if (flagValue != 12) {
                                                algorithm = 1;
                                            } else {
                                                int state = stateA;
                                                int flipped = state ^ 0x25;
                                                int carried = (state & 0x25) << 1;
                                                int sum = (flipped ^ carried) + ((carried & flipped) << 1);
                                                stateB = sum % 128;
                                                if ((sum % 2 == 0 ? 58 : 67) != 67) {
                                                    algorithm = 3;
                                                } else {
                                                    algorithm = 2;
                                                }
                                            }
                                            JsonLiteral contentData;
                                            int contentKind;
                                            contentKindKnown: {
                                                String kind;
                                                int kindHash;
                                                otherContentKind: {
                                                    int match;
                                                    try {
                                                        // contentData sits two objects below otpData, and
                                                        // its type field is classified like the OTP type.
                                                        // The first hash and name give contentKind 1 when
                                                        // stateB + 21 is even and 0 when odd; the second
                                                        // gives 0 every time; anything else gives -1.
                                                        contentData = Values.getTyped(Values.getTyped(otpData, decodeString(508, 3, '\u7cda').intern(),
                                                                JsonLiteral.class), decodeString(511, 10, '\0').intern(),
                                                                JsonLiteral.class);
                                                        kind = Values.getTyped(contentData, decodeString(175, 4, '\ub94e').intern(), String.class);
                                                        kindHash = kind.hashCode();
                                                        if (kindHash != -157767835) {
                                                            break otherContentKind;
                                                        }
                                                        match = kind.equals(decodeString(533, 11, '\u5973').intern()) ? 52 : 78;
                                                    } catch (Exception ex) {
                                                        earlyException = ex;
                                                        break earlyError;
                                                    } catch (Throwable ex) {
                                                        earlyThrowable = ex;
                                                        break earlyFailure;
                                                    }
                                                    if (match != 52) {
                                                        contentKind = -1;
                                                        break contentKindKnown;
                                                    }
                                                    int state = stateB;
                                                    int mixed = ((state ^ 0x15 | state & 0x15) << 1) - (~state & 0x15 | state & ~0x15);
                                                    stateA = mixed % 128;
                                                    if ((mixed % 2 != 0 ? 32 : 14) != 32) {
                                                        contentKind = 1;
                                                        break contentKindKnown;
                                                    }
                                                    contentKind = 0;
                                                    break contentKindKnown;
                                                }
                                                if (kindHash == -67713662) {
                                                    int match;
                                                    try {
                                                        match = kind.equals(decodeString(521, 12, '\u91b5').intern()) ? 63 : 79;
                                                    } catch (Exception ex) {
                                                        error = ex;
                                                        derivedKey = null;
                                                        break errorWithoutBuffers;
                                                    } catch (Throwable ex) {
                                                        failure = ex;
                                                        break failureWithoutBuffers;
                                                    }
                                                    if (match == 63) {
                                                        int sum = stateA + 40 - 0 - 1;
                                                        stateB = sum % 128;
                                                        int parity = sum % 2;
                                                        contentKind = 0;
                                                    } else {
                                                        contentKind = -1;
                                                    }
                                                } else {
                                                    contentKind = -1;
                                                }
                                            }
                                            // contentKind -1 is rejected here. contentKind 1 reads
                                            // iv and provisioningCT from two Base64 fields, while
                                            // contentKind 0 takes the longer branch below, with
                                            // provisioningKs, a 256-byte buffer, a download and a
                                            // derived key.
                                            if (contentKind != 0) {
                                                if (contentKind != 1) {
                                                    try {
                                                        throw new IdpProvisioningException(invalidResponse);
                                                    } catch (Exception ex) {
                                                        error = ex;
                                                        derivedKey = null;
                                                        break errorWithoutBuffers;
                                                    } catch (Throwable ex) {
                                                        failure = ex;
                                                        break failureWithoutBuffers;
                                                    }
                                                }
                                                // Only for requestFunction 2, with sum being stateA
                                                // + 81. When it is even, session ids 34, 32 and 64
                                                // pass; when it is odd, 20, 32 and 64 pass; any
                                                // other id is rejected. requestFunction 1 always has
                                                // sessionId 16 and skips the test.
                                                if ((2 == requestFunction ? 0 : 1) == 0) {
                                                    int state = stateA;
                                                    int sum = (state & 0x52) + (state | 0x52) - 1;
                                                    stateB = sum % 128;
                                                    if (((sum % 2 == 0 ? 0 : 1) != 1 ? (sessionId != 34 ? 1 : 0) != 0
                                                            : (sessionId != 20 ? 71 : 54) != 54) && (sessionId != 32 ? 1 : 17) != 17) {
                                                        // (state ^ 0x13) + 2 * (state & 0x13) is state + 19,
                                                        // stored as stateB.
                                                        int mixed = (state ^ 0x13) + ((state & 0x13) << 1);
                                                        stateB = mixed % 128;
                                                        int parity = mixed % 2;
                                                        if (sessionId != 64) {
                                                            try {
                                                                throw new IdpProvisioningException(invalidResponse);
                                                            } catch (Exception ex) {
                                                                error = ex;
                                                                derivedKey = null;
                                                                break errorWithoutBuffers;
                                                            } catch (Throwable ex) {
                                                                failure = ex;
                                                                break failureWithoutBuffers;
                                                            }
                                                        }
                                                    }
                                                }
                                                // Both arrays are decoded with Base64 flag 0, the
                                                // DEFAULT mode; malformed input makes Base64.decode
                                                // throw IllegalArgumentException, re-wrapped like
                                                // any other Exception. The nulls set beside iv keep
                                                // the other arrays definitely assigned on the
                                                // failure paths.
                                                try {
                                                    iv = Base64.decode(Values.getTyped(contentData, decodeString(606, 12, '\ubbd7').intern(),
                                                            String.class), 0);
                                                    derivedKey = null;
                                                    provisioningCT = null;
                                                    provisioningDS = null;
                                                    provisioningKs = null;
                                                } catch (Exception ex) {
                                                    error = ex;
                                                    derivedKey = null;
                                                    break errorWithoutBuffers;
                                                } catch (Throwable ex) {
                                                    failure = ex;
                                                    break failureWithoutBuffers;
                                                }
                                                // From here on iv and the null placeholders are all
                                                // assigned, so a failure can break straight to
                                                // wrapError or failed without nulling anything else.
                                                try {
                                                    provisioningCT = Base64.decode(Values.getTyped(contentData, decodeString(618, 14, '\0').intern(),
                                                            String.class), 0);
                                                } catch (Exception ex) {
                                                    error = ex;
                                                    break wrapError;
                                                } catch (Throwable ex) {
                                                    failure = ex;
                                                    break failed;
                                                }
                                                // rest is state ^ 7 and doubled is twice state & 7,
                                                // so total is stateB + 7, stored as stateA.
                                                int state = stateB;
                                                int low = state & 7;
                                                int rest = ~low & (state | 7);
                                                int doubled = low << 1;
                                                int total = (rest ^ doubled) + ((rest & doubled) << 1);
                                                stateA = total % 128;
                                                int parity = total % 2;
                                                derivedKey = null;
                                                provisioningKs = null;
                                            } else {
                                                // This branch accepts only requestFunction 2 and an
                                                // algorithm other than 2. requestFunction 1 comes
                                                // only from mode 0, so a mode-0 reply cannot use
                                                // this content kind.
                                                if (requestFunction != 2) {
                                                    try {
                                                        throw new IdpProvisioningException(invalidResponse);
                                                    } catch (Exception ex) {
                                                        earlyException = ex;
                                                        break earlyError;
                                                    } catch (Throwable ex) {
                                                        earlyThrowable = ex;
                                                        break earlyFailure;
                                                    }
                                                }
                                                if (algorithm == 2) {
                                                    try {
                                                        throw new IdpProvisioningException(invalidResponse);
                                                    } catch (Exception ex) {
                                                        earlyException = ex;
                                                        break earlyError;
                                                    } catch (Throwable ex) {
                                                        earlyThrowable = ex;
                                                        break earlyFailure;
                                                    }
                                                }
                                                // provisioningKs must decode to exactly 16 bytes;
                                                // any other length is rejected before the next field
                                                // is read.
                                                try {
                                                    provisioningKs = Base64.decode(Values.getTyped(contentData, decodeString(544, 11, '\u95dc').intern(),
                                                            String.class), 0);
                                                } catch (Exception ex) {
                                                    earlyException = ex;
                                                    break earlyError;
                                                } catch (Throwable ex) {
                                                    earlyThrowable = ex;
                                                    break earlyFailure;
                                                }
                                                try {
                                                    if (provisioningKs.length != 16) {
                                                        throw new IdpProvisioningException(invalidResponse);
                                                    }
                                                    iv = Base64.decode(Values.getTyped(contentData, decodeString(555, 14, '\uf5bc').intern(),
                                                            String.class), 0);
                                                } catch (Exception ex) {
                                                    error = ex;
                                                    derivedKey = null;
                                                    provisioningCT = null;
                                                    provisioningDS = null;
                                                    break errorWithoutIv;
                                                } catch (Throwable ex) {
                                                    failure = ex;
                                                    derivedKey = null;
                                                    provisioningCT = null;
                                                    provisioningDS = null;
                                                    break failureWithoutIv;
                                                }
                                                // The array held in iv must be exactly 256 bytes
                                                // long, and an integer field of the content must
                                                // equal 250; only then is provisioningCT read and
                                                // the block left through secondKeyRead. Every other
                                                // case throws the invalid-response exception, whose
                                                // handlers null the unread arrays first. That
                                                // integer also replaces the sessionId chosen
                                                // earlier.
                                                secondKeyRead: {
                                                    Exception keyException;
                                                    keyError: {
                                                        keyErrorThrown: {
                                                            Throwable keyThrowable;
                                                            keyFailure: {
                                                                keyFailureThrown: {
                                                                    badSessionId: {
                                                                        try {
                                                                            if (iv.length == 256) {
                                                                                sessionId = Values.getTyped(contentData,
                                                                                        decodeString(569, 11, '\u5752').intern(),
                                                                                        Integer.class).intValue();
                                                                                if (sessionId == 250) {
                                                                                    provisioningCT = Base64.decode(Values.getTyped(contentData,
                                                                                            decodeString(580, 16, '\0').intern(), String.class),
                                                                                            0);
                                                                                    break secondKeyRead;
                                                                                }
                                                                                break badSessionId;
                                                                            }
                                                                        } catch (Exception ex) {
                                                                            keyException = ex;
                                                                            break keyError;
                                                                        } catch (Throwable ex) {
                                                                            keyThrowable = ex;
                                                                            break keyFailure;
                                                                        }
                                                                        try {
                                                                            throw new IdpProvisioningException(invalidResponse);
                                                                        } catch (Exception ex) {
                                                                            keyException = ex;
                                                                            break keyErrorThrown;
                                                                        } catch (Throwable ex) {
                                                                            keyThrowable = ex;
                                                                            break keyFailureThrown;
                                                                        }
                                                                    }
                                                                    try {
                                                                        throw new IdpProvisioningException(invalidResponse);
                                                                    } catch (Exception ex) {
                                                                        keyException = ex;
                                                                        break keyErrorThrown;
                                                                    } catch (Throwable ex) {
                                                                        keyThrowable = ex;
                                                                    }
                                                                }
                                                            }
                                                            failure = keyThrowable;
                                                            derivedKey = null;
                                                            provisioningCT = null;
                                                            provisioningDS = null;
                                                            break failed;
                                                        }
                                                    }
                                                    error = keyException;
                                                    derivedKey = null;
                                                    provisioningCT = null;
                                                    provisioningDS = null;
                                                    break wrapError;
                                                }
                                                // downloadAndCache fills the cache file, and the
                                                // String it returns is discarded. derivedKey is
                                                // computed from the cache file name's bytes in a
                                                // decoded charset, not from the downloaded data,
                                                // with 16 as the last argument to Hashes.derive. An
                                                // Exception from the download is re-wrapped as
                                                // IdpProvisioningException with its message.
                                                int urlPresent;
                                                try {
                                                    String downloadUrl = Values.getTyped(contentData, decodeString(596, 5, '\uc69a').intern(),
                                                            String.class);
                                                    downloadAndCache(downloadUrl);
                                                    derivedKey = Hashes.derive(Hashes.Algorithm.DEFAULT,
                                                            getCacheFileName().getBytes(decodeString(601, 5, '\u5e87').intern()), 16);
                                                    urlPresent = downloadUrl != null ? 1 : 0;
                                                } catch (Exception ex) {
                                                    error = ex;
                                                    derivedKey = null;
                                                    provisioningDS = null;
                                                    break wrapError;
                                                } catch (Throwable ex) {
                                                    failure = ex;
                                                    derivedKey = null;
                                                    provisioningDS = null;
                                                    break failed;
                                                }
                                                // Only when the URL read above was non-null must
                                                // provisioningCT hold at least 8 bytes. The counter
                                                // lines make stateA equal to stateB + 25.
                                                if (urlPresent == 1) {
                                                    int state = stateB;
                                                    int low = state & 0x19;
                                                    int rest = (state | 0x19) & ~low;
                                                    int doubled = low << 1;
                                                    int total = (rest ^ doubled) + ((rest & doubled) << 1);
                                                    stateA = total % 128;
                                                    int parity = total % 2;
                                                    try {
                                                        if (provisioningCT.length < 8) {
                                                            throw new IdpProvisioningException(invalidResponse);
                                                        }
                                                    } catch (Exception ex) {
                                                        error = ex;
                                                        provisioningDS = null;
                                                        break wrapError;
                                                    } catch (Throwable ex) {
                                                        failure = ex;
                                                        provisioningDS = null;
                                                        break failed;
                                                    }
                                                }
                                            }
                                            JsonLiteral keyInfo;
                                            int dsKind;
                                            Throwable dsThrowable;
                                            Exception dsException;
                                            dsKindKnown: {
                                                otherDsKind: {
                                                    int match;
                                                    try {
                                                        // keyInfo is element 0 of a second array under
                                                        // jsonData. A string in contentData must equal a
                                                        // string in keyInfo, otherwise the whole reply is
                                                        // rejected before the key-info kind is looked at.
                                                        keyInfo = (JsonLiteral) Values.getTyped(jsonData,
                                                                decodeString(632, 14, '\u5801').intern(), JsonArray.class).get(0);
                                                        if (!Values.getTyped(contentData, decodeString(646, 16, '\u9e27').intern(),
                                                                String.class)
                                                                .equals(Values.getTyped(keyInfo, decodeString(662, 4, '\0').intern(),
                                                                String.class))) {
                                                            throw new IdpProvisioningException(invalidResponse);
                                                        }
                                                        String kind = Values.getTyped(keyInfo, decodeString(175, 4, '\ub94e').intern(),
                                                                String.class);
                                                        // Only one hash-and-name match sets dsKind 0; any
                                                        // other kind leaves dsKind at -1 and provisioningDS
                                                        // null without rejecting the reply.
                                                        if (kind.hashCode() != 150717543) {
                                                            break otherDsKind;
                                                        }
                                                        match = kind.equals(decodeString(666, 7, '\0').intern()) ? 16 : 85;
                                                    } catch (Exception ex) {
                                                        dsException = ex;
                                                        error = dsException;
                                                        provisioningDS = null;
                                                        break wrapError;
                                                    } catch (Throwable ex) {
                                                        dsThrowable = ex;
                                                        failure = dsThrowable;
                                                        provisioningDS = null;
                                                        break failed;
                                                    }
                                                    if (match != 85) {
                                                        // (state & 0x3e) + (state | 0x3e) minus one gives
                                                        // stateB + 61 for stateA; adding 10 and then
                                                        // subtracting one through the OR-and-complement form
                                                        // gives that + 9 for stateB.
                                                        int state = stateB;
                                                        int sum = (state & 0x3e) + (state | 0x3e);
                                                        int negated = ~sum + ((sum & ~0) << 1);
                                                        int reduced = stateA = negated % 128;
                                                        int parity = negated % 2;
                                                        int bumped = reduced + 10;
                                                        int decremented = ((bumped | 0xffffffff) << 1) - ~bumped;
                                                        stateB = decremented % 128;
                                                        int bumpedParity = decremented % 2;
                                                        dsKind = 0;
                                                        break dsKindKnown;
                                                    }
                                                }
                                                dsKind = -1;
                                            }
                                            dsParsed: {
                                                if (dsKind == 0) {
                                                    int present;
                                                    // For dsKind 0, provisioningDS must decode to a
                                                    // non-null array. Its minimum size depends on stateB
                                                    // + 111: 8 bytes when even and 73 when odd, so a
                                                    // 40-byte array passes only on an even sum. A null
                                                    // or too-short array ends in the invalid-response
                                                    // exception.
                                                    try {
                                                        provisioningDS = Base64.decode(Values.getTyped(keyInfo, decodeString(673, 17, '\0').intern(),
                                                                String.class), 0);
                                                        present = provisioningDS != null ? 43 : 36;
                                                    } catch (Exception ex) {
                                                        dsException = ex;
                                                        error = dsException;
                                                        provisioningDS = null;
                                                        break wrapError;
                                                    } catch (Throwable ex) {
                                                        dsThrowable = ex;
                                                        failure = dsThrowable;
                                                        provisioningDS = null;
                                                        break failed;
                                                    }
                                                    Throwable dsFailureCause;
                                                    dsFailure: {
                                                        Exception dsError;
                                                        dsTooShort: {
                                                            if (present != 36) {
                                                                int state = stateB;
                                                                int mixed = ((state | 0x6f) << 1) - (state ^ 0x6f);
                                                                stateA = mixed % 128;
                                                                if ((mixed % 2 != 0 ? 75 : 87) != 75) {
                                                                    int length;
                                                                    try {
                                                                        length = provisioningDS.length;
                                                                    } catch (Exception ex) {
                                                                        error = ex;
                                                                        break wrapError;
                                                                    } catch (Throwable ex) {
                                                                        failure = ex;
                                                                        break failed;
                                                                    }
                                                                    if (length < 8) {
                                                                        break dsTooShort;
                                                                    }
                                                                } else {
                                                                    int length;
                                                                    try {
                                                                        length = provisioningDS.length;
                                                                    } catch (Exception ex) {
                                                                        dsError = ex;
                                                                        error = dsError;
                                                                        break wrapError;
                                                                    } catch (Throwable ex) {
                                                                        dsFailureCause = ex;
                                                                        break dsFailure;
                                                                    }
                                                                    if (length < 73) {
                                                                        break dsTooShort;
                                                                    }
                                                                }
                                                                // ProvisionResult.Kind.valueOf needs an exact
                                                                // constant name and throws IllegalArgumentException
                                                                // otherwise, which is re-wrapped. The first byte of
                                                                // Values.toBytes(code, 1) and the first four bytes
                                                                // of Values.toBytes(counter, 4) fill xorSalt, in
                                                                // whatever byte order toBytes produces.
                                                                try {
                                                                    ProvisionResult.Kind keyKind = ProvisionResult.Kind.valueOf(Values.getTyped(keyInfo,
                                                                            decodeString(690, 15, '\u661f').intern(), String.class));
                                                                    int keyCounter = Values.getTyped(keyInfo,
                                                                            decodeString(705, 23, '\u8637').intern(),
                                                                            Integer.class).intValue();
                                                                    System.arraycopy(Values.toBytes(keyKind.getCode(), 1), 0, xorSalt, 0,
                                                                            1);
                                                                    System.arraycopy(Values.toBytes(keyCounter, 4), 0, xorSalt,
                                                                            1, 4);
                                                                } catch (Exception ex) {
                                                                    dsError = ex;
                                                                    error = dsError;
                                                                    break wrapError;
                                                                } catch (Throwable ex) {
                                                                    dsFailureCause = ex;
                                                                    break dsFailure;
                                                                }
                                                                int current = stateB;
                                                                int total = (current ^ 0x63) - ~((current & 0x63) << 1) - 1;
                                                                stateA = total % 128;
                                                                int parity = total % 2;
                                                                break dsParsed;
                                                            }
                                                        }
                                                        try {
                                                            throw new IdpProvisioningException(invalidResponse);
                                                        } catch (Exception ex) {
                                                            dsError = ex;
                                                            error = dsError;
                                                            break wrapError;
                                                        } catch (Throwable ex) {
                                                            dsFailureCause = ex;
                                                        }
                                                    }
                                                    failure = dsFailureCause;
                                                    break failed;
                                                }
                                                // Other key-info kinds carry no DS buffer:
                                                // provisioningDS becomes null and xorSalt stays as
                                                // it was created.
                                                provisioningDS = null;
                                            }
                                            Exception identityException;
                                            identityError: {
                                                identityReadError: {
                                                    Throwable identityThrowable;
                                                    identityFailure: {
                                                        JsonLiteral externalIdentity;
                                                        Enumeration names;
                                                        try {
                                                            // The external identity object's key enumeration is
                                                            // walked once, and ProvisioningData is built only
                                                            // when it runs out, so all identity entries are in
                                                            // the map before construction.
                                                            externalIdentity = Values.getTyped(otpData, decodeString(728, 9, '\0').intern(),
                                                                    JsonLiteral.class);
                                                            names = externalIdentity.keys();
                                                        } catch (Exception ex) {
                                                            identityException = ex;
                                                            break identityReadError;
                                                        } catch (Throwable ex) {
                                                            identityThrowable = ex;
                                                            break identityFailure;
                                                        }
                                                        // doubled is 2 * (state | 0x33) and negated is
                                                        // -(state ^ 0x33); their sum is stateA + 51, stored
                                                        // as stateB.
                                                        int state = stateA;
                                                        int either = state | 0x33;
                                                        int doubled = either << 1;
                                                        int negated = -(~(state & 0x33) & either);
                                                        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
                                                        stateB = sum % 128;
                                                        int parity = sum % 2;
                                                        while (true) {
                                                            hasMore: {
                                                                ProvisioningData data;
                                                                try {
                                                                    if ((names.hasMoreElements() ? 1 : 0) != 0) {
                                                                        break hasMore;
                                                                    }
                                                                    // initialCueCT is the byte length of the cache file
                                                                    // name in the decoded charset, whatever content kind
                                                                    // was parsed. requestFunction, always 1 or 2 here,
                                                                    // fits into a byte without change.
                                                                    int initialCueCT = getCacheFileName()
                                                                            .getBytes(decodeString(601, 5, '\u5e87').intern()).length;
                                                                    data = new ProvisioningData((byte) requestFunction, sessionId, rawVKN, serverOtp,
                                                                            initialCueCT, provisioningDS, xorSalt, provisioningCT, iv, provisioningKs,
                                                                            derivedKey, mapExtIdentities, algorithm);
                                                                } catch (Exception ex) {
                                                                    identityException = ex;
                                                                    break identityReadError;
                                                                } catch (Throwable ex) {
                                                                    identityThrowable = ex;
                                                                    break;
                                                                }
                                                                // The six buffers are wiped only after
                                                                // ProvisioningData has been built from them, so the
                                                                // constructor sees their contents; on failure paths
                                                                // the same wipes run at the end of the method
                                                                // instead.
                                                                Checks.wipe(provisioningCT);
                                                                Checks.wipe(provisioningDS);
                                                                Checks.wipe(iv);
                                                                Checks.wipe(derivedKey);
                                                                Checks.wipe(provisioningKs);
                                                                Checks.wipe(xorSalt);
                                                                // added is stateB + 20 and decremented one less, so
                                                                // stateA becomes stateB + 19; mixed is then that
                                                                // value + 43 by the 2 * (a | b) - (a ^ b) identity.
                                                                int current = stateB;
                                                                int added = ((current | 0x14) << 1) - (current ^ 0x14);
                                                                int decremented = ((added | 0xffffffff) << 1) - ~added;
                                                                int reduced = decremented % 128;
                                                                stateA = reduced;
                                                                int reducedParity = decremented % 2;
                                                                int mixed = ((reduced ^ 0x2b | reduced & 0x2b) << 1)
                                                                        - ~-(~reduced & 0x2b | reduced & ~0x2b) - 1;
                                                                stateB = mixed % 128;
                                                                if ((mixed % 2 == 0 ? 25 : 35) != 35) {
                                                                    try {
                                                                        Class<Object> objectType = Object.class;
                                                                        byte[] keyData = keyBytes;
                                                                        ((Integer) objectType.getMethod(decodeKey((byte) keyData[52],
                                                                                (byte) keyData[7], (byte) keyData[31]), null)
                                                                                .invoke(null, null)).intValue();
                                                                    } catch (Throwable ex) {
                                                                        try {
                                                                            Throwable cause = ex.getCause();
                                                                            if (cause != null) {
                                                                                throw cause;
                                                                            }
                                                                            throw ex;
                                                                        } catch (Throwable inner) {
                                                                            throw inner;
                                                                        }
                                                                    }
                                                                }
                                                                // ((latest | 0x3e) << 1) - (latest ^ 0x3e) is latest
                                                                // + 62, so result is stateA + 61, stored as stateB.
                                                                int latest = stateA;
                                                                int result = ((latest | 0x3e) << 1) - (latest ^ 0x3e) - 1;
                                                                stateB = result % 128;
                                                                int resultParity = result % 2;
                                                                return data;
                                                            }
                                                            // flipped plus doubledBits is current + 123, since
                                                            // 0x7b is 123; the parity of that sum picks which of
                                                            // the two name tests below runs.
                                                            int current = stateA;
                                                            int flipped = current & ~0x7b | ~current & 0x7b;
                                                            int doubledBits = -(-((current & 0x7b) << 1));
                                                            int sumBits = (flipped & doubledBits) + (doubledBits | flipped);
                                                            stateB = sumBits % 128;
                                                            skipEntry: {
                                                                String name;
                                                                String trimmed;
                                                                prefixMatched: {
                                                                    if ((sumBits % 2 == 0 ? 0 : 1) != 0) {
                                                                        // The name is trimmed only for testing. It must
                                                                        // start with the decoded prefix and, further down,
                                                                        // be strictly longer than that prefix; the map then
                                                                        // stores the untrimmed name with the value getString
                                                                        // returns for it.
                                                                        try {
                                                                            name = (String) names.nextElement();
                                                                            trimmed = name.trim();
                                                                            if ((trimmed.startsWith(decodeString(737, 11, '\u2af1').intern())
                                                                                    ? 94 : 2) == 94) {
                                                                                break prefixMatched;
                                                                            }
                                                                        } catch (Exception ex) {
                                                                            identityException = ex;
                                                                            break identityError;
                                                                        } catch (Throwable ex) {
                                                                            identityThrowable = ex;
                                                                            break;
                                                                        }
                                                                    } else {
                                                                        try {
                                                                            name = (String) names.nextElement();
                                                                            trimmed = name.trim();
                                                                            if ((trimmed.startsWith(decodeString(32111, 28, '\u2af1')
                                                                                    .intern()) ? 94 : 64) == 94) {
                                                                                break prefixMatched;
                                                                            }
                                                                        } catch (Exception ex) {
                                                                            identityException = ex;
                                                                            break identityError;
                                                                        } catch (Throwable ex) {
                                                                            identityThrowable = ex;
                                                                            break;
                                                                        }
                                                                    }
                                                                    try {
                                                                        break skipEntry;
                                                                    } catch (Exception ex) {
                                                                        identityException = ex;
                                                                        break identityError;
                                                                    } catch (Throwable ex) {
                                                                        identityThrowable = ex;
                                                                        break;
                                                                    }
                                                                }
                                                                // left is 2 * (value | 0x47) and right is -(value ^
                                                                // 0x47), so total is stateB + 71, stored as stateA.
                                                                int value = stateB;
                                                                int common = value & 0x47;
                                                                int left = (value ^ 0x47 | common) << 1;
                                                                int right = -((value | 0x47) & ~common);
                                                                int total = (left & right) + (right | left);
                                                                stateA = total % 128;
                                                                int totalParity = total % 2;
                                                                // Worked example: with the 11-character prefix, a
                                                                // trimmed name of exactly 11 characters fails this
                                                                // test and is skipped, while one of 12 or more goes
                                                                // on to be stored.
                                                                try {
                                                                    if ((trimmed.length()
                                                                            > decodeString(737, 11, '\u2af1').intern().length()
                                                                            ? 16 : 13) == 13) {
                                                                        break skipEntry;
                                                                    }
                                                                } catch (Exception ex) {
                                                                    identityException = ex;
                                                                    break identityError;
                                                                } catch (Throwable ex) {
                                                                    identityThrowable = ex;
                                                                    break;
                                                                }
                                                                int next = stateA;
                                                                int shared = next & 0x43;
                                                                int onlyOne = ~shared & (next | 0x43);
                                                                int doubledShared = shared << 1;
                                                                int combined = (onlyOne & doubledShared) + (onlyOne | doubledShared);
                                                                stateB = combined % 128;
                                                                int combinedParity = combined % 2;
                                                                // The raw name is the map key, so two names that
                                                                // trim to the same text still get separate entries.
                                                                try {
                                                                    mapExtIdentities.put(name, externalIdentity.getString(name));
                                                                } catch (Exception ex) {
                                                                    identityException = ex;
                                                                    break identityError;
                                                                } catch (Throwable ex) {
                                                                    identityThrowable = ex;
                                                                    break;
                                                                }
                                                                // stateB + 16 minus one through the ~x + 2x identity
                                                                // is stateB + 15, stored as stateA.
                                                                int bumped = stateB + 16;
                                                                int negatedBump = ~bumped + ((bumped & ~0) << 1);
                                                                stateA = negatedBump % 128;
                                                                int bumpedParity = negatedBump % 2;
                                                            }
                                                            // (last ^ 0x5c) + 2 * (last & 0x5c) is last + 92,
                                                            // and adding summed | 0xffffffff, which is -1, makes
                                                            // it last + 91.
                                                            int last = stateB;
                                                            int summed = (last ^ 0x5c) + ((last & 0x5c) << 1);
                                                            int reducedSum = (summed & ~0) + (summed | 0xffffffff);
                                                            stateA = reducedSum % 128;
                                                            int lastParity = reducedSum % 2;
                                                        }
                                                    }
                                                    // A Throwable other than Exception while walking
                                                    // identities is rethrown unchanged; every array is
                                                    // already assigned here, so nothing needs nulling.
                                                    failure = identityThrowable;
                                                    break failed;
                                                }
                                            }
                                            // An Exception while walking identities is re-wrapped
                                            // as IdpProvisioningException with its message.
                                            error = identityException;
                                            break wrapError;
                                        }
                                        failure = earlyThrowable;
                                    }
                                    // Early failures happen before any byte array is assigned, so
                                    // each array gets null here and the final wipes receive null
                                    // for them.
                                    derivedKey = null;
                                    provisioningCT = null;
                                    provisioningDS = null;
                                    provisioningKs = null;
                                }
                                iv = null;
                                break failed;
                            }
                            // earlyError carries an Exception raised before any array was
                            // assigned; the assignments that follow null the remaining arrays
                            // before it is wrapped.
                            error = earlyException;
                            derivedKey = null;
                        }
                        provisioningCT = null;
                        provisioningDS = null;
                        provisioningKs = null;
                    }
                    iv = null;
                }
                // Wraps the caught Exception as IdpProvisioningException, whose message comes from
                // a no-argument String method looked up on Exception under a decoded name. The
                // original is not attached as cause, so even an IdpProvisioningException raised
                // above is replaced by a new one with the same message; if the lookup itself
                // fails, that failure propagates.
                wrapped: {
                    String message;
                    try {
                        Class errorType = Exception.class;
                        byte index = (byte) (xorKey & 0xb4);
                        byte[] keyData = keyBytes;
                        message = (String) errorType.getMethod(decodeKey(index, (byte) keyData[13], (byte) keyData[35]), null)
                                .invoke(error, null);
                    } catch (Throwable ex) {
                        try {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        } catch (Throwable inner) {
                            failure = inner;
                            break wrapped;
                        }
                    }
                    try {
                        throw new IdpProvisioningException(message);
                    } catch (Throwable ex) {
                        failure = ex;
                    }
                }
            }
            // Reached on every failure path inside the labeled blocks: all six buffers are wiped,
            // including ones never assigned and left null, and failure is then rethrown through
            // sneakyThrow unchanged.
            Checks.wipe(provisioningCT);
            Checks.wipe(provisioningDS);
            Checks.wipe(iv);
            Checks.wipe(derivedKey);
            Checks.wipe(provisioningKs);
            Checks.wipe(xorSalt);
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a top-level key and value that the response must echo, an info object holding a fixed
     * decoded value, the caller's seed and pin.toString(), and a body with the current time and
     * two DeviceInfo values nested three levels deep. A JSON building error becomes
     * IdpProvisioningException carrying the original message.
     */
    String buildPayload(Buffer2 pin, String seed) throws IdpProvisioningException {
        try {
            // Only the pin is checked here; the seed is inserted as given, and createCredential
            // checks it with Checks.checkString before calling.
            Checks.checkNotNull(pin, decodeString(17, 29, '\0').intern());
            String jsonString;
            try {
                JsonLiteral json = new JsonLiteral();
                json.put(decodeString(166, 6, '\0').intern(), decodeString(172, 3, '\0').intern());
                JsonLiteral info = new JsonLiteral();
                info.put(decodeString(175, 4, '\ub94e').intern(), decodeString(179, 17, '\uc4b6').intern());
                info.put(decodeString(196, 6, '\0').intern(), seed);
                info.put(decodeString(202, 16, '\u21b4').intern(), pin.toString());
                json.put(decodeString(218, 13, '\uf5d7').intern(), info);
                JsonLiteral body = new JsonLiteral();
                // Locale.US keeps digits and any month or day names independent of the device
                // locale; SimpleDateFormat formats in the default time zone, and a new formatter
                // is built on every call.
                String pattern = decodeString(231, 24, '\u1b69').intern();
                Locale locale = Locale.US;
                DateFormat format = new SimpleDateFormat(pattern, locale);
                body.put(decodeString(255, 4, '\0').intern(), format.format(new Date()));
                JsonLiteral handleHolder = new JsonLiteral();
                JsonLiteral handle = new JsonLiteral();
                // Both DeviceInfo values are longs turned into decimal strings with Long.toString
                // before they are stored, so they go in as strings rather than numbers.
                handle.put(decodeString(259, 12, '\ubef7').intern(), Long.toString(DeviceInfo.readHandle()));
                handleHolder.put(decodeString(271, 11, '\u803c').intern(), handle);
                JsonLiteral counters = new JsonLiteral();
                counters.put(decodeString(282, 7, '\0').intern(), Long.toString(DeviceInfo.readCount()));
                counters.put(decodeString(289, 10, '\0').intern(), handleHolder);
                JsonLiteral wrapper = new JsonLiteral();
                wrapper.put(decodeString(299, 3, '\u2678').intern(), counters);
                body.put(decodeString(302, 7, '\uc16f').intern(), wrapper);
                // The body goes under the same key that parseResponse later reads jsonData from.
                json.put(decodeString(309, 4, '\uc6e2').intern(), body);
                jsonString = json.toString();
            } catch (JsonFormatException ex) {
                // A JsonFormatException is raised again with the message from a reflectively found
                // no-argument String method, without keeping the cause; if that lookup fails, its
                // failure propagates instead.
                String message;
                try {
                    Class errorType = JsonFormatException.class;
                    byte index = (byte) (xorKey & 0xb4);
                    byte[] keyData = keyBytes;
                    message = (String) errorType.getMethod(decodeKey(index, (byte) keyData[13], (byte) keyData[35]), null).invoke(ex, null);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                throw new IdpProvisioningException(message);
            }
            // sum is stateB + 91, as (state ^ 0x5b) + 2 * (state & 0x5b), and total is that
            // reduced value + 9, as (reduced & 9) + (reduced | 9).
            int state = stateB;
            int sum = (state ^ 0x5b) + ((state & 0x5b) << 1);
            int reduced = sum % 128;
            stateA = reduced;
            int parity = sum % 2;
            int low = reduced & 9;
            int mixed = reduced ^ 9 | low;
            int total = (low ^ mixed) + ((mixed & low) << 1);
            stateB = total % 128;
            if ((total % 2 == 0 ? 7 : 74) == 7) {
                try {
                    Class<Object> objectType = Object.class;
                    byte[] keyData = keyBytes;
                    ((Integer) objectType.getMethod(decodeKey((byte) keyData[52], (byte) keyData[7], (byte) keyData[31]), null).invoke(null, null))
                            .intValue();
                } catch (Throwable ex) {
                    try {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ex;
                    } catch (Throwable inner) {
                        throw inner;
                    }
                }
            }
            // Adds 13 to stateB and stores the result in stateA; the JSON text is unaffected.
            int bumped = stateB + 13;
            stateA = bumped % 128;
            int bumpedParity = bumped % 2;
            return jsonString;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The isDebuggerAttached test comes first, before either argument is examined. A null
     * credential and a null token both throw the same IllegalArgumentException, and the
     * credential's id must match the value that createCredential stored in it.
     */
    public ProvisioningData provisionChecked(Credential credential, Token token) throws IdpProvisioningException {
        // flipped is state ^ 0x13 and doubled is 2 * (state | 0x13), so adding negated gives
        // stateA + 19, stored as stateB.
        int state = stateA;
        int flipped = state ^ 0x13;
        int doubled = (state & 0x13 | flipped) << 1;
        int negated = -flipped;
        int sum = ((doubled | negated) << 1) - (doubled ^ negated);
        stateB = sum % 128;
        int parity = sum % 2;
        if (PasswordVault.getDataHolder().isDebuggerAttached()) {
            throw new FormattedException(decodeString(0, 17, '\ue85a').intern());
        }
        if ((credential != null ? 1 : 0) != 0) {
            int bumped = stateB + 122 - 1;
            stateA = bumped % 128;
            int bumpedParity = bumped % 2;
            if (token != null) {
                // checkBytes gets the same decoded message that the final IllegalArgumentException
                // uses.
                Checks.checkBytes(token.getData(), decodeString(17, 29, '\0').intern());
                if (com.welrotec.idp.mobile.otp.provisioning.b.g.a() != credential.getId()) {
                    throw new IllegalArgumentException(decodeString(125, 41, '\0').intern());
                }
                byte[] decrypted = null;
                ProvisioningData data;
                try {
                    // The channel is closed right after unwrap and before parsing; since only the
                    // constructor creates a channel, later encrypt or unwrap calls on this
                    // provisioner use the closed one. If unwrap throws, decrypted is still null
                    // when the finally block wipes it, and a parse failure still gets the
                    // plaintext wiped.
                    decrypted = secureChannel.unwrap(token.getData());
                    secureChannel.close();
                    data = parseResponse(decrypted);
                } finally {
                    Checks.wipe(decrypted);
                }
                // stateA becomes stateB + 47, then stateB becomes that + 87 and stateA that + 55,
                // each taken modulo 128; the returned data does not depend on these values.
                int step = stateB + 48 - 1;
                int reduced = step % 128;
                stateA = reduced;
                int stepParity = step % 2;
                int either = reduced | 0x57;
                int mixed = (either << 1) - (either & ~(reduced & 0x57));
                int mixedReduced = mixed % 128;
                stateB = mixedReduced;
                int mixedParity = mixed % 2;
                int xored = mixedReduced ^ 0x37;
                int total = ((mixedReduced & 0x37 | xored) << 1) - ~-xored - 1;
                stateA = total % 128;
                int totalParity = total % 2;
                return data;
            }
        }
        // Reached when credential or token is null.
        throw new IllegalArgumentException(decodeString(17, 29, '\0').intern());
    }

    /**
     * Called only from the static initializer, so the key table and xorKey are set before any
     * reflective lookup can run.
     */
    private static void initKeys() {
        keyBytes = new byte[]{};
        xorKey = 123;
    }

    /** Rebuilds a string from the key table; used for reflective lookups. */
    private static String decodeKey(int index, short length, short base) {
        // Produces length + 6 bytes: the first is 109 - base, and each next one adds
        // keys[position] - 5, with position starting at 74 - index and going up by one. With base
        // 100 the first byte is 9, and a table byte of 12 makes the second 16. A null table moves
        // the start one position on and pre-adds last - 5.
        int value = 109 - base;
        byte[] keys = keyBytes;
        int position = 74 - index;
        int size = length + 6;
        byte[] decoded = new byte[size];
        int written = -1;
        int last = size - 1;
        if (keys == null) {
            position++;
            written = -1;
            value = value + last - 5;
        }
        // The loop writes before it reads, so the table is read length + 5 times, from position up
        // to position + length + 4. value is an int and can drift outside the byte range; the
        // (byte) cast keeps only its low eight bits, and new String(bytes, 0) turns each byte into
        // the char with the same low eight bits and a zero high byte.
        while (true) {
            written++;
            decoded[written] = (byte) value;
            if (written == last) {
                return new String(decoded, 0);
            }
            byte next = keys[position];
            position++;
            value = value + next - 5;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at each call site and erased at run time, so the cast checks nothing and
        // the original Throwable, checked or not, is thrown without wrapping. The RuntimeException
        // return type lets callers write throw sneakyThrow(x), so the compiler treats the path as
        // ending, and callers' throws clauses need not list what can escape.
        throw (T) thrown;
    }
}

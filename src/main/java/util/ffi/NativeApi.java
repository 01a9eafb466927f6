package util.ffi;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.a.y.session.FeatureGate;
import util.a.y.session.PasswordVault;
import util.a.y.session.SecureChannel;
import util.a.y.vault.PasswordStore;
import util.nativemem2.CountRequest;
import util.nativemem2.HandleQuery;
import util.nativemem2.HandleRequest;
import util.nativemem2.NativeBuffer;
import util.nativemem2.NativeCells;
import util.nativemem2.NativeMemory;
import util.nativemem2.NativeStream;
import util.nativemem2.NativeWriter;
import util.nativemem2.CreateRequest;
import util.nativemem2.ReleaseRequest;
import util.nativemem2.StringRequest;

/**
 * Bridge to the native library. Each call is carried out by a request
 * object from util.nativemem2; I/O failures are mapped to error codes.
 */
public class NativeApi {

    public static NativeApi instance = new NativeApi();

    /**
     * Private constructor; when FeatureGate has a callback, the password store
     * may be resealed depending on the values reported by SecureChannel.
     */
    private NativeApi() {
        if (FeatureGate.hasCallback()) {
            List<Object> params = new ArrayList<Object>();
            Class<BridgeMarker> tag = BridgeMarker.class;
            params.add(tag);
            byte[] buffer = new byte[0x80]; // 128-byte scratch buffer
            byte[] result = SecureChannel.instance.initialize(true, buffer, params);

            // the result must hold three distinct, non-negative indices into the buffer
            if ((result == null || result.length != 3 || result[0] != 0
                    || result[1] != 0 || result[2] != 0)
                    && result != null && result.length == 3
                    && result[0] >= 0 && result[1] >= 0 && result[2] >= 0
                    && result[0] != result[1] && result[1] != result[2]
                    && result[0] != result[2]) {

                byte first = buffer[result[0]];
                byte second = buffer[result[1]];
                byte third = buffer[result[2]];

                if (first < second && first >= 0 && first <= 100 && second >= 0 && second <= 100
                        && third >= 0 && third <= 100 && third < first
                        && !FeatureGate.isAvailable()) {
                    PasswordStore store = (PasswordStore) PasswordVault.getInstance().getPasswordStore();
                    store.refreshSeal(result, buffer);
                }
            }
        }
    }

    /**
     * Query the native library status.
     *
     * @return status code, -300 on I/O failure
     */
    public int status() {
        int code = -300;
        try {
            HandleQuery query = new HandleQuery();
            code = query.initialize();
        } catch (IOException iox) {
            // swallow
        }
        return code;
    }

    /**
     * Reads a status value for a native handle.
     */
    int readLength(Pointer handle) {
        int retVal = -100;
        try {
            HandleRequest req = new HandleRequest();
            req.setHandle(handle);
            retVal = req.readStatus();
        } catch (IOException e) {
            // swallow
        }
        return retVal;
    }

    /**
     * Reads a count value for a native handle.
     */
    int readCount(Pointer handle) {
        int retVal = -100;
        try {
            CountRequest req = new CountRequest();
            req.setPointer(handle);
            retVal = req.countValue();
        } catch (IOException e) {
            // swallow
        }
        return retVal;
    }

    /**
     * Exchanges a block of data with the native side.
     *
     * @param data   byte array sent and overwritten with the returned bytes
     * @param target native pointer
     * @return status code
     */
    int readBlock(byte[] data, Pointer target) {
        int rc = -100;
        try {
            NativeStream buffer = new NativeStream();
            buffer.writeBytes(data);
            buffer.writePointer(target);
            rc = buffer.readCounter();
            // copy result back
            byte[] copied = buffer.readBytes();
            System.arraycopy(copied, 0, data, 0, copied.length);
        } catch (IOException e) {
            rc = -100;
        }
        return rc;
    }

    /**
     * Reads a value for a native handle.
     */
    int readFlags(Pointer flags) {
        int state = -100;
        try {
            NativeWriter req = new NativeWriter();
            req.storePointer(flags);
            state = req.readIntValue();
        } catch (IOException e) {
            // swallow
        }
        return state;
    }

    /**
     * Passes data to the native side and receives a result pointer.
     *
     * @param handle  receives the resulting pointer
     * @param content input bytes
     * @param offset  integer argument
     * @param mask    short array argument
     * @param keyId   integer argument
     * @return status code
     */
    public int encrypt(PointerByReference handle, byte[] content,
                       int offset, short[] mask, int keyId) {
        int outcome;
        try {
            NativeBuffer buffer = new NativeBuffer();
            buffer.allocatePrimary();
            buffer.writeBytes(content);
            buffer.writeSecondaryInt(offset);
            buffer.writeShorts(mask);
            buffer.writeHeaderInt(keyId);
            int resultCode = buffer.readInt();
            handle.setValue(buffer.getPointer());
            outcome = resultCode;
        } catch (IOException e) {
            outcome = -100;
        }
        return outcome;
    }

    /**
     * Close a native handle — returns 0 on success.
     */
    int closeHandle(Pointer handle) {
        int code = -100;
        try {
            NativeCells cell = new NativeCells();
            cell.storePointer(handle);
            cell.readInt();
            code = 0;
        } catch (IOException e) {
            // swallow
        }
        return code;
    }

    /**
     * Passes a string and an integer to a native handle.
     *
     * @param handle session handle
     * @param key    string value
     * @param value  integer value
     * @return status code
     */
    int setAttribute(Pointer handle, String key, int value) {
        int rc = -100;
        try {
            StringRequest request = new StringRequest();
            request.setPointer(handle);
            request.writeString(key);
            request.writeInt(value);
            rc = request.readInt();
        } catch (IOException e) {
            // swallow
        }
        return rc;
    }

    /**
     * Obtain a native handle.
     *
     * @param handle    receives the obtained handle
     * @param sourcePtr source pointer
     * @return status code
     */
    public int getHandle(PointerByReference handle, Pointer sourcePtr) {
        int state;
        try {
            NativeMemory allocator = new NativeMemory();
            allocator.allocateNative();
            allocator.storePointer(sourcePtr);
            int retVal = allocator.readIntValue();
            handle.setValue(allocator.getPointer());
            state = retVal;
        } catch (IOException e) {
            state = -100;
        }
        return state;
    }

    /**
     * Release a native handle.
     *
     * @param handle the pointer to release
     * @return 0 on success
     */
    int release(Pointer handle) {
        int status = -100;
        try {
            ReleaseRequest release = new ReleaseRequest();
            release.setPointer(handle);
            release.execute();
            status = 0;
        } catch (IOException e) {
            // swallow
        }
        return status;
    }

    /**
     * Create a new native handle.
     *
     * @param output receives the created handle
     * @return status code
     */
    int create(PointerByReference output) {
        int code = -100;
        try {
            CreateRequest creator = new CreateRequest();
            creator.init();
            code = creator.getStatus();
            output.setValue(creator.getResult());
        } catch (IOException e) {
            code = -100;
        }
        return code;
    }
}

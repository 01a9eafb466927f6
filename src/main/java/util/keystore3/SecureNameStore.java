/*
 * Reads the set of stored names from the device layer through DeviceApi and forwards single-name
 * checks to it. loadNames calls processData up to three times. The first call probes with room for
 * ten sizes. A retry uses a larger size array when the call returns -102 and reports more than ten
 * entries. The last call passes a byte buffer as large as the sum of all sizes. On success the
 * buffer is cut into consecutive slices, one per size, and each slice becomes a string in a
 * charset named by decodeKey. The static counters are shared by every instance and every call.
 */
package util.keystore3;

import com.welrotec.idp.mobile.core.IdpStorageException;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Set;

import util.CipherState.CharCipher;
import util.crypto6.DeviceApi;
import util.storage.NameStore;

public class SecureNameStore implements NameStore {
  /**
   * Four fixed parameters handed to CharCipher.decipher for each pair of chars in decodeKey.
   */
  private static char keyA = 24977;
  private static char keyB = 29215;
  private static char seedValue = 36124;
  private static char reverseValue = 26940;
  // Integrity counters; an odd parity at a check ends in an exception
  private static int stateIndex = 1;
  private static int seedCounter = 0;

  // Decodes an obfuscated string literal; the first decoded char holds the length
  private static String decodeKey(String encodedKey) {
    int addrOffset = 33;
    stateIndex = (seedCounter + addrOffset) % 128;
    int trackOffset = stateIndex % 2;
    char[] keyData = encodedKey == null ? null : encodedKey.toCharArray();
    int dataOffset = 0;
    char[] tempBuffer = new char[keyData.length];
    char[] workBlock = new char[2];
    // Reads two chars per step, so the input is expected to have an even length; each pair is
    // deciphered in workBlock and copied to the same positions in tempBuffer.
    while (dataOffset < keyData.length) {
      int sessionOffset = 117;
      stateIndex = (seedCounter + sessionOffset) % 128;
      int bufferCheck = stateIndex % 2;
      workBlock[0] = keyData[dataOffset];
      workBlock[1] = keyData[dataOffset + 1];
      CharCipher.decipher(workBlock, keyA, keyB, seedValue, reverseValue);
      tempBuffer[dataOffset] = workBlock[0];
      tempBuffer[dataOffset + 1] = workBlock[1];
      dataOffset += 2;
    }
    // The first deciphered char gives the text length and the string is built from the chars after
    // it; for a value of 5 the result is tempBuffer[1..5].
    char keyLength = tempBuffer[0];
    return new String(tempBuffer, 1, keyLength);
  }

  @Override
  public Set<String> loadNames() throws IdpStorageException {
    int[] lenArr = new int[1];
    lenArr[0] = 10;
    int[] sizeArr = new int[10];
    int[] counter = new int[] { 1 };
    byte[] rawData = new byte[1];
    Set<String> assetNames = new HashSet();
    // A result of -102 means the supplied arrays were too small, with the real entry count written
    // back into lenArr[0].
    int retCode = DeviceApi.INSTANCE.processData(rawData, counter, sizeArr, lenArr);
    boolean capacityWarning = retCode == -102 ? true : false;
    if (capacityWarning) {
      int offsetPoint = 73;
      stateIndex = (seedCounter + offsetPoint) % 128;
      boolean limitNotice = (lenArr[0] > 10 ? true : false) != false;
      if (limitNotice) {
        int putScore = 83;
        stateIndex = (seedCounter + putScore) % 128;
        // The size array is regrown to the reported count so the retry has room for every entry
        // size.
        sizeArr = new int[lenArr[0]];
        retCode = DeviceApi.INSTANCE.processData(rawData, counter, sizeArr, lenArr);
      }
    }
    
    if (retCode == -102) {
      int mediumCheck = seedCounter + 109;
      stateIndex = mediumCheck % 128;
      if (mediumCheck % 2 != 0) {
        counter[0] = 0;
      } else {
        // counter has a single slot, so this fails
        counter[1] = 0;
      }
      int posIndex = 0;
      // Sums every entry size into counter[0] so the next call gets one buffer holding all names
      // back to back; sizes 3 and 4 give a 7-byte buffer.
      while (posIndex < sizeArr.length) {
        stateIndex = (seedCounter + 121) % 128;
        counter[0] += sizeArr[posIndex];
        posIndex++;
        seedCounter = (stateIndex + 19) % 128;
      }
      rawData = new byte[counter[0]];
      retCode = DeviceApi.INSTANCE.processData(rawData, counter, sizeArr, lenArr);
      seedCounter = (stateIndex + 71) % 128;
    }
    
    if (retCode == 0) {
      seedCounter = (stateIndex + 89) % 128;
      stateIndex = (seedCounter + 75) % 128;
      int stackOffset = 0;
      int entryCounter = 0;
      while (entryCounter < sizeArr.length) {
        decode: {
          String decodedName;
          try {
            decodedName = new String(rawData, stackOffset, sizeArr[entryCounter], decodeKey("").intern());
          } catch (UnsupportedEncodingException ex) {
            break decode;
          }
          seedCounter = (stateIndex + 89) % 128;
          // Empty slices are not added to the result set.
          if (!decodedName.equals("")) {
            int recordCheck = stateIndex + 57;
            seedCounter = recordCheck % 128;
            assetNames.add(decodedName);
            if (recordCheck % 2 != 0) {
              throw null;
            }
          }
          stateIndex = (seedCounter + 121) % 128;
        }
        // The offset advances even when a slice could not be decoded, so later slices stay aligned
        // with their sizes.
        stackOffset += sizeArr[entryCounter];
        entryCounter++;
        seedCounter = (stateIndex + 57) % 128;
      }
    }
    int tailCheck = stateIndex + 125;
    seedCounter = tailCheck % 128;
    if (tailCheck % 2 != 0) {
      throw null;
    }
    return assetNames;
  }

  @Override
  public boolean isEmptyName(String name) throws IdpStorageException {
    int sideOffset = 77;
    seedCounter = (stateIndex + sideOffset) % 128;
    // Returns the device layer's answer for the name unchanged.
    boolean queryResult = DeviceApi.INSTANCE.isValid(name);
    int checkState = stateIndex + 99;
    seedCounter = checkState % 128;
    if (checkState % 2 != 0) {
      throw null;
    }
    return queryResult;
  }
}

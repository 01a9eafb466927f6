/*
 * Performs the raw RSA step on big integers. init stores a public or private key. decodeBlock
 * turns an input byte range into a number below the modulus. applyPrivateKey raises that number to
 * the key's exponent, using the CRT parts when the key has them. padToBlock turns the result back
 * into bytes of the expected block length. getModulusBytes and getMaxMessageSize derive sizes one
 * byte apart from the modulus bit length, reversed between public and private keys. init must run
 * first, since every other method reads the key field, and the static sequence counters are shared
 * by all instances.
 */
package util.rsa;

import java.math.BigInteger;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;

public class RsaEngine {
  private static int offsetSeed = 108;
  // Integrity counters; an odd parity at a check ends in an exception
  private static int sequenceA = 0;
  private static int sequenceB = 1;
  
  private RSAKeyParameters key;
  private boolean isPublic;

  // Decodes an obfuscated string literal
  private static String decodeText(int size, int shift, int rotate, boolean reverse, String input) {
    char[] data = null;
    if (input != null) {
      sequenceB = (sequenceA + 17) % 128;
      data = input.toCharArray();
    }
    // Each char is shifted by rotate minus offsetSeed, then the array is rotated left by shift
    // places and optionally reversed; for size 4 and shift 1, chars abcd become bcda.
    char[] result = new char[size];
    for (int i = 0; i < size; i++) {
      result[i] = (char)(data[i] + rotate);
      result[i] = (char)(result[i] - offsetSeed);
    }
    if (shift > 0) {
      sequenceA = (sequenceB + 31) % 128;
      char[] buf = new char[size];
      System.arraycopy(result, 0, buf, 0, size);
      System.arraycopy(buf, 0, result, size - shift, shift);
      System.arraycopy(buf, shift, result, 0, size - shift);
    }
    if (reverse) {
      char[] rev = new char[size];
      for (int i = 0; i < size; i++) {
        rev[i] = result[size - i - 1];
      }
      result = rev;
    }
    String text = new String(result);
    sequenceA = (sequenceB + 89) % 128;
    return text;
  }

  /**
   * For a 2048-bit modulus, (2048 + 7) / 8 = 256, so a public key gives 256 and a private key 255.
   */
  public int getModulusBytes() {
    sequenceA = (sequenceB + 67) % 128;
    int modBits = key.getModulus().bitLength();
    if (!isPublic) {
      modBits += 7;
      return modBits / 8 - 1;
    }
    sequenceB = (sequenceA + 97) % 128;
    modBits += 7;
    return modBits / 8;
  }

  public byte[] padToBlock(BigInteger num) {
    int entryCheck = sequenceA + 77;
    sequenceB = entryCheck % 128;
    if (entryCheck % 2 == 0) {
      num.toByteArray();
      throw null;
    }
    byte[] modBits = num.toByteArray();
    // For public keys, a leading zero sign byte is dropped when the array is longer than the block
    // length, and shorter arrays are left-padded with zeros to exactly getModulusBytes() bytes.
    // For example, a 2048-bit value with its top bit set comes out of toByteArray as 257 bytes
    // starting with zero and is cut to 256.
    if (isPublic) {
      if (modBits[0] == 0 && modBits.length > getModulusBytes()) {
        int stripCheck = sequenceB + 101;
        sequenceA = stripCheck % 128;
        if (stripCheck % 2 != 0) {
          // the copy runs past the end of the source array
          byte[] auxBytes = new byte[modBits.length];
          System.arraycopy(modBits, 1, auxBytes, 1, auxBytes.length);
          return auxBytes;
        }
        byte[] auxBytes = new byte[modBits.length - 1];
        System.arraycopy(modBits, 1, auxBytes, 0, auxBytes.length);
        return auxBytes;
      } else if (modBits.length < getModulusBytes()) {
        sequenceA = (sequenceB + 25) % 128;
        byte[] auxBytes = new byte[getModulusBytes()];
        System.arraycopy(modBits, 0, auxBytes, auxBytes.length - modBits.length, modBits.length);
        return auxBytes;
      }
    } else if (modBits[0] == 0) {
      byte[] truncBytes = new byte[modBits.length - 1];
      System.arraycopy(modBits, 1, truncBytes, 0, truncBytes.length);
      int tailCheck = sequenceA + 67;
      sequenceB = tailCheck % 128;
      if (tailCheck % 2 == 0) {
        int trap = 79 / 0;
      }
      return truncBytes;
    }
    return modBits;
  }

  /**
   * The sizes are the reverse of getModulusBytes: with a 2048-bit modulus a private key allows 256
   * bytes and a public key 255.
   */
  public int getMaxMessageSize() {
    int entryCheck = sequenceB + 109;
    sequenceA = entryCheck % 128;
    if (entryCheck % 2 != 0) {
      key.getModulus().bitLength();
      throw null;
    }
    int modBits = key.getModulus().bitLength();
    if (!isPublic) {
      modBits += 7;
      return modBits / 8;
    }
    modBits += 7;
    int modBytes = modBits / 8 - 1;
    int exitCheck = sequenceB + 1;
    sequenceA = exitCheck % 128;
    if (exitCheck % 2 != 0) {
      throw null;
    }
    return modBytes;
  }

  public BigInteger decodeBlock(byte[] streamBytes, int streamPos, int streamLen) {
    int entryCheck = sequenceA + 59;
    sequenceB = entryCheck % 128;
    if (entryCheck % 2 == 0 ? streamLen > getMaxMessageSize() - 1 : streamLen > getMaxMessageSize() + 1) {
      throw new DataLengthException(decodeText(31, 18, 198, true, "").intern());
    }
    // An input one byte longer than the maximum is let through only for a public key.
    if (streamLen == getMaxMessageSize() + 1) {
      int sizeCheck = sequenceB + 97;
      sequenceA = sizeCheck % 128;
      if (sizeCheck % 2 != 0) {
        throw null;
      }
      if (!isPublic) {
        throw new DataLengthException(decodeText(31, 18, 198, true, "").intern());
      }
    }
    byte[] buf = streamBytes;
    // When the range starts at zero and covers the whole array, the array is used without copying;
    // otherwise the range is copied out.
    if (streamPos == 0) {
      int offsetCheck = sequenceA + 121;
      sequenceB = offsetCheck % 128;
      if (offsetCheck % 2 == 0) {
        throw null;
      }
      if (streamLen != buf.length) {
        buf = new byte[streamLen];
        System.arraycopy(streamBytes, streamPos, buf, 0, streamLen);
      }
    } else {
      buf = new byte[streamLen];
      System.arraycopy(streamBytes, streamPos, buf, 0, streamLen);
    }
    // The bytes are read as an unsigned number, and any value not below the modulus is rejected.
    BigInteger dataVal = new BigInteger(1, buf);
    if (dataVal.compareTo(key.getModulus()) >= 0) {
      throw new DataLengthException(decodeText(31, 18, 198, true, "").intern());
    }
    return dataVal;
  }

  public BigInteger applyPrivateKey(BigInteger input) {
    int seed = sequenceB;
    int entryCheck = seed + 75;
    sequenceA = entryCheck % 128;
    if (entryCheck % 2 != 0) {
      throw null;
    }
    RSAKeyParameters key = this.key;
    if (key instanceof RSAPrivateCrtKeyParameters) {
      sequenceA = (seed + 5) % 128;
      RSAPrivateCrtKeyParameters crt = (RSAPrivateCrtKeyParameters) key;
      BigInteger p = crt.getP();
      BigInteger q = crt.getQ();
      BigInteger dP = crt.getDP();
      BigInteger dQ = crt.getDQ();
      BigInteger qInv = crt.getQInv();
      // On the CRT path the input is reduced modulo p and q and raised to the half-size exponents.
      // The parts are then recombined as ((m1 - m2) * qInv mod p) * q + m2, which equals input^d
      // mod n.
      BigInteger m1 = input.remainder(p).modPow(dP, p);
      BigInteger m2 = input.remainder(q).modPow(dQ, q);
      return m1.subtract(m2).multiply(qInv).mod(p).multiply(q).add(m2);
    }
    // Without CRT parts this is a plain modular exponentiation with the key's exponent, so it also
    // serves public keys.
    return input.modPow(key.getExponent(), this.key.getModulus());
  }

  public void init(boolean publicManifest, CipherParameters bindKey) {
    ParametersWithRandom pair;
    int state = (sequenceA + 121) % 128;
    sequenceB = state;
    // A ParametersWithRandom wrapper is unwrapped and its random source is not kept. The inner
    // parameters, or bindKey itself, must be RSAKeyParameters or the cast throws
    // ClassCastException.
    if (bindKey instanceof ParametersWithRandom) {
      sequenceA = (state + 79) % 128;
      pair = (ParametersWithRandom) bindKey;
      key = (RSAKeyParameters) pair.getParameters();
      sequenceB = (sequenceA + 1) % 128;
    } else {
      key = (RSAKeyParameters) bindKey;
      sequenceA = (state + 71) % 128;
    }
    this.isPublic = publicManifest;
  }

}

package util

/**
 * Shared scratch state of the string decoders in the identity module (welcome_sdk and its util glue).
 * The decoders keep their loop counters and intermediate characters here while they hold [lock].
 * The decode tables they read are emptied, so nothing here decodes: the key-schedule and round helpers
 * refuse with [HiddenStrings], and the flow stops where a hidden string is needed.
 */
class CipherState {

    /** Thrown by the helpers that would complete a decoder: the hidden strings are not decoded. */
    class HiddenStrings : UnsupportedOperationException("hidden strings are not decoded")

    object BlockCipher {
        @JvmField val lock = Any()
        @JvmField val LOCK = lock
        @JvmField var index = 0
        @JvmField var position = 0
        @JvmField var left = 0
        @JvmField var right = 0
        @JvmStatic fun expandKey(keys: IntArray?): Unit = throw HiddenStrings()
        @JvmStatic fun mixKeys(keys: IntArray?): Unit = throw HiddenStrings()
        @JvmStatic fun permute(keys: IntArray?): Unit = throw HiddenStrings()
        @JvmStatic fun permuteKey(keys: IntArray?): Unit = throw HiddenStrings()
        @JvmStatic fun permuteKeys(keys: IntArray?): Unit = throw HiddenStrings()
        @JvmStatic fun reverseKey(keys: IntArray?): Unit = throw HiddenStrings()
        @JvmStatic fun reverseKeys(keys: IntArray?): Unit = throw HiddenStrings()
        @JvmStatic fun reverseSubkeys(keys: IntArray?): Unit = throw HiddenStrings()
        @JvmStatic fun mix(half: Int): Int = throw HiddenStrings()
        @JvmStatic fun feistel(half: Int): Int = throw HiddenStrings()
        @JvmStatic fun round(half: Int): Int = throw HiddenStrings()
        @JvmStatic fun roundFunction(half: Int): Int = throw HiddenStrings()
        @JvmStatic fun process(chars: CharArray?, keys: IntArray?, reverse: Boolean): Unit = throw HiddenStrings()
        @JvmStatic fun processBlock(chars: CharArray?, keys: IntArray?, reverse: Boolean): Unit = throw HiddenStrings()
        @JvmStatic fun decipher(chars: CharArray?, keys: IntArray?, reverse: Boolean): Unit = throw HiddenStrings()
        @JvmStatic fun transform(chars: CharArray?, keys: IntArray?, reverse: Boolean): Unit = throw HiddenStrings()
        @JvmStatic fun transformBlock(chars: CharArray?, keys: IntArray?, reverse: Boolean): Unit = throw HiddenStrings()
        @JvmStatic fun schedule(keys: IntArray?): Unit = throw HiddenStrings()
        @JvmStatic fun updateKey(keys: IntArray?): Unit = throw HiddenStrings()
    }

    object ByteCipher {
        @JvmField val lock = Any()
        @JvmField val c = lock
        @JvmField var a = 0
        @JvmField var b = 0
        @JvmField var index = 0
        @JvmField var position = 0
        @JvmField var length = 0
    }

    object CharCipher {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField var pos = 0
        @JvmField var position = 0
        @JvmField var count = 0
        @JvmField var state = 0
        @JvmField var current = '\u0000'
        @JvmField var prev = '\u0000'
        @JvmField var previous = '\u0000'
        @JvmField var counter = 0
        @JvmField var step = 0
        @JvmField var key = 0
        @JvmField var out = '\u0000'
        @JvmField var ch = '\u0000'
        @JvmField var currentChar = '\u0000'
        @JvmField var previousChar = '\u0000'
        @JvmStatic fun decipher(pair: CharArray?, k0: Char, k1: Char, k2: Char, k3: Char): Unit = throw HiddenStrings()
        @JvmStatic fun decodePair(pair: CharArray?, k0: Char, k1: Char, k2: Char, k3: Char): Unit = throw HiddenStrings()
        @JvmStatic fun transformChars(pair: CharArray?, k0: Char, k1: Char, k2: Char, k3: Char): Unit = throw HiddenStrings()
        @JvmStatic fun decrypt(pair: CharArray?, k0: Char, k1: Char, k2: Char, k3: Char): Unit = throw HiddenStrings()
    }

    object CharDecoder {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField var shift = 0
        @JvmField var rotation = 0
        @JvmField var rotate = 0
        @JvmField var current = '\u0000'
        @JvmStatic fun decode(key: Long, chars: CharArray?): CharArray = throw HiddenStrings()
        @JvmStatic fun apply(key: Long, chars: CharArray?): CharArray = throw HiddenStrings()
        @JvmField var offset = 0
        @JvmField var position = 0
    }

    object CipherLock {
        @JvmField val lock = Any()
        @JvmField var index = 0
    }

    object CipherVars {
        @JvmField val lock = Any()
        @JvmField var index = 0
    }

    object CipherState {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField var key = 0
        @JvmField var multiplier = 0
        @JvmField var cursor = 0
        @JvmField var offset = 0
        @JvmField var position = 0
        @JvmField var shift = 0
        @JvmField var left = 0
        @JvmField var right = 0
        @JvmField var row1 = 0
        @JvmField var row2 = 0
        @JvmField var col1 = 0
        @JvmField var col2 = 0
        @JvmField var current = '\u0000'
        @JvmField var previous = '\u0000'
        @JvmField var first = '\u0000'
        @JvmField var second = '\u0000'
        @JvmStatic fun mixKeys(keys: IntArray?): Unit = throw HiddenStrings()
        @JvmStatic fun roundFunction(half: Int): Int = throw HiddenStrings()
        @JvmStatic fun prepare(key: Long, chars: CharArray?, seed: Int): CharArray = throw HiddenStrings()
    }

    object DecodeState {
        @JvmField val lock = Any()
        @JvmField val table = lock
        @JvmField var a = 0
        @JvmField var b = 0
        @JvmField var index = 0
        @JvmField var position = 0
        @JvmField var count = 0
        @JvmField var current = '\u0000'
        @JvmField var previous = '\u0000'
        @JvmField val LOCK = lock
        @JvmField var POS = 0
        @JvmField var cursor = 0
    }

    object DecodeState2 {
        @JvmField val lock = Any()
        @JvmField val h = lock
        @JvmField var index = 0
        @JvmField var a = 0
        @JvmField var b = 0
        @JvmField var c = 0
        @JvmField var d = 0
        @JvmField var e = 0
        @JvmField var f = 0
        @JvmField var g = 0
        @JvmField var charA = '\u0000'
        @JvmField var charB = '\u0000'
        @JvmField var charFirst = '\u0000'
        @JvmField var charSecond = '\u0000'
        @JvmField var first = '\u0000'
        @JvmField var second = '\u0000'
        @JvmField var firstChar = '\u0000'
        @JvmField var secondChar = '\u0000'
        @JvmField var rowA = 0
        @JvmField var rowB = 0
        @JvmField var colA = 0
        @JvmField var colB = 0
        @JvmField var firstRow = 0
        @JvmField var secondRow = 0
        @JvmField var firstColumn = 0
        @JvmField var secondColumn = 0
        @JvmField var quotA = 0
        @JvmField var quotB = 0
        @JvmField var remA = 0
        @JvmField var remB = 0
        @JvmField var quotientFirst = 0
        @JvmField var quotientSecond = 0
        @JvmField var remainderFirst = 0
        @JvmField var remainderSecond = 0
        @JvmField var firstCol = 0
        @JvmField var secondCol = 0
    }

    object DecryptState {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField val LOCK = lock
        @JvmField var POS = 0
        @JvmField var key = 0
    }

    object EncodeState {
        @JvmField val lock = Any()
        @JvmField val LOCK = lock
        @JvmField val c = lock
        @JvmField var a = 0
        @JvmField var b = '\u0000'
        @JvmField var index = 0
        @JvmField var position = 0
        @JvmField var current = '\u0000'
        @JvmField var temp = '\u0000'
        @JvmField var POS = 0
        @JvmField var LAST = '\u0000'
        @JvmField var value = '\u0000'
    }

    object StringDecoder {
        @JvmField val lock = Any()
        @JvmField val LOCK = lock
        @JvmField var index = 0
        @JvmField var position = 0
        @JvmField var offset = 0
        @JvmField var step = 0
        @JvmStatic fun expand(key: Long, chars: CharArray?, seed: Int): CharArray = throw HiddenStrings()
        @JvmStatic fun prepare(key: Long, chars: CharArray?, seed: Int): CharArray = throw HiddenStrings()
        @JvmStatic fun transform(key: Long, chars: CharArray?, seed: Int): CharArray = throw HiddenStrings()
        @JvmStatic fun decode(key: Long, chars: CharArray?, seed: Int): CharArray = throw HiddenStrings()
    }

    object XorCipher {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField var key = 0
        @JvmField var counter = 0
    }

    object XorState {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField var multiplier = 0
    }

    /** Key-mixing step of the stream decoders. */
    object ArrayMixer {
        @JvmStatic fun mix(state: CharArray?, key: CharArray?, index: Int): Unit = throw HiddenStrings()
    }

    /** Digraph-table helpers of the pair decoders. */
    object CharCodec {
        @JvmStatic fun rowOf(c: Int, width: Int): Int = throw HiddenStrings()
        @JvmStatic fun row(c: Int, width: Int): Int = throw HiddenStrings()
        @JvmStatic fun columnOf(c: Int, width: Int): Int = throw HiddenStrings()
        @JvmStatic fun column(c: Int, width: Int): Int = throw HiddenStrings()
        @JvmStatic fun shift(v: Int, width: Int): Int = throw HiddenStrings()
        @JvmStatic fun next(v: Int, width: Int): Int = throw HiddenStrings()
        @JvmStatic fun indexOf(row: Int, column: Int, width: Int): Int = throw HiddenStrings()
        @JvmStatic fun cellIndex(row: Int, column: Int, width: Int): Int = throw HiddenStrings()
        @JvmStatic fun decode(key: Long, chars: CharArray?): CharArray = throw HiddenStrings()
    }

    object BitDecodeState {
        @JvmField val lock = Any()
        @JvmField var index = 0
    }

    object BlockCipherState {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField var left = 0
        @JvmField var right = 0
        @JvmStatic fun mix(half: Int): Int = throw HiddenStrings()
        @JvmStatic fun swapKeys(keys: IntArray?): Unit = throw HiddenStrings()
    }

    object BlowfishState {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField var left = 0
        @JvmField var right = 0
        @JvmStatic fun feistel(half: Int): Int = throw HiddenStrings()
        @JvmStatic fun permuteKeys(keys: IntArray?): Unit = throw HiddenStrings()
    }

    object CharCipherState {
        @JvmField val lock = Any()
        @JvmField var index = 0
    }

    object CharShiftState {
        @JvmField val lock = Any()
        @JvmField var index = 0
    }

    object DecoderState {
        @JvmField val lock = Any()
        @JvmField var position = 0
    }

    object IntCipherState {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField var left = 0
        @JvmField var right = 0
        @JvmStatic fun rotateKey(keys: IntArray?): Unit = throw HiddenStrings()
        @JvmStatic fun scramble(half: Int): Int = throw HiddenStrings()
    }

    object KeyedCharCipher {
        @JvmField val lock = Any()
        @JvmField var position = 0
        @JvmField var step = 0
        @JvmStatic fun expand(key: Long, chars: CharArray?, seed: Int): CharArray = throw HiddenStrings()
    }

    object MaskState {
        @JvmField val lock = Any()
        @JvmField val LOCK = lock
        @JvmField var POS = 0
    }

    object MixState {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField var current = '\u0000'
    }

    object PairCipherState {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField var firstRow = 0
        @JvmField var secondRow = 0
        @JvmField var firstColumn = 0
        @JvmField var secondColumn = 0
        @JvmField var first = '\u0000'
        @JvmField var second = '\u0000'
    }

    object PairDecodeState {
        @JvmField val lock = Any()
        @JvmField val LOCK = lock
        @JvmField var POS = 0
        @JvmField var ROW1 = 0
        @JvmField var ROW2 = 0
        @JvmField var COL1 = 0
        @JvmField var COL2 = 0
        @JvmField var FIRST = '\u0000'
        @JvmField var SECOND = '\u0000'
    }

    object ShiftDecodeState {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField var rotation = 0
        @JvmField var current = '\u0000'
    }

    object StringDecodeState {
        @JvmField val lock = Any()
        @JvmField var index = 0
    }

    object TeaCipher {
        @JvmField val lock = Any()
        @JvmField var counter = 0
    }

    object XorCipherState {
        @JvmField val lock = Any()
        @JvmField var index = 0
        @JvmField var offset = 0
        @JvmStatic fun prepare(key: Long, chars: CharArray?, seed: Int): CharArray = throw HiddenStrings()
    }

    object XorDecoder {
        @JvmField val lock = Any()
        @JvmField var index = 0
    }
}

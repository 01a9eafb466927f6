/*
 * Builds a ResponseFaceLogin from the face-login service's HTTP body, reading each JSON property
 * under a key that is rebuilt at run time instead of written as a literal. parseFaceLogin reads
 * the body once into a JSONObject and asks decodeChars or decodeString for every key it reads.
 * decodeChars slices charTable and reshapes the slice, while decodeString expands its input with
 * key and XOR-masks it. Each decoder locks a shared state object and uses that object's index
 * field as its loop counter, so concurrent calls run one at a time. cursor and savedCursor carry a
 * value modulo 128 from call to call, and its parity picks a branch.
 */
package util.facelogin

import android.media.AudioTrack
import android.text.TextUtils
import android.widget.ExpandableListView
import android.graphics.ImageFormat
import com.telrofen.welcome_sdk.data.remote.beans.ResponseFaceLogin
import okhttp3.ResponseBody
import org.json.JSONObject
import util.CipherState.DecodeState
import util.CipherState.StringDecoder

/**
 * Parser de la respuesta del módulo de reconocimiento facial.
 *
 * Cada propiedad se extrae del JSON con decodificación de claves.
 */
object FaceLoginParser {

    /**
     * decodeChars copies its source slice from here; because it is lateinit, reading it before
     * initTables runs throws.
     */
    private lateinit var charTable: CharArray
    /**
     * Passed to StringDecoder.expand and multiplied by the step in decodeString's per-character
     * XOR.
     */
    private var key: Long = 0L
    /**
     * Written only as a sum taken modulo 128, so after the first write it stays within 0..127.
     */
    private var cursor = 1
    private var savedCursor = 0

    init {
        initTables()
        // With cursor at 1, next is 122 and savedCursor becomes 122; 122 is even, so the throw is
        // skipped.
        val next = cursor + 121
        savedCursor = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Parsea el cuerpo de la respuesta HTTP del servicio de face login.
     *
     * @param response Respuesta con el JSON a decodificar.
     * @return Objeto [ResponseFaceLogin] con los datos de la respuesta.
     */
    @JvmStatic
    fun parseFaceLogin(response: ResponseBody): ResponseFaceLogin {
        // The body is read in full and consumed here; malformed JSON throws from the JSONObject
        // constructor.
        val jsonObject = JSONObject(response.string())

        // Stays null when the key is absent, so the result carries null instead of false.
        var responseOk: Boolean? = null
        if (jsonObject.has(decodeChars(false, "", intArrayOf()).intern())) {
            // On a first call after init, 122 + 77 = 199, so cursor becomes 71 and the odd branch
            // runs.
            val next = savedCursor + 77
            cursor = next % 128
            if (next % 2 == 0) {
                responseOk = jsonObject.getBoolean(decodeChars(true, "", intArrayOf()).intern())
            } else {
                responseOk = jsonObject.getBoolean(decodeChars(false, "", intArrayOf()).intern())
            }
        }

        // The sign of minVolume maps to -1, 0 or 1, and adding 1 turns that into a seed of 0, 1 or
        // 2.
        val minVolume = AudioTrack.getMinVolume()
        // optString gives an empty string and optBoolean gives false for a missing key; the
        // arguments are positional, so their order must match the constructor.
        val login = ResponseFaceLogin(
                jsonObject.optString(decodeString("", (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1).intern()),
                jsonObject.optString(decodeChars(false, "", intArrayOf()).intern()),
                jsonObject.optString(decodeString("", -TextUtils.lastIndexOf("", '0')).intern()),
                jsonObject.optString(decodeString("", -ExpandableListView.getPackedPositionChild(0L)).intern()),
                jsonObject.optString(decodeChars(false, "", intArrayOf()).intern()),
                jsonObject.optBoolean(decodeChars(true, "", intArrayOf()).intern()),
                jsonObject.optBoolean(decodeString("", -ImageFormat.getBitsPerPixel(0)).intern()),
                jsonObject.optBoolean(decodeChars(false, "", intArrayOf()).intern()),
                responseOk
        )
        // Stores the value that drives the branch choice on the next call.
        savedCursor = (cursor + 99) % 128
        return login
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Decodificación
    // ──────────────────────────────────────────────────────────────────────────

    /**
     * Resuelve una clave codificada al string que reemplaza en el JSON.
     * Los primeros cuatro caracteres del bloque expandido actúan como semilla.
     */
    private fun decodeString(encoded: String?, seed: Int): String {
        val chars = encoded?.toCharArray()
        synchronized(StringDecoder.lock) {
            val decoded = StringDecoder.expand(key, chars, seed)

            // The first four expanded characters serve as a repeating mask and are dropped from
            // the output.
            StringDecoder.index = 4
            while (StringDecoder.index < decoded.size) {
                StringDecoder.step = StringDecoder.index - 4
                val position = StringDecoder.index
                // For example, at index 4 the step is 0, so only mask character 0 is XORed in; the
                // Long result is cut to a Char.
                decoded[position] = (decoded[position].code.toLong()
                        xor decoded[position % 4].code.toLong()
                        xor (StringDecoder.step * key)).toInt().toChar()
                StringDecoder.index++
            }

            // Needs at least four decoded characters, or building the String throws.
            return String(decoded, 4, decoded.size - 4)
        }
    }

    /**
     * Extrae un tramo de [charTable] y lo decodifica: desempaquetado por bits,
     * rotación, inversión opcional y resta de un desplazamiento.
     */
    private fun decodeChars(reverse: Boolean, str: String?, params: IntArray): String {
        val byteArray: ByteArray? = str?.toByteArray(charset(""))
        synchronized(DecodeState.lock) {
            // params needs at least four entries, and offset plus length must fit inside
            // charTable.
            val offset: Int = params[0]
            val length: Int = params[1]
            val shift: Int = params[2]
            val rotation: Int = params[3]
            var charArray = CharArray(length)
            System.arraycopy(charTable, offset, charArray, 0, length)
            if (byteArray != null) {
                val charArray2 = CharArray(length)
                DecodeState.index = 0
                var previous = '\u0000'
                while (DecodeState.index < length) {
                    val position = DecodeState.index
                    // Each output character is twice the table character, plus the flag bit, minus
                    // the previous output character, so it depends on every earlier one.
                    charArray2[position] = if (byteArray[position].toInt() == 1) {
                        ((charArray[position].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        ((charArray[position].code shl 1) - previous.code).toChar()
                    }
                    previous = charArray2[position]
                    DecodeState.index = position + 1
                }
                charArray = charArray2
            }
            // Rotates left, for example abcde with rotation 2 becomes cdeab; rotation must not
            // exceed length.
            if (rotation > 0) {
                val charArray3 = CharArray(length)
                System.arraycopy(charArray, 0, charArray3, 0, length)
                System.arraycopy(charArray3, 0, charArray, length - rotation, rotation)
                System.arraycopy(charArray3, rotation, charArray, 0, length - rotation)
            }
            // Reversal is applied after rotation, so swapping the two steps would change the
            // result.
            if (reverse) {
                val charArray4 = CharArray(length)
                DecodeState.index = 0
                while (DecodeState.index < length) {
                    val position = DecodeState.index
                    charArray4[position] = charArray[length - position - 1]
                    DecodeState.index = position + 1
                }
                charArray = charArray4
            }
            if (shift > 0) {
                DecodeState.index = 0
                while (DecodeState.index < length) {
                    val position = DecodeState.index
                    charArray[position] = charArray[position] - params[2]
                    DecodeState.index = position + 1
                }
            }
            return String(charArray)
        }
    }

    /**
     * Inicializa [charTable] y asigna [key].
     */
    private fun initTables() {
        charTable = CharArray(0)
        key = -1457753153067433115L
    }
}

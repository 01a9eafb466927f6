package net.quarerio.pif.presentation.utils

import android.os.AsyncTask
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads a PDF: execute(url, fileName, directory) writes directory/fileName. A failed download
 * leaves no file, which the caller's onPostExecute reads as failure.
 */
open class DowloadPDF : AsyncTask<String, Void, Void>() {
    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: String): Void? {
        val file = File(params[2], params[1])
        try {
            val connection = URL(params[0]).openConnection() as HttpURLConnection
            try {
                file.parentFile?.mkdirs()
                connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            file.delete()
        }
        return null
    }
}

/*
 * Saves PDF bytes into a folder the user picks through the Storage Access Framework, and remembers
 * that folder in SharedPreferences. The caller launches createTreePickerIntent and passes the
 * returned tree Uri to savePdf. savePdf writes a timestamped file, takes a persistable read/write
 * grant on the tree and stores its Uri string. On later runs findPersistedUri returns the stored
 * Uri only while a persisted grant with both read and write still matches it, so null means the
 * picker has to be shown again.
 */
package util.pdf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mx.com.mitedor.shoppingapp.R;

public class PdfStorage {
    private static final String Preferences_File = "scope_storage";
    private static final String Preferences_Path = "storage_path";
    /**
     * Returned by loadStorageUri before anything is stored. It parses to a Uri that matches a
     * persisted grant only if that grant's Uri has exactly this text.
     */
    private static final String DefaultPathSegment = "Tienda_descargas";

    // Preferencias
    private static Uri loadStorageUri(Context context) {
        if (context == null) return null;
        SharedPreferences preferences = context.getSharedPreferences(Preferences_File, Context.MODE_PRIVATE);
        String stored = preferences.getString(Preferences_Path, DefaultPathSegment);
        // A null or whitespace-only stored string counts as no saved location.
        return (stored == null || stored.trim().isEmpty()) ? null : Uri.parse(stored);
    }

    private static boolean storeUriString(Context context, String value) {
        if (context == null) return false;
        SharedPreferences preferences = context.getSharedPreferences(Preferences_File, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded. savePdf uses that
        // result to decide whether to return the file.
        return preferences.edit().putString(Preferences_Path, value).commit();
    }

    // Estado y selección
    public static Intent createTreePickerIntent() {
        // Opens the system folder picker. The flags ask for read and write grants on the tree the
        // user chooses.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static Uri findPersistedUri(Context context) {
        Uri storedUri = loadStorageUri(context);
        if (storedUri == null) return null;

        ContentResolver resolver = context.getContentResolver();
        List<UriPermission> permissions = resolver.getPersistedUriPermissions();
        for (UriPermission permission : permissions) {
            Uri candidate = permission.getUri();
            if (candidate == null) continue;
            String candidateText = candidate.toString();
            String storedText = storedUri.toString();
            // Matches on the exact Uri text, and the grant must include both read and write; a
            // read-only grant is ignored.
            if (candidateText.equals(storedText) && permission.isReadPermission() && permission.isWritePermission()) {
                return storedUri;
            }
        }
        return null;
    }

    /**
     * Locale.US keeps the digits ASCII. A time of 9:05:03 p.m. ends the string with _210503, so
     * names are unique only down to the second.
     */
    public static String timestamp() {
        Date now = new Date();
        // Fields are zero-padded and hours use a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        return formatter.format(now);
    }

    public static String buildPdfName(Context context) {
        String base = context.getResources().getString(R.string.base_format_save_pdf);
        String time = timestamp();
        String ext = context.getResources().getString(R.string.format_pdf);
        // The parts are joined with no separator added, so the resource strings must supply any
        // separator and the extension.
        return base + time + ext;
    }

    // Guardado
    public static DocumentFile savePdf(Context context, Uri treeUri, byte[] bytes) {
        DocumentFile directory = DocumentFile.fromTreeUri(context, treeUri);
        // Returns null when the tree cannot be resolved or no longer exists.
        if (directory == null || !directory.exists()) return null;

        String fileName = buildPdfName(context);
        DocumentFile output = directory.createFile("application/pdf", fileName);
        // Returns null if the provider would not create the file or does not allow writing to it.
        if (output == null || !output.canWrite()) return null;

        try {
            ContentResolver resolver = context.getContentResolver();
            Uri outputUri = output.getUri();
            // Opened in "w" mode. Try-with-resources closes the buffered writer first, which
            // flushes it, then the stream, then the descriptor.
            try (ParcelFileDescriptor fileDescriptor = resolver.openFileDescriptor(outputUri, "w");
                 FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor.getFileDescriptor());
                 BufferedOutputStream writer = new BufferedOutputStream(fileOutputStream)) {
                writer.write(bytes);
            }

            // Conserva el permiso sobre la carpeta y la recuerda para la próxima vez
            resolver.takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // If the preference cannot be committed, null is returned even though the PDF has
            // already been written.
            boolean saved = storeUriString(context, treeUri.toString());
            if (!saved) return null;
            return output;
        } catch (IOException error) {
            return null;
        }
    }
}

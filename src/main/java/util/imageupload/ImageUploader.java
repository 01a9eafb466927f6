/*
 * Uploads a bitmap as an image entry to a Kaltura media server through a chain of four background
 * tasks, each starting the next from onPostExecute. CreateUploadTokenTask opens a user session and
 * creates an upload token. UploadFileTask writes the bitmap to a JPEG in the public pictures
 * folder and uploads it against that token. CreateEntryTask creates an image media entry with the
 * caller's name and description, and AddContentTask attaches the uploaded token to that entry and
 * passes the entry's data URL to the callback. The tasks share client, uploadToken, entryId and
 * bitmap through this instance, so startUpload must come first, and a second startUpload
 * overwrites those fields while an earlier chain is still running.
 */
package util.imageupload;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.kaltura.client.KalturaApiException;
import com.kaltura.client.KalturaClient;
import com.kaltura.client.KalturaConfiguration;
import com.kaltura.client.enums.KalturaMediaType;
import com.kaltura.client.enums.KalturaSessionType;
import com.kaltura.client.services.KalturaUploadTokenService;
import com.kaltura.client.types.KalturaBaseEntry;
import com.kaltura.client.types.KalturaMediaEntry;
import com.kaltura.client.types.KalturaUploadToken;
import com.kaltura.client.types.KalturaUploadedFileTokenResource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import mx.com.mitedor.shoppingapp.common.AppConstants;

public class ImageUploader {

    Context context = null;
    /**
     * Set by CreateUploadTokenTask and read by UploadFileTask and AddContentTask; the file upload
     * and the entry content must refer to the same token.
     */
    String uploadToken = "";
    /**
     * Set by CreateEntryTask and read by AddContentTask as the entry that receives the content.
     */
    String entryId = "";
    KalturaClient client = null;
    Bitmap bitmap = null;

    String entryName = null;
    String entryDescription = null;

    public UploadCallback callback;

    /**
     * Builds a new client for the configured server, starts a USER session with the app's key,
     * contact email and partner id, and sets that session on the client so later service calls run
     * in it. Throws if the session call fails.
     */
    private static KalturaClient createKalturaClient() throws KalturaApiException {
        KalturaConfiguration config = new KalturaConfiguration();
        config.setEndpoint(AppConstants.videoServerUrl);
        KalturaClient client = new KalturaClient(config);
        client.setKs(client.getSessionService().start(AppConstants.apiKey, AppConstants.contactEmail, KalturaSessionType.USER, AppConstants.videoPartnerId));
        return client;
    }

    class CreateUploadTokenTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            try {
                // A new client and session are made for each upload and stored in the outer field
                // for the later tasks.
                client = createKalturaClient();

                KalturaUploadToken token = new KalturaUploadToken();
                KalturaUploadToken uploadToken = client.getUploadTokenService().add(token);
                // The local variable shadows the outer field, so the qualified assignment is what
                // stores the token id for the later tasks.
                return ImageUploader.this.uploadToken = uploadToken.id;

            }  catch (KalturaApiException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // The result is ignored: even after a failure, when an empty string is returned, the
            // chain moves on and uploadFile reads the uploadToken field.
            ImageUploader.this.uploadFile();
        }
    }

    /**
     * Writes the bitmap as a quality-90 JPEG to Pictures/saved_images/Image-n.jpg, where n is
     * random in 0..9999; for example, 42 gives Image-42.jpg. A file already at that name is
     * deleted first, so a repeated n replaces an earlier image. The media scanner is then asked to
     * index the file so it shows in the gallery, and the File is returned even when writing
     * failed.
     */
    private File saveBitmapToGallery(Bitmap bitmap) {
        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-"+ n +".jpg";
        File file = new File(myDir, fname);
        if (file.exists ()) file.delete ();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        MediaScannerConnection.scanFile(context, new String[] { file.toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        String a = "Scanned " + path + ":";
                        a += "-> uri=" + uri;
                    }
                });
        return file;
    }


    class UploadFileTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            KalturaUploadToken resp = null;

            try {

                KalturaUploadTokenService uploadTokenService = client.getUploadTokenService();
                // The JPEG is written here, on the background thread, just before it is uploaded.
                final File file = saveBitmapToGallery(bitmap);
                resp = uploadTokenService.upload(
                        uploadToken,
                        file,
                        false,
                        true,
                        -1);
            } catch (KalturaApiException e) {
                e.printStackTrace();
            }

            // Null when the upload threw; onPostExecute still moves on to createMediaEntry.
            return resp != null ? resp.id : null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The next step is the media entry, which is created after the file upload and not
            // before it.
            ImageUploader.this.createMediaEntry();
        }
    }

    public void startUpload(Context context, Bitmap bitmap, UploadCallback callback, String entryName, String entryDescription)  {

        this.callback = callback;
        this.context = context;
        this.bitmap = bitmap;
        this.entryName = entryName;
        this.entryDescription = entryDescription;
        // The fields are stored before the first task starts, because every later task reads them
        // from this instance.
        new CreateUploadTokenTask().execute();

    }


    class CreateEntryTask extends AsyncTask<String, Void, String> {

        private String description = "";
        private String name = "";

        public CreateEntryTask(String description, String name){
            this.description = description;
            this.name = name;
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                KalturaMediaEntry entry = new KalturaMediaEntry();
                entry.mediaType= KalturaMediaType.IMAGE;
                entry.name = name;
                entry.description = description;
                KalturaBaseEntry baseEntry = client.getMediaService().add(entry);
                 // If add throws, entryId keeps its previous value and AddContentTask targets
                 // that.
                 ImageUploader.this.entryId = baseEntry.id;
            } catch (KalturaApiException e) {
                e.printStackTrace();
            }

            return ImageUploader.this.entryId;

        }

        @Override
        protected void onPostExecute(String s) {
            ImageUploader.this.uploadContent();
        }
    }

    public void createMediaEntry(){
        // Name and description come from the values stored by startUpload; note that the task's
        // constructor takes the description first.
        new CreateEntryTask(entryDescription, entryName).execute();
    }

    class AddContentTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            KalturaMediaEntry resp = null;

            try {

                KalturaUploadedFileTokenResource resource = new KalturaUploadedFileTokenResource();
                resource.token = uploadToken;
                // Links the token's uploaded file to the entry created earlier, so it needs both
                // uploadToken and entryId from the previous tasks.
                resp = client.getMediaService().addContent(entryId, resource);
                System.out.println(resp);

            } catch (KalturaApiException e) {
                e.printStackTrace();
            }

            return resp != null ? resp.dataUrl : null;
        }

        @Override
        protected void onPostExecute(String s) {
            String log = "Esta es la url de la imágen: " + s;
            // The callback gets the entry's data URL, or null when addContent failed, and runs on
            // the main thread as onPostExecute does.
            ImageUploader.this.callback.onImageUploaded(s);
        }
    }


    public void uploadFile(){
        new UploadFileTask().execute();
    }

    public void uploadContent(){
        new AddContentTask().execute();
    }

    public interface UploadCallback{

        void onImageUploaded(String url);

    }

}

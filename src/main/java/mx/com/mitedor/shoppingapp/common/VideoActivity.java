package mx.com.mitedor.shoppingapp.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import mx.com.mitedor.shoppingapp.R;

public class VideoActivity extends Activity {

    public static String urlExtraKey = "url";

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);

        Bundle urlBundle = getIntent().getExtras();
        String videoUrl = urlBundle.getString(urlExtraKey);
        String logCat = "onCreate: " + videoUrl;
        if(videoUrl == null) {
            this.finish();
            return;
        } else if("".equals(videoUrl)) {
            this.finish();
            return;
        }

        final VideoView videoView = (VideoView) findViewById(R.id.videoView);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.titleAlertVideo));
        progressDialog.setMessage(getString(R.string.messageAlertVideo));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        try {
            //Creamos un objeto MediaController
            MediaController mediaController = new MediaController(
                    this);
            mediaController.setAnchorView(videoView);
            //Obtenemos el Uri y lo parseamos.
            final Uri uri = Uri.parse(videoUrl);
            //Le pasamos la direccion de la URI al VideoView
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // ocultamos la ventana de progreso.
                    progressDialog.dismiss();
                    // Arrancamos el VideoView
                    videoView.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();

                    finish();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    String ErrorDetail = "Error(%s%s)";

                    String errorMsg = "ErrorVideo" + ": "
                            + String.format(ErrorDetail, what, extra);

                    if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                        player.reset();
                    }
                    if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                        player.reset();
                    }

                    return false;
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            progressDialog.dismiss();
            String errMsg = "ErrorVideo" + ": " + ex.getMessage();
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

}

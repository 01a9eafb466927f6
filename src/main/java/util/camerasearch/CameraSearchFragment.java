package util.camerasearch;

import android.content.Intent;

/**
 * A screen that searches products with the camera. MainActivity hands it the answer to its camera permission request
 * (request code 9999; when refused it offers to ask again through {@link #requestCameraPermission()}) and the results
 * of the activities it starts.
 */
public interface CameraSearchFragment {

    void requestCameraPermission();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}

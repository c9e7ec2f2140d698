/*
 * Checks and requests the camera and write-storage permissions for Feedback_Photo_Doc_Captured,
 * and runs captureImage when both are granted. The result callback is routed here by request code,
 * and this class then picks between the activity's denied and never-ask-again handlers.
 */
package sipl.chaquejourfo.base.activities;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class Feedback_Photo_Doc_CapturedPermissionsDispatcher {
  private static final String[] PERMISSION_CAPTUREIMAGE = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_CAPTUREIMAGE = 6;

  private Feedback_Photo_Doc_CapturedPermissionsDispatcher() {
  }

  static void captureImageWithPermissionCheck(Feedback_Photo_Doc_Captured target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CAPTUREIMAGE)) {
      target.captureImage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CAPTUREIMAGE, REQUEST_CAPTUREIMAGE);
    }
  }

  static void onRequestPermissionsResult(Feedback_Photo_Doc_Captured target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAPTUREIMAGE:
        // Every entry must be granted. After a refusal, a false rationale flag means the user
        // chose never to be asked again.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.captureImage();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAPTUREIMAGE)) {
            target.showNeverAskForCamera();
          } else {
            target.showDeniedForCamera();
          }
        }
        break;
      default:
        break;
    }
  }
}

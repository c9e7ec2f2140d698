/*
 * Robolectric tests of the employee-document flow. The dashboard opens the candidate list, and a
 * row opens the capture screen. That screen asks for permissions, starts the camera on a
 * FileProvider URI, previews the photo and uploads it with the chosen document type and subtype to
 * the server from ServerTestBase. Setup registers a camera activity and syncs the document types
 * before each test; capture and select drive the screen as a user would, and waitFor covers work
 * that ends off the main thread.
 */
package sipl.chaquejourfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import sipl.chaquejourfo.base.activities.DashBoardActivity;
import sipl.chaquejourfo.base.activities.EmpolyeeUpdateDocumentActivity;
import sipl.chaquejourfo.base.activities.Feedback_Photo_Doc_Captured;
import sipl.chaquejourfo.base.datafillfunction.CommonDBFuction;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerSelect;

public class EmployeeDocumentsTest extends ServerTestBase {

    /**
     * Granting both before opening the capture screen lets it start the camera at once; their
     * order matches the grant results passed to onRequestPermissionsResult.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void cameraAndDocumentTypes() throws Exception {
        // Mounted storage, so getExternalFilesDir returns the folder the photo is written to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps its roots in a static cache; each test has its own files folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // A resolvable ACTION_IMAGE_CAPTURE activity, with the default category that implicit
        // activity intents need, so the screen finds a camera to start.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(packageManager).addIntentFilterForActivity(camera, filter);

        CommonDBFuction sync = new CommonDBFuction(RuntimeEnvironment.getApplication());
        // Syncs the "Test" document types and subtypes and waits for two types and four subtypes,
        // which the spinner positions used below rely on.
        sync.addRecordInDocumentTypeMaster("Test");
        sync.addRecordInDocumentSubTypeMaster("Test");
        DatabaseHandlerSelect db = new DatabaseHandlerSelect(RuntimeEnvironment.getApplication());
        waitFor(() -> db.getColumn("DocumentSubTypeMaster", "Count(*)", "").equals("4") && db.getColumn("DocumentTypeMaster", "Count(*)", "").equals("2"));
    }

    /**
     * Extras the capture screen reads: the employee ID, a TP code built from it and recruiter R7.
     */
    private static Intent captureIntent(int empId) {
        return new Intent(RuntimeEnvironment.getApplication(), Feedback_Photo_Doc_Captured.class)
                .putExtra("EmpID", empId).putExtra("TPCODE", "TP" + empId).putExtra("RecruiterCode", "R7");
    }

    private static Feedback_Photo_Doc_Captured openCapture(int empId) {
        return Robolectric.buildActivity(Feedback_Photo_Doc_Captured.class, captureIntent(empId)).setup().get();
    }

    /** Takes the photo the camera was asked for and picks the types at those positions. */
    private static void capture(Feedback_Photo_Doc_Captured activity, int type, int subType) throws Exception {
        // Takes the camera intent the screen started, writes a small JPEG where its output points,
        // then returns RESULT_OK with no data, so the screen must read the photo from its own
        // file.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This path is the file that the provider URI checked in the upload test maps to.
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Feedback_Photo_Doc_Captured/photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        select(activity, R.id.spndocument, type);
        select(activity, R.id.spnSubdocument, subType);
    }

    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Idling the main looper runs the posted selection callback before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDashboardListsUploadedCandidatesAndOneOpensTheCapture() {
        // Ravi has no update ID or candidate code, and the list shows one row, so he is left out.
        insertRow("CandidateInfo", "Name", "Asha", "Phone", "9876543210", "CandidateLivUpdateID", "1001", "CandidateCode", "TP1001");
        insertRow("CandidateInfo", "Name", "Ravi", "Phone", "9876500000");
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        dashboard.findViewById(R.id.btnEmployeeDocuments).performClick();
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(EmpolyeeUpdateDocumentActivity.class.getName(), opened.getComponent().getClassName());

        EmpolyeeUpdateDocumentActivity list = Robolectric.buildActivity(EmpolyeeUpdateDocumentActivity.class, opened).setup().get();
        ListView candidates = list.findViewById(R.id.listCandidates);
        assertEquals(1, candidates.getCount());
        candidates.performItemClick(null, 0, 0);
        Intent capture = shadowOf(list).getNextStartedActivity();
        assertEquals(Feedback_Photo_Doc_Captured.class.getName(), capture.getComponent().getClassName());
        // The ID and code come from Asha's CandidateLivUpdateID and CandidateCode.
        assertEquals(1001, capture.getIntExtra("EmpID", 0));
        assertEquals("TP1001", capture.getStringExtra("TPCODE"));
        // No recruiter session is saved here, so the recruiter code passes on as empty.
        assertEquals("", capture.getStringExtra("RecruiterCode"));
    }

    @Test
    public void tappingTheNumberCallsOnlyAFullMobileNumber() {
        // An empty number, a 5-digit number and a 10-digit number, one for each toast or call
        // branch.
        insertRow("CandidateInfo", "Name", "None", "Phone", "", "CandidateLivUpdateID", "1", "CandidateCode", "TP1");
        insertRow("CandidateInfo", "Name", "Short", "Phone", "98765", "CandidateLivUpdateID", "2", "CandidateCode", "TP2");
        insertRow("CandidateInfo", "Name", "Full", "Phone", "9876543210", "CandidateLivUpdateID", "3", "CandidateCode", "TP3");
        EmpolyeeUpdateDocumentActivity activity = Robolectric.buildActivity(EmpolyeeUpdateDocumentActivity.class).setup().get();
        ListView candidates = activity.findViewById(R.id.listCandidates);

        candidates.getAdapter().getView(0, null, candidates).findViewById(R.id.txtEmailIDSearch).performClick();
        assertEquals("Mobile No. Does Not Exists...", ShadowToast.getTextOfLatestToast());
        candidates.getAdapter().getView(1, null, candidates).findViewById(R.id.txtEmailIDSearch).performClick();
        assertEquals("Invalid Mobile No. To Call...", ShadowToast.getTextOfLatestToast());
        // Neither rejected number may start a call.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only the 10-digit number starts ACTION_CALL with a tel: URI.
        candidates.getAdapter().getView(2, null, candidates).findViewById(R.id.txtEmailIDSearch).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
    }

    @Test
    public void aCapturedPhotoIsShownAndUploadedWithItsTypesAndReplacesTheDocumentOfItsId() throws Exception {
        // With both permissions granted, opening the screen starts the camera straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        Feedback_Photo_Doc_Captured activity = openCapture(1001);
        Intent camera = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to the provider's pictures root, the same file that capture fills.
        assertEquals("content://sipl.chaquejourfo.provider/pictures/Feedback_Photo_Doc_Captured/photo.jpg",
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());

        // Positions 2 and 2 pick Address Proof and Rent Agreement, the values the server must
        // receive.
        capture(activity, 2, 2);
        ImageView captured = activity.findViewById(R.id.capturedImage);
        assertEquals(View.VISIBLE, captured.getVisibility());
        assertTrue(captured.getDrawable() != null);
        assertEquals("[Select, Identity Proof, Address Proof]", java.util.Arrays.toString(items(activity.findViewById(R.id.spndocument))));
        // Only two of the four synced subtypes are offered once Address Proof is chosen.
        assertEquals("[Select, Electricity Bill, Rent Agreement]", java.util.Arrays.toString(items(activity.findViewById(R.id.spnSubdocument))));
        activity.findViewById(R.id.imgSaveDocuments).performClick();

        // The upload runs off the main thread, so the test polls the server's stored documents of
        // employee 1001.
        waitFor(() -> server.documentsOf(1001).size() == 1);
        assertEquals("Address Proof", server.documentsOf(1001).get(0).get("DocumentType"));
        assertEquals("Rent Agreement", server.documentsOf(1001).get(0).get("DocumentSubType"));
        // The image travels as text; more than 20 characters shows that image data was sent.
        assertTrue(((String) server.documentsOf(1001).get(0).get("DocumentImage")).length() > 20);

        // Passing the stored CandidateDocID as EmpDocID makes the next save replace that document
        // instead of adding one.
        Intent again = captureIntent(1001).putExtra("EmpDocID", (int) server.documentsOf(1001).get(0).get("CandidateDocID"));
        Feedback_Photo_Doc_Captured replace = Robolectric.buildActivity(Feedback_Photo_Doc_Captured.class, again).setup().get();
        capture(replace, 1, 1);
        replace.findViewById(R.id.imgSaveDocuments).performClick();
        waitFor(() -> "Identity Proof".equals(server.documentsOf(1001).get(0).get("DocumentType")));
        // Still one document after the type changed to Identity Proof, so the document was
        // replaced.
        assertEquals(1, server.documentsOf(1001).size());
    }

    /**
     * Copies the spinner's entries so they can be compared as one string.
     */
    private static Object[] items(Spinner spinner) {
        Object[] items = new Object[spinner.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = spinner.getItemAtPosition(i);
        }
        return items;
    }

    @Test
    public void saveNeedsATypeAndASubtypeAndAnErrorAnswerOrAFailureIsShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Employee 0 has no record on the server, which answers "No Record Found".
        Feedback_Photo_Doc_Captured activity = openCapture(0);
        // Save checks the type first, then the subtype, before any request goes out.
        activity.findViewById(R.id.imgSaveDocuments).performClick();
        assertEquals("Please select document type", ShadowToast.getTextOfLatestToast());
        select(activity, R.id.spndocument, 1);
        activity.findViewById(R.id.imgSaveDocuments).performClick();
        assertEquals("Please select sub document type", ShadowToast.getTextOfLatestToast());

        select(activity, R.id.spnSubdocument, 1);
        activity.findViewById(R.id.imgSaveDocuments).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Record Found", shadowOf(error).getMessage().toString());

        // With the server stopped, the request fails and the network dialog appears instead of an
        // answer message.
        server.stop();
        activity.findViewById(R.id.imgSaveDocuments).performClick();
        waitFor(() -> "Network Status".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
    }

    @Test
    public void permissionAnswersOpenTheCameraOrTheNeverAskDialog() {
        Feedback_Photo_Doc_Captured activity = openCapture(1001);
        // Without granted permissions, opening the screen requests them under code 6, which
        // Robolectric records as a started ACTION_REQUEST_PERMISSIONS activity.
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // Two grants start the camera.
        activity.onRequestPermissionsResult(6, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());

        // Two denials show the dialog whose positive button opens this app's settings page and
        // whose negative button returns to the dashboard and finishes the screen.
        activity.onRequestPermissionsResult(6, CAMERA, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App Permission Required", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:sipl.chaquejourfo", settings.getDataString());

        activity.onRequestPermissionsResult(6, CAMERA, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledCameraReturnsToTheEmployeeListAndCancelClosesTheTask() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        Feedback_Photo_Doc_Captured activity = openCapture(1001);
        // Cancelling the camera sends the user back to the candidate list with the TP and
        // recruiter codes and a CandidateID of "0", and finishes the screen.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmpolyeeUpdateDocumentActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("TP1001", home.getStringExtra("TPCODE"));
        assertEquals("R7", home.getStringExtra("RecruiterCode"));
        assertEquals("0", home.getStringExtra("CandidateID"));
        assertTrue(activity.isFinishing());

        Feedback_Photo_Doc_Captured another = openCapture(1001);
        // The cancel button on its own also finishes the screen.
        another.findViewById(R.id.imgCancelDocuments).performClick();
        assertTrue(another.isFinishing());
    }
}

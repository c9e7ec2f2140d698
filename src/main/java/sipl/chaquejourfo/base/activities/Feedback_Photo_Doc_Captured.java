/*
 * Lets a user photograph a document for an employee and send it to a web API. onCreate reads the
 * calling intent's extras and asks the permission dispatcher to run captureImage, which gives the
 * camera app a FileProvider URI to write to. onActivityResult then either shows a downsampled copy
 * through previewCapturedImage or leaves for the update screen through GoHome. The document type
 * and sub-type spinners are filled from local tables, and the sub-type list is reloaded each time
 * a type is picked. The save button needs both spinners past their first entry, then runs
 * saveRecordOnLive, which Base64-encodes the preview bitmap and posts it with the ids through
 * UpdateEmpDocumentOnLive.
 */
package sipl.chaquejourfo.base.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import sipl.chaquejourfo.R;
import sipl.chaquejourfo.base.datafillfunction.CommonDBFuction;
import sipl.chaquejourfo.base.models.CandidateDocPhotoInfo;
import sipl.chaquejourfo.base.sharedprefs.SharedPreferencesmanager;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerSelect;
import sipl.chaquejourfo.base.utils.AlertDialogManager;
import sipl.chaquejourfo.base.utils.CustomAlertDialog;
import sipl.chaquejourfo.base.utils.CustomNetworkConnectivity;
import sipl.chaquejourfo.base.utils.CustomVolley;

@RuntimePermissions
public class Feedback_Photo_Doc_Captured extends AppCompatActivity {

    /**
     * Used as the log tag, as the Volley request tag, and as the name of the pictures subfolder
     * the capture is written to.
     */
    public final String APP_TAG = Feedback_Photo_Doc_Captured.class.getSimpleName();
    Button imgSaveDocuments,imgCancelDocuments;
    EditText txtUpdateEmp,txtDocumentCaption;
    String RecruiterCode,TPCODE;
    AlertDialog alertDialog;
    AlertDialogManager alertDialogManager;
    private ProgressDialog pDialog;
    /**
     * Defaults to "0". It is replaced by the intent's EmpDocID extra, whatever its type, converted
     * with String.valueOf.
     */
    String EmpDocID ="0";
    TextView tvUserIDReg;
    String Res = "";
    Bitmap photo = null;
    Dialog pd;
    String docType ="",subDocType ="";
    List<String> listDocType;
    List<String> listDocSubType;
    String UserCode ="";

    Spinner spnDocTypeUpdate, spnDocSubTypeUpdate;
    int EmployeeID;
    ImageView capturedImage;
    byte[] rawByte = null;
    String encodedImage = "";

    /**
     * Downsampled bitmap decoded from photoFile after a successful capture. It stays null until
     * then, and while it is null the upload sends encodedImage, which starts as an empty string.
     */
    private Bitmap bitmapImgViewLocal ;

    /**
     * Request code that onActivityResult matches to recognise the camera's reply.
     */
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * The name is fixed, so every capture overwrites the same file in the pictures subfolder.
     */
    public String photoFileName = "photo.jpg";

    String strCapturedImage;
    /**
     * Set by captureImage and read back by previewCapturedImage once the camera returns, so both
     * always refer to the same file.
     */
    File photoFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback__photo__doc__captured);
        getControl();
        backArrowInSupportActionBar();

         // If the permissions are already held, this starts the camera at once; otherwise the
         // system prompt answers through onRequestPermissionsResult. In both cases the photo
         // result arrives later in onActivityResult, after the extras below are stored.
         Feedback_Photo_Doc_CapturedPermissionsDispatcher.captureImageWithPermissionCheck(Feedback_Photo_Doc_Captured.this);

        Intent i = getIntent();
        if (i != null) {

            if (i != null && i.getStringExtra("RecruiterCode") != null) {
                RecruiterCode = i.getStringExtra("RecruiterCode");
            }

            if (i != null && i.getStringExtra("DocType") != null) {
                docType = i.getStringExtra("DocType");
            }

            if (i != null && i.getStringExtra("SubDocType") != null) {
                subDocType = i.getStringExtra("SubDocType");
            }

            // An EmpID of zero leaves EmployeeID at its default; saveRecordOnLive reads the extra
            // again before uploading.
            if (i != null && i.getIntExtra("EmpID",0) != 0) {
                EmployeeID = i.getIntExtra("EmpID", 0);
            }

            // Using hasExtra with get(), rather than getStringExtra, accepts the id whether the
            // caller put a number or a string.
            if (i != null && i.hasExtra("EmpDocID")) {
                EmpDocID = String.valueOf(i.getExtras().get("EmpDocID"));
            }

            if (i != null && i.getStringExtra("TPCODE") != null) {
                TPCODE = i.getStringExtra("TPCODE");
            }

        }
    }

    public void getControl()
    {
        // UserCode comes from shared preferences, not from the intent, and is sent as the UserCode
        // parameter on upload.
        UserCode = SharedPreferencesmanager.getRecruiterCode(Feedback_Photo_Doc_Captured.this);
        alertDialogManager = new AlertDialogManager(this);
        pDialog = new ProgressDialog(Feedback_Photo_Doc_Captured.this);
        txtUpdateEmp    = findViewById(R.id.txtUpdateEmp);
        txtDocumentCaption    = findViewById(R.id.txtDocumentCaption);

        capturedImage   = findViewById(R.id.capturedImage);

        imgSaveDocuments     = findViewById(R.id.imgSaveDocuments);
        imgCancelDocuments     = findViewById(R.id.imgCancelDocuments);
        spnDocTypeUpdate = findViewById(R.id.spndocument);
        spnDocSubTypeUpdate = findViewById(R.id.spnSubdocument);

        // The spinners are bound before the listeners below are attached; the type listener then
        // fills the sub-type spinner for whichever type is selected.
        bindSpinners();
        imgSaveDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try
                {
                    // Position 0 is treated as unselected, so choosing the first row of either
                    // list shows a toast instead of saving.
                    if(spnDocTypeUpdate.getSelectedItemPosition() == 0)
                    {
                        Toast.makeText(Feedback_Photo_Doc_Captured.this,"Please select document type",Toast.LENGTH_SHORT).show();
                    }
                    else if(spnDocSubTypeUpdate.getSelectedItemPosition() == 0)
                    {
                        Toast.makeText(Feedback_Photo_Doc_Captured.this,"Please select sub document type",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        saveRecordOnLive();
                    }
                }catch (Exception e)
                {
                    CustomAlertDialog.getInstance().customExceptionDialog(Feedback_Photo_Doc_Captured.this, e.getMessage());
                }

            }
        });

        spnDocTypeUpdate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Runs on every type selection, including the first one after the adapter is set.
                // It replaces the sub-type adapter, so any earlier sub-type choice is lost.
                DatabaseHandlerSelect db = new DatabaseHandlerSelect(Feedback_Photo_Doc_Captured.this);
                // Quotes in the type name are doubled so the SQL literal stays intact
                listDocSubType = db.funGetTableValueCondition("DocumentSubTypeMaster", "DocSubTypeName", " Where DocTypeID=(Select DocTypeID From DocumentTypeMaster  Where DocTypeName='"+spnDocTypeUpdate.getSelectedItem().toString().replace("'", "''")+"')");
                BindSpinner(listDocSubType, spnDocSubTypeUpdate);

                // When the intent supplied a sub-type, it is reselected after each reload;
                // getIndex falls back to position 0 if the new list does not contain it.
                if(!subDocType.equals(""))
                {
                    spnDocSubTypeUpdate.setSelection(CommonDBFuction.getIndex(spnDocSubTypeUpdate,
                            subDocType));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        imgCancelDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finishAffinity closes this activity and the ones below it in the task, and
                // starts nothing in their place.
                finishAffinity();
            }
        });
    }

    public void bindSpinners()
    {
        DatabaseHandlerSelect db = new DatabaseHandlerSelect(Feedback_Photo_Doc_Captured.this);
        // An empty condition loads every DocTypeName row.
        listDocType = db.funGetTableValueCondition("DocumentTypeMaster", "DocTypeName", "");
        BindSpinner(listDocType, spnDocTypeUpdate);

        // Preselects docType through the case-insensitive lookup in getIndex; a value that matches
        // nothing leaves the first entry selected.
        spnDocTypeUpdate.setSelection(getIndex(spnDocTypeUpdate,
                docType));

    }

    public String getWifiIPAddress()
    {
        int ipAddress;
        String sIPAddress = "";
        // Reports only the Wi-Fi interface address. Formatter.formatIpAddress turns the int into
        // dotted form, so an address of 0 becomes 0.0.0.0.
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        ipAddress = wifiInfo.getIpAddress();
        sIPAddress = Formatter.formatIpAddress(ipAddress);

        return sIPAddress;
    }

    protected void BindSpinner(List<String> objlist, Spinner objspinner) {
        // Uses the platform's simple spinner layouts, and the list appears in the order the query
        // returned it.
        ArrayAdapter<String> ad = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, objlist);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        objspinner.setAdapter(ad);
    }

    public void GoHome()
    {
        // Returns to the update screen with CandidateID "0" and Page set to this activity's name,
        // then clears this task's activities.
        Intent intent = new Intent(this, EmpolyeeUpdateDocumentActivity.class);
        intent.putExtra("TPCODE", TPCODE);
        intent.putExtra("RecruiterCode", RecruiterCode);
        intent.putExtra("CandidateID", "0");
        intent.putExtra("Page", "Feedback_Photo_Doc_Captured");

        startActivity(intent);
        finishAffinity();
    }

    public void saveRecordOnLive()
    {
        // The toast only warns and execution continues; UpdateEmpDocumentOnLive checks
        // connectivity again and sends nothing when offline.
        if (!CustomNetworkConnectivity.getInstance().checkInternetConnection(Feedback_Photo_Doc_Captured.this))
        {
            Toast.makeText(Feedback_Photo_Doc_Captured.this,"There is no internet connection. \n Please check internet connection.",Toast.LENGTH_SHORT).show();
        }

        // Without a captured bitmap, encodedImage keeps its previous value, which is the empty
        // string before any encoding.
        if(bitmapImgViewLocal != null) {
            encodedImage = encodeFromString(bitmapImgViewLocal);
        }

        // getInt returns 0 when the EmpID extra is absent.
        EmployeeID = getIntent().getExtras().getInt("EmpID");
        CandidateDocPhotoInfo obj = new CandidateDocPhotoInfo();
        obj.EmpDocID = EmpDocID;
        obj.EmployeeId = EmployeeID;
        // The spinner texts are sent as the type names, not as ids.
        obj.DocumentType = spnDocTypeUpdate.getSelectedItem().toString();
        obj.DocumentSubType = spnDocSubTypeUpdate.getSelectedItem().toString();
        obj.DocPicPath = encodedImage;
        UpdateEmpDocumentOnLive(obj);
    }

    public void UpdateEmpDocumentOnLive(CandidateDocPhotoInfo pModel)
    {
        if (CustomNetworkConnectivity.getInstance().checkInternetConnection(Feedback_Photo_Doc_Captured.this)) {
            String Url = "";
            HashMap<String, String> params = new HashMap<String, String>();
            Url = "http://portal.example/api/ChaqueJourRMSWebAPI/UpdateDocument";
            params.put("Token", "YOUR_API_TOKEN");
            params.put("UserCode", UserCode);
            params.put("EmpID", String.valueOf(pModel.EmployeeId));
            params.put("EmpDocID", pModel.EmpDocID);
            params.put("DocumentType", pModel.DocumentType);
            params.put("DocumentSubType", pModel.DocumentSubType);
            params.put("IPAddress", getWifiIPAddress());
            params.put("Document", pModel.DocPicPath);

            if(pd != null) {
                pd.show();
            }

            // postVolley delivers either onStringResponse or onErrorResponse, and each one
            // dismisses pd if it is showing.
            CustomVolley.getInstance().postVolley(this, Url, params, APP_TAG, new CustomVolley.IRequestCallbacks() {
                @Override
                public void onStringResponse(String response) {
                    if(pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }

                    if (response != null && !response.isEmpty()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // The reply is parsed as an object whose "0" key holds the result.
                            // Only an Error key there produces a visible outcome; any other shape
                            // is logged without telling the user.
                            JSONObject jObject = jsonObject.getJSONObject("0");
                            if(jObject.has("Error"))
                            {
                                // The click listener reads the alertDialog field, which this same
                                // statement assigns before any click can happen.
                                alertDialog = CustomAlertDialog.getInstance().customAlertDialog(Feedback_Photo_Doc_Captured.this, "Status", "No Record Found", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                    @Override
                                    public void onCustomClick() {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                            Log.e("Error", String.valueOf(e.getMessage()));
                        }
                    }
                }
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if(pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Any transport failure gets the generic network dialog, whatever the
                    // VolleyError holds.
                    CustomAlertDialog.getInstance().customNetworkDialog(Feedback_Photo_Doc_Captured.this);
                }
            });
        }
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect. The bytes are Base64-encoded
     * with DEFAULT flags, which wrap the output into lines.
     */
    public static String encodeFromString(Bitmap photo) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
        byte[] encodeByte = byteArrayOS.toByteArray();
        return Base64.encodeToString(encodeByte, Base64.DEFAULT);
    }


    /**
     * Scans every row and keeps the last case-insensitive match, returning 0 when nothing matches.
     * For rows Select, ID, Id and the target "id", index becomes 1 and then 2, so 2 is returned.
     */
    public static int getIndex(Spinner spinner, String myString) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Returns null when external storage is not mounted, and captureImage then leaves through
     * GoHome. A failed mkdirs is only logged, and the File is still returned.
     */
    public File getPhotoFileUri(String fileName) {
        // Get the package-specific pictures directory
        if (isExternalStorageAvailable()) {
            File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), APP_TAG);
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                Log.d(APP_TAG, "failed to create directory");
            }

            // Return the file target for the photo based on filename
            return new File(mediaStorageDir.getPath() + File.separator + fileName);
        }
        return null;
    }

    /**
     * A read-only mount counts as unavailable, because only MEDIA_MOUNTED passes.
     */
    private boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Called only by the dispatcher, once both permissions are held.
     */
    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void captureImage() {

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = getPhotoFileUri(photoFileName);
        if (photoFile == null) {
            GoHome();
            return;
        }
        // The authority string must match the app's FileProvider declaration, or getUriForFile
        // throws.
        Uri fileProvider = FileProvider.getUriForFile(this,"sipl.chaquejourfo.provider", photoFile);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
        // If no app can handle the capture intent, nothing is started and the screen stays open
        // without a photo.
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(captureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }

    }

    @OnPermissionDenied({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedForCamera() {
        // Reached when the user refuses but can still be asked again; the dispatcher chooses
        // between this method and showNeverAskForCamera.
        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(Feedback_Photo_Doc_Captured.this, "App Permission Required", "Camera and write permission denied.", true, null, null, null, null);

    }

    @OnNeverAskAgain({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForCamera() {
        // Cancel runs onBackPressed, which leads to the dashboard; Ok opens the system settings
        // page for this app, where the permissions can be granted.
        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(Feedback_Photo_Doc_Captured.this, "App Permission Required", "This functionality requires camera and write permission.", true, "Cancel", new CustomAlertDialog.CustomClickListener() {
            @Override
            public void onCustomClick() {
                onBackPressed();
            }
        }, "Ok", new CustomAlertDialog.CustomClickListener() {
            @Override
            public void onCustomClick() {
                goToAppSetting();

            }
        });

        alertDialog.show();
    }

    public void goToAppSetting() {
        Intent intentSetting = new Intent();
        intentSetting.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI built from this app's name makes the details screen open for this app.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intentSetting.setData(uri);
        startActivity(intentSetting);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        Feedback_Photo_Doc_CapturedPermissionsDispatcher.onRequestPermissionsResult(Feedback_Photo_Doc_Captured.this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancellation and every other non-OK code go through GoHome, so only RESULT_OK keeps the
        // user on this screen.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                previewCapturedImage();
            }
            else if(resultCode==RESULT_CANCELED)
            {
                GoHome();
            }
            else {
                //Failure
                GoHome();
            }

        }
    }


    private void previewCapturedImage() {
        try {

            // Cleared first so that a failed decode leaves it null rather than holding an older
            // image.
            bitmapImgViewLocal = null;

            capturedImage.setVisibility(View.VISIBLE);

            BitmapFactory.Options options = new BitmapFactory.Options();

            // down sizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 12;

            // The uploaded image is this reduced bitmap, not the full-size file the camera wrote.
            bitmapImgViewLocal = BitmapFactory.decodeFile(photoFile.getPath(), options);

            capturedImage.setImageBitmap(bitmapImgViewLocal);

        } catch (Exception e) {
            Log.e("Error",String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and the dashboard is then started with
        // FromWhere set to employee.
        super.onBackPressed();
        goBackToHomeAct();
    }

    public void goBackToHomeAct() {
        Intent i = new Intent(Feedback_Photo_Doc_Captured.this, DashBoardActivity.class);
        i.putExtra("FromWhere", "employee");
        startActivity(i);
        finish();
    }

    public void backArrowInSupportActionBar() {
        // The null check covers themes with no action bar; the Up arrow it enables is handled in
        // onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            // Up behaves exactly like Back and leads to the dashboard.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}

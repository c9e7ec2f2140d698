/*
 * Shows one job requisition fetched from a web API. onCreate reads the JobRequisitionCode and
 * RecruiterCode extras, with empty strings as defaults, and calls JRlist. JRlist sends a GET
 * request and, when the reply arrives, writes eight labelled fields from the first element of the
 * returned JSON array into text views. Back and the Up arrow both replace this screen with the
 * dashboard.
 */
package sipl.chaquejourfo.base.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.chaquejourfo.R;
import sipl.chaquejourfo.base.utils.AlertDialogManager;
import sipl.chaquejourfo.base.utils.CustomAlertDialog;
import sipl.chaquejourfo.base.utils.CustomNetworkConnectivity;
import sipl.chaquejourfo.base.utils.CustomProgressDialog;
import sipl.chaquejourfo.base.utils.CustomVolley;

public class JRActivity extends AppCompatActivity {

    public static final String TAG = JRActivity.class.getSimpleName();
    AlertDialogManager alertDialogManager;
    ProgressDialog progressDialog;
    TextView txt_JobRequisitionCode,txt_Client,txt_Branch,txt_Designation,txt_Vacancies,txt_VacanciesClosed,txt_BalanceVacancies,txt_VacanciesClosedByOV;
    String JobRequisitionCode = "",RecruiterCode="";
    /**
     * Custom progress dialog created in findViewById; it is shown while the request runs and
     * dismissed by either callback.
     */
    Dialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jr);

        // Any exception during setup, including one thrown while starting the request, is shown in
        // an exception dialog instead of crashing the activity.
        try
        {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            alertDialogManager = new AlertDialogManager(JRActivity.this);
            progressDialog = new ProgressDialog(JRActivity.this);
            progressDialog.setMessage("Please wait...");
            // Must run before JRlist, so that pd and the text views exist when the reply arrives.
            findViewById();
            Intent i = getIntent();
            if (i != null && i.getStringExtra("JobRequisitionCode") != null) {
                JobRequisitionCode = i.getStringExtra("JobRequisitionCode");
            }

            if (i != null && i.getStringExtra("RecruiterCode") != null) {
                RecruiterCode = i.getStringExtra("RecruiterCode");
            }

            // Empty codes are still sent, and the server's reply decides what is shown.
            JRlist(JobRequisitionCode,RecruiterCode);

        }catch (Exception e)
        {
            CustomAlertDialog.getInstance().customExceptionDialog(JRActivity.this, e.getMessage());
        }
    }

    public void findViewById()
    {
        pd = CustomProgressDialog.getInstance().customProgressDialog(JRActivity.this);
        txt_JobRequisitionCode = findViewById(R.id.txt_JobRequisitionCode);
        txt_Client = findViewById(R.id.txt_Client);
        txt_Branch = findViewById(R.id.txt_Branch);
        txt_Designation = findViewById(R.id.txt_Designation);
        txt_Vacancies = findViewById(R.id.txt_Vacancies);
        txt_VacanciesClosed = findViewById(R.id.txt_VacanciesClosed);
        txt_BalanceVacancies = findViewById(R.id.txt_BalanceVacancies);
        txt_VacanciesClosedByOV = findViewById(R.id.txt_VacanciesClosedByOV);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; instead the dashboard is started with no extras and
        // this activity is finished.
        Intent dashBoard = new Intent(JRActivity.this, DashBoardActivity.class);

        startActivity(dashBoard);
        finish();
    }

    public void JRlist(String pJobRequisitionCode,String pRecruiterCode) {
        // When offline, nothing is requested and no message is shown, so the labels keep their
        // layout text.
        if (CustomNetworkConnectivity.getInstance().checkInternetConnection(JRActivity.this)) {
            String Url = "";
            HashMap<String, String> params = new HashMap<String, String>();
            Url = "http://portal.example/api/ChaqueJourRMSWebAPI/GetJobRequisition";
            params.put("Token", "YOUR_API_TOKEN");
            params.put("JobRequisitionCode", pJobRequisitionCode);
            params.put("RecruiterCode", pRecruiterCode);

            if(pd != null) {
                pd.show();
            }

            CustomVolley.getInstance().getVolley(this, Url, params, TAG, new CustomVolley.IRequestCallbacks() {
                @Override
                public void onStringResponse(String response) {
                    if(pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (response != null && !response.isEmpty()) {
                        try {
                            // Only the first array element is used; an empty array throws and is
                            // logged like any other parse failure.
                            JSONObject jsonObject = new JSONArray(response).getJSONObject(0);
                            // When an Error key is present, none of the labels change. getString
                            // throws for a missing key, so labels after the first missing field
                            // keep their old text while the earlier ones are already set.
                            if (!jsonObject.has("Error")) {
                                txt_JobRequisitionCode.setText("Job Requisition Code: " + jsonObject.getString("JobRequisitionCode"));
                                txt_Client.setText("Client: " + jsonObject.getString("Client"));
                                txt_Branch.setText("Branch: " + jsonObject.getString("Branch"));
                                txt_Designation.setText("Designation: " + jsonObject.getString("Designation"));
                                txt_Vacancies.setText("Vacancies: " + jsonObject.getString("Vacancies"));
                                txt_VacanciesClosed.setText("Vacancies Closed: " + jsonObject.getString("VacanciesClosed"));
                                txt_BalanceVacancies.setText("Balance Vacancies: " + jsonObject.getString("BalanceVacancies"));
                                txt_VacanciesClosedByOV.setText("Vacancies Closed By OV: " + jsonObject.getString("VacanciesClosedByOV"));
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
                    // Transport failures show the shared network dialog, whatever the error.
                    CustomAlertDialog.getInstance().customNetworkDialog(JRActivity.this);
                }
            });
        }
    }
}

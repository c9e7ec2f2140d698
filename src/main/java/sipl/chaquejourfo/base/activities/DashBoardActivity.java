/*
 * Builds the start screen from three parts: the job requisition spinner read from the local master
 * table, a button to the employee documents screen, and the saved candidate list, which is rebuilt
 * on every onResume. With a network connection it shows a progress dialog and starts the master
 * sync through CommonDBFuction. When that dialog closes, the spinner is bound again so codes
 * fetched by the sync appear. The static isCancelDialog and pd let the static dismissDialog close
 * the dialog from outside this screen, but only once the flag is true.
 */
package sipl.chaquejourfo.base.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import sipl.chaquejourfo.R;
import sipl.chaquejourfo.base.adapters.CandidateSavedListDataAdapter;
import sipl.chaquejourfo.base.datafillfunction.CommonDBFuction;
import sipl.chaquejourfo.base.sharedprefs.SharedPreferencesmanager;
import sipl.chaquejourfo.base.sqlite.DatabaseHandler;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerSelect;
import sipl.chaquejourfo.base.utils.CustomAlertDialog;
import sipl.chaquejourfo.base.utils.CustomNetworkConnectivity;
import sipl.chaquejourfo.base.utils.CustomProgressDialog;

/**
 * The start screen: syncs the master tables from the server behind a progress dialog, offers the
 * job requisition codes, opens the employee documents and lists the saved candidates.
 */
public class DashBoardActivity extends AppCompatActivity {

    /**
     * Set by the last step of the master sync (or its failure); dismissDialog closes the progress
     * dialog only once it is set.
     */
    public static boolean isCancelDialog;
    /**
     * Static so the static dismissDialog can reach it; a later onCreate replaces it with its own
     * dialog.
     */
    static Dialog pd;
    Spinner spnJobRequisition;
    RecyclerView recyclerCandidates;
    /**
     * Read once in onCreate and passed on to each screen opened from here.
     */
    String RecruiterCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        RecruiterCode = SharedPreferencesmanager.getRecruiterCode(this);
        spnJobRequisition = findViewById(R.id.spnJobRequisition);
        recyclerCandidates = findViewById(R.id.recyclerCandidates);
        recyclerCandidates.setLayoutManager(new LinearLayoutManager(this));
        Button btnEmployeeDocuments = findViewById(R.id.btnEmployeeDocuments);
        btnEmployeeDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashBoardActivity.this, EmpolyeeUpdateDocumentActivity.class);
                intent.putExtra("RecruiterCode", RecruiterCode);
                startActivity(intent);
            }
        });
        spnJobRequisition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select" prompt added by funGetTableValueCondition, so it
                // opens nothing; a freshly bound adapter starting at the prompt therefore opens no
                // screen.
                if (position > 0) {
                    Intent intent = new Intent(DashBoardActivity.this, JRActivity.class);
                    // The item text is the job requisition code itself, since the spinner is bound
                    // to that column.
                    intent.putExtra("JobRequisitionCode", parent.getItemAtPosition(position).toString());
                    intent.putExtra("RecruiterCode", RecruiterCode);
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Binds the codes already stored, so the spinner is filled before any sync and also when
        // offline.
        bindJobRequisitionCodes();

        if (CustomNetworkConnectivity.getInstance().checkInternetConnection(this)) {
            // Reset before the sync starts, so a true value left from an earlier run cannot let
            // dismissDialog close the new dialog early.
            isCancelDialog = false;
            pd = CustomProgressDialog.getInstance().customProgressDialog(this);
            // Rebinding on dismiss picks up codes the sync wrote into the job requisition table.
            pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    bindJobRequisitionCodes();
                }
            });
            pd.show();
            new CommonDBFuction(this).addRecordInStateMaster("Dashboard");
        } else {
            // Offline: no sync runs and the spinner keeps the locally stored codes.
            CustomAlertDialog.getInstance().customNetworkDialog(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so counts and upload states are read again after returning from
        // another screen.
        recyclerCandidates.setAdapter(new CandidateSavedListDataAdapter(this, new DatabaseHandlerSelect(this).getCandidateSavedList()));
    }

    void bindJobRequisitionCodes() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                new DatabaseHandlerSelect(this).funGetTableValueCondition(DatabaseHandler.Table_JobCodeReqMaster, DatabaseHandler.Key_JCR_JobReqCode, ""));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnJobRequisition.setAdapter(adapter);
    }

    public static void dismissDialog() {
        // pd is null if no online start has happened yet, and a dialog that is no longer showing
        // is not dismissed again.
        if (isCancelDialog && pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
}

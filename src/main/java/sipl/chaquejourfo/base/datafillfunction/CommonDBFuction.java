/*
 * Downloads reference tables (states, cities, banks, clients, branches, document types and
 * subtypes, job requisitions, qualifications, designations) from a web service and stores them in
 * the local SQLite database through DatabaseHandlerDelete and DatabaseHandlerInsert. Each add
 * method sends a Token plus a CallType or a ClientID, parses the reply as a JSON array, clears its
 * table unless the first element carries an "Error" key, then inserts one row per element. When
 * passed "Dashboard", each method starts the next download from its response callback, so the
 * tables load one after another: state, destination, bank, client, branch, document type, document
 * subtype, job requisition, qualification. The last step, or a network error at any step, sets
 * DashBoardActivity.isCancelDialog and dismisses the dashboard dialog. Designations load on their
 * own, per client, and never join that chain. Every instance method shares the context and the
 * alertDialog field.
 */
package sipl.chaquejourfo.base.datafillfunction;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Spinner;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.chaquejourfo.base.activities.DashBoardActivity;
import sipl.chaquejourfo.base.models.BankMasterInfo;
import sipl.chaquejourfo.base.models.BranchMasterInfo;
import sipl.chaquejourfo.base.models.ClientMasterInfo;
import sipl.chaquejourfo.base.models.DesignationInfo;
import sipl.chaquejourfo.base.models.DestinationMasterinfo;
import sipl.chaquejourfo.base.models.DocumentSubTypeMasterInfo;
import sipl.chaquejourfo.base.models.DocumentTypeMasterInfo;
import sipl.chaquejourfo.base.models.JobReqCodeInfo;
import sipl.chaquejourfo.base.models.QualificationMasterInfo;
import sipl.chaquejourfo.base.models.StateMasterInfo;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerDelete;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerInsert;
import sipl.chaquejourfo.base.utils.CustomAlertDialog;
import sipl.chaquejourfo.base.utils.CustomVolley;

public class CommonDBFuction {

    public static final String TAG = "CommonDBFuction";
    /**
     * Holds the error dialog built most recently by any method. Each dismiss listener reads this
     * field, not a local copy, so pressing the button dismisses whatever dialog the field refers
     * to at that moment.
     */
    AlertDialog alertDialog;
    /**
     * Each field takes the return value of the latest insert call for its table. The loop
     * overwrites it for every row, so after a load it reflects only the last row. If no row is
     * inserted it keeps its earlier value, which is 0 on a new instance.
     */
    long insertStateCount, insertDMCount, insertBankMasterCount, insertClientMasterCount, insertBranchMasterCount, insertDesignationCount, insertjobReqCount, insertDocTypeMasterCount, insertDocSubTypeMasterCount, insertQualifMasterCount;
    /**
     * Passed to every request, dialog and database handler.
     */
    private Context context;

    /**
     * Leaves context null, yet every instance method passes context to CustomVolley and to the
     * database handlers. getIndex is static and needs no instance.
     */
    public CommonDBFuction() {
    }

    /**
     * The callbacks built by the add methods keep using this context after the method has
     * returned, to show dialogs and to open database handlers.
     */
    public CommonDBFuction(Context context) {
        this.context = context;
    }


    /**
     * First link of the chain. It requests CallType 1 and refills the state table. With from
     * "Dashboard" it then calls addRecordInDestinationMaster whether the reply parsed, failed to
     * parse or was empty; any other value loads only this table. from must be non-null, because
     * equalsIgnoreCase is called on it.
     */
    public void addRecordInStateMaster(final String from) {
        HashMap<String, String> insertRequest = new HashMap<>();
        // The request body is a map of form fields. CallType picks which table the Master endpoint
        // sends back, and each chained method here sends its own value: 1, 2, 4, 5, 3, 9, 10, 6
        // and 8 in chain order.
        insertRequest.put("Token", "YOUR_API_TOKEN");
        insertRequest.put("CallType", "1");

        // The reply is handled only inside these two callbacks. That is why the next table's load
        // is started from within them rather than after this call.
        CustomVolley.getInstance().postVolley(context, "http://erp.example/api/ChaqueJourRMSWebAPI/Master", insertRequest, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {

                // A null or empty body skips parsing: the table keeps its old rows, but the
                // dashboard chain still moves on below.
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONArray responseArray = new JSONArray(response);
                        // Only the first element is checked for an "Error" key. An empty array
                        // makes getJSONObject(0) throw, which lands in the catch and still
                        // advances the chain.
                        if (responseArray.getJSONObject(0).has("Error")) {

                            // Shows fixed text rather than the contents of the server's Error
                            // field.
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context,
                                    "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss();

                                        }
                                    });
                            alertDialog.show();
                        } else {
                            // Old rows are removed only when the reply is not an error, and before
                            // any insert. So once the loop finishes without throwing, the table
                            // holds exactly the rows just received.
                            new DatabaseHandlerDelete(context).deleteStateMaster("StateMaster");
                        }

                        // The loop runs even after an error reply. If the error object has no
                        // StateCode, getString throws and control jumps to the catch, so no rows
                        // are added.
                        for (int ra = 0; ra < responseArray.length(); ra++) {
                            JSONObject object = responseArray.getJSONObject(ra);
                            StateMasterInfo masterInfo = new StateMasterInfo();

                            masterInfo.StateCode = object.getString("StateCode");
                            masterInfo.StateName = object.getString("StateName");

                            // A new DatabaseHandlerInsert is made for each row. Its result goes
                            // only into insertStateCount, so three rows leave the third insert's
                            // result there.
                            insertStateCount = new DatabaseHandlerInsert(context).addRecordInStateMaster(masterInfo);


                        }

                        // States done; cities come next.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInDestinationMaster("Dashboard");
                        }


                    } catch (Exception e) {
                        e.getMessage();
                        // A failure part-way through the array leaves the rows inserted before the
                        // bad element in place. It still starts the next load, so the chain
                        // reaches its end even when one table is incomplete.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInDestinationMaster("Dashboard");
                        }
                    }
                } else if (from.equalsIgnoreCase("Dashboard")) {
                    addRecordInDestinationMaster("Dashboard");
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure stops the chain here, because none of the later tables are
                // requested. The dashboard dialog is closed the same way the final step closes it.
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();


            }
        });

    }


    /**
     * Second link, CallType 2. It refills the destination table with city rows, then hands over to
     * addRecordInBankMaster under the same rules as the state step.
     */
    public void addRecordInDestinationMaster(final String from) {



        HashMap<String, String> insertRequest = new HashMap<>();
        insertRequest.put("Token", "YOUR_API_TOKEN");
        insertRequest.put("CallType", "2");

        CustomVolley.getInstance().postVolley(context, "http://erp.example/api/ChaqueJourRMSWebAPI/Master", insertRequest, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {

                if (response != null && !response.isEmpty()) {
                    try {
                        JSONArray responseArray = new JSONArray(response);
                        if (responseArray.getJSONObject(0).has("Error")) {

                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context,
                                    "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss();

                                        }
                                    });
                            alertDialog.show();
                        } else {
                            new DatabaseHandlerDelete(context).deleteDestinationMaster("DestinationMaster");
                        }

                        for (int ra = 0; ra < responseArray.length(); ra++) {
                            JSONObject object = responseArray.getJSONObject(ra);
                            DestinationMasterinfo masterinfo = new DestinationMasterinfo();

                            // CityID is read with getDouble, so an integral value such as 7 is
                            // held as 7.0 in the model.
                            masterinfo.CityID = object.getDouble("CityID");
                            masterinfo.CityName = object.getString("CityName");
                            // Each city keeps a StateCode, the same kind of value
                            // addRecordInStateMaster stores for a state.
                            masterinfo.StateCode = object.getString("StateCode");


                            // Overwritten for every row, so only the last insert's result remains.
                            insertDMCount = new DatabaseHandlerInsert(context).addRecordInDestinationMaster(masterinfo);


                        }

                        // Cities done; banks come next.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInBankMaster("Dashboard");
                        }


                    } catch (Exception e) {
                        e.getMessage();
                        // Parse failures still hand over to the bank load, keeping the chain
                        // moving.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInBankMaster("Dashboard");
                        }

                    }
                } else if (from.equalsIgnoreCase("Dashboard")) {
                    addRecordInBankMaster("Dashboard");
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure ends the chain before banks and closes the dashboard dialog.
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();


            }
        });

    }


    /**
     * Third link, CallType 4. It refills the bank table, then hands over to
     * addRecordInClientMaster.
     */
    public void addRecordInBankMaster(final String from) {

        HashMap<String, String> insertRequest = new HashMap<>();
        insertRequest.put("Token", "YOUR_API_TOKEN");
        insertRequest.put("CallType", "4");

        CustomVolley.getInstance().postVolley(context, "http://erp.example/api/ChaqueJourRMSWebAPI/Master", insertRequest, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {

                if (response != null && !response.isEmpty()) {
                    try {
                        JSONArray responseArray = new JSONArray(response);
                        if (responseArray.getJSONObject(0).has("Error")) {

                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context,
                                    "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss();

                                        }
                                    });
                            alertDialog.show();
                        } else {
                            new DatabaseHandlerDelete(context).deleteBankMaster("BankMaster");
                        }

                        for (int ra = 0; ra < responseArray.length(); ra++) {
                            JSONObject object = responseArray.getJSONObject(ra);
                            BankMasterInfo masterInfo = new BankMasterInfo();

                            // IDs throughout this class are mostly read with getDouble; BankID 12
                            // is stored as 12.0.
                            masterInfo.BankID = object.getDouble("BankID");
                            masterInfo.BankCode = object.getString("BankCode");
                            masterInfo.BankName = object.getString("BankName");
                            masterInfo.IFSCPrefix = object.getString("IFSCPrefix");


                            // Each row opens its own insert handler; the count field keeps only
                            // the last result.
                            insertBankMasterCount = new DatabaseHandlerInsert(context).addRecordInBankMaster(masterInfo);


                        }

                        // Banks done; clients come next.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInClientMaster("Dashboard");
                        }


                    } catch (Exception e) {
                        e.getMessage();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInClientMaster("Dashboard");
                        }
                    }
                } else if (from.equalsIgnoreCase("Dashboard")) {
                    addRecordInClientMaster("Dashboard");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure ends the chain here, so neither the client table nor any later
                // table is requested.
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();

            }
        });
    }


    /**
     * Fourth link, CallType 5. It refills the client table, then hands over to
     * addRecordInBranchMaster.
     */
    public void addRecordInClientMaster(final String from) {


        HashMap<String, String> insertRequest = new HashMap<>();
        insertRequest.put("Token", "YOUR_API_TOKEN");
        insertRequest.put("CallType", "5");

        CustomVolley.getInstance().postVolley(context, "http://erp.example/api/ChaqueJourRMSWebAPI/Master", insertRequest, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {

                if (response != null && !response.isEmpty()) {
                    try {
                        JSONArray responseArray = new JSONArray(response);
                        if (responseArray.getJSONObject(0).has("Error")) {

                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context,
                                    "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss();

                                        }
                                    });
                            alertDialog.show();
                        } else {
                            new DatabaseHandlerDelete(context).deleteClientMaster("ClientMaster");
                        }

                        for (int ra = 0; ra < responseArray.length(); ra++) {
                            JSONObject object = responseArray.getJSONObject(ra);
                            ClientMasterInfo masterInfo = new ClientMasterInfo();

                            // Each field below is required. A missing key or a wrong type throws
                            // and ends the loop, keeping the clients inserted before it.
                            masterInfo.ClientID = object.getDouble("ClientID");
                            masterInfo.ClientCode = object.getString("ClientCode");
                            masterInfo.ClientName = object.getString("ClientName");
                            masterInfo.AddressLine = object.getString("AddressLine");
                            masterInfo.City = object.getString("City");
                            // Pincode is read with getInt; a six-digit value such as 400001 fits
                            // easily in an int.
                            masterInfo.Pincode = object.getInt("Pincode");
                            // PhoneNo is read with getLong because a ten-digit number such as
                            // 9876543210 exceeds int's maximum of 2147483647.
                            masterInfo.PhoneNo = object.getLong("PhoneNo");
                            // InTime and OutTime are stored as the strings received; no time
                            // parsing happens here.
                            masterInfo.InTime = object.getString("InTime");
                            masterInfo.OutTime = object.getString("OutTime");





                            insertClientMasterCount = new DatabaseHandlerInsert(context).addRecordInClientMaster(masterInfo);


                        }

                        // Clients done; branches come next. The chain follows call order, not
                        // CallType numbers, so CallType 3 runs after CallType 5.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInBranchMaster("Dashboard");
                        }

                    } catch (Exception e) {
                        e.getMessage();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInBranchMaster("Dashboard");
                        }


                    }
                } else if (from.equalsIgnoreCase("Dashboard")) {
                    addRecordInBranchMaster("Dashboard");
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure ends the chain before branches.
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();

            }
        });
    }


    /**
     * Fifth link, CallType 3. It refills the branch table, where each row carries a ClientID, then
     * hands over to addRecordInDocumentTypeMaster.
     */
    public void addRecordInBranchMaster(final String from) {


        HashMap<String, String> insertRequest = new HashMap<>();
        insertRequest.put("Token", "YOUR_API_TOKEN");
        insertRequest.put("CallType", "3");

        CustomVolley.getInstance().postVolley(context, "http://erp.example/api/ChaqueJourRMSWebAPI/Master", insertRequest, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {

                if (response != null && !response.isEmpty()) {
                    try {
                        JSONArray responseArray = new JSONArray(response);
                        if (responseArray.getJSONObject(0).has("Error")) {

                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context,
                                    "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss();

                                        }
                                    });
                            alertDialog.show();
                        } else {
                            new DatabaseHandlerDelete(context).deleteBranchMaster("BranchMaster");
                        }

                        for (int ra = 0; ra < responseArray.length(); ra++) {
                            JSONObject object = responseArray.getJSONObject(ra);
                            BranchMasterInfo masterInfo = new BranchMasterInfo();

                            masterInfo.BranchID = object.getDouble("BranchID");
                            masterInfo.BranchCode = object.getString("BranchCode");
                            masterInfo.BranchName = object.getString("BranchName");
                            // ClientID ties a branch to a client, the same kind of value stored by
                            // addRecordInClientMaster in the step before.
                            masterInfo.ClientID = object.getDouble("ClientID");


                            // Only the last row's insert result survives in
                            // insertBranchMasterCount.
                            insertBranchMasterCount = new DatabaseHandlerInsert(context).addRecordInBranchMaster(masterInfo);


                        }

                        // Branches done; document types come next.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInDocumentTypeMaster("Dashboard");
                        }


                    } catch (Exception e) {
                        // Unlike the other steps, the next load is started before e.getMessage()
                        // here.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInDocumentTypeMaster("Dashboard");
                        }
                        e.getMessage();

                    }
                } else if (from.equalsIgnoreCase("Dashboard")) {
                    addRecordInDocumentTypeMaster("Dashboard");
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                // Network failure ends the chain before document types.
                DashBoardActivity.dismissDialog();

            }
        });
    }


    /**
     * Sixth link, CallType 9. It refills the document type table, then hands over to
     * addRecordInDocumentSubTypeMaster.
     */
    public void addRecordInDocumentTypeMaster(final String from) {


        HashMap<String, String> insertRequest = new HashMap<>();
        insertRequest.put("Token", "YOUR_API_TOKEN");
        insertRequest.put("CallType", "9");

        CustomVolley.getInstance().postVolley(context, "http://erp.example/api/ChaqueJourRMSWebAPI/Master", insertRequest, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {

                if (response != null && !response.isEmpty()) {
                    try {
                        JSONArray responseArray = new JSONArray(response);
                        if (responseArray.getJSONObject(0).has("Error")) {

                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context,
                                    "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss();

                                        }
                                    });
                            alertDialog.show();
                        } else {
                            new DatabaseHandlerDelete(context).deleteDocumentTypeMaster("DocumentTypeMaster");
                        }

                        for (int ra = 0; ra < responseArray.length(); ra++) {
                            JSONObject object = responseArray.getJSONObject(ra);
                            DocumentTypeMasterInfo masterInfo = new DocumentTypeMasterInfo();

                            // DocTypeID is read as a double, so 3 is stored as 3.0.
                            masterInfo.DocTypeID = object.getDouble("DocTypeID");
                            masterInfo.DocTypeName = object.getString("DocTypeName");


                            insertDocTypeMasterCount = new DatabaseHandlerInsert(context).addRecordInDocumentTypeMaster(masterInfo);


                        }

                        // Document types done; subtypes come next.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInDocumentSubTypeMaster("Dashboard");
                        }


                    } catch (Exception e) {
                        e.getMessage();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInDocumentSubTypeMaster("Dashboard");
                        }

                    }
                } else if (from.equalsIgnoreCase("Dashboard")) {
                    addRecordInDocumentSubTypeMaster("Dashboard");
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                // Network failure ends the chain before document subtypes.
                DashBoardActivity.dismissDialog();

            }
        });
    }


    /**
     * Seventh link, CallType 10. It refills the document subtype table, then hands over to
     * addRecordInJobRecqCodeMaster.
     */
    public void addRecordInDocumentSubTypeMaster(final String from) {


        HashMap<String, String> insertRequest = new HashMap<>();
        insertRequest.put("Token", "YOUR_API_TOKEN");
        insertRequest.put("CallType", "10");

        CustomVolley.getInstance().postVolley(context, "http://erp.example/api/ChaqueJourRMSWebAPI/Master", insertRequest, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {

                if (response != null && !response.isEmpty()) {
                    try {
                        JSONArray responseArray = new JSONArray(response);
                        if (responseArray.getJSONObject(0).has("Error")) {

                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context,
                                    "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss();

                                        }
                                    });
                            alertDialog.show();
                        } else {
                            new DatabaseHandlerDelete(context).deleteDocumentSubTypeMaster("DocumentSubTypeMaster");
                        }

                        for (int ra = 0; ra < responseArray.length(); ra++) {
                            JSONObject object = responseArray.getJSONObject(ra);
                            DocumentSubTypeMasterInfo masterInfo = new DocumentSubTypeMasterInfo();

                            masterInfo.DocSubTypeID = object.getDouble("DocSubTypeID");
                            // DocTypeID ties each subtype to a document type loaded in the
                            // previous step.
                            masterInfo.DocTypeID = object.getDouble("DocTypeID");
                            masterInfo.DocSubTypeName = object.getString("DocSubTypeName");

                            insertDocSubTypeMasterCount = new DatabaseHandlerInsert(context).addRecordInDocumentSubTypeMaster(masterInfo);


                        }

                        // Subtypes done; job requisitions come next.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInJobRecqCodeMaster("Dashboard");
                        }


                    } catch (Exception e) {
                        e.getMessage();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInJobRecqCodeMaster("Dashboard");
                        }


                    }
                } else if (from.equalsIgnoreCase("Dashboard")) {
                    addRecordInJobRecqCodeMaster("Dashboard");
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                // Network failure ends the chain before job requisitions.
                DashBoardActivity.dismissDialog();

            }
        });
    }


    /**
     * Eighth link, CallType 6. Unlike the other steps, an error reply shows no dialog; it only
     * skips the delete, so the previous job requisition rows stay. It then hands over to
     * addRecordInQualificationMaster.
     */
    public void addRecordInJobRecqCodeMaster(final String from) {


        HashMap<String, String> insertRequest = new HashMap<>();
        insertRequest.put("Token", "YOUR_API_TOKEN");
        insertRequest.put("CallType", "6");

        CustomVolley.getInstance().postVolley(context, "http://erp.example/api/ChaqueJourRMSWebAPI/Master", insertRequest, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {

                if (response != null && !response.isEmpty()) {
                    try {
                        JSONArray responseArray = new JSONArray(response);
                        // no error dialog here; an empty array still falls through to the catch block
                        if (!responseArray.getJSONObject(0).has("Error")) {
                            // The table name passed here is "JobRecqCodeMaster".
                            new DatabaseHandlerDelete(context).deleteJobRecqCodeMaster("JobRecqCodeMaster");
                        }

                        for (int ra = 0; ra < responseArray.length(); ra++) {
                            JSONObject object = responseArray.getJSONObject(ra);
                            JobReqCodeInfo masterInfo = new JobReqCodeInfo();

                            // JobReqId is read with getInt, while most IDs in this class use
                            // getDouble. The JSON key names here differ from the model field
                            // names.
                            masterInfo.JobReqId = object.getInt("ClientJobRequisitionID");
                            masterInfo.JobReqCode = object.getString("ClientJobRequisitionCode");
                            masterInfo.ClientCode = object.getString("ClientCode");
                            masterInfo.BranchName = object.getString("BranchName");
                            masterInfo.Designation = object.getString("DesignationName");
                            // DesignationID is kept as a string, as DesignationInfo.DesignationID
                            // is in addRecordInDesignation.
                            masterInfo.DesignationID = object.getString("DesignationID");

                            // The insert method is addRecordInJobReqMaster, not a name matching
                            // this method's.
                            insertjobReqCount = new DatabaseHandlerInsert(context).addRecordInJobReqMaster(masterInfo);


                        }

                        // Job requisitions done; qualifications are the last table in the chain.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInQualificationMaster("Dashboard");
                        }


                    } catch (Exception e) {
                        e.getMessage();
                        if (from.equalsIgnoreCase("Dashboard")) {
                            addRecordInQualificationMaster("Dashboard");
                        }

                    }
                } else if (from.equalsIgnoreCase("Dashboard")) {
                    addRecordInQualificationMaster("Dashboard");
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                // Network failure ends the chain before qualifications.
                DashBoardActivity.dismissDialog();

            }
        });
    }


    /**
     * Returns the position of the last item whose toString equals myString, ignoring case, or 0
     * when nothing matches. A miss therefore looks the same as a match at position 0. Example:
     * items "Delhi", "MUMBAI", "Mumbai" with myString "mumbai" give 2, and with "Pune" give 0. A
     * null myString never matches, so the result is 0.
     */
    public static int getIndex(Spinner spinner, String myString) {
        int index = 0;

        // The scan does not stop at the first match, so a later duplicate overrides an earlier
        // one.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
            }
        }
        return index;
    }


    /**
     * Loads the designations for one client by a GET request, outside the dashboard chain. It
     * starts no further load and leaves the dashboard dialog open on success, but a network error
     * still closes that dialog.
     */
    public void addRecordInDesignation(double id) {
        HashMap<String, String> insertRequest = new HashMap<>();
        insertRequest.put("Token", "YOUR_API_TOKEN");
        // String.valueOf on a double always includes a decimal point, so a ClientID of 15 is sent
        // as "15.0".
        insertRequest.put("ClientID", String.valueOf(id));


        CustomVolley.getInstance().getVolley(context, "http://erp.example/api/ChaqueJourRMSWebAPI/GetDesignation", insertRequest, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {

                if (response != null && !response.isEmpty()) {
                    try {
                        JSONArray responseArray = new JSONArray(response);
                        if (responseArray.getJSONObject(0).has("Error")) {

                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context,
                                    "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss();

                                        }
                                    });
                            alertDialog.show();
                        } else {
                            // Unlike the other delete calls, deleteDesignation takes no table
                            // name.
                            new DatabaseHandlerDelete(context).deleteDesignation();
                        }

                        for (int ra = 0; ra < responseArray.length(); ra++) {
                            JSONObject object = responseArray.getJSONObject(ra);
                            DesignationInfo masterInfo = new DesignationInfo();

                            masterInfo.DesignationID = object.getString("DesignationID");
                            masterInfo.DesignationName = object.getString("DesignationName");
                            // DesignationNameVal is stored alongside DesignationName as a separate
                            // column value.
                            masterInfo.DesignationNameVal = object.getString("DesignationNameVal");


                            insertDesignationCount = new DatabaseHandlerInsert(context).addRecordInDesignation(masterInfo);


                        }


                    } catch (Exception e) {
                        // A parse failure here ends silently: no dialog and no further step.
                        e.getMessage();

                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DashBoardActivity.isCancelDialog = true;
                // A transport failure closes the dashboard dialog even though this load is not
                // part of the chain.
                DashBoardActivity.dismissDialog();

            }
        });
    }



    /**
     * Last link, CallType 8. Instead of starting another load, it closes the dashboard dialog,
     * whether the reply parsed, failed to parse or was empty.
     */
    public void addRecordInQualificationMaster(final String from) {


        HashMap<String, String> insertRequest = new HashMap<>();
        insertRequest.put("Token", "YOUR_API_TOKEN");
        insertRequest.put("CallType", "8");

        CustomVolley.getInstance().postVolley(context, "http://erp.example/api/ChaqueJourRMSWebAPI/Master", insertRequest, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {

                if (response != null && !response.isEmpty()) {
                    try {
                        JSONArray responseArray = new JSONArray(response);
                        if (responseArray.getJSONObject(0).has("Error")) {

                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context,
                                    "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss();

                                        }
                                    });
                            alertDialog.show();
                        } else {
                            new DatabaseHandlerDelete(context).deleteQualificationMaster("QualificationMaster");
                        }

                        for (int ra = 0; ra < responseArray.length(); ra++) {
                            JSONObject object = responseArray.getJSONObject(ra);
                            QualificationMasterInfo masterInfo = new QualificationMasterInfo();

                            masterInfo.QualificationID = object.getDouble("QualificationID");
                            masterInfo.Qualification = object.getString("Qualification");


                            insertQualifMasterCount = new DatabaseHandlerInsert(context).addRecordInQualificationMaster(masterInfo);


                        }

                        if (from.equalsIgnoreCase("Dashboard")) {
                            // When this is reached through the chain, every earlier table has
                            // already been requested, so the dashboard dialog can close.
                            DashBoardActivity.isCancelDialog = true;
                            DashBoardActivity.dismissDialog();
                        }


                    } catch (Exception e) {
                        // A parse failure still closes the dashboard dialog, so the dashboard is
                        // not left waiting.
                        if (from.equalsIgnoreCase("Dashboard")) {
                            DashBoardActivity.isCancelDialog = true;
                            DashBoardActivity.dismissDialog();
                        }
                        e.getMessage();
                    }
                } else if (from.equalsIgnoreCase("Dashboard")) {
                    // An empty reply also ends the chain and closes the dialog, leaving the
                    // qualification table unchanged.
                    DashBoardActivity.isCancelDialog = true;
                    DashBoardActivity.dismissDialog();
                }


            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure closes the dialog exactly as success does, so the dashboard
                // cannot tell the two outcomes apart from this call alone.
                DashBoardActivity.isCancelDialog = true;
                DashBoardActivity.dismissDialog();

            }
        });
    }


}

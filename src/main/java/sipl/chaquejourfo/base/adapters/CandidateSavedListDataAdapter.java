/*
 * Lists locally saved candidate records as cards and uploads a candidate's pending data to a
 * remote web API as a chain of requests. onBindViewHolder hides a card once its counts and status
 * show everything is synced. Otherwise it fills the card from the CandidateInfo and local lookup
 * tables and wires an edit button and an upload icon. The upload icon re-reads the candidate from
 * the local database and calls updateCandidateRegFormOnLive. On success that call passes the
 * server-assigned CandidateID to the qualification uploads, then the document uploads, then the
 * profile picture upload, and each stage marks its local rows as uploaded through
 * DatabaseHandlerUpdate. Every stage shares the optional progress dialog pd and the alertDialog
 * field, and every request goes through CustomVolley with the recruiter code and the device's
 * Wi-Fi IP address.
 */
package sipl.chaquejourfo.base.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.chaquejourfo.R;
import sipl.chaquejourfo.base.activities.CandidateRegistrationActivity;
import sipl.chaquejourfo.base.models.CandidateInfo;
import sipl.chaquejourfo.base.models.DocumentScanInfo;
import sipl.chaquejourfo.base.models.QualificationDetailsInfo;
import sipl.chaquejourfo.base.sharedprefs.SharedPreferencesmanager;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerSelect;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerUpdate;
import sipl.chaquejourfo.base.utils.BitmapFactoryClass;
import sipl.chaquejourfo.base.utils.CustomAlertDialog;
import sipl.chaquejourfo.base.utils.CustomNetworkConnectivity;
import sipl.chaquejourfo.base.utils.CustomVolley;

/**
 * Shows the saved candidates item wise in a RecyclerView using ViewHolder
 * and uploads the pending candidate data to the server.
 */
public class CandidateSavedListDataAdapter extends RecyclerView.Adapter<CandidateSavedListDataAdapter.ViewHolder> {
    /**
     * Passed as the tag argument of every postVolley call made by this adapter, so all of its
     * requests carry the same tag.
     */
    public static final String TAG = "CandidateSavedListDataAdapter";
    /**
     * Backing list for the rows; the adapter only reads it, so positions and the item count follow
     * whatever the caller keeps in this list.
     */
    private List<CandidateInfo> candidateInfos;
    /**
     * Used for database handlers, the Wi-Fi system service, resources, dialogs, toasts and
     * starting the registration activity, so it must stay valid while requests are in flight.
     */
    public Context context;
    /**
     * Optional progress dialog: every request shows it when it is non-null, and every success or
     * error callback dismisses it if it is showing.
     */
    Dialog pd;
    /**
     * Holds the most recently built alert; each OK listener dismisses whatever dialog this field
     * refers to at the moment of the click.
     */
    AlertDialog alertDialog;

    /**
     * Stores the caller's list reference directly rather than a copy, so later changes to that
     * list show up after the caller notifies the adapter.
     */
    public CandidateSavedListDataAdapter(Context context, List<CandidateInfo> getDataItem) {
        this.context = context;
        this.candidateInfos = getDataItem;
    }

    /**
     * WifiManager reports the IPv4 address as an int with the first octet in the lowest byte, and
     * Formatter.formatIpAddress turns it into dotted form. For example, 0x0100A8C0 becomes
     * 192.168.0.1. When the device has no Wi-Fi address the int is 0, which formats as 0.0.0.0.
     */
    public String getWifiIPAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        return Formatter.formatIpAddress(ipAddress);
    }

    /**
     * Base64.DEFAULT pads with '=' and breaks the output into lines, so every 3 input bytes become
     * 4 characters; for example, 6 bytes of image data become 8 characters.
     */
    public static String ByteToBase64StringConvertion(byte[] byte_array) {
        return Base64.encodeToString(byte_array, Base64.DEFAULT);
    }

    // get the size of the list
    @Override
    public int getItemCount() {
        return candidateInfos.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must be a CardView, because the cast fails otherwise; attachToRoot
        // is false because RecyclerView attaches the row itself.
        CardView view = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.candidatesavelisttemplate, parent, false);
        return new ViewHolder(view);
    }

    // specify the row layout file and click for each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int itemposition) {
        // Rebinding a recycled holder must reset every view it touches, which is why each branch
        // below sets visibility explicitly on both the card and the edit button.
        final CandidateInfo candidate = candidateInfos.get(itemposition);
        // The id is appended with no separator, so a Candidate_id of 12 displays as
        // Candidate_id12.
        holder.txtCandidateIDReg.setText("Candidate_id" + candidate.Candidate_id);
        holder.txtCandidateNameReg.setText(candidate.Name);
        holder.txtFatherNameReg.setText(candidate.FatherName);
        holder.txtPhoneNoReg.setText(candidate.Phone);
        // Each lookup opens a new DatabaseHandlerSelect and builds its where clause by quoting the
        // id inside the string. All three lookups run on every bind, even for rows the checks
        // below then hide.
        holder.txtBranch.setText(new DatabaseHandlerSelect(context).getColumn("BranchMaster","BranchName","Where BranchID='"+candidate.BranchID+"'"));
        holder.txtClientId.setText(new DatabaseHandlerSelect(context).getColumn("ClientMaster","ClientName","Where ClientID='"+candidate.ClientID+"'"));
        holder.txtDesignationID.setText(new DatabaseHandlerSelect(context).getColumn("Designation","DesignationName","Where DesignationID='"+candidate.DesignationID+"'"));

        // This first case covers a candidate with nothing attached: zero documents, zero
        // qualifications, no picture, and the form already on the server. The detail card and edit
        // button are hidden.
        if (candidate.TotalDocuments.equalsIgnoreCase("0") && candidate.TotalQualificationRecord.equalsIgnoreCase("0") && candidate.ProfilePicture.equalsIgnoreCase("Not Available") && candidate.Isupdateonlive.equalsIgnoreCase("Updated")) {
            holder.cardviewDetail.setVisibility(View.GONE);
            holder.btnEdit.setVisibility(View.GONE);
        } else if (candidate.TotalDocuments.equals(candidate.TotalUpdatedDocuments) && candidate.TotalQualificationRecord.equals(candidate.TotalUpdatedQualificationRecord) && candidate.ProfilePicture.equalsIgnoreCase("Uploaded") && candidate.Isupdateonlive.equalsIgnoreCase("Updated")) {
            // This second case covers full sync with a picture. The uploaded and total counts are
            // compared as strings, so "3" equals "3", the picture is Uploaded, and the form is
            // Updated.
            holder.cardviewDetail.setVisibility(View.GONE);
            holder.btnEdit.setVisibility(View.GONE);
        }else if (candidate.TotalDocuments.equals(candidate.TotalUpdatedDocuments) && candidate.TotalQualificationRecord.equals(candidate.TotalUpdatedQualificationRecord) && candidate.ProfilePicture.equalsIgnoreCase("Not Available") && candidate.Isupdateonlive.equalsIgnoreCase("Updated")) {
            // This third case covers full sync where no picture was ever taken. It keeps the card
            // hidden just like a synced picture does.
            holder.cardviewDetail.setVisibility(View.GONE);
            holder.btnEdit.setVisibility(View.GONE);
        } else {
            // Any other combination means something is still pending, so the card is shown with
            // its progress figures and the upload icon.
            holder.cardviewDetail.setVisibility(View.VISIBLE);
            // Editing is offered only while the registration form itself has not reached the
            // server. Once it has, only the attachments remain to upload.
            if (candidate.Isupdateonlive.equalsIgnoreCase("Not Updated")) {
                holder.btnEdit.setVisibility(View.VISIBLE);
            } else {
                holder.btnEdit.setVisibility(View.GONE);
            }
            // An empty job requisition code hides the requisition section. Otherwise the section
            // is shown, and the designation label is reloaded from JobRecqCodeMaster, which
            // replaces the text taken from the Designation table above.
            if (candidate.JobReqCode.equalsIgnoreCase("")) {
                holder.linearJRDetail.setVisibility(View.GONE);
            } else {
                holder.linearJRDetail.setVisibility(View.VISIBLE);
                holder.txtJobRequistionCode.setText(candidate.JobReqCode);
                holder.txtBranch.setText(new DatabaseHandlerSelect(context).getColumn("BranchMaster","BranchName","Where BranchID='"+candidate.BranchID+"'"));
                holder.txtClientId.setText(new DatabaseHandlerSelect(context).getColumn("ClientMaster","ClientName","Where ClientID='"+candidate.ClientID+"'"));
                holder.txtDesignationID.setText(new DatabaseHandlerSelect(context).getColumn("JobRecqCodeMaster","Designation","Where DesignationID='"+candidate.DesignationID+"'"));
            }
            // Any Isupdateonlive value other than Updated, including Not Updated, shows Not
            // Uploaded.
            if (candidate.Isupdateonlive.equalsIgnoreCase("Updated")) {
                holder.txtLiveStatusReg.setText("Uploaded");

            } else {
                holder.txtLiveStatusReg.setText("Not Uploaded");
            }

            // Shown as uploaded over total; for example, 2 of 5 scanned documents sent displays
            // 2/5.
            holder.txtDocumentStatus.setText(candidate.TotalUpdatedDocuments + "/" + candidate.TotalDocuments);
            holder.txtQualification.setText(candidate.TotalUpdatedQualificationRecord + "/" + candidate.TotalQualificationRecord);
            holder.txtProfilePic.setText(candidate.ProfilePicture);
            // Set only on this visible path, so a hidden row's holder keeps whatever position it
            // last held.
            holder.itemposition = itemposition;
            // The candidate is stored as each view's tag, and the click listeners read it back
            // from the clicked view. This keeps the click tied to the row currently bound to the
            // recycled views.
            holder.btnEdit.setTag(candidate);
            holder.ImgBtnUpdateLive.setTag(candidate);
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CandidateInfo candidateInfo = (CandidateInfo) view.getTag();
                    // The Candidate_id extra tells the registration screen which saved record to
                    // open. No new-task flag is added, so the context is expected to be an
                    // Activity.
                    Intent intent = new Intent(context, CandidateRegistrationActivity.class);
                    intent.putExtra("Candidate_id", candidateInfo.Candidate_id);
                    context.startActivity(intent);
                }
            });

            holder.ImgBtnUpdateLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CandidateInfo candidate = (CandidateInfo) view.getTag();
                    String candidate_id = String.valueOf(candidate.Candidate_id);
                    new DatabaseHandlerSelect(context).getCandidateLivUpdateID(candidate.Candidate_id);
                    // Without a connection only a toast appears. With one, the record is re-read
                    // from the database by its id so the upload sends the stored fields, and a
                    // null result sends nothing.
                    if (CustomNetworkConnectivity.getInstance().checkInternetConnection(context)) {
                        CandidateInfo candidateInfo = new DatabaseHandlerSelect(context).getCandidateRecord(candidate_id);
                        if (candidateInfo != null) {
                            updateCandidateRegFormOnLive(candidateInfo);
                        }
                    } else {
                        Toast.makeText(context, "No Internet Connection,Please Check Your Connection And Try Again.", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // The icon state is read back from the labels just set. The blue icon appears when
            // either the picture or the form shows Uploaded, and the pending icon appears
            // otherwise.
            if(holder.txtProfilePic.getText().toString().equalsIgnoreCase("Uploaded") || holder.txtLiveStatusReg.getText().toString().equalsIgnoreCase("Uploaded")){
                Drawable drawable= context.getResources().getDrawable(R.drawable.ic_cloud_upload_blue);
                holder.ImgBtnUpdateLive.setImageDrawable(drawable);
            } else {
                holder.ImgBtnUpdateLive.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cloud_upload_pending));
            }
        }
    }

    /**
     * Posts the registration form fields and then, on acceptance, starts the next pending stage.
     * If there is no connection the method returns silently, without a toast.
     */
    public void updateCandidateRegFormOnLive(final CandidateInfo candidate) {
        String url = "http://erp.example/api/ChaqueJourRMSWebAPI/Candidate";

        // Every value goes in as a string. Client and Branch are converted with String.valueOf,
        // while Designation is passed unchanged.
        if (CustomNetworkConnectivity.getInstance().checkInternetConnection(context)) {
            HashMap<String, String> mParam = new HashMap<>();
            mParam.put("Token", "YOUR_API_TOKEN");
            mParam.put("UserID", SharedPreferencesmanager.getRecruiterCode(context));
            mParam.put("Name", candidate.Name);
            mParam.put("DOB", candidate.DOB);
            mParam.put("Gender", candidate.Gender);
            mParam.put("FatherName", candidate.FatherName);
            mParam.put("MaritalStatus", candidate.MaritalStatus);
            mParam.put("EmailID", candidate.Email);
            mParam.put("Phone", candidate.Phone);
            mParam.put("Address1", candidate.Address1);
            mParam.put("Address2", candidate.Address2);
            mParam.put("State", candidate.State);
            mParam.put("City", candidate.City);
            mParam.put("PinCode", candidate.PinCode);
            mParam.put("Aadhar", candidate.AadhaarNo);
            mParam.put("BankName", candidate.BankName);
            mParam.put("AccountNo", candidate.AccountNo);
            mParam.put("NameInBankAcc", candidate.NameInBankAcc);
            mParam.put("IFSCCode", candidate.IFSCCode);
            mParam.put("CandidateType", candidate.CandidateType);
            mParam.put("JobRequisition", candidate.JobReqCode);
            mParam.put("Client",String.valueOf(candidate.ClientID));
            mParam.put("Branch", String.valueOf(candidate.BranchID));
            mParam.put("Designation", candidate.DesignationID);
            mParam.put("ClientEmpCode", candidate.ClientEmpCode);
            mParam.put("DOJ", candidate.DOJ);
            mParam.put("JoinigType", candidate.JoiningType);
            mParam.put("IPAddress", getWifiIPAddress());
            // The dialog stays up until one of the two callbacks below dismisses it.
            if (pd != null) {
                pd.show();
            }
            // postVolley returns at once, and the response arrives later in one of these
            // callbacks, so nothing after the request depends on the server's answer.
            CustomVolley.getInstance().postVolley(context, url, mParam, TAG,
                    new CustomVolley.IRequestCallbacks() {

                        @Override
                        public void onStringResponse(String response) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            // A null or empty body ends the handling here; the progress dialog is
                            // already gone and no message is shown.
                            if ((response != null) && (!response.isEmpty())) {
                                try {
                                    JSONObject responseObject = new JSONObject(response);
                                    // An Error key raises an error dialog, but parsing goes on. If
                                    // the body has no Table array, getJSONArray throws, and the
                                    // catch below logs the exception.
                                    if (responseObject.has("Error")) {
                                        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                            @Override
                                            public void onCustomClick() {
                                                alertDialog.dismiss();
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                    // The server reply is an object whose Table array's first
                                    // element carries Status, Msg, and, on success, CandidateID.
                                    JSONArray jsonArray = responseObject.getJSONArray("Table");
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                                    // A Status of 1 means the form was accepted. The local form
                                    // row is marked as uploaded before any attachment is sent, so
                                    // a later bind shows the form as Updated even if an attachment
                                    // fails.
                                    if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                                        new DatabaseHandlerUpdate(context).updateCandidateRegForm(candidate.Candidate_id);
                                        // The presence of CandidateCode is checked, but both
                                        // CandidateID and CandidateCode are read. A missing
                                        // CandidateID therefore throws into the catch.
                                        if (jsonObject.has("CandidateCode")) {
                                            new DatabaseHandlerUpdate(context).UpdateClientCandidateCode(candidate.Candidate_id, jsonObject.getString("CandidateID"), jsonObject.getString("CandidateCode"));
                                        }

                                        // Only one stage is started from here. With qualifications
                                        // present, the qualification stage continues on to
                                        // documents and the picture itself; otherwise documents
                                        // are tried next, then the picture.
                                        List<QualificationDetailsInfo> clientQualificationTypes = new DatabaseHandlerSelect(context).getClientQualificationTypeSavedList(candidate);
                                        if (clientQualificationTypes.size() > 0) {
                                            // The server's CandidateID, not the local
                                            // Candidate_id, links each uploaded qualification to
                                            // the registration. It is passed as a string here and
                                            // as an int to the document stage.
                                            updateQualificationFromOnLive(String.valueOf(jsonObject.getInt("CandidateID")), clientQualificationTypes);
                                        } else {
                                            List<DocumentScanInfo> clientDocumentTypes = new DatabaseHandlerSelect(context).getClientDocumentTypeSavedList(candidate.Candidate_id);
                                            if (clientDocumentTypes.size() > 0) {
                                                DocumentscanUpload(jsonObject.getInt("CandidateID"), clientDocumentTypes);
                                            } else {
                                                String imgProfile = new DatabaseHandlerSelect(context).getProfilePicture(candidate.Candidate_id);
                                                // A null or empty stored picture means nothing is
                                                // left to send, so the success message is shown
                                                // directly.
                                                if (imgProfile != null && !imgProfile.equals("")) {
                                                    ProfilepictureUpload(jsonObject.getInt("CandidateID"), imgProfile, candidate.Candidate_id);
                                                } else {
                                                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Status", "Record Saved Successfully.", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                                        @Override
                                                        public void onCustomClick() {
                                                            alertDialog.dismiss();
                                                        }
                                                    });
                                                    alertDialog.show();
                                                }
                                            }
                                        }

                                        // This dialog appears for every accepted form after the
                                        // next stage has started. It shows the server's Msg, and
                                        // alertDialog now refers to it.
                                        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Status", jsonObject.getString("Msg"), false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                            @Override
                                            public void onCustomClick() {
                                                alertDialog.dismiss();
                                            }
                                        });
                                        alertDialog.show();
                                    } else {

                                        // For any Status other than 1, nothing is marked locally,
                                        // no attachment is sent, and the server's Msg is shown.
                                        alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Status", jsonObject.getString("Msg"), false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                            @Override
                                            public void onCustomClick() {
                                                alertDialog.dismiss();
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                } catch (Exception e) {
                                    // A parse failure or a missing key only logs the exception
                                    // message; the user sees no dialog.
                                    Log.e("Error", String.valueOf(e.getMessage()));
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or server error, the generic network dialog replaces
                            // the progress dialog, and no local row is changed.
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            CustomAlertDialog.getInstance().customNetworkDialog(context);
                        }
                    });


        }
    }

    /**
     * Sends one request per qualification without waiting between them, so responses can arrive in
     * any order. Each accepted item marks its own Qual_id. Only the callback for the last element
     * of the list carries on to the document stage.
     */
    public void updateQualificationFromOnLive(String candidateID, List<QualificationDetailsInfo> qualificationDetailsInfos) {
        String url = "http://erp.example/api/ChaqueJourRMSWebAPI/QualificationMaster";
        // An empty list sends nothing and does not continue the chain, so callers check the size
        // first.
        if (qualificationDetailsInfos.size() > 0) {
            for (final QualificationDetailsInfo detailsInfo : qualificationDetailsInfos) {

                // A new map per item keeps each request's fields separate. The same candidateID
                // goes into every request.
                HashMap<String, String> mParam = new HashMap<>();
                mParam.put("Token", "YOUR_API_TOKEN");
                mParam.put("UserID", SharedPreferencesmanager.getRecruiterCode(context));
                mParam.put("IPAddress", getWifiIPAddress());
                mParam.put("CandidateID", candidateID);
                mParam.put("Qualification", detailsInfo.Qualif);
                mParam.put("College", detailsInfo.College);
                mParam.put("Percentage", String.valueOf(detailsInfo.Percentage));
                mParam.put("PassoutYear", String.valueOf(detailsInfo.PassYear));
                // The dialog is shown once per request, and the first callback to arrive dismisses
                // it.
                if (pd != null) {
                    pd.show();
                }
                CustomVolley.getInstance().postVolley(context, url, mParam, TAG,
                        new CustomVolley.IRequestCallbacks() {

                            @Override
                            public void onStringResponse(String response) {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                if ((response != null) && (!response.isEmpty())) {
                                    try {
                                        JSONObject responseObject = new JSONObject(response);
                                        // As with the form stage, an Error key only shows a
                                        // dialog. Parsing then continues, and a missing Table is
                                        // caught and logged.
                                        if (responseObject.has("Error")) {
                                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                                @Override
                                                public void onCustomClick() {
                                                    alertDialog.dismiss();
                                                }
                                            });
                                            alertDialog.show();
                                        }
                                        JSONArray jsonArrayResult = responseObject.getJSONArray("Table");
                                        JSONObject jsonObject = jsonArrayResult.getJSONObject(0);

                                        // Here the Status is trimmed before comparison, so a value
                                        // of " 1 " also counts as accepted. A non-1 status leaves
                                        // the row unmarked and shows nothing.
                                        if (jsonObject.getString("Status").trim().equalsIgnoreCase("1")) {
                                            new DatabaseHandlerUpdate(context).updateCandidatetQualificationDocumentType(detailsInfo.Qual_id);
                                            // The comparison checks object identity against the
                                            // list's last element. With qualifications A, B and C,
                                            // the callbacks for A and B return after marking, and
                                            // only C's callback moves on. If C's request fails,
                                            // the chain stops there.
                                            if (detailsInfo != qualificationDetailsInfos.get(qualificationDetailsInfos.size() - 1)) {
                                                return;
                                            }
                                            // Documents are looked up by the qualification's local
                                            // candidate id, while the CandidateID sent onward
                                            // comes from this response.
                                            List<DocumentScanInfo> documentScanInfos = new DatabaseHandlerSelect(context).getClientDocumentTypeSavedList(detailsInfo.Cand_idd);
                                            if (documentScanInfos.size() > 0) {
                                                DocumentscanUpload(jsonObject.getInt("CandidateID"), documentScanInfos);
                                            } else {
                                                // When there are no documents, the picture is sent
                                                // if one is stored. If none is stored, this stage
                                                // ends without a success message.
                                                String imgProfile = new DatabaseHandlerSelect(context).getProfilePicture(detailsInfo.Cand_idd);
                                                if (imgProfile != null && !imgProfile.equals("")) {
                                                    ProfilepictureUpload(jsonObject.getInt("CandidateID"), imgProfile, detailsInfo.Cand_idd);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.e("Error", String.valueOf(e.getMessage()));
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                CustomAlertDialog.getInstance().customNetworkDialog(context);
                            }
                        });
            }
        }
    }

    /**
     * Sends one request per scanned document, encoding each image as Base64 in the Document field.
     * All requests leave before any response returns. Each accepted item marks its Doc_id, and
     * only the last element's callback moves on to the picture.
     */
    public void DocumentscanUpload(int CandidateID, List<DocumentScanInfo> documentScanInfos) {
        String url = "http://erp.example/api/ChaqueJourRMSWebAPI/CandidateDocument";
        if (documentScanInfos.size() > 0) {
            for (final DocumentScanInfo documentScanInfo : documentScanInfos) {

                HashMap<String, String> mParam = new HashMap<>();
                mParam.put("Token", "YOUR_API_TOKEN");
                mParam.put("UserID", SharedPreferencesmanager.getRecruiterCode(context));
                mParam.put("IPAddress", getWifiIPAddress());
                mParam.put("CandidateID", String.valueOf(CandidateID));
                mParam.put("DocumentType", documentScanInfo.Doc_Type);
                mParam.put("DocumentSubType", documentScanInfo.Doc_SubType);
                mParam.put("Caption", documentScanInfo.Doc_Caption);
                // The image is read from DocPicPath and encoded while the request is built. Every
                // document in the list is therefore held in memory as text during the loop.
                mParam.put("Document", ByteToBase64StringConvertion(BitmapFactoryClass.decodeSampledBitmapFromResourceForUpload(documentScanInfo.DocPicPath)));

                if (pd != null) {
                    pd.show();
                }
                CustomVolley.getInstance().postVolley(context, url, mParam, TAG,
                        new CustomVolley.IRequestCallbacks() {

                            @Override
                            public void onStringResponse(String response) {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                if ((response != null) && (!response.isEmpty())) {
                                    try {

                                        JSONObject responseObject = new JSONObject(response);
                                        // An Error key shows a dialog and parsing carries on. A
                                        // response without Table throws and is logged.
                                        if (responseObject.has("Error")) {
                                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                                @Override
                                                public void onCustomClick() {
                                                    alertDialog.dismiss();
                                                }
                                            });
                                            alertDialog.show();
                                        }
                                        JSONArray jsonArrayResult = responseObject.getJSONArray("Table");
                                        JSONObject jsonObject = jsonArrayResult.getJSONObject(0);

                                        // A status other than 1 shows Not Success and leaves that
                                        // document unmarked, so it is sent again on the next
                                        // upload.
                                        if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                                            new DatabaseHandlerUpdate(context).updateCandidatetDocumentType(documentScanInfo.Doc_id);
                                            // The element is compared by reference to the last
                                            // list element. Earlier documents stop here after
                                            // being marked, so the picture is sent at most once
                                            // per call.
                                            if (documentScanInfo != documentScanInfos.get(documentScanInfos.size() - 1)) {
                                                return;
                                            }

                                            // The picture is fetched by the document's local
                                            // candidate id. A stored empty or null value ends the
                                            // chain with the success message.
                                            String imgProfile = new DatabaseHandlerSelect(context).getProfilePicture(documentScanInfo.Cand_id);
                                            if (imgProfile != null && !imgProfile.equals("")) {
                                                ProfilepictureUpload(jsonObject.getInt("CandidateID"), imgProfile, documentScanInfo.Cand_id);
                                            } else {
                                                alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Status", "Record Saved Successfully.", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                                    @Override
                                                    public void onCustomClick() {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                alertDialog.show();
                                            }
                                        } else {
                                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Status", "Not Success", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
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
                            public void onErrorResponse(VolleyError error) {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                CustomAlertDialog.getInstance().customNetworkDialog(context);
                            }
                        });
            }
        }
    }

    /**
     * Posts the stored picture string unchanged as ProfilePic. CandidateID is the server's id sent
     * in the request, while Candidate_id is the local id used to mark the picture as uploaded.
     */
    public void ProfilepictureUpload(int CandidateID, String imgProfile, final int Candidate_id) {
        String url = "http://erp.example/api/ChaqueJourRMSWebAPI/UpdateProfilePic";
        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("Token", "YOUR_API_TOKEN");
        mParam.put("UserID", SharedPreferencesmanager.getRecruiterCode(context));
        mParam.put("IPAddress", getWifiIPAddress());
        mParam.put("CandidateID", String.valueOf(CandidateID));
        // The type is fixed to Candidate for every call made from this adapter.
        mParam.put("CandidateType", "Candidate");
        mParam.put("ProfilePic", imgProfile);
        if (pd != null) {
            pd.show();
        }
        CustomVolley.getInstance().postVolley(context, url, mParam, TAG,
                new CustomVolley.IRequestCallbacks() {

                    @Override
                    public void onStringResponse(String response) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        if ((response != null) && (!response.isEmpty())) {
                            try {
                                // Unlike the other endpoints, this reply is a top-level JSON
                                // array. Its first element holds Error, State and Result; an empty
                                // array throws and is logged.
                                JSONArray registrationResultArray = new JSONArray(response);
                                // An Error key shows a dialog, then the same first element is
                                // still checked for State below.
                                if (registrationResultArray.getJSONObject(0).has("Error")) {
                                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                }
                                JSONObject jsonObject = registrationResultArray.getJSONObject(0);

                                // State is compared to the text true without regard to case. Only
                                // then is the local picture marked and the server's Result shown.
                                if (jsonObject.getString("State").equalsIgnoreCase("true")) {
                                    new DatabaseHandlerUpdate(context).updateCandidatetProfilePicMaster(Candidate_id);

                                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Result", jsonObject.getString("Result"), false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                        @Override
                                        public void onCustomClick() {
                                            alertDialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                } else {

                                    // Any other State leaves the picture unmarked, so the card
                                    // keeps showing it as pending.
                                    alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Status", "Not Success", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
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
                    public void onErrorResponse(VolleyError error) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        // On a network error, no local state changes, and the next tap on the
                        // upload icon starts again from the form.
                        CustomAlertDialog.getInstance().customNetworkDialog(context);
                    }
                });
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets text,
     * visibility and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * This is found by id inside the root card, and it is the part that gets hidden once a
         * candidate is fully synced.
         */
        CardView cardviewDetail;
        TextView txtCandidateIDReg, txtCandidateNameReg, txtFatherNameReg, txtPhoneNoReg, txtProfilePic, txtJobRequistionCode, txtBranch, txtClientId, txtDesignationID, txtLiveStatusReg, txtDocumentStatus, txtQualification;
        ImageView ImgBtnUpdateLive;
        Button btnEdit;
        /**
         * This value is set only when a row's detail card is visible; nothing else in the adapter
         * reads it.
         */
        int itemposition;
        LinearLayout linearJRDetail;

        public ViewHolder(CardView itemView) {
            super(itemView);
            cardviewDetail = itemView.findViewById(R.id.cardviewDetail);
            txtCandidateIDReg = itemView.findViewById(R.id.txtCandidateIDReg);
            txtCandidateNameReg = itemView.findViewById(R.id.txtCandidateNameReg);
            txtFatherNameReg = itemView.findViewById(R.id.txtFatherNameReg);
            // The phone field is bound to the layout id txtMobileNoReg, so that id must exist in
            // the row layout.
            txtPhoneNoReg = itemView.findViewById(R.id.txtMobileNoReg);
            txtBranch = itemView.findViewById(R.id.txtBranch);
            txtClientId = itemView.findViewById(R.id.txtClientId);
            txtDesignationID = itemView.findViewById(R.id.txtDesignationID);
            ImgBtnUpdateLive = itemView.findViewById(R.id.ImgBtnUpdateLive);
            linearJRDetail = itemView.findViewById(R.id.linearJRDetail);
            txtLiveStatusReg = itemView.findViewById(R.id.txtLiveStatusReg);
            txtDocumentStatus = itemView.findViewById(R.id.txtDocumentStatus);
            txtJobRequistionCode = itemView.findViewById(R.id.txtJobRequistionCode);
            txtQualification = itemView.findViewById(R.id.txtQualification);
            txtProfilePic = itemView.findViewById(R.id.txtProfilePic);
            // The upload icon and the edit button receive their listeners and tags in
            // onBindViewHolder, not here, because each click depends on the candidate currently
            // bound.
            btnEdit = itemView.findViewById(R.id.btnEdit);
        }
    }
}

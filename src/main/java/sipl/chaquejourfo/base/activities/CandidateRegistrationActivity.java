/*
 * Shows one saved candidate's pending documents and qualifications in two lists, then adds the
 * server's rows for that candidate. onCreate reads the local candidate, its unsent documents and
 * its unsent qualifications, and shows them at once through updateList. When the candidate carries
 * a server CandidateID, two requests follow. Each answer is parsed in getLiveRows, appended to the
 * same list fields and shown again through updateList. Local rows (isLocal 1) therefore stay
 * first, and live rows (isLocal 0) follow in the answer's order.
 */
package sipl.chaquejourfo.base.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.chaquejourfo.R;
import sipl.chaquejourfo.base.adapters.CandidateDocumentScanListAdapter;
import sipl.chaquejourfo.base.adapters.CandidateQualificationListAdapter;
import sipl.chaquejourfo.base.models.CandidateInfo;
import sipl.chaquejourfo.base.models.DocumentScanInfo;
import sipl.chaquejourfo.base.models.QualificationDetailsInfo;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerSelect;
import sipl.chaquejourfo.base.utils.CustomVolley;

/**
 * A saved candidate's documents and qualifications: the pending local rows, and, once the server
 * has the candidate, its live rows too.
 */
public class CandidateRegistrationActivity extends AppCompatActivity {

    public static final String TAG = CandidateRegistrationActivity.class.getSimpleName();
    /**
     * Public static handle to the most recently created screen; onDestroy clears it only while it
     * still points at the screen being destroyed, so a newer screen already stored here is kept.
     */
    public static CandidateRegistrationActivity getInstance;
    ListView listDocuments, listQualifications;
    /**
     * Both lists are replaced in updateList and grown in getLiveRows, which then calls updateList
     * so a new adapter is built over the grown list.
     */
    ArrayList<DocumentScanInfo> documentScanInfos;
    ArrayList<QualificationDetailsInfo> qualificationDetailsInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidate_registration);
        getInstance = this;
        listDocuments = findViewById(R.id.listDocuments);
        listQualifications = findViewById(R.id.listQualifications);

        // A missing extra gives 0. With no candidate row for 0, candidateInfo is null, the
        // qualification list stays empty and no live request is made, while documents are still
        // read for id 0.
        int Candidate_id = getIntent().getIntExtra("Candidate_id", 0);
        DatabaseHandlerSelect db = new DatabaseHandlerSelect(this);
        CandidateInfo candidateInfo = db.getCandidateRecord(String.valueOf(Candidate_id));
        documentScanInfos = db.getClientDocumentTypeSavedList(Candidate_id);
        // getClientQualificationTypeSavedList reads candidateInfo.Candidate_id, so it needs a
        // record; null falls back to an empty list.
        qualificationDetailsInfos = candidateInfo == null ? new ArrayList<QualificationDetailsInfo>() : db.getClientQualificationTypeSavedList(candidateInfo);
        // Pending local rows are shown right away, without waiting for any server answer.
        updateList(1, documentScanInfos, null);
        updateList(2, null, qualificationDetailsInfos);
        // CandidateID is "" until the server has taken the candidate, because
        // DatabaseHandlerSelect maps a null column to "". Only such candidates get live rows.
        if (candidateInfo != null && !candidateInfo.CandidateID.equals("")) {
            // Integer.parseInt needs CandidateID as digits, e.g. "42"; the document request then
            // sends it back as text.
            getLiveDocuments(Integer.parseInt(candidateInfo.CandidateID), candidateInfo.CandidateCode);
            getLiveQualifications(candidateInfo.CandidateID);
        }
    }

    @Override
    protected void onDestroy() {
        if (getInstance == this) {
            getInstance = null;
        }
        super.onDestroy();
    }

    /**
     * type 1 shows the given documents, type 2 the given qualifications.
     */
    public void updateList(int type, ArrayList<DocumentScanInfo> documents, ArrayList<QualificationDetailsInfo> qualifications) {
        // Any type other than 1 or 2 changes nothing. The list for the other type is ignored, so
        // callers may pass null for it, as onCreate does.
        if (type == 1) {
            documentScanInfos = documents;
            listDocuments.setAdapter(new CandidateDocumentScanListAdapter(this, documentScanInfos, "CandidateRegistration"));
        } else if (type == 2) {
            qualificationDetailsInfos = qualifications;
            listQualifications.setAdapter(new CandidateQualificationListAdapter(this, qualificationDetailsInfos, "CandidateRegistration"));
        }
    }

    /**
     * Sends the server's CandidateID and CandidateCode; getLiveRows also stamps both on each
     * returned document row, so every live row knows its candidate.
     */
    void getLiveDocuments(int CandidateID, String CandidateCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CandidateID", String.valueOf(CandidateID));
        params.put("CandidateCode", CandidateCode);
        getLiveRows("http://api-host.example/api/ChaqueJourRMSWebAPI/GetCandidateDocument", params, 1, CandidateID, CandidateCode);
    }

    void getLiveQualifications(String CandidateID) {
        HashMap<String, String> params = new HashMap<>();
        params.put("Token", "YOUR_API_TOKEN");
        params.put("CandidateID", CandidateID);
        // Qualification rows need no candidate id or code, so 0 and null are passed and ignored
        // for type 2.
        getLiveRows("http://api-host.example/api/ChaqueJourRMSWebAPI/GetQualification", params, 2, 0, null);
    }

    /**
     * Adds the live rows of the answer to the documents (type 1) or qualifications (type 2) and
     * shows that list again.
     */
    void getLiveRows(String url, HashMap<String, String> params, final int type, final int CandidateID, final String CandidateCode) {
        // The callback runs after onCreate has returned and writes into the list fields, which by
        // then hold the local rows; type, CandidateID and CandidateCode are final so the anonymous
        // callback can read them.
        CustomVolley.getInstance().getVolley(this, url, params, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                try {
                    // The answer must be a JSON array of objects. For example, one object with
                    // CandidateQualificationID 5 adds one qualification row with CandidateQulID 5
                    // and IsLocal 0. A missing key makes getInt or getString throw.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (type == 1) {
                            DocumentScanInfo info = new DocumentScanInfo();
                            info.isLocal = 0;
                            info.CandidateDocID = jsonObject.getInt("CandidateDocID");
                            info.liveid = CandidateID;
                            info.CandidateCode = CandidateCode;
                            info.Doc_Type = jsonObject.getString("DocumentType");
                            info.Doc_SubType = jsonObject.getString("DocumentSubType");
                            info.Doc_Caption = jsonObject.getString("Caption");
                            documentScanInfos.add(info);
                        } else {
                            QualificationDetailsInfo info = new QualificationDetailsInfo();
                            info.IsLocal = 0;
                            info.CandidateQulID = jsonObject.getInt("CandidateQualificationID");
                            info.Qualif = jsonObject.getString("Qualification");
                            info.College = jsonObject.getString("College");
                            info.Percentage = jsonObject.getString("Percentage");
                            info.PassYear = jsonObject.getString("PassoutYear");
                            qualificationDetailsInfos.add(info);
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error", String.valueOf(e.getMessage()));
                }
                // Runs after success and after a parse error alike, rebuilding that list's
                // adapter.
                updateList(type, documentScanInfos, qualificationDetailsInfos);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}

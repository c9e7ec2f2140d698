/*
 * Lists the candidates that carry both a server id and a code, read once in onCreate. A tap opens
 * Feedback_Photo_Doc_Captured with that candidate's server id and code and the recruiter code
 * passed in.
 */
package sipl.chaquejourfo.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import sipl.chaquejourfo.R;
import sipl.chaquejourfo.base.adapters.CandidateShortDescListDataAdapter;
import sipl.chaquejourfo.base.models.CandidateInfo;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerSelect;

/**
 * Lists the candidates the server has taken; choosing one opens Feedback_Photo_Doc_Captured to
 * capture and upload a document photo for that employee.
 */
public class EmpolyeeUpdateDocumentActivity extends AppCompatActivity {

    /**
     * Stays "" when the starting intent has no RecruiterCode extra, and is passed on as it is.
     */
    String RecruiterCode = "";
    List<CandidateInfo> candidateInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empolyee_update_document);
        Intent i = getIntent();
        if (i != null && i.getStringExtra("RecruiterCode") != null) {
            RecruiterCode = i.getStringExtra("RecruiterCode");
        }

        // Kept in a field so a tap's position maps back to the same list the adapter shows.
        candidateInfos = new DatabaseHandlerSelect(this).getUploadedCandidateList();
        ListView listCandidates = findViewById(R.id.listCandidates);
        listCandidates.setAdapter(new CandidateShortDescListDataAdapter(this, candidateInfos));
        listCandidates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CandidateInfo info = candidateInfos.get(position);
                Intent intent = new Intent(EmpolyeeUpdateDocumentActivity.this, Feedback_Photo_Doc_Captured.class);
                // Only rows with a non-empty server id are listed, so CandidateID is never ""
                // here, though parseInt still needs it to be digits.
                intent.putExtra("EmpID", Integer.parseInt(info.CandidateID));
                intent.putExtra("TPCODE", info.CandidateCode);
                intent.putExtra("RecruiterCode", RecruiterCode);
                startActivity(intent);
            }
        });
    }
}

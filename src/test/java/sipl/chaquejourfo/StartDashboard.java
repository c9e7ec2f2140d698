package sipl.chaquejourfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;

import sipl.chaquejourfo.base.activities.DashBoardActivity;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerSelect;

/**
 * The README's start command: launches the dashboard against the web API replacement, lets the
 * start-up sync finish and prints what the dashboard then holds and shows.
 */
public class StartDashboard extends ServerTestBase {

    @Test
    public void start() throws Exception {
        DashBoardActivity activity = startDashboard();

        DatabaseHandlerSelect db = new DatabaseHandlerSelect(activity);
        System.out.println("Master tables (rows):");
        for (String table : new String[]{"StateMaster", "DestinationMaster", "BankMaster", "ClientMaster", "BranchMaster",
                "DocumentTypeMaster", "DocumentSubTypeMaster", "JobRecqCodeMaster", "QualificationMaster"}) {
            System.out.println("  " + table + ": " + db.getColumn(table, "Count(*)", ""));
        }
        Spinner codes = activity.findViewById(R.id.spnJobRequisition);
        StringBuilder offered = new StringBuilder();
        for (int i = 1; i < codes.getCount(); i++) {
            offered.append(' ').append(codes.getItemAtPosition(i));
        }
        System.out.println("Job requisition codes offered:" + offered);
        RecyclerView candidates = activity.findViewById(R.id.recyclerCandidates);
        System.out.println("Saved candidates: " + candidates.getAdapter().getItemCount());
        for (int i = 0; i < candidates.getChildCount(); i++) {
            View card = candidates.getChildAt(i);
            System.out.println("  " + text(card, R.id.txtCandidateNameReg) + " | live: " + text(card, R.id.txtLiveStatusReg)
                    + " | documents " + text(card, R.id.txtDocumentStatus) + " | qualifications " + text(card, R.id.txtQualification)
                    + " | profile picture: " + text(card, R.id.txtProfilePic));
        }
    }
}

/*
 * Writes the live-upload result back to the local tables. markUpdatedOnLive sets Isupdateonlive to
 * "1" on the rows whose key equals the given id, and UpdateClientCandidateCode stores the server's
 * id and code on a candidate. Each method returns the number of rows changed, which is 0 when no
 * row has that id.
 */
package sipl.chaquejourfo.base.sqlite;

import android.content.ContentValues;
import android.content.Context;

/**
 * Marks candidate rows updated on live (Isupdateonlive "1") and stores the server's id and code.
 */
public class DatabaseHandlerUpdate extends DatabaseHandler
{
    public DatabaseHandlerUpdate(Context context) {
        super(context);
    }

    private int markUpdatedOnLive(String table, String keyColumn, int id)
    {
        ContentValues values = new ContentValues();
        values.put(Key_Isupdateonlive, "1");
        return this.getWritableDatabase().update(table, values, keyColumn + "=?", new String[]{String.valueOf(id)});
    }

    public int updateCandidateRegForm(int Candidate_id)
    {
        return markUpdatedOnLive(Table_CandidateInfo, Key_Candidate_id, Candidate_id);
    }

    /**
     * Once both values are non-empty, the candidate appears in
     * DatabaseHandlerSelect.getUploadedCandidateList.
     */
    public int UpdateClientCandidateCode(int Candidate_id, String CandidateID, String CandidateCode)
    {
        ContentValues values = new ContentValues();
        values.put(Key_Candidate_LivUpdate_ID, CandidateID);
        values.put(Key_CandidateCode, CandidateCode);
        return this.getWritableDatabase().update(Table_CandidateInfo, values, Key_Candidate_id + "=?", new String[]{String.valueOf(Candidate_id)});
    }

    public int updateCandidatetDocumentType(int Doc_id)
    {
        return markUpdatedOnLive(Table_DocumentScanInfo, Key_Doc_id, Doc_id);
    }

    public int updateCandidatetQualificationDocumentType(int Qual_id)
    {
        return markUpdatedOnLive(Table_QualificationDetailsInfo, Key_Qual_id, Qual_id);
    }

    /**
     * Keyed by candidate id, so every picture row of that candidate is marked in one call.
     */
    public int updateCandidatetProfilePicMaster(int Candidate_id)
    {
        return markUpdatedOnLive(Table_ProfilePicture, Key_Picture_Cand_id, Candidate_id);
    }
}

/*
 * Reads the SQLite tables for the screens: spinner values with a "Select" prompt, single column
 * values, candidate lists with per-candidate counts, and a candidate's pending documents and
 * qualifications. Single values go through firstValue and nullable columns through text, so
 * callers get "" instead of null for absent data. Every candidate list comes from one correlated
 * query in getCandidateList, which adds six counted columns and turns them into labels.
 * getCandidateRecord, getCandidateSavedList and getUploadedCandidateList only choose its Where
 * clause. Each cursor is closed before its method returns.
 */
package sipl.chaquejourfo.base.sqlite;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import sipl.chaquejourfo.base.models.CandidateInfo;
import sipl.chaquejourfo.base.models.DocumentScanInfo;
import sipl.chaquejourfo.base.models.QualificationDetailsInfo;

/**
 * Read helpers over the tables named in DatabaseHandler. In the candidate tables Isupdateonlive is
 * "1" once a row is updated on live and "0" while it is still pending.
 */
public class DatabaseHandlerSelect extends DatabaseHandler
{
    public DatabaseHandlerSelect(Context context) {
        super(context);
    }

    /**
     * The column's values, with condition (a Where clause or "") appended to the query. The first
     * entry is the "Select" prompt, so position 0 of a spinner bound to it means nothing chosen.
     */
    public List<String> funGetTableValueCondition(String table, String column, String condition)
    {
        List<String> values = new ArrayList<>();
        values.add("Select");
        // condition is appended as it stands: "" returns every row, while a clause such as "Where
        // X='a'" filters. For codes A and B the result is ["Select", "A", "B"], and spinner
        // position 2 means "B".
        Cursor cursor = this.getReadableDatabase().rawQuery("Select " + column + " From " + table + " " + condition, null);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }

    /**
     * The column's first value under condition, "" when there is none.
     */
    public String getColumn(String table, String column, String condition)
    {
        return firstValue("Select " + column + " From " + table + " " + condition, null);
    }

    private String firstValue(String query, String[] args)
    {
        Cursor cursor = this.getReadableDatabase().rawQuery(query, args);
        // No row and a null first value both give "". For example, a candidate with no server id
        // yet makes getCandidateLivUpdateID return "".
        String value = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
        cursor.close();
        return value;
    }

    public String getCandidateLivUpdateID(int Candidate_id)
    {
        return firstValue("Select " + Key_Candidate_LivUpdate_ID + " From " + Table_CandidateInfo + " Where " + Key_Candidate_id + "=?",
                new String[]{String.valueOf(Candidate_id)});
    }

    /**
     * The candidate's pending profile picture (Base64 text), "" when there is none.
     */
    public String getProfilePicture(int Candidate_id)
    {
        // Only rows still marked '0' match, so once the picture is marked updated this returns "".
        return firstValue("Select " + Key_ProfilePicture + " From " + Table_ProfilePicture + " Where " + Key_Picture_Cand_id + "=? And "
                + Key_PPIsupdateonlive + "='0'", new String[]{String.valueOf(Candidate_id)});
    }

    public CandidateInfo getCandidateRecord(String Candidate_id)
    {
        List<CandidateInfo> candidates = getCandidateList("Where c." + Key_Candidate_id + "=?", new String[]{Candidate_id});
        // Null when no candidate has that id; if several rows matched, the first in cursor order
        // is returned.
        return candidates.isEmpty() ? null : candidates.get(0);
    }

    public List<CandidateInfo> getCandidateSavedList()
    {
        // Every candidate, pending or updated on live, each with its counts.
        return getCandidateList("", null);
    }

    /**
     * The candidates that the server has taken: they carry its CandidateID and CandidateCode.
     */
    public List<CandidateInfo> getUploadedCandidateList()
    {
        // Ifnull turns a null column into '', so null and empty ids are both excluded.
        return getCandidateList("Where Ifnull(c." + Key_Candidate_LivUpdate_ID + ",'')<>'' And Ifnull(c." + Key_CandidateCode + ",'')<>''", null);
    }

    private String count(String table, String candidateColumn, String condition)
    {
        // Correlated subquery counting the rows of table that belong to the outer candidate c; for
        // example, count(T, col, "") gives "(Select Count(*) From T t Where t.col=c.<id>)".
        // condition is appended after that test, so it must begin with " And".
        return "(Select Count(*) From " + table + " t Where t." + candidateColumn + "=c." + Key_Candidate_id + condition + ")";
    }

    private List<CandidateInfo> getCandidateList(String condition, String[] args)
    {
        // Restricts a count to rows marked '1'.
        String updated = " And t." + Key_DIsupdateonlive + "='1'";
        Cursor cursor = this.getReadableDatabase().rawQuery("Select c.*, "
                + count(Table_DocumentScanInfo, Key_Doc_Cand_id, "") + " TotalDocuments, "
                + count(Table_DocumentScanInfo, Key_Doc_Cand_id, updated) + " TotalUpdatedDocuments, "
                + count(Table_QualificationDetailsInfo, Key_Qual_Cand_id, "") + " TotalQualificationRecord, "
                + count(Table_QualificationDetailsInfo, Key_Qual_Cand_id, updated) + " TotalUpdatedQualificationRecord, "
                + count(Table_ProfilePicture, Key_Picture_Cand_id, "") + " TotalPictures, "
                + count(Table_ProfilePicture, Key_Picture_Cand_id, updated) + " UpdatedPictures"
                + " From " + Table_CandidateInfo + " c " + condition, args);
        List<CandidateInfo> candidates = new ArrayList<>();
        while (cursor.moveToNext()) {
            CandidateInfo info = new CandidateInfo();
            // Candidate_id is read as an int with no null check; every other column goes through
            // text, so null becomes "".
            info.Candidate_id = cursor.getInt(cursor.getColumnIndexOrThrow(Key_Candidate_id));
            info.CandidateID = text(cursor, Key_Candidate_LivUpdate_ID);
            info.CandidateCode = text(cursor, Key_CandidateCode);
            info.Name = text(cursor, Key_Name);
            info.DOB = text(cursor, Key_DOB);
            info.Gender = text(cursor, Key_Gender);
            info.FatherName = text(cursor, Key_FatherName);
            info.MaritalStatus = text(cursor, Key_MaritalStatus);
            info.Email = text(cursor, Key_Email);
            info.Phone = text(cursor, Key_Phone);
            info.Address1 = text(cursor, Key_Address1);
            info.Address2 = text(cursor, Key_Address2);
            info.State = text(cursor, Key_State);
            info.City = text(cursor, Key_CCity);
            info.PinCode = text(cursor, Key_PinCode);
            info.AadhaarNo = text(cursor, Key_AadhaarNo);
            info.BankName = text(cursor, Key_CBankName);
            info.AccountNo = text(cursor, Key_AccountNo);
            info.NameInBankAcc = text(cursor, Key_NameInBankAcc);
            info.IFSCCode = text(cursor, Key_IFSCCode);
            info.CandidateType = text(cursor, Key_CandidateType);
            info.JobReqCode = text(cursor, Key_JobReqCode);
            info.ClientID = text(cursor, Key_Client);
            info.BranchID = text(cursor, Key_CVBranch);
            info.DesignationID = text(cursor, Key_Designation);
            info.ClientEmpCode = text(cursor, Key_ClientEmpCode);
            info.DOJ = text(cursor, Key_DOJ);
            info.JoiningType = text(cursor, Key_JoiningType);
            // The raw flag becomes a label; anything other than "1", null included, reads "Not
            // Updated".
            info.Isupdateonlive = text(cursor, Key_Isupdateonlive).equals("1") ? "Updated" : "Not Updated";
            // Count(*) is never null, so these hold digit strings such as "3".
            info.TotalDocuments = text(cursor, "TotalDocuments");
            info.TotalUpdatedDocuments = text(cursor, "TotalUpdatedDocuments");
            info.TotalQualificationRecord = text(cursor, "TotalQualificationRecord");
            info.TotalUpdatedQualificationRecord = text(cursor, "TotalUpdatedQualificationRecord");
            String pictures = text(cursor, "TotalPictures");
            // Worked cases: 0 pictures gives "Not Available"; 2 pictures with 2 updated gives
            // "Uploaded"; 2 with 1 updated gives "Not Uploaded". The two counts are compared as
            // text, which matches because both are plain digit strings.
            info.ProfilePicture = pictures.equals("0") ? "Not Available"
                    : pictures.equals(text(cursor, "UpdatedPictures")) ? "Uploaded" : "Not Uploaded";
            candidates.add(info);
        }
        cursor.close();
        return candidates;
    }

    private static String text(Cursor cursor, String column)
    {
        // getColumnIndexOrThrow throws IllegalArgumentException for a column the query lacks, so a
        // misspelt alias fails at once instead of returning "".
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? "" : cursor.getString(index);
    }

    /**
     * The candidate's qualifications not yet updated on live (IsLocal 1).
     */
    public ArrayList<QualificationDetailsInfo> getClientQualificationTypeSavedList(CandidateInfo candidateInfo)
    {
        ArrayList<QualificationDetailsInfo> qualifications = new ArrayList<>();
        // Filters by the record's local Candidate_id, not its server CandidateID.
        Cursor cursor = this.getReadableDatabase().rawQuery("Select * From " + Table_QualificationDetailsInfo + " Where " + Key_Qual_Cand_id
                + "=? And " + Key_QIsupdateonlive + "='0'", new String[]{String.valueOf(candidateInfo.Candidate_id)});
        while (cursor.moveToNext()) {
            QualificationDetailsInfo info = new QualificationDetailsInfo();
            info.Qual_id = cursor.getInt(cursor.getColumnIndexOrThrow(Key_Qual_id));
            info.Cand_idd = cursor.getInt(cursor.getColumnIndexOrThrow(Key_Qual_Cand_id));
            // IsLocal 1 marks rows read from this table; CandidateRegistrationActivity sets 0 on
            // rows from the server.
            info.IsLocal = 1;
            info.Qualif = text(cursor, Key_Qualif);
            info.College = text(cursor, Key_College);
            info.Percentage = text(cursor, Key_Percentage);
            info.PassYear = text(cursor, Key_passYear);
            qualifications.add(info);
        }
        cursor.close();
        return qualifications;
    }

    /**
     * The candidate's documents not yet updated on live (isLocal 1); DocPicPath is the image file.
     */
    public ArrayList<DocumentScanInfo> getClientDocumentTypeSavedList(int Candidate_id)
    {
        ArrayList<DocumentScanInfo> documents = new ArrayList<>();
        Cursor cursor = this.getReadableDatabase().rawQuery("Select * From " + Table_DocumentScanInfo + " Where " + Key_Doc_Cand_id
                + "=? And " + Key_DIsupdateonlive + "='0'", new String[]{String.valueOf(Candidate_id)});
        while (cursor.moveToNext()) {
            DocumentScanInfo info = new DocumentScanInfo();
            info.Doc_id = cursor.getInt(cursor.getColumnIndexOrThrow(Key_Doc_id));
            info.Cand_id = cursor.getInt(cursor.getColumnIndexOrThrow(Key_Doc_Cand_id));
            // isLocal 1 marks local rows; liveid and CandidateCode stay at 0 and null here, unlike
            // live rows.
            info.isLocal = 1;
            info.Doc_Type = text(cursor, Key_Doc_Type);
            info.Doc_SubType = text(cursor, Key_Doc_SubType);
            info.Doc_Caption = text(cursor, Key_Doc_Caption);
            info.DocPicPath = text(cursor, Key_Doc_Img);
            documents.add(info);
        }
        cursor.close();
        return documents;
    }
}

/*
 * Turns each master model into ContentValues keyed by DatabaseHandler's column constants and
 * inserts it through the private insert helper on the writable database. The columns written for
 * each table follow the model's fields one for one, so a new model field needs a matching put
 * here. Nothing here looks for an existing row before inserting, so calling a method twice for the
 * same record makes two insert calls.
 */
package sipl.chaquejourfo.base.sqlite;

import android.content.ContentValues;
import android.content.Context;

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

/**
 * Row-insert helpers over the master tables named in DatabaseHandler. Each inserts one row and
 * returns its row id (-1 when the insert fails).
 */
public class DatabaseHandlerInsert extends DatabaseHandler
{
    public DatabaseHandlerInsert(Context context) {
        super(context);
    }

    /**
     * SQLiteDatabase.insert with a null nullColumnHack. An empty ContentValues would need that
     * hack, but every method here puts at least two values.
     */
    private long insert(String table, ContentValues values)
    {
        return this.getWritableDatabase().insert(table, null, values);
    }

    public long addRecordInStateMaster(StateMasterInfo info)
    {
        ContentValues values = new ContentValues();
        values.put(Key_StateCode, info.StateCode);
        values.put(Key_StateName, info.StateName);
        return insert(Table_StateMaster, values);
    }

    public long addRecordInDestinationMaster(DestinationMasterinfo info)
    {
        ContentValues values = new ContentValues();
        // CityID is a double in the model, so ContentValues holds it as a Double rather than an
        // integer.
        values.put(Key_DMCityID, info.CityID);
        values.put(Key_DMCityName, info.CityName);
        values.put(Key_DMStateCode, info.StateCode);
        return insert(Table_DestinationMaster, values);
    }

    public long addRecordInBankMaster(BankMasterInfo info)
    {
        ContentValues values = new ContentValues();
        values.put(Key_BankID, info.BankID);
        values.put(Key_BankCode, info.BankCode);
        values.put(Key_BankName, info.BankName);
        values.put(Key_IFSCPrefix, info.IFSCPrefix);
        return insert(Table_BankMaster, values);
    }

    public long addRecordInClientMaster(ClientMasterInfo info)
    {
        ContentValues values = new ContentValues();
        values.put(Key_ClientID, info.ClientID);
        values.put(Key_ClientCode, info.ClientCode);
        values.put(Key_Client_Name, info.ClientName);
        values.put(Key_AddressLine, info.AddressLine);
        values.put(Key_City, info.City);
        // Pincode goes in as an int and PhoneNo as a long: a ten-digit number such as 9876543210
        // is above int's limit of 2147483647, so it needs the long.
        values.put(Key_Pincode, info.Pincode);
        values.put(Key_PhoneNo, info.PhoneNo);
        values.put(Key_InTime, info.InTime);
        values.put(Key_OutTime, info.OutTime);
        return insert(Table_ClientMaster, values);
    }

    public long addRecordInBranchMaster(BranchMasterInfo info)
    {
        ContentValues values = new ContentValues();
        values.put(Key_BranchID, info.BranchID);
        values.put(Key_BranchCode, info.BranchCode);
        values.put(Key_BranchName, info.BranchName);
        // The branch's client id goes into the branch table's own column, Key_BRClientID, not the
        // client table's Key_ClientID.
        values.put(Key_BRClientID, info.ClientID);
        return insert(Table_BranchMaster, values);
    }

    public long addRecordInDocumentTypeMaster(DocumentTypeMasterInfo info)
    {
        ContentValues values = new ContentValues();
        values.put(Key_DocTypeID, info.DocTypeID);
        values.put(Key_DocTypeName, info.DocTypeName);
        return insert(Table_DocumentTypeMaster, values);
    }

    public long addRecordInDocumentSubTypeMaster(DocumentSubTypeMasterInfo info)
    {
        ContentValues values = new ContentValues();
        values.put(Key_DocSubTypeID, info.DocSubTypeID);
        // DocTypeID links the subtype to its parent row in the document type master.
        values.put(Key_DSTMDocTypeID, info.DocTypeID);
        values.put(Key_DocSubTypeName, info.DocSubTypeName);
        return insert(Table_DocumentSubTypeMaster, values);
    }

    public long addRecordInJobReqMaster(JobReqCodeInfo info)
    {
        ContentValues values = new ContentValues();
        values.put(Key_JCR_JobReqId, info.JobReqId);
        // These codes are the values DashBoardActivity reads back for its job requisition spinner.
        values.put(Key_JCR_JobReqCode, info.JobReqCode);
        values.put(Key_JCR_ClientCode, info.ClientCode);
        values.put(Key_JCR_BRANCHNAME, info.BranchName);
        values.put(Key_JCR_DESIGNATION, info.Designation);
        values.put(Key_JCR_DESIGNATIONID, info.DesignationID);
        return insert(Table_JobCodeReqMaster, values);
    }

    public long addRecordInDesignation(DesignationInfo info)
    {
        ContentValues values = new ContentValues();
        // DesignationID is text here, unlike the double ids of the other masters.
        values.put(Key_DesignationID, info.DesignationID);
        values.put(Key_DesignationName, info.DesignationName);
        values.put(Key_DesignationNameVal, info.DesignationNameVal);
        return insert(Table_Designation, values);
    }

    public long addRecordInQualificationMaster(QualificationMasterInfo info)
    {
        ContentValues values = new ContentValues();
        values.put(Key_QualificationID, info.QualificationID);
        values.put(Key_Qualification, info.Qualification);
        return insert(Table_QualificationMaster, values);
    }
}

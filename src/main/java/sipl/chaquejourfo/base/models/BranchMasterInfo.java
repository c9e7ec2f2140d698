/*
 * One branch master row carrying its client id, written by addRecordInBranchMaster.
 */
package sipl.chaquejourfo.base.models;

public class BranchMasterInfo {
    public double BranchID, ClientID;
    public String BranchCode, BranchName;
}

/*
 * One bank master row, as written by addRecordInBankMaster.
 */
package sipl.chaquejourfo.base.models;

public class BankMasterInfo {
    public double BankID;
    public String BankCode, BankName, IFSCPrefix;
}

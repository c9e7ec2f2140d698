/*
 * Job requisition row; its JobReqCode values fill the dashboard's requisition spinner.
 */
package sipl.chaquejourfo.base.models;

public class JobReqCodeInfo {
    public int JobReqId;
    public String JobReqCode, ClientCode, BranchName, Designation, DesignationID;
}

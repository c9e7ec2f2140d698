/*
 * City row linked to its state by StateCode, written by addRecordInDestinationMaster.
 */
package sipl.chaquejourfo.base.models;

public class DestinationMasterinfo {
    public double CityID;
    public String CityName, StateCode;
}

/*
 * Client master row; PhoneNo is a long so ten-digit numbers fit.
 */
package sipl.chaquejourfo.base.models;

public class ClientMasterInfo {
    public double ClientID;
    public String ClientCode, ClientName, AddressLine, City;
    public int Pincode;
    public long PhoneNo;
    public String InTime, OutTime;
}

/*
 * Designation row; all three fields, the id included, are text.
 */
package sipl.chaquejourfo.base.models;

public class DesignationInfo {
    public String DesignationID, DesignationName, DesignationNameVal;
}

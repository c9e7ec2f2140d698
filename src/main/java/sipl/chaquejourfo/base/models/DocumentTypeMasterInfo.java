/*
 * Document type row: a numeric id and a display name.
 */
package sipl.chaquejourfo.base.models;

public class DocumentTypeMasterInfo {
    public double DocTypeID;
    public String DocTypeName;
}

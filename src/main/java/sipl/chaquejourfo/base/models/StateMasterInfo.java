/*
 * State row keyed by its text StateCode.
 */
package sipl.chaquejourfo.base.models;

public class StateMasterInfo {
    public String StateCode, StateName;
}

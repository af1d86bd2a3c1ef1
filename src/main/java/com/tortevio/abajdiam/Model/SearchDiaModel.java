package com.tortevio.abajdiam.Model;

import java.io.Serializable;

/**
 * One entry of a master list (shape, colour, clarity, ...): the code sent back in the search
 * criteria and the name shown.
 */
public class SearchDiaModel implements Serializable {

    private String MasterTypeValue_Code;
    private String DisplayName;

    /**
     * Both getters store "" in place of null. Callers can then compare or show the code and name
     * without a null check.
     */
    public String getMasterTypeValue_Code() {
        if (MasterTypeValue_Code==null)
            MasterTypeValue_Code="";
        return MasterTypeValue_Code;
    }

    /**
     * Null is accepted here; the next get turns it into "".
     */
    public void setMasterTypeValue_Code(String masterTypeValue_Code) {
        MasterTypeValue_Code = masterTypeValue_Code;
    }

    public String getDisplayName() {
        if (DisplayName==null)
            DisplayName="";
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }
}

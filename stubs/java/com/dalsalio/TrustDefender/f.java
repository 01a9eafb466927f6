// Stand-in for the fraud-profiling SDK's status codes (TrustDefender, older API used by checkout step 3; not
// served): each code with its description.
package com.dalsalio.TrustDefender;

public enum f {
    THM_OK("Okay"),
    THM_Already_Initialised("Already initialised"),
    THM_NotYet("Not yet"),
    THM_Connection_Error("Connection error"),
    THM_Internal_Error("Internal error"),
    THM_Invalid_Org_ID("Invalid org id");

    private final String description;

    f(String description) {
        this.description = description;
    }

    public String a() {
        return description;
    }
}

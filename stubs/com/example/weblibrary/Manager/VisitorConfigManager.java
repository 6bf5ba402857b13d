// Stand-in for the 53KF customer-service library (not the real library): the chat service's side
// is kept in memory and the chat page opens as a web page.
package com.example.weblibrary.Manager;

import android.util.Log;

public class VisitorConfigManager {
    private final String companyId;
    private final String visitorId;
    private String customName = "";
    private String phone = "";
    private String notes = "";
    private String customId = "";

    VisitorConfigManager(String companyId, String visitorId) {
        this.companyId = companyId;
        this.visitorId = visitorId;
    }

    public VisitorConfigManager setCustomName(String customName) {
        this.customName = customName;
        return this;
    }

    public VisitorConfigManager setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public VisitorConfigManager setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public VisitorConfigManager setCustomId(String customId) {
        this.customId = customId;
        return this;
    }

    // Records the details on the service's side for this visitor of the company.
    public void apply() {
        Log.i("VP53Manager", "visitor " + visitorId + " of " + companyId + ": name=" + customName
                + " phone=" + phone + " notes=" + notes + " customId=" + customId);
    }
}

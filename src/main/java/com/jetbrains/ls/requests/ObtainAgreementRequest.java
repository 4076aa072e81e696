package com.jetbrains.ls.requests;

import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.app.startup.plugins.BaseAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ObtainAgreementRequest extends AbstractRequest<ObtainAgreementResponse> {
    public static final String ACTION_NAME = "obtainAgreement.action";
    private String fileName;
    private String existingVersion;
    private String licenseID;
    private String uid;
    private long buildDate;
    @Nullable
    private String consentOptions;
    private boolean eap;

    public ObtainAgreementRequest() {
        this.buildDate = 0L;
    }

    public ObtainAgreementRequest(long salt, String productCode, @NotNull UserIdentification userIdentification, String fileName, String existingVersion,
                                  @Nullable String licenseID, @Nullable String userId) {
        super(salt, productCode, userIdentification);
        this.buildDate = 0L;
        this.fileName = fileName;
        this.existingVersion = existingVersion;
        this.licenseID = licenseID;
        this.uid = userId;
    }

    public ObtainAgreementRequest(long salt, String productCode, String machineId, String hostName, String userName, String fileName,
                                  String existingVersion, @Nullable String licenseID, @Nullable String userId, @Nullable String consentOptions,
                                  long buildDate, boolean isEap) {
        super(salt, productCode, machineId, hostName, userName);
        String[] guardValues = AbstractRequest.getGuardValues();
        this.buildDate = 0L;
        this.fileName = fileName;
        this.existingVersion = existingVersion;
        this.licenseID = licenseID;
        this.uid = userId;
        this.consentOptions = consentOptions;
        this.buildDate = buildDate;
        this.eap = isEap;
        if (guardValues == null) {
            BaseAction.setGuard(BaseAction.getGuard() + 1);
        }
    }

    @Override
    public String getActionName() {
        return "obtainAgreement.action";
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getExistingVersion() {
        return this.existingVersion;
    }

    public void setExistingVersion(String existingVersion) {
        this.existingVersion = existingVersion;
    }

    public String getLicenseID() {
        return this.licenseID;
    }

    public void setLicenseID(String licenseID) {
        this.licenseID = licenseID;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Nullable
    public String getConsentOptions() {
        return this.consentOptions;
    }

    public void setConsentOptions(@Nullable String consentOptions) {
        this.consentOptions = consentOptions;
    }

    public long getBuildDate() {
        return this.buildDate;
    }

    public void setBuildDate(long buildDate) {
        this.buildDate = buildDate;
    }

    public boolean isEap() {
        return this.eap;
    }

    public void setEap(boolean eap) {
        this.eap = eap;
    }
}

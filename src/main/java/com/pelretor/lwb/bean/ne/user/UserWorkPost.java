/*
 * Holds one user's assignment to a work post together with the certificate that backs it, as a
 * plain serializable value object. Each reference to another record appears twice, as an id string
 * and as an optional resolved object. The setters fill each one independently, so nothing here
 * keeps an id and its object in agreement.
 */
package com.pelretor.lwb.bean.ne.user;

import com.pelretor.lwb.bean.ne.resource.Resource;

import java.io.Serializable;

public class UserWorkPost implements Serializable {

    /**
     * A fixed serialVersionUID lets Java serialization keep reading streams written before
     * compatible field changes; changing it makes older serialized copies unreadable.
     */
    private static final long serialVersionUID = -1620259669179456206L;

    private String id;

    private String userId;

    private String workPostId;

    /**
     * Resolved form of workPostId; it stays null when only the id has been set.
     */
    private WorkPost workPost;

    private String certificateName;

    private String certificateCode;

    private String certificateDepartment;

    /**
     * Both certificate dates are raw long values that default to 0 when never set; this class does
     * not fix their unit or check that expiry comes after review.
     */
    private long certificateReviewDate;

    private long certificateExpiredDate;

    private String certificatePicId;

    /**
     * Resolved form of certificatePicId, null until setCertificatePic is called.
     */
    private Resource certificatePic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWorkPostId() {
        return workPostId;
    }

    public void setWorkPostId(String workPostId) {
        this.workPostId = workPostId;
    }

    public WorkPost getWorkPost() {
        return workPost;
    }

    public void setWorkPost(WorkPost workPost) {
        this.workPost = workPost;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getCertificateCode() {
        return certificateCode;
    }

    public void setCertificateCode(String certificateCode) {
        this.certificateCode = certificateCode;
    }

    public String getCertificateDepartment() {
        return certificateDepartment;
    }

    public void setCertificateDepartment(String certificateDepartment) {
        this.certificateDepartment = certificateDepartment;
    }

    public long getCertificateReviewDate() {
        return certificateReviewDate;
    }

    public void setCertificateReviewDate(long certificateReviewDate) {
        this.certificateReviewDate = certificateReviewDate;
    }

    public long getCertificateExpiredDate() {
        return certificateExpiredDate;
    }

    public void setCertificateExpiredDate(long certificateExpiredDate) {
        this.certificateExpiredDate = certificateExpiredDate;
    }

    public String getCertificatePicId() {
        return certificatePicId;
    }

    public void setCertificatePicId(String certificatePicId) {
        this.certificatePicId = certificatePicId;
    }

    public Resource getCertificatePic() {
        return certificatePic;
    }

    public void setCertificatePic(Resource certificatePic) {
        this.certificatePic = certificatePic;
    }
}

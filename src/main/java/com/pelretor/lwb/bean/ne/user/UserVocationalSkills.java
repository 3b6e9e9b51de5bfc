/*
 * Holds one certificate of a user's vocational skill: code, level, name, picture and the skill
 * dictionary entry it belongs to. The picture and the skill are each kept both as a loaded object
 * and as an id, set by separate setters. getCertificatePicUrl reads only through the loaded
 * picture, so setting certificatePicId alone still yields a null URL.
 */
package com.pelretor.lwb.bean.ne.user;

import com.pelretor.lwb.bean.ne.resource.Resource;

import java.io.Serializable;

/**
 * 用户的职业技能证书
 */
public class UserVocationalSkills implements Serializable {
    private static final long serialVersionUID = 1L;
    private String certificateCode;
    private String certificateLevel;
    private String certificateName;
    private Resource certificatePic;
    private String certificatePicId;
    /**
     * Loaded skill entry. It has no setter, so setVocationalSkillsId changes the id without
     * updating this object.
     */
    private VocationalSkills vocationalSkills;
    private String vocationalSkillsId;
    private String userId;

    /**
     * The certificate picture's qiniu URL, or null without a picture.
     */
    public String getCertificatePicUrl() {
        // Only the Resource is null-checked; whatever it returns as its URL, including null, is
        // passed through unchanged.
        return certificatePic == null ? null : certificatePic.getQiniuUrl();
    }

    public String getCertificateCode() {
        return certificateCode;
    }

    public void setCertificateCode(String certificateCode) {
        this.certificateCode = certificateCode;
    }

    public String getCertificateLevel() {
        return certificateLevel;
    }

    public void setCertificateLevel(String certificateLevel) {
        this.certificateLevel = certificateLevel;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public Resource getCertificatePic() {
        return certificatePic;
    }

    public void setCertificatePic(Resource certificatePic) {
        this.certificatePic = certificatePic;
    }

    public void setCertificatePicId(String certificatePicId) {
        this.certificatePicId = certificatePicId;
    }

    public VocationalSkills getVocationalSkills() {
        return vocationalSkills;
    }

    public String getVocationalSkillsId() {
        return vocationalSkillsId;
    }

    public void setVocationalSkillsId(String vocationalSkillsId) {
        this.vocationalSkillsId = vocationalSkillsId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Company profile: registration details, contact data, certificate and license pictures, and the
 * company's projects. The id, name, type, logo and cover pictures are read-only here. The
 * registration and contact fields have setters, so a caller can edit them on the same instance.
 * Each picture is held both as a Resource and as a separate id string, and nothing here keeps the
 * two in step.
 */
package com.pelretor.lwb.bean.ne.organization;

import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.resource.Resource;
import com.pelretor.lwb.bean.ne.user.UserType;

import java.io.Serializable;
import java.util.List;

/**
 * 公司
 */
public class Organization implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String address;
    private String businessScope; // 经营范围
    private Resource certificationPic; // 资质证书
    /**
     * Set-only: there is no getter, and setting it does not change certificationPic, nor does
     * setCertificationPic change this id.
     */
    private String certificationPicId;
    private String companyLicCode; // 统一社会信用代码
    private String companyType;
    private String contactPeople;
    private List<String> coverPicUrls;
    /**
     * Primitive long like registerDate, so an unset date reads 0, unlike registeredCapital, which
     * can be null.
     */
    private long issueDate; // 发照日期
    private Resource licensePic; // 营业执照
    /**
     * Set-only and independent of licensePic, in the same way as certificationPicId.
     */
    private String licensePicId;
    private String logoUrl;
    private String name;
    private List<Project> projectList;
    private long registerDate; // 成立日期
    private Double registeredCapital; // 注册资本，未填为 null
    private String registrationAuthority; // 登记机关
    private String representative; // 法定代表人
    private String tel;
    private UserType type;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public Resource getCertificationPic() {
        return certificationPic;
    }

    public void setCertificationPic(Resource certificationPic) {
        this.certificationPic = certificationPic;
    }

    public void setCertificationPicId(String certificationPicId) {
        this.certificationPicId = certificationPicId;
    }

    public String getCompanyLicCode() {
        return companyLicCode;
    }

    public void setCompanyLicCode(String companyLicCode) {
        this.companyLicCode = companyLicCode;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getContactPeople() {
        return contactPeople;
    }

    public void setContactPeople(String contactPeople) {
        this.contactPeople = contactPeople;
    }

    public List<String> getCoverPicUrls() {
        return coverPicUrls;
    }

    public long getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(long issueDate) {
        this.issueDate = issueDate;
    }

    public Resource getLicensePic() {
        return licensePic;
    }

    public void setLicensePic(Resource licensePic) {
        this.licensePic = licensePic;
    }

    public void setLicensePicId(String licensePicId) {
        this.licensePicId = licensePicId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public List<Project> getProjectList() {
        return projectList;
    }

    /**
     * Stores the given list by reference; no copy is made.
     */
    public void setProjectList(List<Project> projectList) {
        this.projectList = projectList;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(long registerDate) {
        this.registerDate = registerDate;
    }

    /**
     * May return null, so callers must check before unboxing it to a double.
     */
    public Double getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(Double registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getRegistrationAuthority() {
        return registrationAuthority;
    }

    public void setRegistrationAuthority(String registrationAuthority) {
        this.registrationAuthority = registrationAuthority;
    }

    public String getRepresentative() {
        return representative;
    }

    public void setRepresentative(String representative) {
        this.representative = representative;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public UserType getType() {
        return type;
    }
}

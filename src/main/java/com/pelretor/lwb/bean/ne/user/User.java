/*
 * Models one user of any account type: identity card data and photos, bank and salary accounts,
 * education, skills, work posts, and the linked company and labor-leader project records. Many
 * linked pictures and objects are held twice, as a loaded object (Resource, Organization,
 * UserProjectRole) and as a plain id string. Separate setters fill the two, so code that changes
 * one must change the other itself. The birthday is a millisecond time with 0 meaning unset, which
 * getBirthdayStr turns into display text.
 */
package com.pelretor.lwb.bean.ne.user;

import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.project.ProjectCompany;
import com.pelretor.lwb.bean.ne.project.ProjectLaborLeader;
import com.pelretor.lwb.bean.ne.resource.Resource;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 用户
 */
public class User implements Serializable {
    /**
     * Kept at 1 so copies serialized earlier still read back after compatible field changes;
     * changing it makes every stored copy fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String accountBank; // 开户银行
    private String accountSubBank; // 开户支行
    /**
     * Milliseconds since the epoch; 0 stands for no birthday, so a birth at exactly the epoch
     * instant cannot be told apart from unset.
     */
    private long birthday;
    private String cardId; // 身份证号
    /**
     * Loaded back-of-card picture; the id field after it is stored on its own, and neither setter
     * updates the other.
     */
    private Resource cardIdBackPic;
    private String cardIdBackPicId;
    private Resource cardIdFrontPic;
    private String cardIdFrontPicId;
    private Resource cardIdHandlePic;
    private String cardIdHandlePicId;
    /**
     * Loaded organization, held beside companyInfoId and companyName; those two have no setters,
     * so setCompanyInfo leaves them as they were.
     */
    private Organization companyInfo;
    private String companyInfoId;
    private String companyName;
    private String cultureLevelName; // 文化程度
    /**
     * Kept as a free string, so any text is accepted on set and nothing ties it to
     * cultureLevelName.
     */
    private String cultureLevelType;
    private String gender;
    /**
     * Avatar held three ways: loaded resource, its id and a URL string; headUrl has no setter, so
     * setHeadPic does not change what getHeadUrl returns.
     */
    private Resource headPic;
    private String headPicId;
    private String headUrl;
    private String household; // 户籍居住地
    private String laborLeaderId;
    private String mobile;
    private String name;
    private ProjectCompany projectCompanyInfo;
    private ProjectLaborLeader projectLaborLeaderInfo;
    private String salaryAccount; // 工资卡号
    private Resource salaryAccountPic;
    private String salaryAccountPicId;
    /**
     * No setter exists here, so a User whose type was never filled returns null from getType.
     */
    private UserType type;
    private UserProjectRole userRole;
    /**
     * Held apart from userRole; setUserRole does not touch it, so getUserRoleId keeps its old
     * value after a new role is set.
     */
    private String userRoleId;
    private List<UserVocationalSkills> userVocationalSkillsList;
    private List<UserWorkPost> userWorkPostList;
    /**
     * Single work-post string, independent of userWorkPostList; setting either leaves the other
     * unchanged.
     */
    private String workPost;

    /**
     * Birthday as yyyy-MM-dd, or "" while it is unset (0).
     */
    public String getBirthdayStr() {
        // A new SimpleDateFormat per call avoids sharing a formatter, which is not thread-safe. It
        // formats in the device's default time zone, so 86400000 prints 1970-01-02 under UTC but
        // 1970-01-01 in a zone behind UTC.
        return birthday == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(birthday));
    }

    public String getId() {
        return id;
    }

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public String getAccountSubBank() {
        return accountSubBank;
    }

    public void setAccountSubBank(String accountSubBank) {
        this.accountSubBank = accountSubBank;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * Passing 0 clears the birthday for display, and getBirthdayStr then returns an empty string.
     */
    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Resource getCardIdBackPic() {
        return cardIdBackPic;
    }

    public void setCardIdBackPic(Resource cardIdBackPic) {
        this.cardIdBackPic = cardIdBackPic;
    }

    public String getCardIdBackPicId() {
        return cardIdBackPicId;
    }

    public void setCardIdBackPicId(String cardIdBackPicId) {
        this.cardIdBackPicId = cardIdBackPicId;
    }

    public Resource getCardIdFrontPic() {
        return cardIdFrontPic;
    }

    public void setCardIdFrontPic(Resource cardIdFrontPic) {
        this.cardIdFrontPic = cardIdFrontPic;
    }

    public String getCardIdFrontPicId() {
        return cardIdFrontPicId;
    }

    public void setCardIdFrontPicId(String cardIdFrontPicId) {
        this.cardIdFrontPicId = cardIdFrontPicId;
    }

    public Resource getCardIdHandlePic() {
        return cardIdHandlePic;
    }

    public void setCardIdHandlePic(Resource cardIdHandlePic) {
        this.cardIdHandlePic = cardIdHandlePic;
    }

    public void setCardIdHandlePicId(String cardIdHandlePicId) {
        this.cardIdHandlePicId = cardIdHandlePicId;
    }

    public Organization getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(Organization companyInfo) {
        this.companyInfo = companyInfo;
    }

    public String getCompanyInfoId() {
        return companyInfoId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCultureLevelName() {
        return cultureLevelName;
    }

    public void setCultureLevelName(String cultureLevelName) {
        this.cultureLevelName = cultureLevelName;
    }

    public String getCultureLevelType() {
        return cultureLevelType;
    }

    public void setCultureLevelType(String cultureLevelType) {
        this.cultureLevelType = cultureLevelType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Resource getHeadPic() {
        return headPic;
    }

    public void setHeadPic(Resource headPic) {
        this.headPic = headPic;
    }

    public String getHeadPicId() {
        return headPicId;
    }

    public void setHeadPicId(String headPicId) {
        this.headPicId = headPicId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getHousehold() {
        return household;
    }

    public void setHousehold(String household) {
        this.household = household;
    }

    public String getLaborLeaderId() {
        return laborLeaderId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ProjectCompany getProjectCompanyInfo() {
        return projectCompanyInfo;
    }

    public ProjectLaborLeader getProjectLaborLeaderInfo() {
        return projectLaborLeaderInfo;
    }

    public String getSalaryAccount() {
        return salaryAccount;
    }

    public void setSalaryAccount(String salaryAccount) {
        this.salaryAccount = salaryAccount;
    }

    public Resource getSalaryAccountPic() {
        return salaryAccountPic;
    }

    public void setSalaryAccountPic(Resource salaryAccountPic) {
        this.salaryAccountPic = salaryAccountPic;
    }

    public void setSalaryAccountPicId(String salaryAccountPicId) {
        this.salaryAccountPicId = salaryAccountPicId;
    }

    public UserType getType() {
        return type;
    }

    public UserProjectRole getUserRole() {
        return userRole;
    }

    public void setUserRole(UserProjectRole userRole) {
        this.userRole = userRole;
    }

    public String getUserRoleId() {
        return userRoleId;
    }

    public List<UserVocationalSkills> getUserVocationalSkillsList() {
        return userVocationalSkillsList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getUserVocationalSkillsList; the work-post list setter below behaves the same.
     */
    public void setUserVocationalSkillsList(List<UserVocationalSkills> userVocationalSkillsList) {
        this.userVocationalSkillsList = userVocationalSkillsList;
    }

    public List<UserWorkPost> getUserWorkPostList() {
        return userWorkPostList;
    }

    public void setUserWorkPostList(List<UserWorkPost> userWorkPostList) {
        this.userWorkPostList = userWorkPostList;
    }

    public String getWorkPost() {
        return workPost;
    }

    public void setWorkPost(String workPost) {
        this.workPost = workPost;
    }
}

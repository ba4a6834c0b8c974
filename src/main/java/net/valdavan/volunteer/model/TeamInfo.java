package net.valdavan.volunteer.model;

import java.io.Serializable;

import net.valdavan.basic.utils.Validators;

/**
 * Serializable bean for a team. getApprovaldate and getCreatedate shorten the stored text, so the
 * value a caller reads may be shorter than the value that was set.
 */
public class TeamInfo implements Serializable {

    private String id;
    private String teamcode;
    private String teamname;
    private String teamtype;
    private String superassociationcode;
    private String address;
    private String postcode;
    private String logopath;
    private String contacttel;
    private String contactphone;
    private String contactname;
    private String leadername;
    private String leaderpost;
    /**
     * Boxed Integer, so it stays null until set, unlike the int counts in TeamActivity; unboxing
     * it without a check throws NullPointerException.
     */
    private Integer membernum;
    private String areacode;
    private String mircromessage;
    private String mircroblog;
    private String faxcode;
    private String approvaldate;
    private String approver;
    private String majorservice;
    private String status;
    private String introduction;
    private String approvalopinion;
    private String createdate;
    private String isjoin;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }


    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }


    /**
     * @return the address
     */
    public String getAddress() {
        return address;
    }


    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        this.address = address;
    }


    /**
     * @return the approvaldate
     */
    public String getApprovaldate() {
        // When the value is over 12 characters, the last 3 are dropped, so "2015-03-08 14:30:00"
        // becomes "2015-03-08 14:30". Null, empty and short values are returned as they are.
        return Validators.isEmpty(approvaldate) ? approvaldate : (approvaldate.length() > 12 ? approvaldate.substring(0, approvaldate.length() - 3) : approvaldate);
    }


    /**
     * @param approvaldate the approvaldate to set
     */
    public void setApprovaldate(String approvaldate) {
        this.approvaldate = approvaldate;
    }


    /**
     * @return the approvalopinion
     */
    public String getApprovalopinion() {
        return approvalopinion;
    }


    /**
     * @param approvalopinion the approvalopinion to set
     */
    public void setApprovalopinion(String approvalopinion) {
        this.approvalopinion = approvalopinion;
    }


    /**
     * @return the approver
     */
    public String getApprover() {
        return approver;
    }


    /**
     * @param approver the approver to set
     */
    public void setApprover(String approver) {
        this.approver = approver;
    }


    /**
     * @return the areacode
     */
    public String getAreacode() {
        return areacode;
    }


    /**
     * @param areacode the areacode to set
     */
    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }


    /**
     * @return the contactname
     */
    public String getContactname() {
        return contactname;
    }


    /**
     * @param contactname the contactname to set
     */
    public void setContactname(String contactname) {
        this.contactname = contactname;
    }


    /**
     * @return the contactphone
     */
    public String getContactphone() {
        return contactphone;
    }


    /**
     * @param contactphone the contactphone to set
     */
    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }


    /**
     * @return the contacttel
     */
    public String getContacttel() {
        return contacttel;
    }


    /**
     * @param contacttel the contacttel to set
     */
    public void setContacttel(String contacttel) {
        this.contacttel = contacttel;
    }


    /**
     * @return the createdate
     */
    public String getCreatedate() {
        // Same rule as getApprovaldate: over 12 characters loses the last 3; otherwise it is
        // returned unchanged.
        return Validators.isEmpty(createdate) ? createdate : (createdate.length() > 12 ? createdate.substring(0, createdate.length() - 3) : createdate);
    }


    /**
     * @param createdate the createdate to set
     */
    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }


    /**
     * @return the faxcode
     */
    public String getFaxcode() {
        return faxcode;
    }


    /**
     * @param faxcode the faxcode to set
     */
    public void setFaxcode(String faxcode) {
        this.faxcode = faxcode;
    }

    /**
     * @return the introduction
     */
    public String getIntroduction() {
        return introduction;
    }


    /**
     * @param introduction the introduction to set
     */
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }


    /**
     * @return the leadername
     */
    public String getLeadername() {
        return leadername;
    }


    /**
     * @param leadername the leadername to set
     */
    public void setLeadername(String leadername) {
        this.leadername = leadername;
    }


    /**
     * @return the leaderpost
     */
    public String getLeaderpost() {
        return leaderpost;
    }


    /**
     * @param leaderpost the leaderpost to set
     */
    public void setLeaderpost(String leaderpost) {
        this.leaderpost = leaderpost;
    }


    /**
     * @return the majorservice
     */
    public String getMajorservice() {
        return majorservice;
    }


    /**
     * @param majorservice the majorservice to set
     */
    public void setMajorservice(String majorservice) {
        this.majorservice = majorservice;
    }


    /**
     * @return the membernum
     */
    public Integer getMembernum() {
        return membernum;
    }


    /**
     * @param membernum the membernum to set
     */
    public void setMembernum(Integer membernum) {
        this.membernum = membernum;
    }


    /**
     * @return the mircroblog
     */
    public String getMircroblog() {
        return mircroblog;
    }


    /**
     * @param mircroblog the mircroblog to set
     */
    public void setMircroblog(String mircroblog) {
        this.mircroblog = mircroblog;
    }


    /**
     * @return the mircromessage
     */
    public String getMircromessage() {
        return mircromessage;
    }


    /**
     * @param mircromessage the mircromessage to set
     */
    public void setMircromessage(String mircromessage) {
        this.mircromessage = mircromessage;
    }


    /**
     * @return the postcode
     */
    public String getPostcode() {
        return postcode;
    }


    /**
     * @param postcode the postcode to set
     */
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }


    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }


    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * @return the superassociationcode
     */
    public String getSuperassociationcode() {
        return superassociationcode;
    }


    /**
     * @param superassociationcode the superassociationcode to set
     */
    public void setSuperassociationcode(String superassociationcode) {
        this.superassociationcode = superassociationcode;
    }


    /**
     * @return the teamcode
     */
    public String getTeamcode() {
        return teamcode;
    }


    /**
     * @param teamcode the teamcode to set
     */
    public void setTeamcode(String teamcode) {
        this.teamcode = teamcode;
    }


    /**
     * @return the teamname
     */
    public String getTeamname() {
        return teamname;
    }


    /**
     * @param teamname the teamname to set
     */
    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }


    /**
     * @return the teamtype
     */
    public String getTeamtype() {
        return teamtype;
    }


    /**
     * @param teamtype the teamtype to set
     */
    public void setTeamtype(String teamtype) {
        this.teamtype = teamtype;
    }

    /**
     * An empty entry point; running the class does nothing.
     */
    public static void main(String[] args) {
    }


    /**
     * @return the isjoin
     */
    public String getIsjoin() {
        return isjoin;
    }


    /**
     * @param isjoin the isjoin to set
     */
    public void setIsjoin(String isjoin) {
        this.isjoin = isjoin;
    }


    /**
     * @return the logopath
     */
    public String getLogopath() {
        return logopath;
    }


    /**
     * @param logopath the logopath to set
     */
    public void setLogopath(String logopath) {
        this.logopath = logopath;
    }
}

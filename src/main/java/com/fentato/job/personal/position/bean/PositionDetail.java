/*
 * Serializable data holder for the full details of one job position, including its hiring contact
 * and its company. Most coded attributes come in pairs: a code field plus a matching ...Name
 * display field (city, degree, expirence, salar, positionType). Setters exist for both halves of
 * each pair. Several fields, such as id, the hr name and avatar, the company details, status and
 * the counters, have only getters. Those fields can be filled only by deserialization or
 * reflection, not by ordinary calls. All coordinates are kept as strings and are never parsed to
 * numbers here.
 */
package com.fentato.job.personal.position.bean;

import com.fentato.job.common.bean.DicCode;
import java.io.Serializable;
import java.util.List;

/**
 * 职位详情
 */
public class PositionDetail implements Serializable {
    /**
     * Has no setter, so the id can only arrive through deserialization.
     */
    private String id;
    private String title;
    private String hrId;
    private String hrName;
    private String hrAvatar;
    private String avatar;
    /**
     * companyId has a setter, unlike the other company fields below, which are read-only.
     */
    private String companyId;
    private String companyName;
    private String companyAddress;
    /**
     * Company coordinates are stored separately from the position's own latitude and longitude
     * further down; converting them to numbers is up to the caller.
     */
    private String companyLatitude;
    private String companyLongitude;
    private String companySizeName;
    private String industryName;
    private String phasesName;
    private String parentName;
    private String positionType;
    private String positionTypeName;
    private String positionDesc;
    /**
     * List of DicCode skill entries. The getter returns the stored list itself, so changes made
     * through it change this object.
     */
    private List<DicCode> positonSkill;
    private String city;
    private String cityName;
    /**
     * adress, latitude and longitude describe the position's own location, separate from the
     * companyAddress group above.
     */
    private String adress;
    private String latitude;
    private String longitude;
    /**
     * From here to salarName each code field is followed by its display-name field. Both have
     * setters, and nothing keeps the two consistent.
     */
    private String degree;
    private String degreeName;
    private String expirence;
    private String expirenceName;
    private String salar;
    private String salarName;
    /**
     * These int fields default to 0 when the source data leaves them out. Only recruitType and
     * reNew have setters; status, isAvailable, favorite, viewCount and orders are read-only.
     */
    private int recruitType;
    private int reNew;
    private int status;
    private int isAvailable;
    private int favorite;
    private int viewCount;
    private int orders;
    /**
     * choose and show are settable flags that start as false. Their getters use the get prefix
     * rather than is.
     */
    private boolean choose;
    private boolean show;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHrId() {
        return hrId;
    }

    public void setHrId(String hrId) {
        this.hrId = hrId;
    }

    public String getHrName() {
        return hrName;
    }

    public String getHrAvatar() {
        return hrAvatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyLatitude() {
        return companyLatitude;
    }

    public String getCompanyLongitude() {
        return companyLongitude;
    }

    public String getCompanySizeName() {
        return companySizeName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getPhasesName() {
        return phasesName;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getPositionTypeName() {
        return positionTypeName;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public List<DicCode> getPositonSkill() {
        return positonSkill;
    }

    public void setPositonSkill(List<DicCode> positonSkill) {
        this.positonSkill = positonSkill;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getExpirence() {
        return expirence;
    }

    public void setExpirence(String expirence) {
        this.expirence = expirence;
    }

    public String getExpirenceName() {
        return expirenceName;
    }

    public void setExpirenceName(String expirenceName) {
        this.expirenceName = expirenceName;
    }

    public String getSalar() {
        return salar;
    }

    public void setSalar(String salar) {
        this.salar = salar;
    }

    public String getSalarName() {
        return salarName;
    }

    public void setSalarName(String salarName) {
        this.salarName = salarName;
    }

    public int getRecruitType() {
        return recruitType;
    }

    public void setRecruitType(int recruitType) {
        this.recruitType = recruitType;
    }

    public int getReNew() {
        return reNew;
    }

    public void setReNew(int reNew) {
        this.reNew = reNew;
    }

    public int getStatus() {
        return status;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getOrders() {
        return orders;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}

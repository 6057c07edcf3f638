/*
 * Holds one company's detail record as a plain serializable bean, with a getter and setter for
 * most fields and no logic of its own. Many attributes come in pairs of a code and a display name,
 * such as city and cityName, industry and industryName, phases and phasesName, companySize and
 * companySizeName, companyType and companyTypeName, and fulis and fulisName. Each half of a pair
 * is set on its own, so nothing keeps the two in step. CompanyPresenter.getCompanyDetail passes an
 * instance of this type, taken from the response data, to the view's onDataSuccess.
 */
package com.fentato.job.personal.company.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets standard Java serialization write the whole object, which
 * succeeds only if every field value held at that moment, including each element in pics, is
 * itself serializable.
 */
public class CompanyDetail implements Serializable {
    /**
     * id ID
     * companyCode 编码
     * companyName 名称
     * hrName 联系人
     * hrId hr用户id
     * phone 联系方式
     * authId 认证人
     * city 城市
     * cityName 城市名称
     * companyType 类型
     * companyTypeName 类型名称
     * latitude 纬度
     * longitude 经度
     * industry    行业类型
     * industryName 行业名称
     * phases  公司阶段
     * phasesName 公司阶段名称
     * companySize  公司规模
     * companySizeName  公司规模名称
     * companyDesc  公司描述
     * reviewsNumber  审核数
     * postNumber  职务数
     * applyNumber 申请数
     * resumeCounts 简历数
     * evaluCounts  评价数
     * companyAdderss 公司详情地址
     * favorite   int   是否收藏
     * avatar  公司头像
     * webSit   网址
     * parentId  上级公司
     * parentName  上级公司名称
     * fulis  福利
     * address 公司详细地址
     */
    private String parentId;
    /**
     * parentId and parentName are stored separately, so changing one through its setter leaves the
     * other as it was.
     */
    private String parentName;
    private String companyName;
    private String hrId;
    private String city;
    private String cityName;
    private String id;
    private String industry;
    private String authId;
    /**
     * pics holds library LocalMedia entries, not PicBean; the getter and setter pass the same list
     * reference through, so edits made by a caller change this object's list.
     */
    private List<LocalMedia> pics;
    private String phases;
    private String phasesName;
    /**
     * Coordinates are kept as text, so any numeric use must parse them first and must handle null
     * when the data leaves them unset.
     */
    private String latitude;
    private String longitude;
    private String industryName;
    private String webSit;
    private String phone;
    private String companySize;
    private String companySizeName;
    private String companyDesc;
    /**
     * Counters are primitive ints, so an unset value reads as 0 rather than null and cannot be
     * told apart from a real zero.
     */
    private int reviewsNumber;
    private int postNumber;
    private int applyNumber;
    private int resumeCounts;
    private int evaluCounts;
    /**
     * favorite holds the flag as an int, so an unset value reads as 0 and callers compare numbers
     * rather than test a boolean.
     */
    private int favorite;
    private String companyCode;
    private String hrName;
    /**
     * hrid is a field separate from hrId, with its own accessors; setting one leaves the other
     * unchanged, so callers must read whichever one the data actually filled.
     */
    private String hrid;
    private String companyType;
    private String companyTypeName;
    /**
     * companyAdderss and the later address field are stored apart; updating one does not update
     * the other.
     */
    private String companyAdderss;
    private String avatar;
    /**
     * fulisName and fulis are parallel lists; nothing here checks that their lengths or orders
     * match.
     */
    private List<String> fulisName;
    private List<String> fulis;
    private String address;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getHrId() {
        return hrId;
    }

    public void setHrId(String hrId) {
        this.hrId = hrId;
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

    public String getPhasesName() {
        return phasesName;
    }

    public void setPhasesName(String phasesName) {
        this.phasesName = phasesName;
    }

    public String getCompanyDesc() {
        return companyDesc;
    }

    public void setCompanyDesc(String companyDesc) {
        this.companyDesc = companyDesc;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public int getReviewsNumber() {
        return reviewsNumber;
    }

    public void setReviewsNumber(int reviewsNumber) {
        this.reviewsNumber = reviewsNumber;
    }

    public String getCompanyAdderss() {
        return companyAdderss;
    }

    public void setCompanyAdderss(String companyAdderss) {
        this.companyAdderss = companyAdderss;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public int getPostNumber() {
        return postNumber;
    }

    public void setPostNumber(int postNumber) {
        this.postNumber = postNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getHrid() {
        return hrid;
    }

    public void setHrid(String hrid) {
        this.hrid = hrid;
    }

    public String getHrName() {
        return hrName;
    }

    public void setHrName(String hrName) {
        this.hrName = hrName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhases() {
        return phases;
    }

    public void setPhases(String phases) {
        this.phases = phases;
    }

    public String getCompanyTypeName() {
        return companyTypeName;
    }

    public void setCompanyTypeName(String companyTypeName) {
        this.companyTypeName = companyTypeName;
    }

    public int getApplyNumber() {
        return applyNumber;
    }

    public void setApplyNumber(int applyNumber) {
        this.applyNumber = applyNumber;
    }

    public int getEvaluCounts() {
        return evaluCounts;
    }

    public void setEvaluCounts(int evaluCounts) {
        this.evaluCounts = evaluCounts;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getCompanySizeName() {
        return companySizeName;
    }

    public void setCompanySizeName(String companySizeName) {
        this.companySizeName = companySizeName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public int getResumeCounts() {
        return resumeCounts;
    }

    public void setResumeCounts(int resumeCounts) {
        this.resumeCounts = resumeCounts;
    }

    public String getWebSit() {
        return webSit;
    }

    public void setWebSit(String webSit) {
        this.webSit = webSit;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompanySize() {
        return companySize;
    }

    public void setCompanySize(String companySize) {
        this.companySize = companySize;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    /**
     * PicBean is a non-static inner class, so creating one needs an enclosing CompanyDetail
     * instance, and it does not implement Serializable itself; of its three fields only path has
     * accessors.
     */
    public class PicBean {
        private String path;
        private String fileName;
        private String companyId;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    public List<LocalMedia> getPics() {
        return pics;
    }

    public void setPics(List<LocalMedia> pics) {
        this.pics = pics;
    }

    /**
     * Like getPics and getFulis, this returns the stored list itself, or null if it was never set,
     * so callers should check before iterating.
     */
    public List<String> getFulisName() {
        return fulisName;
    }

    public void setFulisName(List<String> fulisName) {
        this.fulisName = fulisName;
    }

    public List<String> getFulis() {
        return fulis;
    }

    public void setFulis(List<String> fulis) {
        this.fulis = fulis;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

/*
 * Names the keys under which SPUtil stores values in SharedPreferences. Account keys go to the
 * share_data file. The résumé keys from getIndustry down are written by saveWork, saveProject and
 * saveEducation into share_datas. The fields are not final, so any code can reassign one and
 * redirect later reads and writes.
 */
package com.fentato.job.util;

/**
 * SharedPreferences 的 key
 */
public class SPKey {
    /**
     * The stored key is camel-case deviceToken, unlike the field's spelling.
     */
    public static String DEVICETOKEN="deviceToken";

    /**
     * Written by SPUtil.saveUser; getUserId and getUserHead choose the personal keys only when
     * userType is "1".
     */
    public static String userId="userId";
    public static String companyId="companyId";
    public static String currCityCode="currCityCode";
    public static String currCity="currCity";
    /*用户的经纬度*/
    public static String longitude="longitude";
    public static String latitude="latitude";
    public static String  lastTime="lastTime";
    /*简历id*/
    public static String  resumeId="resumeId";
    /*个人头像*/
    public static String perHead="perHead";
    /*hr头像*/
    public static String hrHead="hrHead";
    public static String userName="userName";
    /**
     * Written by saveHrUser; getUserId returns it for any userType other than "1".
     */
    public static String hrId="hrId";
    public static String authId="authId";
    public static String mobile="mobile";
    public static  String openid="openid";
    public static  String applyJob="applyJob";
    public static  String applyJobName="applyJobName";
    /*是高级认证*/
    public static String isAuthor="isAuthor";
    /*信息是否完整*/
    public static String isIntegrity="isIntegrity";
    /**
     * The only key SPUtil.logOut removes.
     */
    public static String loginRole="loginRole";
    /*当前登录的是帐号类型*/
    public static String userType="userType";
    /*判断是否引导页*/
    public static String isGuide="isGuide";
    /*是否发布职位*/
    public static String isPulishJob="isPulishJob";

    public static String companyAddress="companyAddress";

    public static String hrUserInfo="hrUserInfo";
    public static String userInfo="userInfo";

    public static String version="version";
    /*用户的编号*/
    public static String userCode="userCode";
    public static String DOWNLOADURL="DOWNLOADURL";

    public static  String email="email";
    /*hr职位类型*/
    public static String HRPOSITIONTYPE="HRPOSITIONTYPE";

        public static String error="error";

    /*学历*/
    public static String XUELIID="XUELIID";
    /*薪资*/
    public static String XINZIID="XINZIID";
    /*经验*/
    public static String JINGYANID="JINGYANID";

    /*状态*/
    public static String STATUS="STATUS";
    /*性别*/
    public static String SEX="SEX";

    public static  String token="token";

    /**
     * The stored string differs from the field name, so lookups must go through this field.
     */
    public static String SENDPHONETIME="SENDPHONETIMThis";

    public static String REFRESHPOSI="REFRESHPOSI";
        /**
         * getResumeId is written by all three résumé save methods, so whichever runs last wins.
         */
        public static   String getIndustry="getIndustry";
        public static   String getIndustryName="getIndustryName";
        public static   String getSkillName="getSkillName";
        public static   String getBeginDate="getBeginDate";
        public static   String getEndDate="getEndDate";
        public static   String getProjectDesc="getProjectDesc";
        public static   String getSkillId="getSkillId";
        public static   String getResumeId="getResumeId";
        public static   String getDepartment="getDepartment";
        public static   String getCompany="getCompany";
        public static   String getProjRole="getProjRole";
        public static   String getWorkDesc="getWorkDesc";
        public static   String getProjName="getProjName";
        public static String getEducationName="getEducationName";
        public static   String getEducation="getEducation";
        public static   String getSchool="getSchool";
        public static   String getMajor="getMajor";
        /**
         * getId holds the work entry's id, while getedId and getproId keep the education and
         * project ids apart.
         */
        public static   String getId="getId";
        public static   String  getedId="getedId";
        public static   String getedBeginDate="getedBeginDate";
        public static   String getedEndDate ="getedEndDate";
        public static   String getproId="getproId";
        public static   String getproBeginDate="getproBeginDate";
        public static   String getproEndDate ="getproEndDate";
        public static   String getproProjName="getproProjName";
        public static   String  COLLCTION ="COLLCTION";
}

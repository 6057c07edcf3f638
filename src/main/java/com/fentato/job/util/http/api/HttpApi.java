/*
 * Describes the app's HTTP backend as a Retrofit service interface, one method per endpoint.
 * Retrofit builds the implementation at runtime and resolves each relative path against the base
 * URL of the Retrofit instance that creates it. Each method returns an RxJava Observable of an
 * HttpResult wrapper, so callers subscribe to run the request and read the response. Paged
 * endpoints wrap their rows in DataList; unpaged ones use a plain List or a single bean. The
 * interface holds no state, and no method relies on another being called first, although some
 * methods form natural pairs such as save and cancel.
 */
package com.fentato.job.util.http.api;

import com.fentato.job.common.act.modules.instance.frg.ChangBean;
import com.fentato.job.common.bean.DicListBean;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.JobBean;
import com.fentato.job.common.bean.NetMessageBean;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.bean.PicBean;
import com.fentato.job.common.bean.PicsBean;
import com.fentato.job.common.bean.SelectCityBean;
import com.fentato.job.common.bean.SingleBean;
import com.fentato.job.common.bean.SkillBean;
import com.fentato.job.common.bean.VersionBean;
import com.fentato.job.hr.chat.bean.HrCountBean;
import com.fentato.job.hr.chat.bean.NoticeCountBean;
import com.fentato.job.hr.chat.bean.UserNotice;
import com.fentato.job.hr.mine.act.HRMessageDetail;
import com.fentato.job.hr.mine.bean.CountBean;
import com.fentato.job.hr.mine.bean.VertifateBean;
import com.fentato.job.hr.personnel.bean.InviteInterviewListBean;
import com.fentato.job.hr.personnel.bean.Personnel;
import com.fentato.job.personal.community.bean.CommentBean;
import com.fentato.job.personal.community.bean.CommunityDesBean;
import com.fentato.job.personal.community.bean.CommunityListB;
import com.fentato.job.personal.company.bean.Company;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.mine.bean.DrawalistBean;
import com.fentato.job.personal.mine.bean.Education;
import com.fentato.job.personal.mine.bean.Enclosure;
import com.fentato.job.personal.mine.bean.GetHotBean;
import com.fentato.job.personal.mine.bean.IntergeralAllBean;
import com.fentato.job.personal.mine.bean.IntergeralBean;
import com.fentato.job.personal.mine.bean.InviteBean;
import com.fentato.job.personal.mine.bean.Message;
import com.fentato.job.personal.mine.bean.MessageDetail;
import com.fentato.job.personal.mine.bean.PostResume;
import com.fentato.job.personal.mine.bean.Project;
import com.fentato.job.personal.mine.bean.ResumeId;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.bean.SetOldCode;
import com.fentato.job.personal.mine.bean.Work;
import com.fentato.job.personal.position.bean.BannerImg;
import com.fentato.job.personal.position.bean.Position;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface HttpApi {

    /**
     * Reads one attachment resume by id through a GET query parameter. The result is a raw
     * HttpResult with no type argument, so no payload type is declared for the response converter.
     * A caller that needs the data has to handle it in the untyped form the raw wrapper exposes.
     * Unlike the later getEmailResume and getResumeDetail, it takes only the id and no HR or
     * position identifiers.
     */
    @GET("common/getEnclosureResumeDetail")
    Observable<HttpResult> QueryRemue(@Query("id") String id);

    @POST("app/user/setUserCode")
    Observable<HttpResult<SetOldCode>> SetUserCode(@Query("userId") String userId);



    /**
     * 检测版本号码
     */
    @GET("common/getVersion")
    Observable<HttpResult<VersionBean>> UpdateVersion(@Query("type") String type);

    /*账户积分明细*/
    @GET("app/account/accountScoreList")
    Observable<HttpResult<DataList<IntergeralBean>>> accountScoreList(@Query("pageNo") int pageNo,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Query("userId") String userId);
    //账户绑定
    @POST("app/user/bindMobile")
    Observable<HttpResult<PerUser>> accountBinding(@Body RequestBody body);

    /*申请提现*/
    @POST("app/account/applyCash")
    Observable<HttpResult> applyCash(@Body RequestBody body);
    /*投递记录列表*/
    @GET("app/user/applyList")
    Observable<HttpResult<DataList<PostResume>>> applyList(@Query("pageNo") int pageNo,
                                                           @Query("pageSize") int pageSize, @Query("userId") String userId);

    /*批量上传图片*/
    @Multipart
    @POST("common/batchUploadFile")
    Observable<HttpResult<PicsBean>> batchUploadFile(@Query("type")int type, @Part List<MultipartBody.Part> files);

    /*上传单个文件*/
    @Multipart
    @POST("common/uploadFile")
    Observable<HttpResult<PicBean>> uploadFile(@Query("type") int type, @Part MultipartBody.Part file);

    /*通过公司名字查询公司*/
    @GET("common/getCompanyByName")
    Observable<HttpResult<List<CompanyDetail>>> getCompanyByName(@Query("companyName") String companyName);

    /*查询该条消息详情*/
    @GET("common/getInterviewDetail")
    Observable<HttpResult<MessageDetail>> getInterviewDetail(@Query("id") String id);

    /*hr收藏的简历列表*/
    @GET("app/hr/getFarvResumeList")
    Observable<HttpResult<DataList<Personnel>>> getFarvResumeList(@Query("hrId") String hrId,
                                                                  @Query("city") String city,
                                                                  @Query("ifEntry") String ifEntry,
                                                                  @Query("degree") String degree,
                                                                  @Query("expirenceTime") String expirenceTime,
                                                                  @Query("salar") String salar,
                                                                  @Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize);



    //    提现记录列表
    @GET("app/account/getCashList")
    Observable<HttpResult<DataList<DrawalistBean>>> getCashList(@Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("userId") String userId);

    /*hr移除本公司员工*/
    @GET("app/hr/cancelHrCompany")
    Observable<HttpResult<DataList<Personnel>>> cancelHrCompany(@Query("hrId") String hrId,
                                                                @Query("companyId") String companyId);

    /*hr绑定公司*/
    @GET("app/hr/boundHrCompany")
    Observable<HttpResult<DataList<Personnel>>> boundHrCompany(@Query("hrId") String hrId,
                                                                @Query("companyId") String companyId);

    /**
     * Reads the authentication record for an HR user and company and returns it as a
     * VertifateBean. Both ids are Strings, so either one can be passed as null, and Retrofit then
     * leaves it out of the query instead of sending an empty value. For example,
     * getAuthentication("12", null) requests app/hr/getAuthentication?hrId=12. Submitting
     * authentication data is a separate POST, hrAuthentication, which sends a body rather than
     * query parameters.
     */
    @GET("app/hr/getAuthentication")
    Observable<HttpResult<VertifateBean>> getAuthentication(@Query("hrId") String hrId,
                                                                @Query("companyId") String companyId);

    //获取城市列表
    @GET("common/getCitys")
    Observable<HttpResult<SelectCityBean>> getCitys();
    /*发送意见反馈*/
    @POST("common/feedBack")
    Observable<HttpResult<ResumeId>> feedBack(@Body RequestBody body);

    /**
     * Takes no parameters and returns a plain List of GetHotBean rather than a DataList. The
     * endpoint is therefore not paged from the client side: one call returns whatever list the
     * server sends. Callers can't ask for a page number or page size here, unlike
     * queryPositionList, whose filters and paging all travel as query parameters.
     */
    @GET("common/getHotPosition")
    Observable<HttpResult<List<GetHotBean>>> getHotposition();

    //    获取积分
    @GET("app/account/getScoreTotle")
    Observable<HttpResult<IntergeralAllBean>> getScoreTotle(@Query("userId") String userId);

    //项目删除
    @GET("app/user/deleteProject")
    Observable<HttpResult<ResumeInfo>> deleteProject(@Query("id") String id);

    //    教育经历删除
    @GET("app/user/deleteEducation")
    Observable<HttpResult<ResumeInfo>> deleteEducation(@Query("id") String id);

    //工作经验删除
    @GET("app/user/deleteExperience")
    Observable<HttpResult<ResumeInfo>> deleteExperience(@Query("id") String id);

    /*上传简历*/
    @Multipart
    @POST("app/user/uploadResumeFile")
    Observable<HttpResult> uploadResumeFile(@Query("userId") String userId, @Query("fileName") String fileName, @Part MultipartBody.Part file);

    /*    新建简历*/
    @POST("app/user/resume")
    Observable<HttpResult<ResumeId>> creatResume1(@Body RequestBody body);

    /*    新建简历的工作经验*/
    @POST("app/user/editExpirence")
    Observable<HttpResult<Work>> creatResume2(@Body RequestBody body);

    /*    新建简历的教育经验*/
    @POST("app/user/editEducation")
    Observable<HttpResult<Education>> creatResume3(@Body RequestBody body);

    /*    新建简历的项目*/
    @POST("app/user/editProject")
    Observable<HttpResult<Project>> creatResume4(@Body RequestBody body);

    //    申请职位
    @POST("app/user/apply")
    Observable<HttpResult<PositionDetail>> postResume(
            @Query("positionId") String positionId, @Query("userId") String userId,
            @Query("type") String type, @Query("attachmentId") String attachmentId);

//    筛选公司分页 城市 行业 规模 阶段
@GET("app/user/queryCompanyList")
Observable<HttpResult<DataList<Company>>> queryCompanyList
(@Query("address")String address,@Query("industry")String industry,
 @Query("companySize")String companySize,@Query("phase")String phase,
 @Query("pageNo")int pageNo,@Query("pageSize")int pageSize);

//    收藏公司【收藏 取消收藏】
@POST("app/user/saveFavirateCompany")
Observable<HttpResult<PositionDetail>> saveFavirateCompany(@Body RequestBody body);

/**
 * Cancels a company favourite. It is the counterpart of saveFavirateCompany above, and both send a
 * caller-built RequestBody. The request's content type and field names are decided entirely by how
 * the caller builds that body, because this method adds nothing to it. The reply is declared as a
 * PositionDetail even though the subject is a company, so callers should read only the fields the
 * server actually fills in.
 */
@POST("app/user/cancelFavoriteCompany")
Observable<HttpResult<PositionDetail>> cancelFavoriteCompany(@Body RequestBody body);

//    收藏/取消收藏职位
@POST("app/user/saveFaviratePosition")
Observable<HttpResult<PositionDetail>> saveFaviratePosition(@Body RequestBody body);

/**
 * Cancels a position favourite and pairs with saveFaviratePosition just above. Both take an opaque
 * RequestBody and both declare a PositionDetail reply. Note that the path spells the word as
 * cancelFaviratePosition, while the company variant uses cancelFavoriteCompany. The spelling in
 * each path string has to match the server route exactly, so copy it rather than correct it when
 * adding callers.
 */
@POST("app/user/cancelFaviratePosition")
Observable<HttpResult<PositionDetail>> cancelFaviratePosition(@Body RequestBody body);

//    请求公司详情
@GET("common/getCompanyDetail")
Observable<HttpResult<CompanyDetail>> getCompanyDetail(@Query("userId") String userId, @Query("companyId") String companyId);

//    请求该公司下的职位列表
@GET("common/getPositonListByCompId")
Observable<HttpResult<DataList<Position>>> getPositonListByCompId
(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
 @Query("companyId") String companyId, @Query("hrId") String hrId);

    //轮播图
    @GET("common/getBanners")
    Observable<HttpResult<List<BannerImg>>> getBanners(@Query("userType") int userType, @Query("deviceStatus") int deviceStatus);

    /*所有的岗位分类*/
    @GET("common/getPositionType")
    Observable<HttpResult<List<JobBean>>> getPositionType();


    //    验证手机验证码是否正确
    @GET("common/checkCode")
    Observable<HttpResult<List<BannerImg>>> checkCode(@Query("mobile") String mobile, @Query("code") String code);

    /*获取手机验证码*/
    @GET("common/getCheckCode")
    Observable<HttpResult<List<BannerImg>>> getCheckCode(@Query("mobile") String mobile);

    /**
     * Loads the full skill catalogue with no filters or paging and returns a plain List of
     * SkillBean. Because the method takes no arguments, every call issues the same request. Any
     * caching has to happen in the caller, since this interface keeps nothing between calls and
     * each subscription sends a fresh GET to common/getAllSkills.
     */
    @GET("common/getAllSkills")
    Observable<HttpResult<List<SkillBean>>> getAllSkills();

    /*获取字典表*/
    @GET("common/getDicList")
    Observable<HttpResult<DicListBean>> gitDicList();


    /*查询职位详情*/
    @GET("common/getPositionDetail")
    Observable<HttpResult<PositionDetail>> getPositionDetail(@Query("userId") String userId,@Query("positionId") String positionId);

    /*首页索引分页查询接口*/
    @GET("solr/searchPosition")
    Observable<HttpResult<DataList<Position>>> queryPositionList(@Query("pageNo") int pageNo,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("keyWords") String keyWords,
                                                                 @Query("city") String city,
                                                                 @Query("type") String type,
                                                                 @Query("positionType") String positionType,
                                                                 @Query("degree") String degree,
                                                                 @Query("expirence") String expirence,
                                                                 @Query("salar") String salar,
                                                                 @Query("resumeId") String resumeId);

    /*个人登录*/
    @POST("app/user/login")
    Observable<HttpResult<PerUser>> login(@Body RequestBody body);

    /*快速个人登录*/
    @POST("app/user/quickLogin")
    Observable<HttpResult<PerUser>> quicklogin(@Body RequestBody body);


    //    签到积分
    @POST("app/account/scoreSignIn")
    Observable<HttpResult> scoreSignIn(@Query("userId") String userId);

    /**
     * Sends a single uuid to app/hr/hrScan as a GET query parameter and expects a SingleBean back.
     * The uuid is passed through as given, with no formatting. If it is null, Retrofit drops the
     * parameter and the request goes to app/hr/hrScan with no query string, so callers should make
     * sure a value is present before subscribing.
     */
    @GET("app/hr/hrScan")
    Observable<HttpResult<SingleBean>> hrScan(@Query("uuid") String uuid);


      /*刷新职位*/

    @POST("common/refreshPosition")
    Observable<HttpResult> getrefrshmodel(@Body RequestBody body);

//    查询简历详情

    @GET("common/getResumeDetail")
    Observable<HttpResult<ResumeInfo>> getResumeDetail(@Query("hrId") String hrId,@Query("resumeId") String resumeId,@Query("positionId") String positionId);


//------------------------社区接口---------------------------------------------

    @GET("user/queryThemePage")
    Observable<HttpResult<DataList<CommunityListB>>> getCommunityList(@Query("userId") String userId,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize);
    //获取自己的主题列表
    @GET("user/getMyThemeList")
    Observable<HttpResult<DataList<CommunityListB>>> getMyCommunityList(@Query("userId") String userId,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize);
    //获取详情
    @GET("user/getThemeDetails")
    Observable<HttpResult<CommunityDesBean>> getThemeDetails(@Query("userId") String userId,
                                                                        @Query("id") int id);
    //删除话题
    @POST("user/deleteTheme")
    Observable<HttpResult> deleteTheme(@Body RequestBody body);

    //点赞话题
    @POST("user/praiseTheme")
    Observable<HttpResult> praiseTheme(@Body RequestBody body);

    //取消点赞话题
    @POST("user/cancelThemePraise")
    Observable<HttpResult> cancelThemePraise(@Body RequestBody body);

    //评论话题
    @POST("user/publishBbsComment")
    Observable<HttpResult> publishBbsComment(@Body RequestBody body);

    //删除评论
    @POST("user/deleteComment")
    Observable<HttpResult> deleteComment(@Body RequestBody body);

    //获取评论
    @GET("user/queryCommentPage")
    Observable<HttpResult<DataList<CommentBean>>> queryComment(@Query("themeId") String themeId,
                                                               @Query("userId") String userId,
                                                               @Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize);
    //点赞评论
    @POST("user/praiseComment")
    Observable<HttpResult> praiseComment(@Body RequestBody body);
    //取消点赞评论
    @POST("user/cancelPraiseComment")
    Observable<HttpResult> cancelPraiseComment(@Body RequestBody body);

    //发布话题
    @POST("user/publishBbsTheme")
    Observable<HttpResult> publishTheme(@Body RequestBody body);

    //修改话题
    @POST("user/updateBbsTheme")
    Observable<HttpResult> updateBbsTheme(@Body RequestBody body);
//-----------------------------------h端接口------------------------------------------------

    /*hr登录*/
    @POST("app/hr/login")
    Observable<HttpResult<HrUser>> hrLogin(@Body RequestBody body);

    /*hr注销*/
    @POST("app/hr/loginOut ")
    Observable<HttpResult<PerUser>> hrLoginOut(@Body RequestBody body);

    /*hr反馈简历*/
    @POST("app/hr/feedbackResume")
    Observable<HttpResult> FeedBackResume(@Body RequestBody body);

    /*个人转hr端*/
    @POST("app/user/personToHr")
    Observable<HttpResult<HrUser>> personToHr(@Body RequestBody body);

    /*发布职位*/
    @POST("app/hr/updatePosition")
    Observable<HttpResult<ResumeId>> updatePosition(@Body RequestBody body);

    /*快速一键登录*/
    @POST("app/hr/quickHrLogin")
    Observable<HttpResult<HrUser>> quickHrLogin(@Body RequestBody body);


    /*完善公司信息*/
    @POST("app/hr/updateCompany")
    Observable<HttpResult<SingleBean>> updateCompany(@Body RequestBody body);

    /*hr完善个人信息*/
    @POST("app/hr/updateHrInfo")
    Observable<HttpResult<SingleBean>> updateHrInfo(@Body RequestBody body);
    /*hr修改手机号*/
    @POST("app/hr/updatePhone")
    Observable<HttpResult<PerUser>> updatePhone(@Body RequestBody body);

    /*hr修改密码*/
    @POST("app/hr/updatePassword")
    Observable<HttpResult<PerUser>> updatePassword(@Body RequestBody body);

    /*检查company存不存在*/
    @POST("app/hr/isExistCompany")
    Observable<HttpResult<SingleBean>> isExistCompany(@Body RequestBody body);

    //    删除收到的简历
    @POST("app/hr/deleteInbox")
    Observable<HttpResult<SingleBean>> deleteInbox(@Query("ids") String ids);

    //修改工作语言
    @POST("app/hr/updateLanguage")
    Observable<HttpResult<PerUser>> updateHRLanguage(@Body RequestBody body);

    //    删除当前语言
    @POST("app/hr/deleteLanguage")
    Observable<HttpResult<PerUser>> deleteLanguage(@Query("ids") String ids);

    //    获取hr语言列表
    @GET("app/hr/getHrLanguage")
    Observable<HttpResult<DataList<ChangBean>>> getHrLanguage(@Query("hrId") String hrId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    //  删除使用中的职位
    @POST("app/hr/deletePosition")
    Observable<HttpResult<SingleBean>> deletePosition(@Query("ids") String ids);

    //取消hr收藏简历
    @GET("app/hr/cancelHrFavResume")
    Observable<HttpResult<PositionDetail>> cancelHrFavResume(@Query("hrId") String hrId, @Query("resumeId") String resumeId);

    /*hr用户邀请面试通知接口*/
    @GET("app/hr/getInterviewList")
    Observable<HttpResult<DataList<InviteInterviewListBean>>> getInterviewList(@Query("hrId") String hrId,
                                                                               @Query("state") String state,
                                                                               @Query("pageNo") int pageNo,
                                                                               @Query("pageSize") int pageSize);

    /*查询面试消息详情*/
    @GET("app/hr/getHrInterviewDetail")
    Observable<HttpResult<HRMessageDetail>> getHrInterviewDetail(@Query("id") String id);

    /*查询招聘职位列表*/
    @GET("app/hr/getPositionList")
    Observable<HttpResult<DataList<PositionDetail>>> getPositionList(@Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("hrId") String hrId,
                                                                     @Query("reNew") String reNew,
                                                                     @Query("status") String status);

    /*获取hr统计信息*/
    @GET("app/hr/getHrCountInfo")
    Observable<HttpResult<CountBean>> getHrCountInfo(@Query("hrId") String hrId);

    /*更新面试*/
    @GET("common/updateInterview")
    Observable<HttpResult<MessageDetail>> updateInterview(@Query("id") String id, @Query("confirm") int confirm);

    /*查询职位详情*/
    @GET("app/hr/getHrPositionDetail")
    Observable<HttpResult<PositionDetail>> getHrPositionDetail(@Query("positionId") String positionId);

    /*获取h端的消息推送*/
    @GET("app/hr/getCountNews")
    Observable<HttpResult<HrCountBean>> getNotice(@Query("hrId") String hrId);

    /*各个分类的消息列表*/
    @GET("app/hr/myNoticeList")
    Observable<HttpResult<DataList<UserNotice>>> myNoticeList(@Query("hrId") String hrId,
                                                              @Query("type") int type,
                                                              @Query("pageNo") int pageNo,
                                                              @Query("pageSize") int pageSize);

    //删除h端通知
    @POST("app/hr/deleteNotice")
    Observable<HttpResult<PerUser>> deleteHRNotice(@Query("ids") String ids);

    /**
     * Lists resumes in an HR user's inbox, filtered by several optional String criteria plus
     * paging. Query parameters appear in the URL in declaration order, and null Strings are
     * skipped. For example, inboxList("7", null, null, null, "3", null, null, 2, 10) builds
     * app/hr/inboxList?hrId=7&degree=3&pageNo=2&pageSize=10. getFarvResumeList above takes the
     * same filters except sex, and it puts the paging ints last in the same way.
     */
    @GET("app/hr/inboxList")
    Observable<HttpResult<DataList<Personnel>>> inboxList(@Query("hrId") String hrId,
                                                        @Query("city") String city,
                                                        @Query("sex") String sex,
                                                        @Query("ifEntry") String ifEntry,
                                                        @Query("degree") String degree,
                                                        @Query("expirenceTime") String expirenceTime,
                                                        @Query("salar") String salar,
                                                        @Query("pageNo") int pageNo,
                                                        @Query("pageSize") int pageSize);

    //邮件
    @GET("app/hr/getInboxResumeDetail")
    Observable<HttpResult<ResumeInfo>> getEmailResume(@Query("id") String id,
                                                      @Query("hrId") String hrId,
                                                      @Query("resumeId") String resumeId);

    //    获取hr信息
    @GET("app/hr/getHrInfo")
    Observable<HttpResult<HrUser>> getHrInfo(@Query("id") String id);

    //    邀请面试
    @POST("app/hr/inviteInterview")
    Observable<HttpResult<SingleBean>> inviteInterview(@Body RequestBody body);

    /**
     * Submits HR authentication data as a caller-built body and returns a SingleBean. It writes
     * the data, while getAuthentication above reads it back with hrId and companyId as query
     * parameters. Whatever fields the server expects must already be encoded in the RequestBody,
     * because this method adds no parameters of its own.
     */
    @POST("app/hr/hrAuthentication")
    Observable<HttpResult<SingleBean>> hrAuthentication(@Body RequestBody body);


      /*hr转个人端*/

    @POST("app/hr/hrToPerson")
    Observable<HttpResult<PerUser>> hrToPerson(@Body RequestBody body);

    /**
     * Binds a mobile number for an HR account and returns the HrUser. The personal-side
     * equivalent, accountBinding, posts to app/user/bindMobile and returns a PerUser instead. The
     * two are not interchangeable: the path decides whether the HR or the personal account is
     * changed, and the declared reply type must match what that route returns or conversion will
     * fail.
     */
    @POST("app/hr/bindHrMobile")
    Observable<HttpResult<HrUser>> bindHrMobile(@Body RequestBody body);

    //hr收藏简历
    @POST("app/hr/saveFavirateResume")
    Observable<HttpResult<PositionDetail>> saveFavirateResume(@Body RequestBody body);

    /**
     * Removes resumes from an HR user's favourites. Unlike saveFavirateResume, which sends a body,
     * this method puts everything into a single ids query string on the POST. The format of
     * multiple ids inside that string is decided by the caller. The GET cancelHrFavResume earlier
     * takes hrId and resumeId separately and does a similar job through a different route.
     */
    @POST("app/hr/cancelFavirateResume")
    Observable<HttpResult<PositionDetail>> cancelFavirateResume(@Query("ids") String ids);

//    刷新职位
    @GET("app/hr/updateReNew")
    Observable<HttpResult<SingleBean>> updateReNew(@Query("id")String id);



    //---------------------------------C端接口--------------------------------------------------

    /*个人修改手机号*/
    @POST("app/user/updatePhone")
    Observable<HttpResult<PerUser>> updatePerPhone(@Body RequestBody body);



    /*删除站内信*/
    @POST("app/user/deleteNotice")
    Observable<HttpResult<PerUser>> deleteNotice(@Query("ids") String ids);

    /*搜索简历*/
    @GET("solr/searchResume")
    Observable<HttpResult<DataList<Personnel>>> indexResumeList(@Query("city") String city,
                                                                @Query("positionType") String positionType,
                                                                @Query("keyWords") String keyWords,
                                                                @Query("sex") String sex,
                                                                @Query("ifEntry") String ifEntry,
                                                                @Query("degree") String degree,
                                                                @Query("expirenceTime") String expirenceTime,
                                                                @Query("salar") String salar,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("positionId") String positionId,
                                                                @Query("type") String type);

    /*刷新token*/
    @POST("app/hr/refreshToke")
    Observable<HttpResult<DataList<Personnel>>> refreshToke(@Query("hrId") String hrId,
                                                            @Query("city") String city,
                                                            @Query("sex") String sex,
                                                            @Query("ifEntry") String ifEntry,
                                                            @Query("degree") String degree,
                                                            @Query("expirenceTime") String expirenceTime,
                                                            @Query("salar") String salar,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("pageSize") int pageSize);

    /*个人自己的信息*/
    @GET("app/user/getUserInfo")
    Observable<HttpResult<PerUser>> getUserInfo(@Query("id") String id);
    /**
     * Deletes one attachment resume by id. Here the id is a primitive int, unlike most ids in this
     * interface, which are Strings. An int can't be null, so the parameter is always sent, and a
     * default of 0 would be sent as id=0 rather than left out. It is a POST with no body, so the
     * id travels only in the query string.
     */
    @POST("app/user/deleteFileResume")
    Observable<HttpResult> deleteFileResume(@Query("id")int id);

    //个人修改密码
    @POST("app/user/updatePassword")
    Observable<HttpResult<PerUser>> updatePerPassword(@Body RequestBody body);






    /*各个分类的消息列表*/
    @GET("app/user/myNoticeList")
    Observable<HttpResult<DataList<UserNotice>>> getPerNoticeList(@Query("userId") String userId,
                                                                  @Query("type") int type,
                                                                  @Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize);

    /*获取个人的消息推送*/
    @GET("app/user/getCountNews")
    Observable<HttpResult<NoticeCountBean>> getPerNotice(@Query("userId") String userId);

    /*查询用户所有的简历*/
    @GET("app/user/getFileResumeList")
    Observable<HttpResult<DataList<Enclosure>>> getFileResumeList(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("userId") String userId);

    //    获取个人统计信息
    @GET("app/user/getUserCountInfo")
    Observable<HttpResult<CountBean>>getUserCountInfo(@Query("userId") String userId);

    /*个人退出*/
    @POST("app/user/loginOut")
    Observable<HttpResult<PerUser>> logout(@Body RequestBody body);

    /**
     * Calls chat/offlineMessage/succes with just a userId and declares the same List of
     * NetMessageBean result as queryList directly below. Both use the chat/offlineMessage prefix
     * and differ only in the last path segment. This interface does not enforce any order between
     * the two calls, so callers decide whether and when each one is made.
     */
    @GET("chat/offlineMessage/succes")
    Observable<HttpResult<List<NetMessageBean>>> sycOffSuccess(@Query("userId") String userId);

    /*获取离线消息*/
    @GET("chat/offlineMessage/queryList")
    Observable<HttpResult<List<NetMessageBean>>> queryList(@Query("userId") String userId);

    /**
     * 保存微信信息
     */
    @POST("common/saveWxOpenId")
    Observable<HttpResult> saveWxOpenId(@Query("openId") String openId, @Query("userId") String userId, @Query("type") int type);


    /**
     * 查询历史消息
     */
    @POST("chat/hisMessage/queryList")
    Observable<HttpResult<List<NetMessageBean>>> gethisMessage(@Query("userId") String userId, @Query("dataTime") String dataTime);


    //-----------------------------------im接口------------------------------------------------
    @POST("chat/conversation/save")
    Observable<HttpResult<SingleBean>> saveConversation(@Body RequestBody body);

    /*查询会话详情*/
    @GET("chat/conversation/info")
    Observable<HttpResult<IMUserBean>> getConversation(@Query("to_user_id") String to_user_id, @Query("from_user_id") String from_user_id);



    /*im获取用户信息查*/
    @GET("chat/user/info")
    Observable<HttpResult<IMUserBean>> getChatUserInfo(@Query("userId") String userId
            , @Query("userType") String userType, @Query("position_id") String positionId);

    /*收藏的职位列表*/
    @GET("app/user/farviratePositions")
    Observable<HttpResult<DataList<Position>>> farviratePositions(@Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("userId") String userId);

    /*收藏的公司列表*/
    @GET("app/user/farvirateCompanys")
    Observable<HttpResult<DataList<Company>>>
    farvirateCompanys(@Query("pageNo") int pageNo,
                      @Query("pageSize") int pageSize,
                      @Query("userId") String id);

    /*邀请好友*/
    @GET("common/inviteFriends")
    Observable<HttpResult<InviteBean>> inviteFriends(@Query("userId") String userId);

    /*保存设备信息*/
    @POST("common/saveDevice")
    Observable<HttpResult<PerUser>> saveDevice(@Body RequestBody body);

    /*保存H端的设备信息*/
    @POST("common/saveDevice")
    Observable<HttpResult<PerUser>> saveHrDevice(@Body RequestBody body);

    /*面试通知列表*/
    @GET("app/user/interviewList")
    Observable<HttpResult<DataList<Message>>> interviewList
    (@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("userId") String userId, @Query("status") String status);
}

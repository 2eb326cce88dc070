/*
 * Declares the doctor app's HTTP API as a Retrofit interface. Retrofit turns each annotated method
 * into a request, and relative paths resolve against the base URL the Retrofit instance is built
 * with. Most methods return an RxJava 2 Observable of BaseBean<T>, which a converter decodes from
 * the JSON body; the rest return Call<ResponseBody>, whose raw body the caller parses itself. Form
 * posts pair @FormUrlEncoded with @Field or @FieldMap, and uploads pair @Multipart with @PartMap
 * and @Part. Several endpoints have overloads that hit the same path and add fields such as
 * bookmarkIds, doctorId or pageNo.
 */
package com.obletia.digestiondoctor.http.apiservice;

import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.CaseRecordBean;
import com.obletia.digestiondoctor.bean.CommonBean;
import com.obletia.digestiondoctor.bean.DailyTotalBean;
import com.obletia.digestiondoctor.bean.DepartmentBean;
import com.obletia.digestiondoctor.bean.DictTypeBean;
import com.obletia.digestiondoctor.bean.DiseaseBean;
import com.obletia.digestiondoctor.bean.DoctorScheduleBean;
import com.obletia.digestiondoctor.bean.FamousDoctorDetailBean;
import com.obletia.digestiondoctor.bean.GasPrepareBean;
import com.obletia.digestiondoctor.bean.GastroscopyDetailBean;
import com.obletia.digestiondoctor.bean.GroupPatientDetailBean;
import com.obletia.digestiondoctor.bean.HospitalBean;
import com.obletia.digestiondoctor.bean.InquiryBean;
import com.obletia.digestiondoctor.bean.InquiryRecordBean;
import com.obletia.digestiondoctor.bean.JobTitleBean;
import com.obletia.digestiondoctor.bean.KnowledgeListBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.LoginBean;
import com.obletia.digestiondoctor.bean.MessageItemBean;
import com.obletia.digestiondoctor.bean.MoreOrderInfoBean;
import com.obletia.digestiondoctor.bean.MoreReportBean;
import com.obletia.digestiondoctor.bean.MyCoinsBean;
import com.obletia.digestiondoctor.bean.NewsBean;
import com.obletia.digestiondoctor.bean.OfficeDoctorBean;
import com.obletia.digestiondoctor.bean.PatientBean;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.bean.RegisterBean;
import com.obletia.digestiondoctor.bean.ScanResultBean;
import com.obletia.digestiondoctor.bean.VersonBean;
import com.obletia.digestiondoctor.bean.WsStateBean;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {
    String BASE = "http://server.example/";
    String BASE_URL = BASE + "api/";

    /**
     * Page address built on BASE, not BASE_URL, so it sits outside the "api/" path; it is a plain
     * page URL, not a Retrofit endpoint, and no method in this interface uses it.
     */
    String USER_PROTOCOL = BASE + "html/doctor/userAgreement.html";//用户协议
    /**
     * Built the same way as the user agreement address: the host root plus a fixed page path, with
     * no "api/" segment and no query string.
     */
    String PRIVACY_POLICY = BASE + "html/doctor/privacyPolicy.html";//隐私政策
    /**
     * Relative print page path ending in "?v=", so whatever the caller appends becomes the value
     * of the v query parameter. Its text matches the suffix joined onto BASE in PRINT_URL, and the
     * two are spelled out separately, so editing one path does not update the other.
     */
    String PRINT = "print/printReportAppDoctor.html?v=";
    String PRINT_URL = BASE + "print/printReportAppDoctor.html?v=";


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("doctor/login")
    Observable<BaseBean<LoginBean>> postLogin(
            @Field("mobile") String mobile,
            @Field("password") String password
    );

    /**
     * 登录检查版本更新
     */
    @GET("version/doctor/{versionCode}")
    Observable<BaseBean<VersonBean>> getVersion(@Path("versionCode") String versionCode);

    /**
     * 获取考试登录地址
     */
    @FormUrlEncoded
    @POST("doctor/getExamLoginUrl")
    Observable<BaseBean> postExamLogin(@Field("doctorId") String doctorId);

    /**
     * 查询出诊信息
     */
    @GET("doctor/schedule")
    Observable<BaseBean<List<DoctorScheduleBean>>> getDoctorSchedule(@QueryMap Map<String, Object> requestParams);

    /**
     * 发送短信
     */
    @FormUrlEncoded
    @POST("sms/send")
    Observable<BaseBean> postSms(
            @Field("mobile") String mobile
    );

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("doctor/register")
    Observable<BaseBean<RegisterBean>> postRegister(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("captcha") String captcha
    );


    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("doctor/password/reset")
    Observable<BaseBean> postRestPwd(
            @Field("mobile") String mobile,
            @Field("newPassword") String newPassword,
            @Field("captcha") String captcha
    );


    /**
     * 主界面
     */
    @GET("stat/doctor/{doctorId}")
    Observable<BaseBean<CommonBean>> getMainInfo(@Path("doctorId") String doctorId);


    /**
     * 图文问诊
     */
    @GET("commu/{id}")
    Observable<BaseBean<InquiryBean>> getInquiryRecordDetail(@Path("id") String recordId);


    /**
     * 根据患者id查看病例
     */
    @GET("medicalRecord/listByPatientUserId")
    Observable<BaseBean<List<CaseRecordBean>>> listByPatientUserId(@Query("patientUserId") String patientUserId);

    /**
     * RxJava 更多工作站消息数据
     */
    @FormUrlEncoded
    @POST("medicalRecord/listReportByWsPatient")
    Observable<BaseBean<List<MoreReportBean>>> moreWorkReport(@Field("hospitalId") String hospitalId,
                                                              @Field("wsPatientId") String wsPatientId,
                                                              @Field("doctorId") String doctorId);

    /**
     * RxJava 查看更多诊断数据 viewReport
     */
    @GET("medicalRecord/viewReport")
    Observable<BaseBean<MoreOrderInfoBean>> moreReportOrderInfo(@Query("hospitalId") String hospitalId,
                                                                @Query("wsReportId") String wsReportId,
                                                                @Query("doctorId") String doctorId);

    /**
     * 根据用户id获取问诊记录
     */
    @GET("commu")
    Observable<BaseBean<List<InquiryRecordBean>>> getInquiryRecordList(@Query("userId") String userId,
                                                                       @Query("userType") String userType,
                                                                       @Query("pageNo") int pageNo);


    /**
     * 查询未领取的图文问诊
     */
    @GET("commu/unreceipt")
    Observable<BaseBean<List<InquiryRecordBean>>> getInquiryUnreceiptRecordList(@Query("doctorId") String doctorId,
                                                                                @Query("pageNo") int pageNo);


    /**
     * 图文问诊（医生获取订单）
     */
    @FormUrlEncoded
    @POST("commu/receipt")
    Observable<BaseBean> postDoctorGetOrder(@Field("headerId") String headerId,
                                            @Field("doctorId") String doctorId);

    /**
     * 图文问诊（对话）
     */
    @GET("commu/message")
    Observable<BaseBean<MessageItemBean>> getInquiryChatList(@QueryMap Map<String, Object> requestParams);


    /**
     * 重拉消息
     */
    @GET("commu/news")
    Observable<BaseBean<List<MessageItemBean.MessagesBean>>> getRefreshChatList(@QueryMap Map<String, Object> requestParams);


    /**
     * 图文问诊（再次邀请）
     */
    @FormUrlEncoded
    @POST("commu/reback")
    Observable<BaseBean> postReBack(@Field("id") String id);


    /**
     * 图文问诊（上传图片）
     */
    @Multipart
    @POST("commu/message")
    Observable<BaseBean> postSendMessage(@PartMap Map<String, RequestBody> requestParams,
                                         @Part MultipartBody.Part multipart);

    /**
     * 消息
     */
    @GET("medicalRecord/wsStateList")
    Observable<BaseBean<List<WsStateBean>>> getWsStateList();

    /**
     * 健康知识列表
     */
    @GET("industryNews/list")
    Observable<BaseBean<List<KnowledgeListBean>>> getKnowledgeList(@QueryMap Map<String, Object> requestParams);
    /**
     * 查询资讯列表
     */
    @GET("industryNews/list")
    Observable<BaseBean<List<NewsBean>>> getNewsList(@Query("keywords") String keywords,
                                                     @Query("pageNo") int pageSize,
                                                     @Query("type") int type,
                                                     @Query("doctorId") String doctorId);

    /**
     * Searches hospitals by keyword, one page at a time, unlike getHospitalList, which takes no
     * parameters and calls hospital/list. pageNo is a String here, while many other paged methods
     * take int. Retrofit converts both to text with toString, so the request is the same, but a
     * null pageNo or keywords is left out of the query rather than sent empty.
     */
    @GET("doctor/queryAllHospital")
    Observable<BaseBean<List<HospitalBean>>> getHospitalAll(@Query("keywords") String keywords, @Query("pageNo") String pageNo);
    /**
     * 查询知名专家详情
     */
    @GET("doctor/{doctorId}")
    Observable<BaseBean<OfficeDoctorBean>> getOfficeDoctorDetail(@Path("doctorId") String doctorId);

    /**
     * 查询知名专家列表
     */
    @GET("doctor/famous/list")
    Observable<BaseBean<List<OfficeDoctorBean>>> getFamousList();

    /**
     * 查询这位知名专家的主任和所在科室相同的其他专家
     */
    @GET("hospital/office/doctor/list")
    Observable<BaseBean<List<OfficeDoctorBean>>> getOfficeDoctorList(@Query("doctorId") String doctorId,
                                                                     @Query("pageNo") String pageNo,
                                                                     @Query("keywords") String keywords);

    /**
     * 查询该医生所在组的病例记录
     */
    @GET("grouprecord/page/fordoctor")
    Observable<BaseBean<List<FamousDoctorDetailBean>>> getFamousDoctorList(@Query("doctorId") String doctorId,
                                                                           @Query("pageNo") int pageNo);


    /**
     * 我-新建会诊病例/获取该会诊的所有病例数据
     */
    @GET("grouprecord/patient")
    Observable<BaseBean<List<GroupPatientDetailBean>>> getJoinPatientList(@Query("recordId") String recordId,
                                                                          @Query("pageNo") int pageNo);
    /**
     * 创建病例
     */
    @FormUrlEncoded
    @POST("grouprecord")
    Observable<BaseBean> postAddFamousRecord(@FieldMap Map<String, Object> requestParams);

    /**
     * 委托方彻底关闭会诊病历
     */
    @FormUrlEncoded
    @POST("grouprecord/close")
    Observable<BaseBean> postFamousCloseRecord(@FieldMap Map<String, Object> requestParams);

    /**
     * 知名专家第二页甩单回复
     */
    @FormUrlEncoded
    @POST("grouprecord/confirm")
    Observable<BaseBean> postFamousConfirm(@Field("recordId") String recordId,
                                           @Field("doctorId") String doctorId,
                                           @Field("result") String result);
    /**
     * 设置服务价格
     */
    @FormUrlEncoded
    @POST("doctor/price/set")
    Observable<BaseBean> postPriceSet(@FieldMap Map<String, Object> requestParams);


    /**
     * 设置出诊信息
     */
    @FormUrlEncoded
    @POST("doctor/schedule/set")
    Observable<BaseBean> postSetSchedule(@Field("doctorId") String doctorId,
                                         @Field("date") String date,
                                         @Field("time") String time);
    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("doctor/changeMobile")
    Observable<BaseBean> postChangeMobile(@FieldMap Map<String, Object> requestParams);


    /**
     * 完成会诊病例
     */
    @FormUrlEncoded
    @POST("grouprecord/completeOne")
    Observable<BaseBean<ScanResultBean>> postFamousScan(@Field("recordId") String recordId,
                                                        @Field("patientUserId") String patientUserId,
                                                        @Field("createDoctorId") String createDoctorId);



    /**
     * 我的患者
     */
    @GET("doctor/patient/list")
    Observable<BaseBean<List<PatientBean>>> getPatientList(@Query("doctorId") String doctorId,
                                                           @Query("pageNo") int pageNo,
                                                           @Query("keywords") String keywords);


    /**
     * 发送消息
     */
    @FormUrlEncoded
    @POST("doctor/message/send")
    Observable<BaseBean> postSendMsg(@Field("patientUserIds") String patientUserIds,
                                     @Field("message") String message,
                                     @Field("doctorId") String doctorId);


    /**
     * 获取我的钱袋
     */
    @GET("point/doctor/{doctorId}")
    Observable<BaseBean<MyCoinsBean>> getMyBeans(@Path("doctorId") String doctorId);


    /**
     * 获取账单明细
     */
    @GET("bill/detail")
    Observable<BaseBean<MyCoinsBean>> getCoinsList(@Query("doctorId") String doctorId,
                                                   @Query("pageNo") int pageNo);


    /**
     * 兑换现金
     */
    @FormUrlEncoded
    @POST("bill/transfer")
    Observable<BaseBean> postExchange(@Field("doctorId") String doctorId,
                                      @Field("amount") String amount);


    /**
     * 绑定支付宝
     */
    @FormUrlEncoded
    @POST("doctor/alipay/bind")
    Observable<BaseBean> postBindAlipay(@Field("doctorId") String doctorId,
                                        @Field("alipayAccount") String alipayAccount,
                                        @Field("alipayName") String alipayName);

    /**
     * 查询支付宝绑定状态
     */
    @GET("doctor/alipay/bind/status")
    Observable<BaseBean<CommonBean>> getAlipayBind(@Query("doctorId") String doctorId);

    /**
     * 解绑支付宝
     */
    @FormUrlEncoded
    @POST("doctor/alipay/unbind")
    Observable<BaseBean> postUnbindAlipay(@Field("doctorId") String doctorId);


    /**
     * 签到
     */
    @POST("signin/doctor/{doctorId}")
    Observable<BaseBean<CommonBean>> postSingin(@Path("doctorId") String doctorId);

    /**
     * 查询疾病列表
     */
    @GET("disease/all")
    Observable<BaseBean<List<DiseaseBean>>> getDiseaseAll();


    /**
     * 上传昵称、手机号、头像/上传昵称、手机号
     */
    @Multipart
    @POST("doctor/profile/modify")
    Observable<BaseBean> postProfileModify(@PartMap Map<String, RequestBody> requestParams,
                                           @Part MultipartBody.Part file1,
                                           @Part MultipartBody.Part file2,
                                           @Part MultipartBody.Part file3);

    /**
     * 上传修改图片信息
     */
    @Multipart
    @POST("doctor/avatar")
    Observable<BaseBean> postAvatar(@Part("doctorId") RequestBody doctorId,
                                    @Part MultipartBody.Part file);


    /**
     * 获取个人资料
     */
    @GET("doctor/profile/{doctorId}")
    Observable<BaseBean<PersonalInfoBean>> getPersonalInfo(@Path("doctorId") String doctorId);


    /**
     * 查询所有医院
     */
    @GET("hospital/list")
    Observable<BaseBean<List<HospitalBean>>> getHospitalList();


    /**
     * 查询医院科室
     */
    @GET("hospital/office/all")
    Observable<BaseBean<List<DepartmentBean>>> getHospitalOfficeAll(@Query("hospitalId") String hospitalId);


    /**
     * 查询医生职称
     */
    @GET("dict/{type}")
    Observable<BaseBean<List<JobTitleBean>>> getDoctorJobName(@Path("type") String type);


    /**
     * 设置推送绑定标签
     */
    @FormUrlEncoded
    @POST("doctor/pushbind")
    Observable<BaseBean> postBindJiGuang(@Field("doctorId") String doctorId,
                                         @Field("registrationId") String registrationId);

    /**
     * 扫码签到查询
     */
    @GET("inhospital/detail")
    Observable<BaseBean<ScanResultBean>> getInhospitalDetail(@Query("inhospitalId") String inhospitalId);

    /**
     * 扫码签到
     */
    @FormUrlEncoded
    @POST("inhospital/scan")
    Observable<BaseBean> postInhospitalScan(@Field("inhospitalId") String inhospitalId, @Field("doctorId") String doctorId);


    /**
     * Lists treatment records for a doctor, paged by a String pageNo. The list's element type is
     * Object, so the converter decides what each entry becomes and callers must inspect or cast
     * entries themselves; changing the type to a concrete bean changes what every caller receives.
     * The record detail is fetched separately by treatmentId through getTreatmentDetail.
     */
    @GET("treatment/doctor/list")
    Observable<BaseBean<List<Object>>> getTreatmentList(@Query("doctorId") String doctorId, @Query("pageNo") String pageNo);

    /**
     * 查询发药详情
     */
    @GET("treatment/detail")
    Observable<BaseBean<ScanResultBean>> getTreatmentDetail(@Query("treatmentId") String treatmentId);

    /**
     * 扫描发药
     */
    @FormUrlEncoded
    @POST("treatment/scan")
    Observable<BaseBean> postTreatmentScan(@Field("treatmentId") String treatmentId, @Field("doctorId") String doctorId);


    /**
     * 门诊发药扫描
     */
    @FormUrlEncoded
    @POST("treatment/confirm")
    Observable<BaseBean> postTreatmentConfirm(@Field("treatmentId") String treatmentId);

    /**
     * 拉取胃镜待做列表
     */
    @GET("gastroscopy/doctor/list")
    Observable<BaseBean<List<PatientBean>>> getStomachList(@Query("doctorId") String doctorId,
                                                           @Query("pageNo") String pageNo);
    /**
     * 查询签到详情
     */
    @POST("treatment/confirm")
    Observable<BaseBean<List<Object>>> postTreatmentConfirm(@Query("treatmentId") String treatmentId, @Query("pageNo") String pageNo);

    /**
     * 上传胃镜信息
     */
    @FormUrlEncoded
    @POST("medicalRecord/appGastroscopyUpload")
    Observable<BaseBean> appGastroscopyUpload(@Field("appUploadGson") String appUploadGson);

    /**
     * 查询验证手机号
     */
    @GET("doctor/patientExistByMobile")
    Observable<BaseBean<BiDoctorToPatient>> getPatientExistByMobile(@Query("mobile") String mobile, @Query("doctorId") String doctorId);

    /**
     * 查询检验检查当前医院所有科室
     */
    @GET("doctor/queryAllDepartments")
    Observable<BaseBean<List<DepartmentBean>>> queryAllDepartments(@Query("hospitalId") String hospitalId);

    /**
     * 查询包含系统标签的标签列表
     */
    @GET("bookmark/queryIncludeSysbookmark")
    Call<ResponseBody> queryIncludeSysbookmark(@Query("hospitalId") String hospitalId, @Query("doctorId") String doctorId);

    /**
     * 发送消息
     */
    @GET("interview/sentMsg")
    Observable<BaseBean<List<DepartmentBean>>> sentMsg(@Query("doctorId") String doctorId,
                                                       @Query("interviewPatientId") String interviewPatientId,
                                                       @Query("content") String content);

    /**
     * 呼叫患者
     */
    @GET("interview/call")
    Observable<BaseBean<List<DepartmentBean>>> call(@Query("doctorId") String doctorId,
                                                    @Query("interviewPatientId") String interviewPatientId);

    /**
     * 查询医生的标签
     */
    @GET("bookmark/findBookmarkByDoctor")
    Observable<BaseBean<List<ListPatientBookmarkBean>>> findBookmarkByDoctor(@Query("doctorId") String doctorId,
                                                                             @Query("bookmarkName") String bookmarkName);

    /**
     * 显示整个专区
     */
    Observable<BaseBean<List<DepartmentBean>>> getInterviewRecordsOfDocter(@Query("doctorId") String doctorId,
                                                                           @Query("interviewPatientId") String interviewPatientId);
    /**
     * 查看专区
     */
    Observable<BaseBean<List<DepartmentBean>>> isView(@Query("doctorId") String doctorId,
                                                      @Query("interviewPatientId") String interviewPatientId);

    /**
     * 查看评论
     */
    Observable<BaseBean<List<DepartmentBean>>> findViewList(@Query("doctorId") String doctorId);

    /**
     * 查看评论
     */
    Observable<BaseBean<List<DepartmentBean>>> getMoudleById(@Query("doctorId") String doctorId);

    /**
     * 取消查看评论
     */
    Observable<BaseBean<List<DepartmentBean>>> cancleView(@Query("doctorId") String doctorId,@Query("doctorId") String doctorId2);

    /**
     * 删除模块
     */
    Observable<BaseBean<List<DepartmentBean>>> deleteMoudleById(@Query("moudleId") String moudleId);

    /**
     * 查看非实名日志报告
     */
    @FormUrlEncoded
    @POST("medicalRecord/listreportBypatientName")
    Call<ResponseBody> postListreportBypatientName(@Field("patientName") String patientName,
                                                   @Field("hospitalId") String hospitalId, @Field("doctorId") String doctorId,
                                                   @Field("bookmarkIds") String userBookmarkIds);

    /**
     * 根据身份证号查询患者信息
     */
    @GET("doctor/patientInformation")
    Observable<BaseBean<BiDoctorToPatient>> getPatientInformation(@Query("idcardNo") String idcardNo);

    /**
     * 获取当前的同步报告信息
     */
    @GET("medicalRecord/synchronizedWsCancelReportDoctor")
    Call<ResponseBody> getSynchronizedData(@Query("doctorId") String doctorId);

    /**
     * 查询医生的患者列表
     */
    @GET("doctor/doctorToPatientList")
    Call<ResponseBody> getDoctorToPatientList(@Query("doctorId") String doctorId, @Query("zt") String zt,
                                              @Query("keywords") String keywords, @Query("pageNo") String pageNo,
                                              @Query("bookmarkIds") String bookmarkIds);

    /**
     * 提交患者预约信息
     */
    @FormUrlEncoded
    @POST("doctor/appToPatients")
    Call<ResponseBody> postAppToPatients(@Field("date") String date, @Field("officeId") String officeId, @Field("userName") String userName, @Field("type") String type, @Field("doctorId") String doctorId,
                                         @Field("mobile") String mobile, @Field("prepareMedicineId") String prepareMedicineId, @Field("idcardNo") String idcardNo, @Field("sex") String sex,
                                         @Field("birthday") String birthday, @Field("age") String age, @Field("hospitalNo") String hospitalNo, @Field("sourcePatient") String sourcePatient,
                                         @Field("hepatitisB") String hepatitisB, @Field("hepatitisC") String hepatitisC, @Field("syphilis") String syphilis,
                                         @Field("hiv") String hiv, @Field("charge") String charge, @Field("allergyHistory") String allergyHistoty, @Field("medicine") String medicine);
    /**
     * 提交患者预约信息
     */
    @FormUrlEncoded
    @POST("doctor/appToPatients")
    Call<ResponseBody> postAppToPatients(@Field("date") String date, @Field("officeId") String officeId, @Field("userName") String userName, @Field("type") String type, @Field("doctorId") String doctorId,
                                         @Field("mobile") String mobile, @Field("prepareMedicineId") String prepareMedicineId, @Field("idcardNo") String idcardNo, @Field("sex") String sex,
                                         @Field("birthday") String birthday, @Field("age") String age, @Field("hospitalNo") String hospitalNo, @Field("sourcePatient") String sourcePatient,
                                         @Field("hepatitisB") String hepatitisB, @Field("hepatitisC") String hepatitisC, @Field("syphilis") String syphilis,
                                         @Field("hiv") String hiv, @Field("charge") String charge, @Field("allergyHistory") String allergyHistoty, @Field("medicine") String medicine,
                                         @Field("bookmarkIds") String userBookmarkIds);

    /**
     * 检查医生在那个工作站存在
     */
    @FormUrlEncoded
    @POST("medicalRecord/determineDoctorAtWorkstation")
    Call<ResponseBody> postDetermineDoctorAtWorkstation(@Field("doctorName") String doctorName,@Field("hospitalId") String hospitalId);

    /**
     * 查询指定时间段的所有人员接诊
     */
    @FormUrlEncoded
    @POST("medicalRecord/dailyBookingInformation")
    Call<ResponseBody> postDoctorAppInformation(@Field("hospitalId") String hospitalId, @Field("datecheck") String datecheck, @Field("zt") String zt, @Field("doctorId") String doctorId, @Field("bookmarkIds") String userBookmarkIds,@Field("pageNo") String pageNo);

    /**
     * 查询指定时间段的所有人员接诊
     */
    @FormUrlEncoded
    @POST("medicalRecord/doctorAppInformation")
    Call<ResponseBody> postDoctorAppInformation(@Field("hospitalId") String hospitalId, @Field("datecheck") String datecheck, @Field("zt") String zt, @Field("doctorId") String doctorId, @Field("bookmarkIds") String userBookmarkIds);


    /**
     * 查询检查时间段内接诊人信息
     */
    @FormUrlEncoded
    @POST("medicalRecord/dailyBookingStatistics")
    Call<ResponseBody> postDoctorAppInformationSecond(@Field("datecheck") String datecheck, @Field("hospitalId") String hospitalId, @Field("doctorId") String doctorId);

    /**
     * 按状态统计当日预约
     */
    @GET("medicalRecord/dailyBookingStatisticsOfZt")
    Observable<BaseBean<DailyTotalBean>> getDailyBookingStatisticsOfZt(@Query("datecheck") String datecheck, @Query("hospitalId") String hospitalId, @Query("zt") String zt);


    /**
     * 查询本地现有的所有报告
     */
    @FormUrlEncoded
    @POST("medicalRecord/listreport")
    Call<ResponseBody> postListreport(@Field("zt") String zt, @Field("startdate") String startdate, @Field("enddate") String enddate, @Field("doctorName") String doctorName,@Field("hospitalId") String hospitalId);

    /**
     * 查询本地现有的所有报告
     */
    @FormUrlEncoded
    @POST("medicalRecord/listreport")
    Call<ResponseBody> postListreport(@Field("zt") String zt, @Field("startdate") String startdate, @Field("enddate") String enddate, @Field("doctorName") String doctorName,@Field("hospitalId") String hospitalId, @Field("doctorId") String doctorId, @Field("bookmarkIds") String userBookmarkIds);

    /**
     * 查询本地现有的所有报告
     */
    @FormUrlEncoded
    @POST("medicalRecord/listreport")
    Call<ResponseBody> postListreport(@Field("zt") String zt, @Field("startdate") String startdate, @Field("enddate") String enddate, @Field("doctorName") String doctorName, @Field("hospitalId") String hospitalId, @Field("doctorId") String doctorId, @Field("bookmarkIds") String userBookmarkIds, @Field("pageNo") String pageNo);

    /**
     * 查询统计工作量
     */
    @FormUrlEncoded
    @POST("medicalRecord/statisticalWorkload")
    Call<ResponseBody> postStatisticalWorkload(@Field("startdate") String startdate, @Field("enddate") String enddate, @Field("hospitalId") String hospitalId, @Field("doctorId") String doctorId);

    /**
     * 查询手术费用统计
     */
    @FormUrlEncoded
    @POST("medicalRecord/operationCostStatistics")
    Call<ResponseBody> postOperationCostStatistics(@Field("startdate") String startdate, @Field("enddate") String enddate, @Field("hospitalId") String hospitalId, @Field("doctorId") String doctorId, @Field("bookmarkIds") String userBookmarkIds);

    /**
     * 按患者姓名查询本地现有的报告
     */
    @FormUrlEncoded
    @POST("medicalRecord/listreport")
    Call<ResponseBody> postListreport(@Field("patientName") String patientName, @Field("zt") String zt, @Field("startdate") String startdate, @Field("enddate") String enddate, @Field("doctorName") String doctorName, @Field("hospitalId") String hospitalId ,@Field("doctorId") String doctorId, @Field("bookmarkIds") String userBookmarkIds, @Field("pageNo") String pageNo);

    /**
     * 根据Id查询胃镜记录地址
     */
    @GET("gastroscopy/getRecordUrlById")
    Call<ResponseBody> getWebUrlById(@Query("gastroscopyRecordId") String gastroscopyRecordId);

    /**
     * 根据Id查询胃镜记录
     */
    @GET("gastroscopy/getRecordUrlById")
    Call<ResponseBody> getWebUrl(@Query("gastroscopyRecordId") String gastroscopyRecordId);
    /**
     * 重新同步获取最新进度
     */
    @GET("gastroscopy/automaticSynchronization")
    Call<ResponseBody> getWebPreStatusById(@Query("gastroscopyRecordId") String pageNo);

    /**
     * 同步获取最新进度
     */
    @GET(BASE + "api/gastroscopy/getRecordState")
    Call<ResponseBody> getWebPreStatus(@Query("hospitalId") String hospitalId,@Query("chkDate") String chkDate,@Query("idcardNo") String cardNo,@Query("gastroscopyTypeId") String gastroscopyTypeId);

    /**
     * 查询胃镜记录地址
     */
    @GET("gastroscopy/getRecordUrl")
    Call<ResponseBody> getWebUrl(@Query("hospitalId") String hospitalId, @Query("chkDate")String chkDate, @Query("idcardNo") String idcardNo, @Query("gastroscopyTypeId")String gastroscopyTypeId);


    /**
     * 删除标签
     */
    @FormUrlEncoded
    @POST("bookmark/removeBookmark")
    Observable<BaseBean> removeBookmark(@Field("bookmarkId") String bookmarkId);
    /**
     * 移除患者的标签
     */
    @FormUrlEncoded
    @POST("bookmark/removePatientBookmark")
    Observable<BaseBean> removePatientBookmark(@Field("patientUserId") String patientUserId, @Field("bookmarkId") String bookmarkId);
    /**
     * 查询患者所有标签
     */
    @GET("bookmark/queryPatientBookmark")
    Observable<BaseBean<List<ListPatientBookmarkBean>>> queryPatientBookmark(@Query("patientUserId") String patientUserId, @Query("doctorId") String doctorId);

    /**
     * 保存标签或编辑标签
     */
    @FormUrlEncoded
    @POST("bookmark/saveBookmark")
    Observable<BaseBean> saveBookmark(@Field("doctorId") String doctorId, @Field("bookmarkName") String bookmarkName);
    /**
     * 保存标签或编辑标签
     */
    @FormUrlEncoded
    @POST("bookmark/saveBookmark")
    Observable<BaseBean> saveBookmark(@Field("doctorId") String doctorId, @Field("bookmarkName") String bookmarkName,@Field("bookmarkId") String bookmarkId);


    /**
     * 给患者添加标签
     */
    @FormUrlEncoded
    @POST("bookmark/savePatientBookmark")
    Observable<BaseBean> savePatientBookmark(@Field("patientUserId") String patientUserId, @Field("bookmarkIds") String bookmarkIds, @Field("doctorId") String doctorId);

    /**
     * 给患者添加tag
     */
    @FormUrlEncoded
    @POST("patient/tag/add")
    Observable<BaseBean> postAddTag(@Field("doctorId") String doctorId, @Field("patientUserId") String patientUserId, @Field("tag") String tag);

    /**
     * 排列患者标签的顺序
     */
    @FormUrlEncoded
    @POST("bookmark/sortPatientBookmark")
    Observable<BaseBean> sortPatientBookmark(@Field("patientUserId") String patientUserId, @Field("bookmarkIds") String bookmarkIds);

    /**
     * 查询胃镜详情
     */
    @GET("gastroscopy/detail")
    Observable<BaseBean<ScanResultBean>> getGastroscopyDetail(@Query("gastroscopyId") String gastroscopyId);

    /**
     * 下载预约信息
     */
    @GET("gastroscopy/detail")
    Observable<BaseBean<GastroscopyDetailBean>> getGastroscopyDetailInfo(@Query("gastroscopyId") String gastroscopyId);

    /**
     * 取消预约
     */
    @FormUrlEncoded
    @POST("gastroscopy/cancel")
    Observable<BaseBean> postGastroscopyCancel(@Field("gastroscopyId") String gastroscopyId);

    /**
     * 胃镜扫码
     */
    @FormUrlEncoded
    @POST("gastroscopy/scan")
    Observable<BaseBean> postGastroscopyScan(@Field("gastroscopyId") String gastroscopyId);



    /**
     * 获取字典信息
     */
    @GET("dict/{type}")
    Observable<BaseBean<List<DictTypeBean>>> getDict(@Path("type") String type);



    /**
     * 上传胃镜付开药
     */
    @FormUrlEncoded
    @POST("gasprepare/postPrepare")
    Observable<BaseBean> postPrepare(@Field("gasPrepareDetailGson") String gasPrepareDetailGson);

    /**
     * 上传胃镜付开药文字数据
     */
    @FormUrlEncoded
    @POST("gasprepare/postPrepareWord")
    Observable<BaseBean> postPrepareWord(@Field("gasPrepareDetailWordGson") String gasPrepareDetailWordGson);

    /**
     * 下载胃镜付开药数据
     */
    @GET("gasprepare/getPrepare")
    Observable<BaseBean<GasPrepareBean>> getPrepare(@Query("gastroscopyId") String gastroscopyId);

    /**
     * 获取该患者信息
     */
    @GET("gastroscopy/detail")
    Observable<BaseBean<GastroscopyDetailBean>> getGastroscopyPatientDetail(@Query("gastroscopyId") String gastroscopyId);

    /**
     * 更新患者预约信息
     */
    @FormUrlEncoded
    @POST("doctor/updateInformation")
    Call<ResponseBody> postUpdateInformation(@Field("date") String date, @Field("officeId") String officeId, @Field("userName") String userName, @Field("type") String type, @Field("doctorId") String doctorId,
                                         @Field("mobile") String mobile, @Field("prepareMedicineId") String prepareMedicineId, @Field("idcardNo") String idcardNo, @Field("sex") String sex,
                                         @Field("birthday") String birthday, @Field("age") String age, @Field("hospitalNo") String hospitalNo, @Field("sourcePatient") String sourcePatient,
                                         @Field("hepatitisB") String hepatitisB, @Field("hepatitisC") String hepatitisC, @Field("syphilis") String syphilis,
                                         @Field("hiv") String hiv, @Field("charge") String charge, @Field("allergyHistory") String allergyHistoty, @Field("medicine") String medicine,
                                          @Field("gastroscopyId") String gastroscopyId,@Field("patientId") String patientId,@Field("bookmarkIds") String bookmarkIds);

    /**
     * 提交错误日志
     */
    @FormUrlEncoded
    @POST("sysAppCrash/addException")
    Observable<BaseBean> addException(@Field("sysAppCrashGson") String sysAppCrashGson);


    /**
     * 查询科室患者数据
     */
    @GET("interview/getPatientDataOfDept")
    Call<ResponseBody> getPatientDataOfDept(@Query("doctorId") String doctorId,@Query("beginDate") Date beginDate,@Query("endDate") Date endDate,@Query("pageNo") String pageNo,@Query("limit") String limit);




}

/*
 * Defines the Retrofit contract that turns each method call into an HTTP POST to a path relative
 * to the client's base URL. Nearly every method sends form-urlencoded fields, and most of them
 * carry the session id "sid" first; one method instead sends a multipart upload keyed by "uid".
 * Each returned Call does nothing until the caller runs execute() or enqueue(), and a single Call
 * can be run only once, so a retry needs clone(). Replies declared as ResponseBody arrive unparsed
 * and must be read and closed by the caller, while every other reply is converted into the model
 * class named in the return type.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.model.CategoriesApi;
import com.ralbero.causelist.model.CourtListApi;
import com.ralbero.causelist.model.GeneralResponse;
import com.ralbero.causelist.model.LoginApi;
import com.ralbero.causelist.model.ProfileApi;
import com.ralbero.causelist.model.bareacts_model.BareActSectionApi;
import com.ralbero.causelist.model.bareacts_model.BareActsListApi;
import com.ralbero.causelist.model.causelist_model.AdvocatePattern;
import com.ralbero.causelist.model.causelist_model.CaseDetails;
import com.ralbero.causelist.model.causelist_model.MyEvent;
import com.ralbero.causelist.model.causelist_model.PatternCases;
import com.ralbero.causelist.model.causelist_model.PatternList;
import com.ralbero.causelist.model.causelist_model.SearchCase;
import com.ralbero.causelist.model.causelist_model.TagList;
import com.ralbero.causelist.model.causelist_model.TodayCasesList;
import com.ralbero.causelist.model.causelistsettings_model.SettingsApi;
import com.ralbero.causelist.model.client_model.ClientCaseDetails;
import com.ralbero.causelist.model.client_model.ClientList;
import com.ralbero.causelist.model.client_model.SubscribedCaseList;
import com.ralbero.causelist.model.display_board.DisplayCourtApi;
import com.ralbero.causelist.model.favorite.FavoriteAct;
import com.ralbero.causelist.model.favorite.FavoriteCases;
import com.ralbero.causelist.model.favorite.FavoriteJudgement;
import com.ralbero.causelist.model.favorite.FavoriteNotice;
import com.ralbero.causelist.model.forumfeed_model.FeedDetailApi;
import com.ralbero.causelist.model.forumfeed_model.ForumCategoryList;
import com.ralbero.causelist.model.forumfeed_model.ForumFeedApi;
import com.ralbero.causelist.model.judgement_model.JudgementListApi;
import com.ralbero.causelist.model.judgement_model.JudgementbycourtApi;
import com.ralbero.causelist.model.judgement_model.JudgementsbymonthApi;
import com.ralbero.causelist.model.judgement_model.JudgementsbyyearApi;
import com.ralbero.causelist.model.members_model.MemberDetailApi;
import com.ralbero.causelist.model.members_model.MemberListApi;
import com.ralbero.causelist.model.noticeboard_model.NoticeboardApi;
import com.ralbero.causelist.model.noticeboard_model.NoticeboardCourtsApi;
import com.ralbero.causelist.model.payments_model.CheckPayment;
import com.ralbero.causelist.model.payments_model.Payment;
import com.ralbero.causelist.model.payments_model.PaymentInitiate;
import com.ralbero.causelist.model.promo_model.PromoHistory;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * API Call -- contract(interface) for methods which makes request to server
 *
 */

public interface RequestInterface {

    /***************** User Auth ********************/

    @FormUrlEncoded
    @POST("getin")
    Call<LoginApi> getCauselistLogin(@Field("email") String mobile, @Field("pass") String password,
                                     @Field("token") String devToken, @Field("type") String type);

    /**
     * The server sees the field names, not the parameter names: the first argument goes out as
     * username, the second as mobile, and the argument called version fills the type field. The
     * raw reply is returned without parsing.
     */
    @FormUrlEncoded
    @POST("user/registraion")
    Call<ResponseBody> getCauselistRegister(@Field("username") String mobile, @Field("mobile") String username,
                                            @Field("email") String email, @Field("password") String password, @Field("type") String version);

    /**
     * Sends the single field "mail" and no session id. The raw ResponseBody must be read and
     * closed by whoever handles the reply.
     */
    @FormUrlEncoded
    @POST("cancel_user_registration")
    Call<ResponseBody> getRegisterCancel(@Field("mail") String mobile);

    /**
     * Sends mail, mobile and otp together in one form body. The server receives all three in a
     * single request, so none can be sent on its own through this method.
     */
    @FormUrlEncoded
    @POST("otp_confirmation_user")
    Call<ResponseBody> getRegisterConfirm(@Field("mail") String mail, @Field("mobile") String mobile,
                                          @Field("otp") String otp);

    /**
     * Posts only the mobile field, with no sid. The reply is left as a raw body.
     */
    @FormUrlEncoded
    @POST("resend/otp")
    Call<ResponseBody> getRegisterResendOTP(@Field("mobile") String mobile);

    /**
     * Sends the session id together with the push token in the token field. The raw reply is
     * returned.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<ResponseBody> getCauselistLogOut(@Field("sid") String sid, @Field("token") String fcmToken);

    /**
     * The reply is parsed into ProfileApi, the same model that the profile update call further
     * down returns.
     */
    @FormUrlEncoded
    @POST("userinfo")
    Call<ProfileApi> getCauselistProfile(@Field("sid") String sid);

    /**
     * Fetches the purchasable products for the session. The reply is parsed into Payment, the
     * model the payment history call also uses.
     */
    @FormUrlEncoded
    @POST("causelist/products")
    Call<Payment> getPaymentProduct(@Field("sid") String sid);

    /**
     * The image travels as a plain form field, so the whole string is percent-encoded into the
     * request body. A large image string therefore makes a large body.
     */
    @FormUrlEncoded
    @POST("user/update/profile/picture")
    Call<ResponseBody> getCauselistUpdateProfilePhoto(@Field("sid") String sid, @Field("image") String imageString);

    /**
     * Sends ten fields. Retrofit turns the int userType into its decimal text, so 2 is sent as
     * "2". The reply is parsed straight into ProfileApi.
     */
    @FormUrlEncoded
    @POST("user/update/causelist_profile")
    Call<ProfileApi> getCauselistUpdateProfile(@Field("sid") String sid,
                                               @Field("fname") String name,
                                               @Field("display_name") String displayName,
                                               @Field("user_type") int userType,
                                               @Field("practicing_court") String practicingCourt,
                                               @Field("practice_in_category") String practicingCategory,
                                               @Field("interested_in") String interestedIn,
                                               @Field("about") String about,
                                               @Field("show_profile") String showProfile,
                                               @Field("tag") String tag);

    /**
     * Completes a password reset by sending mobile, the new password and otp in one body, without
     * a session id.
     */
    @FormUrlEncoded
    @POST("reset/password")
    Call<ResponseBody> getCauselistResetPasswordConfirm(@Field("mobile") String mobile,
                                                        @Field("password") String password, @Field("otp") String otp);

    /**
     * Sends only the mobile field and no sid. The reply is left raw.
     */
    @FormUrlEncoded
    @POST("request/otp/reset/password")
    Call<ResponseBody> getCauselistResetPasswordRequest(@Field("mobile") String mobile);

    /**
     * Eight fields are sent, and several field names differ from their parameters: androidVersion
     * fills build, osName fills OS, FCMToken fills token, and appType fills type.
     */
    @FormUrlEncoded
    @POST("add/user/version")
    Call<ResponseBody> getUserAddionalInfo(@Field("sid") String sid,
                                           @Field("deviceid") String deviceID,
                                           @Field("version") String appVersion,
                                           @Field("build") String androidVersion,
                                           @Field("model") String deviceModel,
                                           @Field("OS") String osName,
                                           @Field("token") String FCMToken,
                                           @Field("type") String appType);


    /**
     * Returns the stored notification settings for the session, parsed into SettingsApi.
     */
    @FormUrlEncoded
    @POST("user/settings")
    Call<SettingsApi> getCauselistSettings(@Field("sid") String sid);


    /**
     * Every setting travels as a String field, eight in all after sid. The reply is parsed into
     * the same SettingsApi model that the read call uses.
     */
    @FormUrlEncoded
    @POST("user/settings/update")
    Call<SettingsApi> getCauselistUpdateSettings(@Field("sid") String sid,
                                                 @Field("message") String message,
                                                 @Field("cl_msg") String clMsg,
                                                 @Field("nb_msg") String nbMsg,
                                                 @Field("pushnotification") String pushnotification,
                                                 @Field("cl_notification") String clNotification,
                                                 @Field("nb_notification") String nbNotification,
                                                 @Field("forum_notification") String forumNotification,
                                                 @Field("events_notification") String eventsNotification);

    /***************** Causelist ********************/

    @FormUrlEncoded
    @POST("myevents")
    Call<MyEvent> getCauselistTodayEvents(@Field("sid") String sid, @Field("date") String day);

    /**
     * Acts on a single subscription, identified by subscription_nid, on the given date. The action
     * field tells the server what to do, and an optional comment is sent alongside it.
     */
    @FormUrlEncoded
    @POST("myevents/update")
    Call<ResponseBody> getCauselistEvents(@Field("sid") String sid,
                                          @Field("subscription_nid") String subscription_nid,
                                          @Field("action") String action,
                                          @Field("date") String date,
                                          @Field("comment") String comment);

    /**
     * The path is sent exactly as written, so it has to match the server's route character for
     * character. The date is passed through as whatever string the caller supplies.
     */
    @FormUrlEncoded
    @POST("todaysubscribtion")
    Call<TodayCasesList> getCauselistTodayCases(@Field("sid") String sid, @Field("date") String date);

    /**
     * Lists the subscribed cases for the session. The reply is parsed into SubscribedCaseList.
     */
    @FormUrlEncoded
    @POST("subscribelist")
    Call<SubscribedCaseList> getCauselistSubscribedList(@Field("sid") String sid);

    /**
     * Returns the court list for the session, parsed into CourtListApi.
     */
    @FormUrlEncoded
    @POST("courtlist")
    Call<CourtListApi> getCauselistCourts(@Field("sid") String sid);

    /**
     * The two paging bounds indexone and indextwo are Strings, so any numbers must be converted by
     * the caller. For example, 0 and 20 are sent as "0" and "20".
     */
    @FormUrlEncoded
    @POST("searchcase")
    Call<SearchCase> getCauselistSearchCase(@Field("sid") String sid, @Field("cname") String cname,
                                            @Field("searchstring") String searchstring, @Field("type") String type,
                                            @Field("indexone") String indexone, @Field("indextwo") String indexTwo);

    /**
     * The ids of several cases share the one caseidslist field. They must already be joined into a
     * single string before this call.
     */
    @FormUrlEncoded
    @POST("bulkusercasesubscribe")
    Call<ResponseBody> getCauselistAddCase(@Field("sid") String sid, @Field("cname") String cname,
                                           @Field("caseidslist") String caseidslist);

    /**
     * Identifies the case by court name plus caseid. The extra type field goes to the server
     * unchanged.
     */
    @FormUrlEncoded
    @POST("unsubscribe")
    Call<ResponseBody> getCauselistUnsubscribe(@Field("sid") String sid, @Field("cname") String cname,
                                               @Field("caseid") String caseid, @Field("type") String type);

    /**
     * Stores the notes text against the given nid. The raw reply is returned.
     */
    @FormUrlEncoded
    @POST("notes")
    Call<ResponseBody> getCauselistUpdateNotes(@Field("sid") String sid, @Field("nid") String nid,
                                               @Field("notes") String notes);

    /**
     * Shares its path with the next method. Here the reply is parsed into CaseDetails.
     */
    @FormUrlEncoded
    @POST("case/client/details")
    Call<CaseDetails> getCauselistCaseDetail(@Field("sid") String sid, @Field("case_nid") String nid);

    /**
     * Posts the same path and fields as the previous method. The only difference is that the reply
     * is left as a raw ResponseBody for the caller to parse.
     */
    @FormUrlEncoded
    @POST("case/client/details")
    Call<ResponseBody> getCauselistClientCaseDetail(@Field("sid") String sid, @Field("case_nid") String nid);

    /**
     * The action field picks the operation that applies act and section to the case named by
     * caseNid.
     */
    @FormUrlEncoded
    @POST("add/causelist/acts")
    Call<ResponseBody> getCauselistAddCaseAct(@Field("sid") String sid, @Field("case_nid") String caseNid,
                                              @Field("action") String action, @Field("act") String act,
                                              @Field("section") String section);

    /**
     * All tags go in the one tags string field for the subscription.
     */
    @FormUrlEncoded
    @POST("cause/tags")
    Call<ResponseBody> getCauselistAddTags(@Field("sid") String sid, @Field("subscription_nid") String subscriptionNid,
                                           @Field("tags") String tags);

    @Multipart
    @POST("case/upload/file")
    Call<ResponseBody> getCauselistAddAttachment(@Part("uid") RequestBody uid,
                                                 @Part("subscription_nid") RequestBody subscription_nid,
                                                 @Part MultipartBody.Part partImage);

    /**
     * Looks up patterns by court_name and pattern_name. The reply is parsed into AdvocatePattern.
     */
    @FormUrlEncoded
    @POST("pattern_advocate_list")
    Call<AdvocatePattern> getCauselistAdvocatePatterns(@Field("sid") String sid, @Field("court_name") String name,
                                                       @Field("pattern_name") String patternName);

    /**
     * Sends the same two fields as the lookup above. The reply comes back raw.
     */
    @FormUrlEncoded
    @POST("add_pattern")
    Call<ResponseBody> getCauselistAddAdvocatePattern(@Field("sid") String sid, @Field("court_name") String name,
                                                      @Field("pattern_name") String patternName);

    /**
     * Deletes a pattern by its nid alone.
     */
    @FormUrlEncoded
    @POST("delete_pattern")
    Call<ResponseBody> getCauselistDeleteAdvocatePattern(@Field("sid") String sid, @Field("nid") String nid);

    /**
     * Returns all saved patterns for the session, parsed into PatternList.
     */
    @FormUrlEncoded
    @POST("pattern_list")
    Call<PatternList> getCauselistPatterns(@Field("sid") String sid);

    /**
     * Pages through a pattern's cases. The offset is sent as the start field.
     */
    @FormUrlEncoded
    @POST("pattern/subscribelist")
    Call<PatternCases> getCauselistPatternCases(@Field("sid") String sid, @Field("nid") String nid, @Field("start") String indexOne);

    /**
     * Shares its path with the previous method but never sends a start field, so the server
     * receives only sid and nid.
     */
    @FormUrlEncoded
    @POST("pattern/subscribelist")
    Call<PatternCases> getCauselistSpecificCases(@Field("sid") String sid, @Field("nid") String nid);

    /**
     * The argument named oldStatus is sent as the status field, and feedback is sent as comment.
     */
    @FormUrlEncoded
    @POST("add/feedback")
    Call<ResponseBody> getCauselistTodayCaseReview(@Field("sid") String sid,
                                                   @Field("date") String date,
                                                   @Field("comment") String feedback,
                                                   @Field("status") String oldStatus);

    /**
     * The notify value travels as a plain string next to the contact fields.
     */
    @FormUrlEncoded
    @POST("clients/add")
    Call<ResponseBody> getCauselistAddClient(@Field("sid") String sid,
                                             @Field("name") String name,
                                             @Field("email") String email,
                                             @Field("mobile") String mobile,
                                             @Field("notify") String notify);

    /**
     * Carries the same fields as adding a client, plus client_id to pick which client is changed.
     */
    @FormUrlEncoded
    @POST("clients/edit")
    Call<ResponseBody> getCauselistEditClient(@Field("sid") String sid,
                                              @Field("name") String name,
                                              @Field("client_id") String clientId,
                                              @Field("email") String email,
                                              @Field("mobile") String mobile,
                                              @Field("notify") String notify);

    /**
     * Deletes a client using only sid and client_id.
     */
    @FormUrlEncoded
    @POST("clients/delete")
    Call<ResponseBody> getCauselistDeleteClient(@Field("sid") String sid,
                                                @Field("client_id") String clientId);

    /**
     * Returns the clients for the session, parsed into ClientList.
     */
    @FormUrlEncoded
    @POST("clients/list")
    Call<ClientList> getCauselistClientList(@Field("sid") String sid);

    /**
     * Sends both client_id and the client's name, email and mobile together with the case_nid to
     * subscribe.
     */
    @FormUrlEncoded
    @POST("clients/case/subscribe")
    Call<ResponseBody> getCauselistClientSubscribe(@Field("sid") String sid,
                                                   @Field("client_id") String clientId,
                                                   @Field("name") String name,
                                                   @Field("email") String email,
                                                   @Field("mobile") String mobile,
                                                   @Field("case_nid") String caseNid);

    /**
     * Shares its path with the next method. This variant names the subscription by
     * client_subscription_nid.
     */
    @FormUrlEncoded
    @POST("clients/case/unsubscribe")
    Call<ResponseBody> getCauselistClientUnSubscribe(@Field("sid") String sid,
                                                     @Field("client_id") String clientId,
                                                     @Field("client_subscription_nid") String clientSubscriptionNid);

    /**
     * Shares the same path as the previous method, but names the case by case_nid instead of a
     * subscription id.
     */
    @FormUrlEncoded
    @POST("clients/case/unsubscribe")
    Call<ResponseBody> getCauselistClientUnSubscribeCase(@Field("sid") String sid,
                                                         @Field("client_id") String clientId,
                                                         @Field("case_nid") String case_nid);

    /**
     * Lists the cases subscribed for one client. The reply is parsed into ClientCaseDetails.
     */
    @FormUrlEncoded
    @POST("clients/case/subscription/list")
    Call<ClientCaseDetails> getCauselistClientCases(@Field("sid") String sid,
                                                    @Field("client_id") String clientId);


    /**
     * Sends the code in the promocode field. The raw reply is returned.
     */
    @FormUrlEncoded
    @POST("promocode/apply")
    Call<ResponseBody> getCauselistPromoApply(@Field("sid") String sid,
                                              @Field("promocode") String code);

    /**
     * The reply is parsed into PromoHistory.
     */
    @FormUrlEncoded
    @POST("promocode/history")
    Call<PromoHistory> getCauselistPromoHistory(@Field("sid") String sid);

    /**
     * Sends only the session id. The reply is left raw.
     */
    @FormUrlEncoded
    @POST("promocode/user")
    Call<ResponseBody> getCauselistUserPromo(@Field("sid") String sid);

    /**
     * Posts only the partial text, in a field literally named "string", and sends no session id.
     */
    @FormUrlEncoded
    @POST("tag/autocomplete")
    Call<TagList> getCauselistSearchTags(@Field("string") String text);

    /**
     * Sends the new email address with the session id.
     */
    @FormUrlEncoded
    @POST("edit/email")
    Call<ResponseBody> getCauselistEditEmail(@Field("sid") String sid,
                                             @Field("email") String email);

    /**
     * Sends the same two fields as the edit call to a separate verify path.
     */
    @FormUrlEncoded
    @POST("edit/email/verify")
    Call<ResponseBody> getCauselistVerifyEmail(@Field("sid") String sid,
                                               @Field("email") String email);

    /**
     * Sends the new mobile number with the session id.
     */
    @FormUrlEncoded
    @POST("edit/mobile")
    Call<ResponseBody> getCauselistEditMobile(@Field("sid") String sid,
                                              @Field("mobile") String mobile);

    /**
     * Sends the same two fields to the resend path.
     */
    @FormUrlEncoded
    @POST("edit/mobile/resend")
    Call<ResponseBody> getCauselistEditMobileGetOTP(@Field("sid") String sid,
                                                    @Field("mobile") String mobile);

    /**
     * Adds otp to sid and mobile. The server receives all three in one body.
     */
    @FormUrlEncoded
    @POST("edit/mobile/confirmation")
    Call<ResponseBody> getCauselistConfirmChangeMobile(@Field("sid") String sid,
                                                       @Field("mobile") String mobile,
                                                       @Field("otp") String otp);

    /***************** Noticeboard ********************/

    @FormUrlEncoded
    @POST("court/noticeboard")
    Call<NoticeboardApi> getCauselistNoticeboardList(@Field("sid") String sid, @Field("court_name") String courtName);

    /**
     * Identifies the notice by notice_id. The reply body is returned unparsed.
     */
    @FormUrlEncoded
    @POST("noticeboard/view")
    Call<ResponseBody> getCauselistNoticeboardView(@Field("sid") String sid, @Field("notice_id") String noticeId);

    /**
     * Lists the courts that have noticeboards, parsed into NoticeboardCourtsApi.
     */
    @FormUrlEncoded
    @POST("noticeboard/courtlist")
    Call<NoticeboardCourtsApi> getCauselistNoticeboardCourts(@Field("sid") String sid);

    /***************** Display Board ********************/


    @FormUrlEncoded
    @POST("court/displayboard")
    Call<ResponseBody> getCauselistDisplayBoard(@Field("sid") String sid, @Field("court_name") String courtName);

    /**
     * The court list is parsed into DisplayCourtApi, while the board itself, fetched above, is
     * returned raw.
     */
    @FormUrlEncoded
    @POST("displayboard/courtlist")
    Call<DisplayCourtApi> getCauselistDisplayBoardCourts(@Field("sid") String sid);

    /***************** Bare Acts ********************/
    @FormUrlEncoded
    @POST("acts/list")
    Call<BareActsListApi> getCauselistActs(@Field("sid") String sid);

    /**
     * Lists the sections of the act named by act_id.
     */
    @FormUrlEncoded
    @POST("acts/section/list")
    Call<BareActSectionApi> getCauselistActSection(@Field("sid") String sid, @Field("act_id") String actId);

    /**
     * Needs both act_id and section_id. The section content comes back as an unparsed body.
     */
    @FormUrlEncoded
    @POST("acts/section/content")
    Call<ResponseBody> getCauselistActSectionContent(@Field("sid") String sid,
                                                     @Field("act_id") String actId,
                                                     @Field("section_id") String SectionId);

    /***************** Payments ********************/

    @FormUrlEncoded
    @POST("causelist/payment/history")
    Call<Payment> getPaymentHistory(@Field("sid") String sid);

    /**
     * The reply is parsed into CheckPayment.
     */
    @FormUrlEncoded
    @POST("causelist/payment/check")
    Call<CheckPayment> getCheckPayment(@Field("sid") String sid);

    /**
     * Starts a payment for one product_nid. The type field passes through unchanged, and the reply
     * is parsed into PaymentInitiate.
     */
    @FormUrlEncoded
    @POST("causelist/payment")
    Call<PaymentInitiate> getPaymentInitiate(@Field("sid") String sid,
                                             @Field("product_nid") String productNid,
                                             @Field("type") String type);

    /**
     * Reports a transaction's outcome against history_nid. Four fields follow the session id, and
     * the reply is parsed into GeneralResponse.
     */
    @FormUrlEncoded
    @POST("causelist/payment/update")
    Call<GeneralResponse> getPaymentUpdate(@Field("sid") String sid,
                                           @Field("history_nid") String historyNid,
                                           @Field("transaction_status") String transactionStatus,
                                           @Field("transaction_message") String transactionMessage,
                                           @Field("payment_id") String paymentId);

    /**
     * Sends the feature name with the session id. The reply is returned raw.
     */
    @FormUrlEncoded
    @POST("limit/access/error/message")
    Call<ResponseBody> getLimitedAccessMessage(@Field("sid") String sid,
                                               @Field("feature") String feature);

    /***************** Forum ********************/
    @FormUrlEncoded
    @POST("search/forum/member")
    Call<MemberListApi> getCauselistMembers(@Field("sid") String sid,
                                            @Field("start") String indexOne,
                                            @Field("user_type") String userType,
                                            @Field("practicing_court") String practicingCourt,
                                            @Field("practice_in_category") String practicingCategory,
                                            @Field("display_name") String username);

    /**
     * Identifies the member by member_uid. The reply is parsed into MemberDetailApi.
     */
    @FormUrlEncoded
    @POST("search/forum/member/details")
    Call<MemberDetailApi> getCauselistMemberDetail(@Field("sid") String sid, @Field("member_uid") String uid);

    /**
     * Posts to the same path as the filtered member list but sends only sid and display_name. The
     * start, user_type and court fields never reach the server from this call.
     */
    @FormUrlEncoded
    @POST("search/forum/member")
    Call<MemberListApi> getCauselistMemberSearch(@Field("sid") String sid,
                                                 @Field("display_name") String username);

    /***************** Legal Forum ********************/

    @FormUrlEncoded
    @POST("topic/category_list")
    Call<CategoriesApi> getCauselistCategory(@Field("sid") String sid);

    /**
     * Sends the topic text under the chosen category_id.
     */
    @FormUrlEncoded
    @POST("topic/add")
    Call<ResponseBody> getCauselistAddFeed(@Field("sid") String sid,
                                           @Field("category_id") String categoryId,
                                           @Field("topic") String topic);

    /**
     * Needs topic_id to pick the topic. The category and text are both sent again.
     */
    @FormUrlEncoded
    @POST("topic/edit")
    Call<ResponseBody> getCauselistEditFeed(@Field("sid") String sid,
                                            @Field("topic_id") String topicId,
                                            @Field("category_id") String categoryId,
                                            @Field("topic") String topic);

    /**
     * Deletes a topic by topic_id alone.
     */
    @FormUrlEncoded
    @POST("topic/delete")
    Call<ResponseBody> getCauselistDeleteFeed(@Field("sid") String sid,
                                              @Field("topic_id") String topicId);

    /**
     * Adds the comment text to the topic named by topic_id.
     */
    @FormUrlEncoded
    @POST("topic/comment/add")
    Call<ResponseBody> getCauselistAddForumComment(@Field("sid") String sid,
                                                   @Field("topic_id") String topicId,
                                                   @Field("comment") String comment);

    /**
     * Both topic_id and comment_id are sent to locate the comment.
     */
    @FormUrlEncoded
    @POST("topic/comment/edit")
    Call<ResponseBody> getCauselistEditForumComment(@Field("sid") String sid,
                                                    @Field("topic_id") String topicId,
                                                    @Field("comment_id") String commentId,
                                                    @Field("comment") String comment);

    /**
     * Deletes using the topic and comment ids together.
     */
    @FormUrlEncoded
    @POST("topic/comment/delete")
    Call<ResponseBody> getCauselistDeleteForumComment(@Field("sid") String sid,
                                                      @Field("topic_id") String topicId,
                                                      @Field("comment_id") String commentId);

    /**
     * Shares its path with the next method but sends no comment_id. The type field goes to the
     * server as given.
     */
    @FormUrlEncoded
    @POST("topic/comment/like")
    Call<ResponseBody> getCauselistLikeFeed(@Field("sid") String sid,
                                            @Field("topic_id") String topicId,
                                            @Field("type") String type,
                                            @Field("like") String like);

    /**
     * Shares the path above and adds comment_id, so the like targets one comment.
     */
    @FormUrlEncoded
    @POST("topic/comment/like")
    Call<ResponseBody> getCauselistLikeComment(@Field("sid") String sid,
                                               @Field("topic_id") String topicId,
                                               @Field("type") String type,
                                               @Field("comment_id") String commentId,
                                               @Field("like") String like);

    /**
     * The argument named id is sent as the paging field start.
     */
    @FormUrlEncoded
    @POST("topic_comment_list")
    Call<FeedDetailApi> getCauselistFeedDetail(@Field("sid") String sid,
                                               @Field("start") String id,
                                               @Field("topic_id") String topicId);

    /**
     * Posts to the same path as the unnumbered category call but adds start. The reply is parsed
     * into ForumCategoryList instead of CategoriesApi.
     */
    @FormUrlEncoded
    @POST("topic/category_list")
    Call<ForumCategoryList> getCauselistForumCategories(@Field("sid") String sid,
                                                        @Field("start") String id);


    /**
     * The start field pages the list, and category_id narrows it.
     */
    @FormUrlEncoded
    @POST("topic_list")
    Call<ForumFeedApi> getCauselistForumFeed(@Field("sid") String sid,
                                             @Field("start") String index,
                                             @Field("category_id") String categoryId);

    /***************** Favorite ********************/

    @FormUrlEncoded
    @POST("user/favorites")
    Call<ResponseBody> makeFavorite(@Field("sid") String sid, @Field("nid") String nid, @Field("type") String type,
                                    @Field("action") String action);

    /**
     * The four favorites methods share one path and the same two fields. The server sees only the
     * type value, and the method chosen decides the model the reply is parsed into.
     */
    @FormUrlEncoded
    @POST("favorites/list")
    Call<FavoriteAct> getFavoriteAct(@Field("sid") String sid, @Field("type") String type);

    /**
     * Uses the same path and fields as the favorite acts call. The reply is parsed into
     * FavoriteCases.
     */
    @FormUrlEncoded
    @POST("favorites/list")
    Call<FavoriteCases> getFavoriteCases(@Field("sid") String sid, @Field("type") String type);

    /**
     * Uses the same path and fields. The reply is parsed into FavoriteJudgement.
     */
    @FormUrlEncoded
    @POST("favorites/list")
    Call<FavoriteJudgement> getFavoriteJudgement(@Field("sid") String sid, @Field("type") String type);

    /**
     * Uses the same path and fields. The reply is parsed into FavoriteNotice.
     */
    @FormUrlEncoded
    @POST("favorites/list")
    Call<FavoriteNotice> getFavoriteNotice(@Field("sid") String sid, @Field("type") String type);

    /***************** Judgement ********************/
    @FormUrlEncoded
    @POST("add/causelist/judgement")
    Call<ResponseBody> getMapCaseJudgement(@Field("sid") String sid,
                                           @Field("subscription_nid") String subscription_nid,
                                           @Field("judgement") String judgement,
                                           @Field("action") String action);

    /**
     * Returns the courts that have judgements, parsed into JudgementbycourtApi.
     */
    @FormUrlEncoded
    @POST("judgement/courtlist")
    Call<JudgementbycourtApi> getJudgementCourtlist(@Field("sid") String sid);

    /**
     * The judgement calls name the court in the field "courtname", with no underscore, unlike the
     * "court_name" field used elsewhere.
     */
    @FormUrlEncoded
    @POST("judgement/year")
    Call<JudgementsbyyearApi> getJudgementsByYear(@Field("sid") String sid, @Field("courtname") String courtName);

    /**
     * Adds year to courtname. The reply is parsed into JudgementsbymonthApi.
     */
    @FormUrlEncoded
    @POST("judgement/month")
    Call<JudgementsbymonthApi> getJudgementByMonth(@Field("sid") String sid, @Field("courtname") String courtName,
                                                   @Field("year") String year);

    /**
     * Needs court, year and month. The reply is parsed into JudgementListApi.
     */
    @FormUrlEncoded
    @POST("judgement/listmonth")
    Call<JudgementListApi> getJudgements(@Field("sid") String sid, @Field("courtname") String courtName,
                                         @Field("year") String year, @Field("month") String month);

    /**
     * Returns the same JudgementListApi model as the monthly list, so one parser serves both.
     * Retrofit leaves out any field whose argument is null.
     */
    @FormUrlEncoded
    @POST("judgement/filter")
    Call<JudgementListApi> getJudgementFiltered(@Field("sid") String sid, @Field("courtname") String courtName,
                                                @Field("year") String year, @Field("judgename") String judgeName,
                                                @Field("caseparty") String caseParty,
                                                @Field("againstparty") String againstParty);


}

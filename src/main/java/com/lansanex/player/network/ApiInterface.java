/*
 * Declares the Retrofit endpoints that RequestTask turns into a live client with retrofit.create.
 * Each method maps one relative POST path under RequestTask.BASE_URL to a Call. All but the two
 * upload methods send a HashMap as the JSON request body through the Gson converter, so the caller
 * alone decides the key names and value types; nothing here checks them. Every reply is read as an
 * HttpResponse envelope, typed with the payload class the endpoint yields. A Call does nothing
 * until it is enqueued or executed; RequestTask.excute enqueues it and passes the outcome to a
 * ResponseListener on the main thread.
 */
package com.lansanex.player.network;

import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.response.ADImage;
import com.lansanex.player.model.response.Act;
import com.lansanex.player.model.response.ActDetail;
import com.lansanex.player.model.response.ApplyFriend;
import com.lansanex.player.model.response.Area;
import com.lansanex.player.model.response.City;
import com.lansanex.player.model.response.Comment;
import com.lansanex.player.model.response.EnrollResult;
import com.lansanex.player.model.response.Friend;
import com.lansanex.player.model.response.Game;
import com.lansanex.player.model.response.GameDetail;
import com.lansanex.player.model.response.Help;
import com.lansanex.player.model.response.NearbyFriend;
import com.lansanex.player.model.response.NetworkFile;
import com.lansanex.player.model.response.NumResult;
import com.lansanex.player.model.response.PlayerShow;
import com.lansanex.player.model.response.PlayerShowDetail;
import com.lansanex.player.model.response.PutResult;
import com.lansanex.player.model.response.QuerySignResult;
import com.lansanex.player.model.response.Shop;
import com.lansanex.player.model.response.ShopDetail;
import com.lansanex.player.model.response.SignResult;
import com.lansanex.player.model.response.Trend;
import com.lansanex.player.model.response.TrendAll;
import com.lansanex.player.model.response.User;
import com.lansanex.player.model.response.Video;
import com.lansanex.player.model.response.VideoDetail;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Both upload methods post multipart bodies to upload/file. uploadFile takes a ready-made
 * MultipartBody.Part, so the caller sets that part's name and filename, and it adds a description
 * part. upload builds the file part from a bare RequestBody, and its part name carries a filename
 * clause into the Content-Disposition header, so the server sees the file named img.jpg whatever
 * its real name. Its String fileName part goes through RequestTask's plain-text converter, which
 * keeps the value free of JSON quotes.
 */
public interface ApiInterface {
    /**
     * 上传
     */
    @Multipart
    @POST("upload/file")
    Call<HttpResponse<NetworkFile>> uploadFile(@Part("description") RequestBody description,
                                               @Part MultipartBody.Part file);

    /**
     * 上传
     */
    @Multipart
    @POST("upload/file")
    Call<HttpResponse<NetworkFile>> upload(@Part("fileName") String fileName, @Part("file\"; filename=\"img.jpg\"") RequestBody file);


    /**
     * Endpoints declared as Call<HttpResponse> name no payload type, so their callers can rely
     * only on the result code and message; RequestTask.excute treats the code "0" as success.
     */
    @POST("user/checkPhone")
    Call<HttpResponse> checkUserExsit(@Body HashMap<String, Object> params);

    /**
     * register and login both yield a User, so a caller can use either reply in the same way.
     */
    @POST("user/register")
    Call<HttpResponse<User>> register(@Body HashMap<String, Object> params);

    @POST("user/login")
    Call<HttpResponse<User>> login(@Body HashMap<String, Object> params);

    @POST("user/forgetpwd")
    Call<HttpResponse<User>> resetPsw(@Body HashMap<String, Object> params);

    @POST("user/bindPhone")
    Call<HttpResponse<User>> bindPhone(@Body HashMap<String, Object> params);

    /**
     * List endpoints send their filter keys, if any, in params, and Gson writes the map's keys
     * verbatim as JSON object fields. The server's field names must therefore match the strings
     * the callers put in the map.
     */
    @POST("Shop/getshoplist")
    Call<HttpResponse<List<Shop>>> queryShopList(@Body HashMap<String, Object> params);

    @POST("Shop/getshopdetail")
    Call<HttpResponse<ShopDetail>> queryShopDetail(@Body HashMap<String, Object> params);

    /**
     * The enrolled, collected and praised lists for events, games and shows share this pattern.
     * Events and games come back as Act and Game, and shows as PlayerShow.
     */
    @POST("event/getmyenrollevent")
    Call<HttpResponse<List<Act>>> queryEnrollActList(@Body HashMap<String, Object> params);

    @POST("event/getcollectevent")
    Call<HttpResponse<List<Act>>> queryCollectActList(@Body HashMap<String, Object> params);

    @POST("game/getmyenrollgame")
    Call<HttpResponse<List<Game>>> queryEnrollGameList(@Body HashMap<String, Object> params);

    @POST("game/getcollectgame")
    Call<HttpResponse<List<Game>>> queryCollectGameList(@Body HashMap<String, Object> params);

    @POST("game/getpraisegame")
    Call<HttpResponse<List<Game>>> queryPaiseGameList(@Body HashMap<String, Object> params);

    @POST("event/getpraiseevent")
    Call<HttpResponse<List<Act>>> queryPraiseActList(@Body HashMap<String, Object> params);

    @POST("show/getcollectshow")
    Call<HttpResponse<List<PlayerShow>>> queryCollectSHowList(@Body HashMap<String, Object> params);

    @POST("show/getpraiseshow")
    Call<HttpResponse<List<PlayerShow>>> queryPraiseSHowList(@Body HashMap<String, Object> params);

    @POST("friend/applyfriend")
    Call<HttpResponse> applyFriend(@Body HashMap<String, Object> params);

    /**
     * putCollect, addComment, putShare and pubPraise all yield a PutResult, so one result model
     * serves every write that creates a record.
     */
    @POST("collect/putcollect")
    Call<HttpResponse<PutResult>> putCollect(@Body HashMap<String, Object> params);

    @POST("collect/clearcollect")
    Call<HttpResponse> clearCollect(@Body HashMap<String, Object> params);

    @POST("video/getvideolist")
    Call<HttpResponse<List<Video>>> queryVideoList(@Body HashMap<String, Object> params);

    @POST("show/getshowlist")
    Call<HttpResponse<List<PlayerShow>>> queryPlayerSHowList(@Body HashMap<String, Object> params);

    @POST("comment/getcommentlist")
    Call<HttpResponse<List<Comment>>> queryCommentList(@Body HashMap<String, Object> params);

    /**
     * dynamiclist and mydynamiclist wrap their items in a TrendAll object, whereas
     * nearbydynamiclist and frienddynamiclist further down return a bare List<Trend>. Callers must
     * unpack the two kinds differently.
     */
    @POST("dynamic/dynamiclist")
    Call<HttpResponse<TrendAll>> queryTrendList(@Body HashMap<String, Object> params);

    @POST("dynamic/mydynamiclist")
    Call<HttpResponse<TrendAll>> queryMyTrendList(@Body HashMap<String, Object> params);

    /**
     * Each detail endpoint has its own payload class (VideoDetail, PlayerShowDetail, ActDetail,
     * GameDetail), separate from the list item classes.
     */
    @POST("video/getvideodetail")
    Call<HttpResponse<VideoDetail>> queryVideoDetail(@Body HashMap<String, Object> params);

    @POST("show/getshowdetail")
    Call<HttpResponse<PlayerShowDetail>> queryPlayerSHowDetail(@Body HashMap<String, Object> params);

    @POST("event/geteventdetail")
    Call<HttpResponse<ActDetail>> queryActDetail(@Body HashMap<String, Object> params);

    @POST("game/getgamedetail")
    Call<HttpResponse<GameDetail>> queryGameDetail(@Body HashMap<String, Object> params);

    @POST("comment/putdiscuss")
    Call<HttpResponse<PutResult>> addComment(@Body HashMap<String, Object> params);

    @POST("share/putshare")
    Call<HttpResponse<PutResult>> putShare(@Body HashMap<String, Object> params);

    @POST("praise/putpraise")
    Call<HttpResponse<PutResult>> pubPraise(@Body HashMap<String, Object> params);

    /**
     * Removing an enrolment returns no payload, while enrolling below yields an EnrollResult. The
     * event and game variants use parallel paths under event/ and game/.
     */
    @POST("event/delenrol")
    Call<HttpResponse> deleteActErroll(@Body HashMap<String, Object> params);

    @POST("event/putenrol")
    Call<HttpResponse<EnrollResult>> enrollAct(@Body HashMap<String, Object> params);

    @POST("game/putenrol")
    Call<HttpResponse<EnrollResult>> enrollGame(@Body HashMap<String, Object> params);

    @POST("game/delenrol")
    Call<HttpResponse> deleteGameErroll(@Body HashMap<String, Object> params);

    @POST("sys/putfeedback")
    Call<HttpResponse> feedback(@Body HashMap<String, Object> params);

    /**
     * otherLogin, queryUserInfo, editUserInfo, bindPhone and bindOther all yield a User, unlike
     * editPsw, which returns no payload.
     */
    @POST("user/otherLogin")
    Call<HttpResponse<User>> otherLogin(@Body HashMap<String, Object> params);

    @POST("user/getpersonalmsg")
    Call<HttpResponse<User>> queryUserInfo(@Body HashMap<String, Object> params);

    @POST("user/updatepwd")
    Call<HttpResponse> editPsw(@Body HashMap<String, Object> params);

    @POST("user/modifypersonalmsg")
    Call<HttpResponse<User>> editUserInfo(@Body HashMap<String, Object> params);

    /**
     * getLocation yields a single Area, while getcity returns a list of City entries.
     */
    @POST("area/getlocation")
    Call<HttpResponse<Area>> getLocation(@Body HashMap<String, Object> params);

    @POST("area/getcity")
    Call<HttpResponse<List<City>>> queryCityList(@Body HashMap<String, Object> params);

    @POST("sys/startupimg")
    Call<HttpResponse<List<ADImage>>> queryADImageList(@Body HashMap<String, Object> params);

    @POST("game/getgamelist")
    Call<HttpResponse<List<Game>>> queryGameList(@Body HashMap<String, Object> params);

    @POST("event/geteventlist")
    Call<HttpResponse<List<Act>>> queryActList(@Body HashMap<String, Object> params);

    /**
     * The sign-in check and the sign-in write return different models, QuerySignResult and
     * SignResult.
     */
    @POST("sys/signincheck")
    Call<HttpResponse<QuerySignResult>> querySign(@Body HashMap<String, Object> params);

    @POST("sys/putsignin")
    Call<HttpResponse<SignResult>> putSign(@Body HashMap<String, Object> params);

    @POST("friend/nearbyuser")
    Call<HttpResponse<List<NearbyFriend>>> queryNearbyFriendList(@Body HashMap<String, Object> params);

    @POST("friend/applyfriendlist")
    Call<HttpResponse<List<ApplyFriend>>> queryApplyFriendList(@Body HashMap<String, Object> params);

    @POST("friend/queryfriend")
    Call<HttpResponse<List<Friend>>> queryFriends(@Body HashMap<String, Object> params);

    @POST("help/gethelplist")
    Call<HttpResponse<List<Help>>> getHelpList(@Body HashMap<String, Object> params);

    @POST("help/gethelpdetail")
    Call<HttpResponse<Help>> getHelpDetail(@Body HashMap<String, Object> params);

    @POST("user/bindOther")
    Call<HttpResponse<User>> bindOther(@Body HashMap<String, Object> params);

    /**
     * The pending friend-application count comes back wrapped in a NumResult rather than as a bare
     * number.
     */
    @POST("friend/applyfriendNum")
    Call<HttpResponse<NumResult>> getApplyFriendNum(@Body HashMap<String, Object> params);

    @POST("friend/addfriend")
    Call<HttpResponse> addFriend(@Body HashMap<String, Object> params);

    @POST("friend/delfriend")
    Call<HttpResponse> delFriend(@Body HashMap<String, Object> params);

    /**
     * The add-show, add-video, add-dynamic and dynamic-image endpoints return no payload. A caller
     * that needs the new record must query the matching list again.
     */
    @POST("show/addshow")
    Call<HttpResponse> addPlayerShow(@Body HashMap<String, Object> params);

    @POST("video/getvideoadd")
    Call<HttpResponse> addVideo(@Body HashMap<String, Object> params);

    @POST("dynamic/nearbydynamiclist")
    Call<HttpResponse<List<Trend>>> queryNearbyTrendList(@Body HashMap<String, Object> params);

    @POST("dynamic/frienddynamiclist")
    Call<HttpResponse<List<Trend>>> queryFriendTrendList(@Body HashMap<String, Object> params);

    @POST("dynamic/adddnamic")
    Call<HttpResponse> addTrend(@Body HashMap<String, Object> params);

    @POST("dynamic/setdynamicimg")
    Call<HttpResponse> setTrendHeadImg(@Body HashMap<String, Object> params);


}

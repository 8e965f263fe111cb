/*
 * Wraps the app's server endpoints as one method per operation, each building a HashMap of request
 * fields, obtaining a Retrofit Call from the inherited apiService and handing that Call with the
 * caller's listener to the inherited excute. No method returns a value: results reach the
 * ResponseListener passed in. Several methods add shared context before the call: the signed-in
 * user from App.currentUser, the cached device position from LocationCache, or a stored city id
 * from SystemSharePreference. Methods that read App.currentUser need a signed-in user already set;
 * login, register and the other sign-in calls do not read it.
 */
package com.lansanex.player.network;

import com.lansanex.player.App;
import com.lansanex.player.model.HttpResponse;
import com.lansanex.player.model.ResponseListener;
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
import com.lansanex.player.model.response.PlayerShowAdd;
import com.lansanex.player.model.response.PlayerShowDetail;
import com.lansanex.player.model.response.PutResult;
import com.lansanex.player.model.response.QuerySignResult;
import com.lansanex.player.model.response.Shop;
import com.lansanex.player.model.response.ShopDetail;
import com.lansanex.player.model.response.SignResult;
import com.lansanex.player.model.response.Trend;
import com.lansanex.player.model.response.TrendAdd;
import com.lansanex.player.model.response.TrendAll;
import com.lansanex.player.model.response.User;
import com.lansanex.player.model.response.Video;
import com.lansanex.player.model.response.VideoDetail;
import com.lansanex.player.utils.CommonUtils;
import com.lansanex.player.utils.LocationCache;
import com.lansanex.player.utils.SystemSharePreference;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Keeps no fields of its own; each method works only with its arguments, the shared static state
 * named above and the apiService and excute inherited from RequestTask.
 */
public class PlayerTripApi extends RequestTask {

    /**
     * The private constructor means the only instance is the one created in SingletonHolder and
     * returned by getInstance.
     */
    private PlayerTripApi() {
    }

    /**
     * Callers reach every endpoint through this shared instance, for example
     * PlayerTripApi.getInstance().login(...).
     */
    public static PlayerTripApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initialises this nested class once, on the first call to getInstance,
     * so the instance is created lazily and every caller shares it without explicit locking.
     */
    private static class SingletonHolder {
        private static final PlayerTripApi INSTANCE = new PlayerTripApi();
    }

    /**
     * Third-party sign-in: sends the profile name, photo, a type value and the token supplied by
     * the caller, plus the cached coordinates. It never reads App.currentUser, so it works before
     * anyone is signed in.
     */
    public void otherLogin(String nickName, String photo, String type, String loginToken, ResponseListener<HttpResponse<User>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickName", nickName);
        map.put("photo", photo);
        map.put("type", type);
        map.put("loginToken", loginToken);
        // Latitude and longitude come from two separate LocationCache.getLocation() reads, so
        // LocationCache must already hold a location object or these lines fail before any request
        // is built.
        map.put("latitude", LocationCache.getLocation().getLatitude());
        map.put("longitude", LocationCache.getLocation().getLongitude());
        Call<HttpResponse<User>> call = apiService.otherLogin(map);
        excute(call, listener);
    }

    /**
     * Password sign-in; the user string is sent under the key account, with the cached position
     * attached the same way as in otherLogin.
     */
    public void login(String user, String psw, ResponseListener<HttpResponse<User>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", user);
        // Only the CommonUtils.md5 result of the password goes into the map, so the raw password
        // never reaches apiService.
        map.put("passwd", CommonUtils.md5(psw));
        map.put("latitude", LocationCache.getLocation().getLatitude());
        map.put("longitude", LocationCache.getLocation().getLongitude());
        Call<HttpResponse<User>> call = apiService.login(map);
        excute(call, listener);
    }

    /**
     * Sends just the phone number; the listener type is the raw HttpResponse, so any answer
     * arrives without a typed payload.
     */
    public void checkUserExist(String phone, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // The apiService method is spelled checkUserExsit; that name must stay as it is to match
        // the interface.
        Call<HttpResponse> call = apiService.checkUserExsit(map);
        excute(call, listener);
    }

    /**
     * Sends the login token together with a phone number; it shares its fields with bindOther and
     * differs only in which apiService method is called.
     */
    public void bindPhone(String loginToken, String phone, ResponseListener<HttpResponse<User>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginToken", loginToken);
        map.put("phone", phone);
        Call<HttpResponse<User>> call = apiService.bindPhone(map);
        excute(call, listener);
    }

    /**
     * Same two fields as bindPhone, but routed to apiService.bindOther.
     */
    public void bindOther(String loginToken, String phone, ResponseListener<HttpResponse<User>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginToken", loginToken);
        map.put("phone", phone);
        Call<HttpResponse<User>> call = apiService.bindOther(map);
        excute(call, listener);
    }

    /**
     * Builds the same fields as login (account, md5 of the password, cached coordinates) and sends
     * them to the register endpoint instead.
     */
    public void register(String user, String psw, ResponseListener<HttpResponse<User>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", user);
        map.put("passwd", CommonUtils.md5(psw));
        map.put("latitude", LocationCache.getLocation().getLatitude());
        map.put("longitude", LocationCache.getLocation().getLongitude());
        Call<HttpResponse<User>> call = apiService.register(map);
        excute(call, listener);
    }

    /**
     * Password reset keyed by phone rather than account, with the hash under pwd instead of
     * passwd. Each map here is sent only to its own apiService method, so keep these key names as
     * written rather than matching them to login's.
     */
    public void resetPsw(String user, String psw, ResponseListener<HttpResponse<User>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", user);
        map.put("pwd", CommonUtils.md5(psw));
        map.put("latitude", LocationCache.getLocation().getLatitude());
        map.put("longitude", LocationCache.getLocation().getLongitude());
        Call<HttpResponse<User>> call = apiService.resetPsw(map);
        excute(call, listener);
    }

    /**
     * Changes the signed-in user's password: the phone comes from App.currentUser, not from an
     * argument. The value passed as confirmPsw is what gets sent as the new password under pwd,
     * and both the new and the old password are hashed before sending.
     */
    public void editPsw(String oldPsw, String confirmPsw, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", App.currentUser.getPhone());
        map.put("pwd", CommonUtils.md5(confirmPsw));
        map.put("oldpwd", CommonUtils.md5(oldPsw));
        Call<HttpResponse> call = apiService.editPsw(map);
        excute(call, listener);
    }

    /**
     * Sends feedback text tagged with the current user's id; the title field is always sent as an
     * empty string because the method takes no title.
     */
    public void feedback(String content, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("userId", App.currentUser.getAppUserId());
        map.put("title", "");
        Call<HttpResponse> call = apiService.feedback(map);
        excute(call, listener);
    }

    /**
     * pageNo and pageSize are fixed at the string "0" here instead of coming from the caller. The
     * isFriend flag and the two search strings are passed through unchanged.
     */
    public void queryFriends(String isFriend, String queryName, String queryPhone, ResponseListener<HttpResponse<List<Friend>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", "0");
        map.put("pageSize", "0");
        map.put("isFriend", isFriend);
        map.put("queryName", queryName);
        map.put("queryPhone", queryPhone);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<List<Friend>>> call = apiService.queryFriends(map);
        excute(call, listener);
    }

    /**
     * Sends the cached coordinates, an age range and a sex filter with a fixed queryType of "0".
     * The age bounds are strings and are passed as given, so an empty or reversed range is left
     * for the server to handle.
     */
    public void queryNearbyFriends(String ageStart, String ageEnd, String sex, ResponseListener<HttpResponse<List<NearbyFriend>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("latitude", LocationCache.getLocation().getLatitude());
        map.put("longitude", LocationCache.getLocation().getLongitude());
        map.put("queryType", "0");
        map.put("ageStart", ageStart);
        map.put("ageEnd", ageEnd);
        map.put("sex", sex);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<List<NearbyFriend>>> call = apiService.queryNearbyFriendList(map);
        excute(call, listener);
    }

    /**
     * Needs only the current user's id; the response is a typed list of ApplyFriend entries.
     */
    public void queryApplyFriends(ResponseListener<HttpResponse<List<ApplyFriend>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<List<ApplyFriend>>> call = apiService.queryApplyFriendList(map);
        excute(call, listener);
    }

    /**
     * Returns a NumResult for the current user, filtered by the verifyState the caller supplies.
     */
    public void queryApplyFriendsCount(String verifyState, ResponseListener<HttpResponse<NumResult>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("verifyState", verifyState);
        Call<HttpResponse<NumResult>> call = apiService.getApplyFriendNum(map);
        excute(call, listener);
    }

    /**
     * Sends a request from the current user to friendId with a message; the reply is an untyped
     * HttpResponse.
     */
    public void applyFriend(String friendId, String msg, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("friendId", friendId);
        map.put("msg", msg);
        Call<HttpResponse> call = apiService.applyFriend(map);
        excute(call, listener);
    }

    /**
     * Answers a pending request by its applyId. isAdd is the caller's accept-or-reject flag, and
     * no user id is sent with it.
     */
    public void addFriend(String applyId, String isAdd, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("applyId", applyId);
        map.put("isAdd", isAdd);
        Call<HttpResponse> call = apiService.addFriend(map);
        excute(call, listener);
    }

    /**
     * Removes friendId from the current user's list; both ids are sent so the pair is identified.
     */
    public void delFriend(String friendId, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("friendId", friendId);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse> call = apiService.delFriend(map);
        excute(call, listener);
    }

    /**
     * userId is taken from the caller, not from App.currentUser, so one method can list any user's
     * shows. queryMine is passed along as a flag that decides which shows are returned.
     */
    public void queryPlayerShowList(String queryMine, String userId, String pageNo, String pageSize, ResponseListener<HttpResponse<List<PlayerShow>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("userId", userId);
        map.put("queryMine", queryMine);
        Call<HttpResponse<List<PlayerShow>>> call = apiService.queryPlayerSHowList(map);
        excute(call, listener);
    }

    /**
     * Fetches one show by id, adding the city id stored under the preference key "id" and the
     * current user's id. If no city id has been stored, the default "" is sent.
     */
    public void queryPlayerDetail(String id, ResponseListener<HttpResponse<PlayerShowDetail>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("cityId", SystemSharePreference.getInstance().getString("id", ""));
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<PlayerShowDetail>> call = apiService.queryPlayerSHowDetail(map);
        excute(call, listener);
    }

    /**
     * Paged by the caller's pageNo and pageSize. Unlike the act and game collect lists, no userId
     * field is added to this map.
     */
    public void queryCollectShowList(String pageNo, String pageSize, ResponseListener<HttpResponse<List<PlayerShow>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        Call<HttpResponse<List<PlayerShow>>> call = apiService.queryCollectSHowList(map);
        excute(call, listener);
    }

    /**
     * Built like queryCollectShowList (page fields only) but sent to the praise list endpoint.
     */
    public void queryPraiseShowList(String pageNo, String pageSize, ResponseListener<HttpResponse<List<PlayerShow>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        Call<HttpResponse<List<PlayerShow>>> call = apiService.queryPraiseSHowList(map);
        excute(call, listener);
    }

    /**
     * Paged act list sent with an empty type filter and no user id.
     */
    public void queryActList(String pageNo, String pageSize, ResponseListener<HttpResponse<List<Act>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("type", "");
        Call<HttpResponse<List<Act>>> call = apiService.queryActList(map);
        excute(call, listener);
    }

    /**
     * Paged list tied to the current user; queryPraiseActList and queryEnrollActList build the
     * same three fields and differ only in which apiService method they call.
     */
    public void queryCollectActList(String pageNo, String pageSize, ResponseListener<HttpResponse<List<Act>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<List<Act>>> call = apiService.queryCollectActList(map);
        excute(call, listener);
    }

    /**
     * Same fields as queryCollectActList, sent to the praise list endpoint.
     */
    public void queryPraiseActList(String pageNo, String pageSize, ResponseListener<HttpResponse<List<Act>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<List<Act>>> call = apiService.queryPraiseActList(map);
        excute(call, listener);
    }

    /**
     * Same fields as queryCollectActList, sent to the enrolment list endpoint.
     */
    public void queryEnrollActList(String pageNo, String pageSize, ResponseListener<HttpResponse<List<Act>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<List<Act>>> call = apiService.queryEnrollActList(map);
        excute(call, listener);
    }

    /**
     * Detail lookup built the same way as queryPlayerDetail: item id, stored city id ("" if unset)
     * and current user id.
     */
    public void queryActDetail(String id, ResponseListener<HttpResponse<ActDetail>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("cityId", SystemSharePreference.getInstance().getString("id", ""));
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<ActDetail>> call = apiService.queryActDetail(map);
        excute(call, listener);
    }

    /**
     * Mirrors queryPlayerShowList: the caller picks the userId and the queryMine flag, and the
     * reply is a list of Video.
     */
    public void queryVideoList(String queryMine, String userId, String pageNo, String pageSize, ResponseListener<HttpResponse<List<Video>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("userId", userId);
        map.put("queryMine", queryMine);
        Call<HttpResponse<List<Video>>> call = apiService.queryVideoList(map);
        excute(call, listener);
    }

    /**
     * Same three-field detail request as queryActDetail, returning a VideoDetail.
     */
    public void queryVideoDetail(String id, ResponseListener<HttpResponse<VideoDetail>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("cityId", SystemSharePreference.getInstance().getString("id", ""));
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<VideoDetail>> call = apiService.queryVideoDetail(map);
        excute(call, listener);
    }

    /**
     * Unlike queryActList, the plain game list also carries the current user's id alongside the
     * page fields.
     */
    public void queryGameList(String pageNo, String pageSize, ResponseListener<HttpResponse<List<Game>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<List<Game>>> call = apiService.queryGameList(map);
        excute(call, listener);
    }

    /**
     * Detail request like queryActDetail, with one extra isAdd value passed through from the
     * caller.
     */
    public void queryGameDetail(String id, String isAdd, ResponseListener<HttpResponse<GameDetail>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("isAdd", isAdd);
        map.put("cityId", SystemSharePreference.getInstance().getString("id", ""));
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<GameDetail>> call = apiService.queryGameDetail(map);
        excute(call, listener);
    }

    /**
     * Paged collected-games list for the current user, built with the same fields as
     * queryCollectActList.
     */
    public void queryCollectGameList(String pageNo, String pageSize, ResponseListener<HttpResponse<List<Game>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<List<Game>>> call = apiService.queryCollectGameList(map);
        excute(call, listener);
    }

    /**
     * The apiService method is spelled queryPaiseGameList; the name must match the interface as
     * declared.
     */
    public void queryPraiseGameList(String pageNo, String pageSize, ResponseListener<HttpResponse<List<Game>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<List<Game>>> call = apiService.queryPaiseGameList(map);
        excute(call, listener);
    }

    /**
     * Paged list of games the current user has enrolled in; same fields as the other game lists.
     */
    public void queryEnrollGameList(String pageNo, String pageSize, ResponseListener<HttpResponse<List<Game>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<List<Game>>> call = apiService.queryEnrollGameList(map);
        excute(call, listener);
    }

    /**
     * Enrols the current user in the game with this id; the reply carries an EnrollResult.
     */
    public void enrollGame(String id, ResponseListener<HttpResponse<EnrollResult>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("id", id);
        Call<HttpResponse<EnrollResult>> call = apiService.enrollGame(map);
        excute(call, listener);
    }

    /**
     * Cancels an enrolment with the same two fields as enrollGame; the apiService method name
     * deleteGameErroll must stay spelled as declared.
     */
    public void delEnrollGame(String id, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("id", id);
        Call<HttpResponse> call = apiService.deleteGameErroll(map);
        excute(call, listener);
    }

    /**
     * Act counterpart of delEnrollGame, calling apiService.deleteActErroll with the same user id
     * and item id.
     */
    public void delEnrollAct(String id, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("id", id);
        Call<HttpResponse> call = apiService.deleteActErroll(map);
        excute(call, listener);
    }

    /**
     * Act counterpart of enrollGame, with the same fields and the same EnrollResult reply.
     */
    public void enrollAct(String id, ResponseListener<HttpResponse<EnrollResult>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("id", id);
        Call<HttpResponse<EnrollResult>> call = apiService.enrollAct(map);
        excute(call, listener);
    }

    /**
     * type and id together name the item the comment is about, so one method serves every
     * commentable kind. The reply is a PutResult.
     */
    public void addComment(String comment, String id, String type, ResponseListener<HttpResponse<PutResult>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", comment);
        map.put("id", id);
        map.put("type", type);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<PutResult>> call = apiService.addComment(map);
        excute(call, listener);
    }

    /**
     * Page fields are the Integer 0 here, while queryFriends uses the String "0"; the map holds
     * Object values, so each keeps its own type when handed to apiService.
     */
    public void queryCommentList(String id, String type, ResponseListener<HttpResponse<List<Comment>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", 0);
        map.put("pageSize", 0);
        map.put("id", id);
        map.put("type", type);
        Call<HttpResponse<List<Comment>>> call = apiService.queryCommentList(map);
        excute(call, listener);
    }

    /**
     * Shops are filtered by the caller's areaId and paged by pageNo and pageSize; no user id is
     * sent.
     */
    public void queryShopList(String areaId, String pageNo, String pageSize, ResponseListener<HttpResponse<List<Shop>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("areaId", areaId);
        Call<HttpResponse<List<Shop>>> call = apiService.queryShopList(map);
        excute(call, listener);
    }

    /**
     * Shop detail needs only the id; unlike the act and video detail calls, no city or user id is
     * added.
     */
    public void queryShopDetail(String id, ResponseListener<HttpResponse<ShopDetail>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        Call<HttpResponse<ShopDetail>> call = apiService.queryShopDetail(map);
        excute(call, listener);
    }

    /**
     * Passes an empty map, so the request carries no fields at all.
     */
    public void queryADImageList(ResponseListener<HttpResponse<List<ADImage>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        Call<HttpResponse<List<ADImage>>> call = apiService.queryADImageList(map);
        excute(call, listener);
    }

    /**
     * Loads the profile of whoever is in App.currentUser; the reply has the same User type as
     * login.
     */
    public void queryUserInfo(ResponseListener<HttpResponse<User>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<User>> call = apiService.queryUserInfo(map);
        excute(call, listener);
    }

    /**
     * All four profile fields are sent on every call, so a caller changing one field must still
     * pass the current values of the others.
     */
    public void editUserInfo(String birthday, String nickName, String photo, String sex, ResponseListener<HttpResponse<User>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("birthday", birthday);
        map.put("photo", photo);
        map.put("sex", sex);
        map.put("nickName", nickName);
        Call<HttpResponse<User>> call = apiService.editUserInfo(map);
        excute(call, listener);
    }

    /**
     * Checks file.exists() first. A missing file never reaches the network: the listener gets
     * onTaskError with ERROR_CODE_SYSTEM and an empty message instead.
     */
    public void uploadFile(File file, ResponseListener<HttpResponse<NetworkFile>> listener) {
        if (file.exists()) {
            // The file body is labelled multipart/form-data and wrapped in a form part named file
            // carrying the file's own name. The raw body and the part are both passed to
            // uploadFile.
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            Call<HttpResponse<NetworkFile>> call = apiService.uploadFile(requestFile, body);
            excute(call, listener);
        } else {
            listener.onTaskError(ERROR_CODE_SYSTEM, "");
        }
    }

    /**
     * isadd is spelled lower-case here, unlike isAdd in addFriend, and the key is sent exactly as
     * written. apiService.pubPraise is likewise its declared name.
     */
    public void putPraise(String isadd, String id, String type, ResponseListener<HttpResponse<PutResult>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isadd", isadd);
        map.put("id", id);
        map.put("type", type);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<PutResult>> call = apiService.pubPraise(map);
        excute(call, listener);
    }

    /**
     * Same four fields as putPraise (isadd, id, type and the current user's id), sent to the
     * collect endpoint.
     */
    public void putCollect(String isadd, String id, String type, ResponseListener<HttpResponse<PutResult>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isadd", isadd);
        map.put("id", id);
        map.put("type", type);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<PutResult>> call = apiService.putCollect(map);
        excute(call, listener);
    }

    /**
     * Records a share of the item named by id and type for the current user; there is no
     * add/remove flag, unlike praise and collect.
     */
    public void putShare(String id, String type, ResponseListener<HttpResponse<PutResult>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<PutResult>> call = apiService.putShare(map);
        excute(call, listener);
    }

    /**
     * Clears the current user's collected items of one type in a single call; no item id is sent.
     */
    public void clearCollect(String type, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse> call = apiService.clearCollect(map);
        excute(call, listener);
    }

    /**
     * Sends only the current user's id; the reply is a SignResult.
     */
    public void putSign(ResponseListener<HttpResponse<SignResult>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<SignResult>> call = apiService.putSign(map);
        excute(call, listener);
    }

    /**
     * Read-side counterpart of putSign, with the same single field and a QuerySignResult reply.
     */
    public void querySign(ResponseListener<HttpResponse<QuerySignResult>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse<QuerySignResult>> call = apiService.querySign(map);
        excute(call, listener);
    }

    /**
     * Copies the comment and the nine fixed image slots img1 to img9 from TrendAdd into the map. A
     * trend therefore holds at most nine image values; whatever a getter returns for an unused
     * slot is put in as is, since HashMap accepts null values.
     */
    public void addTrend(TrendAdd trendAdd, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("comment", trendAdd.getComment());
        map.put("img1", trendAdd.getImg1());
        map.put("img2", trendAdd.getImg2());
        map.put("img3", trendAdd.getImg3());
        map.put("img4", trendAdd.getImg4());
        map.put("img5", trendAdd.getImg5());
        map.put("img6", trendAdd.getImg6());
        map.put("img7", trendAdd.getImg7());
        map.put("img8", trendAdd.getImg8());
        map.put("img9", trendAdd.getImg9());
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse> call = apiService.addTrend(map);
        excute(call, listener);
    }

    /**
     * Sends one image value under dynamicImg for the current user; the value is used as given, so
     * it is not uploaded here.
     */
    public void setTrendHeadImage(String dynamicImg, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("dynamicImg", dynamicImg);
        Call<HttpResponse> call = apiService.setTrendHeadImg(map);
        excute(call, listener);
    }

    /**
     * Same nine-slot layout as addTrend, but with the title from PlayerShowAdd in place of a
     * comment.
     */
    public void addPlayerShow(PlayerShowAdd playerShowAdd, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", playerShowAdd.getTitle());
        map.put("img1", playerShowAdd.getImg1());
        map.put("img2", playerShowAdd.getImg2());
        map.put("img3", playerShowAdd.getImg3());
        map.put("img4", playerShowAdd.getImg4());
        map.put("img5", playerShowAdd.getImg5());
        map.put("img6", playerShowAdd.getImg6());
        map.put("img7", playerShowAdd.getImg7());
        map.put("img8", playerShowAdd.getImg8());
        map.put("img9", playerShowAdd.getImg9());
        map.put("userId", App.currentUser.getAppUserId());
        Call<HttpResponse> call = apiService.addPlayerShow(map);
        excute(call, listener);
    }

    /**
     * Page fields are fixed at 0, and friendId picks whose trends the current user is asking for.
     */
    public void queryFriendTrendList(String friendId, ResponseListener<HttpResponse<List<Trend>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("pageNo", 0);
        map.put("pageSize", 0);
        map.put("friendId", friendId);
        Call<HttpResponse<List<Trend>>> call = apiService.queryFriendTrendList(map);
        excute(call, listener);
    }

    /**
     * Unlike queryFriendTrendList, the reply is a TrendAll object rather than a list, and there is
     * no friendId.
     */
    public void queryMyTrendList(ResponseListener<HttpResponse<TrendAll>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("pageNo", 0);
        map.put("pageSize", 0);
        Call<HttpResponse<TrendAll>> call = apiService.queryMyTrendList(map);
        excute(call, listener);
    }

    /**
     * The paged form of the trend query: the caller controls pageNo and pageSize, and friendId is
     * passed through as given.
     */
    public void queryTrendList(String friendId, String pageNo, String pageSize, ResponseListener<HttpResponse<TrendAll>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        map.put("friendId", friendId);
        Call<HttpResponse<TrendAll>> call = apiService.queryTrendList(map);
        excute(call, listener);
    }

    /**
     * Combines the current user's id, fixed zero page fields and the cached coordinates; it needs
     * both a signed-in user and a cached location.
     */
    public void queryNearbyTrendList(ResponseListener<HttpResponse<List<Trend>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("pageNo", 0);
        map.put("pageSize", 0);
        map.put("latitude", LocationCache.getLocation().getLatitude());
        map.put("longitude", LocationCache.getLocation().getLongitude());
        Call<HttpResponse<List<Trend>>> call = apiService.queryNearbyTrendList(map);
        excute(call, listener);
    }

    /**
     * Lists cities under the given id, with page fields fixed at 0; no user or location data is
     * sent.
     */
    public void queryCityList(String id, ResponseListener<HttpResponse<List<City>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("pageNo", 0);
        map.put("pageSize", 0);
        Call<HttpResponse<List<City>>> call = apiService.queryCityList(map);
        excute(call, listener);
    }

    /**
     * Takes the coordinates as caller-supplied strings instead of reading LocationCache, so it can
     * resolve an Area for any position.
     */
    public void getLocation(String latitude, String longitude, ResponseListener<HttpResponse<Area>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        Call<HttpResponse<Area>> call = apiService.getLocation(map);
        excute(call, listener);
    }

    /**
     * Paged help list; takes no user id, so it does not read App.currentUser.
     */
    public void getHelpList(String pageNo, String pageSize, ResponseListener<HttpResponse<List<Help>>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        Call<HttpResponse<List<Help>>> call = apiService.getHelpList(map);
        excute(call, listener);
    }

    /**
     * Fetches one Help entry by id; the reply type is Help itself, the same type used for list
     * items.
     */
    public void getHelpDetail(String id, ResponseListener<HttpResponse<Help>> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        Call<HttpResponse<Help>> call = apiService.getHelpDetail(map);
        excute(call, listener);
    }

    /**
     * Registers a video record for the current user. video and img are sent as the strings given,
     * so a caller would typically get those values from uploadFile's NetworkFile results first.
     */
    public void addVideo(String remarks, String img, String title, String video, ResponseListener<HttpResponse> listener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", App.currentUser.getAppUserId());
        map.put("remarks", remarks);
        map.put("img", img);
        map.put("title", title);
        map.put("video", video);
        Call<HttpResponse> call = apiService.addVideo(map);
        excute(call, listener);
    }
}

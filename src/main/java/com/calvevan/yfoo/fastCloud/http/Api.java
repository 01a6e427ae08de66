/*
 * Declares the server endpoints as a Retrofit interface; HttpClient turns it into a working object
 * whose calls are resolved against its base URL. Each path keeps its route in the "r" query value,
 * and any @Query argument is added next to it. Every call yields an Observable of the Response
 * envelope, decoded by Gson into the type given in the generic parameter. Calls are made only when
 * the Observable is subscribed to, and every request passes through HeaderInterceptor.
 */
package com.calvevan.yfoo.fastCloud.http;

import com.calvevan.yfoo.fastCloud.model.AccessToken;
import com.calvevan.yfoo.fastCloud.model.CloudFile;
import com.calvevan.yfoo.fastCloud.model.FlashConfig;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.model.SignInfo;
import com.calvevan.yfoo.fastCloud.model.Update;
import com.calvevan.yfoo.fastCloud.model.UserInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口
 */
public interface Api {

    /**
     * No request is sent here: the RxJava3 adapter starts the HTTP call on subscribe, so
     * subscribing twice sends the request twice.
     */
    @GET("index.php?r=fastCloud/flashConfig")
    Observable<Response<FlashConfig>> getFlashConfig();

    @POST("index.php?r=fastCloud/appUpdate")
    Observable<Response<Update>> checkAppUpdate(@Query("version") int version);

    @POST("index.php?r=fastCloud/randomLogin")
    Observable<Response<UserInfo>> randomLogin();

    /**
     * Gson writes the map as a flat JSON object in the request body, so its keys are the exact
     * field names the server reads.
     */
    @POST("index.php?r=fastCloud/loginWithApp")
    Observable<Response<UserInfo>> loginWithApp(@Body Map<String,String> map);

    @POST("index.php?r=fastCloud/login")
    Observable<Response<UserInfo>> login(@Body Map<String,String> map);

    @POST("index.php?r=fastCloud/register")
    Observable<Response<UserInfo>> register(@Body Map<String,String> map);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null email sends the request
     * without an "email" value.
     */
    @POST("index.php?r=fastCloud/sendEmailCode")
    Observable<Response<String>> sendEmailCode(@Query("email") String email);

    /**
     * Response<Void> carries no data, so callers can only read code and msg.
     */
    @POST("index.php?r=fastCloud/bindEmail")
    Observable<Response<Void>> bindEmail(@Body Map<String,String> map);

    @POST("index.php?r=fastCloud/bindPhone")
    Observable<Response<Void>> bindPhone(@Body Map<String,String> map);

    @GET("index.php?r=fastCloud/userInfo")
    Observable<Response<UserInfo>> getUserInfo();

    @POST("index.php?r=fastCloud/editNick")
    Observable<Response<Void>> editNick(@Body Map<String,String> map);

    @POST("index.php?r=fastCloud/editPass")
    Observable<Response<Void>> editPass(@Body Map<String,String> map);

    @POST("index.php?r=fastCloud/bindApp")
    Observable<Response<UserInfo>> bindApp(@Body Map<String,String> map);

    @POST("index.php?r=fastCloud/bindCode")
    Observable<Response<Void>> bindCode(@Body Map<String,String> map);

    @POST("index.php?r=fastCloud/forgetPassByPhoneQuery")
    Observable<Response<Void>> forgetPassByPhoneQuery(@Query("phone") String phone);

    @POST("index.php?r=fastCloud/forgetPassByPhone")
    Observable<Response<String>> forgetPassByPhone(@Body Map<String,String> map);

    @POST("index.php?r=fastCloud/forgetPassByEmailQuery")
    Observable<Response<Void>> forgetPassByEmailQuery(@Query("email") String email);

    @POST("index.php?r=fastCloud/forgetPassByEmail")
    Observable<Response<String>> forgetPassByEmail(@Body Map<String,String> map);

    /**
     * The Integer in data is decoded as it comes from the server; this code gives it no unit or
     * range.
     */
    @POST("index.php?r=fastCloud/sign")
    Observable<Response<Integer>> sign();

    @POST("index.php?r=fastCloud/signShare")
    Observable<Response<Integer>> signShare();

    /**
     * Returns a list of SignInfo entries, the same element type as getSizeLog.
     */
    @GET("index.php?r=fastCloud/qrcodeScan")
    Observable<Response<List<SignInfo>>> qrcodeScan(@Query("token") String token);

    @POST("index.php?r=fastCloud/qrcodeConfirm")
    Observable<Response<List<SignInfo>>> qrcodeConfirm(@Body Map<String,String> map);

    @POST("index.php?r=fastCloud/getAccessToken")
    Observable<Response<AccessToken>> getAccessToken(@Query("token") String token);

    @GET("index.php?r=fastCloud/getSizeLog")
    Observable<Response<List<SignInfo>>> getSizeLog();

    @GET("index.php?r=fastCloud/activeCardVip")
    Observable<Response<Void>> activeCardVip(@Query("code") String code);

    @POST("index.php?r=fastCloud/userDestroy")
    Observable<Response<Void>> userDestroy();

    /**
     * All four ints are always sent because primitives cannot be null, so callers must pass real
     * paging and order values on every call.
     */
    @GET("index.php?r=fastCloud/getCloudFile")
    Observable<Response<List<CloudFile>>> getCloudFile(@Query("folder_id") int folder_id, @Query("page") int page, @Query("limit") int limit, @Query("order") int order);

    @GET("index.php?r=fastCloud/searchCloudFile")
    Observable<Response<List<CloudFile>>> searchCloudFile(@Query("keyword") String keyword);

    @GET("index.php?r=fastCloud/getCloudFileInfo")
    Observable<Response<CloudFile>> getCloudFileInfo(@Query("file_id") long file_id);

    @POST("index.php?r=fastCloud/deleteFile")
    Observable<Response<Void>> deleteFile(@Query("file_id") int file_id);

    /**
     * The id string is sent as it is, with no joining or checking done here, so the caller builds
     * the format the server expects.
     */
    @POST("index.php?r=fastCloud/deleteFiles")
    Observable<Response<Void>> deleteFiles(@Query("file_ids") String file_ids);

    @POST("index.php?r=fastCloud/deleteLatelyFile")
    Observable<Response<Void>> deleteLatelyFile(@Query("file_ids") String file_ids);

    @GET("index.php?r=fastCloud/getFileLately")
    Observable<Response<List<CloudFile>>> getFileLately();

    @GET("index.php?r=fastCloud/getRecoveryFile")
    Observable<Response<List<CloudFile>>> getRecoveryFile(@Query("page") int page, @Query("limit") int limit);

    @POST("index.php?r=fastCloud/recoverFiles")
    Observable<Response<Void>> recoverFiles(@Query("file_ids") String ids);

    @POST("index.php?r=fastCloud/clearFiles")
    Observable<Response<Void>> clearFiles(@Query("file_ids") String file_ids);

    /**
     * Object values let numbers such as ids stay JSON numbers in the body, where the
     * Map<String,String> endpoints send only strings.
     */
    @POST("index.php?r=fastCloud/createDir")
    Observable<Response<Void>> createDir(@Body Map<String,Object> map);

    @POST("index.php?r=fastCloud/renameFile")
    Observable<Response<Void>> renameFile(@Body Map<String,Object> map);

    @POST("index.php?r=fastCloud/editDocFile")
    Observable<Response<Void>> editDocFile(@Body Map<String,String> map);

    @POST("index.php?r=fastCloud/reportFile")
    Observable<Response<Void>> reportFile(@Body Map<String,String> map);

    @POST("index.php?r=fastCloud/moveFile")
    Observable<Response<Void>> moveFile(@Body Map<String,Object> map);

    /**
     * Both the id string and the target folder go in the URL query, not in a body.
     */
    @POST("index.php?r=fastCloud/moveFiles")
    Observable<Response<Void>> moveFiles(@Query("file_ids") String file_ids,@Query("folder_id") int folder_id);
}

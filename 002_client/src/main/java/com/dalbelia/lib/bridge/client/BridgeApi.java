/*
 * Declares the bridge service's HTTP endpoints as a Retrofit interface, which BridgeAutoConfig
 * turns into a bean bound to bridge.url. Each method returns a lazy Call that the caller runs with
 * execute or enqueue. Jackson converts the body into a value type or a GenericResponse wrapper.
 */
package com.dalbelia.lib.bridge.client;

import com.dalbelia.lib.bridge.client.vo.DealerAccountInfo;
import com.dalbelia.lib.bridge.client.vo.LoginSession;
import com.dalbelia.lib.core.mvc.vo.GenericResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BridgeApi {
    /**
     * The leading slash makes Retrofit resolve each path against the host root, so any path
     * segment in the base URL is dropped.
     */
    @GET("/bridge/xcxUser/current.do")
    public Call<LoginSession> getCurrentXcxUser(@Query("session3rd") String session);

    /**
     * Each map entry is sent as a request header, unlike the session query parameter used above.
     */
    @GET("/bridge/dealer/current.do")
    public Call<DealerAccountInfo> getCurrentDealer(@HeaderMap Map<String, String> headers);

    @POST("/bridge/xcxUser/session.do")
    public Call<GenericResponse<Boolean>> saveSession(@Query("session3rd") String session, @Query("userId") String userId);
    
    @POST("/bridge/sms/sendSms.do")
    Call<GenericResponse<String>> sendcode(@Query("mobile") String mobile,@Query("type") int type);

    /**
     * Retrofit omits a query parameter whose value is null, so a null playMarketingId is simply
     * not sent.
     */
    @POST("/bridge/admin/push.do")
    Call<GenericResponse> push2App(@Query("content") String content,@Query("title") String title,@Query("playMarketingId") Long playMarketingId);
    
    @POST("/bridge/article/storerecommended.do")
    Call<GenericResponse<Map<String, List>>> getStoreRecommended(
    		@Query("salesId") long salesId);
    
    @POST("/bridge/article/brandrecommended.do")
    Call<GenericResponse<Map<String, List>>> getBrandRecommended(
    		@Query("salesId") long salesId);  
    
    @POST("/bridge/article/dailyrecommendation.do")
    Call<GenericResponse<Map<String, List>>> getDailyRecommendation(
    		@Query("salesId") long salesId);
    
    /**
     * The payload is untyped, so Jackson yields plain maps, lists or scalars that the caller must
     * cast.
     */
    @POST("/bridge/vwXcx/Vehicle/getLowestModelsPrices.do")
    Call<GenericResponse<Object>> getLowestModelsPrices(
    		@Query("regionId") Long regionId,
    		@Query("serialGroupId") Long serialGroupId
    		);


}

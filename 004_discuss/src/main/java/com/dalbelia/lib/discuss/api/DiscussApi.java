/*
 * Retrofit declaration of the discussion service's HTTP endpoints. Every path starts with
 * discuss/{appId}, so each call names the application it acts for. Each method returns an
 * unexecuted Call whose body is a DiscussResponse, given a type parameter wherever the caller
 * reads data.
 */
package com.dalbelia.lib.discuss.api;

import com.dalbelia.lib.discuss.pojo.DiscussComment;
import com.dalbelia.lib.discuss.pojo.DiscussCommentResult;
import com.dalbelia.lib.discuss.pojo.DiscussCommentSearchResult;
import com.dalbelia.lib.discuss.pojo.DiscussPageResult;
import com.dalbelia.lib.discuss.pojo.DiscussUser;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 评论服务接口，每个调用以appId区分应用。
 */
public interface DiscussApi {

    /**
     * Creates or updates the user sent as the request body; the raw DiscussResponse leaves data
     * untyped.
     */
    @POST("discuss/{appId}/user")
    Call<DiscussResponse> saveOrUpdate(@Path("appId") String appId, @Body DiscussUser user);

    @POST("discuss/{appId}/comment")
    Call<DiscussResponse> submitComment(@Path("appId") String appId, @Body DiscussComment comment);

    /**
     * Retrofit omits query parameters whose value is null, so an unset sort, page or pageSize is
     * not sent at all.
     */
    @GET("discuss/{appId}/comment/page")
    Call<DiscussResponse<DiscussPageResult<DiscussCommentResult>>> pageComment(@Path("appId") String appId,
            @Query("key") String key, @Query("userId") String userId, @Query("sort") String sort,
            @Query("page") Integer page, @Query("pageSize") Integer pageSize);

    /**
     * Retrofit sends a List query as one userIds parameter per element; start and end times travel
     * as Long values.
     */
    @GET("discuss/{appId}/comment/search")
    Call<DiscussResponse<DiscussPageResult<DiscussCommentSearchResult>>> searchComment(@Path("appId") String appId,
            @Query("key") String key, @Query("content") String content, @Query("userIds") List<String> userIds,
            @Query("userName") String userName, @Query("status") Integer status, @Query("startTime") Long startTime,
            @Query("endTime") Long endTime, @Query("sort") String sort, @Query("page") Integer page,
            @Query("pageSize") Integer pageSize);

    /**
     * status is a primitive int, so it is always sent, unlike the nullable Integer filters
     * elsewhere.
     */
    @POST("discuss/{appId}/comment/{commentId}/status")
    Call<DiscussResponse> updateCommentStatus(@Path("appId") String appId, @Path("commentId") String commentId,
            @Query("status") int status);

    @DELETE("discuss/{appId}/comment/{commentId}")
    Call<DiscussResponse> deleteComment(@Path("appId") String appId, @Path("commentId") String commentId);

    /**
     * The count comes back as a Long in data; null filters are left off the URL.
     */
    @GET("discuss/{appId}/comment/count")
    Call<DiscussResponse<Long>> getCommentCount(@Path("appId") String appId, @Query("key") String key,
            @Query("status") Integer status, @Query("startTime") Long startTime, @Query("endTime") Long endTime);
}

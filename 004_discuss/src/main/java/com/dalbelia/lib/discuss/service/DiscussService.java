/*
 * Validates input and forwards comment operations (saving users, posting, paging, searching,
 * changing status, deleting and counting) to a remote comment service through the injected
 * DiscussApi client. Each request is tagged with the appId from DiscussProperties. Every public
 * method first checks that the appId is configured and then checks its own arguments before it
 * builds a Call, so invalid input never reaches the network. Calls run synchronously. The void
 * operations share checkResponse, while the methods that return data repeat the same code-1 check
 * inline and unwrap the payload.
 */
package com.dalbelia.lib.discuss.service;

import com.dalbelia.lib.discuss.api.DiscussApi;
import com.dalbelia.lib.discuss.api.DiscussResponse;
import com.dalbelia.lib.discuss.config.DiscussProperties;
import com.dalbelia.lib.discuss.error.DiscussException;
import com.dalbelia.lib.discuss.pojo.DiscussComment;
import com.dalbelia.lib.discuss.pojo.DiscussCommentResult;
import com.dalbelia.lib.discuss.pojo.DiscussCommentSearchMap;
import com.dalbelia.lib.discuss.pojo.DiscussCommentSearchResult;
import com.dalbelia.lib.discuss.pojo.DiscussPageResult;
import com.dalbelia.lib.discuss.pojo.DiscussUser;

import java.io.IOException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import retrofit2.Call;

/**
 * 评论服务
 */
@Service
public class DiscussService {
    public static final Logger LOGGER = LoggerFactory.getLogger(DiscussService.class);
    /**
     * Both collaborators are injected into fields by Spring, and the no-argument constructor sets
     * nothing. An instance created with new therefore has null fields, and its methods fail at the
     * first getAppid call.
     */
    @Autowired
    private DiscussProperties discussProperties;
    @Autowired
    private DiscussApi discussApi;

    public DiscussService() {

    }


    /**
     * 保存或更新用户信息
     */
    public void saveOrUpdate(DiscussUser discussUser) throws DiscussException {
        // The appId is read from configuration on every call rather than cached. A null or empty
        // value stops the call before any argument is examined, and this check raises no code,
        // unlike remote failures.
        String appId = discussProperties.getAppid();
        if (StringUtils.isEmpty(appId)) {
            throw new DiscussException("appId没有正确配置");
        }
        if (StringUtils.isEmpty(discussUser.getUserId())) {
            throw new DiscussException("userId 不能为空");
        }
        if (StringUtils.isEmpty(discussUser.getUserName())) {
            throw new DiscussException("userName 不能为空");
        }
        // This line is reached only once appId, userId and userName are all non-empty. No other
        // field of the user is checked.
        Call<DiscussResponse> call = discussApi.saveOrUpdate(appId, discussUser);
        checkResponse(call);
    }

    /**
     * 提交评论
     */
    public void submitComment(DiscussComment commentDto) throws DiscussException {
        String appId = discussProperties.getAppid();
        if (StringUtils.isEmpty(appId)) {
            throw new DiscussException("appId没有正确配置");
        }
        if (StringUtils.isEmpty(commentDto.getUserId())) {
            throw new DiscussException("userId 不能为空");
        }
        if (StringUtils.isEmpty(commentDto.getKey())) {
            throw new DiscussException("评论归属key 不能为空");
        }
        if (StringUtils.isEmpty(commentDto.getContent())) {
            throw new DiscussException("评论内容 不能为空");
        }
        // userId, key and content must all be non-empty. Other fields of the comment pass through
        // without checks.
        Call<DiscussResponse> call = discussApi.submitComment(appId, commentDto);
        checkResponse(call);
    }

    /**
     * 分页查询评论
     */
    public DiscussPageResult<DiscussCommentResult> pageComment(String key, String userId, Integer page, Integer pageSize) throws DiscussException {
        // This overload fixes the order to ascending. page and pageSize are passed through without
        // checks, including null.
        return pageComment(key, userId, "asc", page, pageSize);
    }

    /**
     * 分页查询评论
     */
    public DiscussPageResult<DiscussCommentResult> pageComment(String key, String userId, String sort, Integer page, Integer pageSize) throws DiscussException {
        String appId = discussProperties.getAppid();
        if (StringUtils.isEmpty(appId)) {
            throw new DiscussException("appId没有正确配置");
        }
        if (StringUtils.isEmpty(key)) {
            throw new DiscussException("key不能为空");
        }
        // The sort check is case-sensitive. Null or empty defaults to asc, but a value such as ASC
        // is rejected before any request is built.
        if (StringUtils.isEmpty(sort)) {
            sort = "asc";
        } else if (!"asc".equals(sort) && !"desc".equals(sort)) {
            throw new DiscussException("sort值有误,请传入asc或desc");
        }
        // Unlike key, userId is not checked and is forwarded even when null or empty.
        Call<DiscussResponse<DiscussPageResult<DiscussCommentResult>>> call = discussApi.pageComment(appId, key, userId, sort, page, pageSize);
        try {
            DiscussResponse<DiscussPageResult<DiscussCommentResult>> response = call.execute().body();
            // Only code 1 counts as success. A non-success HTTP status gives execute() a null
            // body, reported as code 50000 like an I/O failure.
            if (response == null) {
                throw new DiscussException(50000, "评论服务访问异常");
            }
            if (response.getCode() != 1) {
                throw new DiscussException(response.getCode(), response.getMsg());
            }
            return response.getData();
        } catch (IOException e) {
            e.printStackTrace();
            throw new DiscussException(50000, "评论服务访问异常");
        }
    }

    /**
     * 评论查询
     */
    public DiscussPageResult<DiscussCommentSearchResult> searchComment(DiscussCommentSearchMap searchMap, Integer page, Integer pageSize) throws DiscussException {

        String appId = discussProperties.getAppid();
        if (StringUtils.isEmpty(appId)) {
            throw new DiscussException("appId没有正确配置");
        }
        // Unlike pageComment, this writes the default sort back into the caller's searchMap. After
        // the call, its sort field reads asc instead of null or empty.
        if (StringUtils.isEmpty(searchMap.getSort())) {
            searchMap.setSort("asc");
        } else if (!"asc".equals(searchMap.getSort()) && !"desc".equals(searchMap.getSort())) {
            throw new DiscussException("sort值有误,请传入asc或desc");
        }
        // Dates become epoch milliseconds: a Date one second past the epoch is sent as 1000. A
        // missing bound stays null rather than taking a default.
        Long startTime = searchMap.getStartTime() != null ? searchMap.getStartTime().getTime() : null;
        Long endTime = searchMap.getEndTime() != null ? searchMap.getEndTime().getTime() : null;
        // No search field other than sort is checked, so key, content, userIds, userName and
        // status may all be null.
        Call<DiscussResponse<DiscussPageResult<DiscussCommentSearchResult>>> call = discussApi.searchComment(appId, searchMap.getKey(),
                searchMap.getContent(), searchMap.getUserIds(), searchMap.getUserName(),
                searchMap.getStatus(), startTime, endTime,searchMap.getSort(),page,pageSize);
        try {
            DiscussResponse<DiscussPageResult<DiscussCommentSearchResult>> response = call.execute().body();
            if (response == null) {
                throw new DiscussException(50000, "评论服务访问异常");
            }
            if (response.getCode() != 1) {
                throw new DiscussException(response.getCode(), response.getMsg());
            }
            return response.getData();
        } catch (IOException e) {
            e.printStackTrace();
            throw new DiscussException(50000, "评论服务访问异常");
        }
    }

    /**
     * 更改评论状态
     */
    public void updateCommentStatus(String commentId, int status) throws DiscussException {
        String appId = discussProperties.getAppid();
        if (StringUtils.isEmpty(appId)) {
            throw new DiscussException("appId没有正确配置");
        }
        if (StringUtils.isEmpty(commentId)) {
            throw new DiscussException("评论id不能为空");
        }
        // Only 0 and 1 are accepted. A status of 2 fails here without contacting the service.
        if (status != 0 && status != 1) {
            throw new DiscussException("状态值错误");
        }
        Call<DiscussResponse> call = discussApi.updateCommentStatus(appId, commentId, status);
        checkResponse(call);
    }

    /**
     * 删除评论
     */
    public void deleteComment(String commentId) throws DiscussException {
        String appId = discussProperties.getAppid();
        if (StringUtils.isEmpty(appId)) {
            throw new DiscussException("appId没有正确配置");
        }
        if (StringUtils.isEmpty(commentId)) {
            throw new DiscussException("评论id不能为空");
        }
        Call<DiscussResponse> call = discussApi.deleteComment(appId, commentId);
        checkResponse(call);
    }

    /**
     * 某一评论组合key的数据数
     */
    public long getCommentCount(String key, Integer status, Date startTime, Date endTime) throws DiscussException {
        String appId = discussProperties.getAppid();
        if (StringUtils.isEmpty(appId)) {
            throw new RuntimeException("appId没有正确配置");
        }
        // Uses the same millisecond conversion as searchComment. key and status are not checked
        // and may be null.
        Long startTime_ = startTime != null ? startTime.getTime() : null;
        Long endTime_ = endTime != null ? endTime.getTime() : null;
        Call<DiscussResponse<Long>> call = discussApi.getCommentCount(appId, key, status, startTime_, endTime_);
        try {
            DiscussResponse<Long> response = call.execute().body();
            if (response == null) {
                throw new DiscussException(50000, "评论服务访问异常");
            }
            if (response.getCode() != 1) {
                throw new DiscussException(response.getCode(), response.getMsg());
            }
            return response.getData().longValue();
        } catch (IOException e) {
            e.printStackTrace();
            throw new DiscussException(50000, "评论服务访问异常");
        }
    }

    /**
     * Runs the call synchronously on the caller's thread and treats only a response code of 1 as
     * success; any other code becomes a DiscussException carrying the service's own code and
     * message. Network or I/O failures and non-success HTTP statuses are reported as code 50000
     * instead.
     */
    private void checkResponse(Call<DiscussResponse> call) throws DiscussException {
        try {
            DiscussResponse response = call.execute().body();
            if (response == null) {
                throw new DiscussException(50000, "评论服务访问异常");
            }
            if (response.getCode() != 1) {
                throw new DiscussException(response.getCode(), response.getMsg());
            }
        } catch (IOException e) {
            // The stack trace goes to standard error rather than LOGGER. The thrown exception
            // carries only the code and message.
            e.printStackTrace();
            throw new DiscussException(50000, "评论服务访问异常");
        }
    }

}

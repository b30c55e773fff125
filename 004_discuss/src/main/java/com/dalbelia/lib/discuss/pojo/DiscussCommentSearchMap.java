/*
 * Comment search filters. The times are Date here, whereas DiscussApi.searchComment takes them as
 * Long. DiscussTest shows sort values asc and desc.
 */
package com.dalbelia.lib.discuss.pojo;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 评论查询条件，为空的条件不参与查询。
 */
@Data
public class DiscussCommentSearchMap {
    private String key;
    private String content;
    private List<String> userIds;
    private String userName;
    private Integer status;
    private Date startTime;
    private Date endTime;
    private String sort;
}

/*
 * Holds one comment found by a search, with the same fields as DiscussCommentResult, and Lombok
 * supplies the accessors, builder and constructors.
 */
package com.dalbelia.lib.discuss.pojo;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 搜索评论用pojo
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DiscussCommentSearchResult {
    private String id;
    private DiscussUserResult user;
    private String content;
    private String beReplyId;
    private DiscussUserResult beReplyUser;
    /**
     * A primitive int, so an unset status reads as 0 rather than null.
     */
    private int status;
    private Date createTime;
    private boolean like;
}

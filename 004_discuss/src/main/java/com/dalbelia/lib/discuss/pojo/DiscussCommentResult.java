/*
 * Plain data holder for a root or child comment sent back to callers, with Lombok generating
 * accessors, a builder and both constructors.
 */
package com.dalbelia.lib.discuss.pojo;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 根评论、子评论返回pojo
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DiscussCommentResult {
    private String id;
    private DiscussUserResult user;
    private String content;
    private String beReplyId;
    private DiscussUserResult beReplyUser;
    private int status;
    private Date createTime;
    /**
     * A primitive, so it reads false when the builder or no-args constructor leaves it unset.
     */
    private boolean like;
}

/*
 * Request body for posting a comment: its author, the key it belongs to, its text and the id it
 * replies to.
 */
package com.dalbelia.lib.discuss.pojo;

import lombok.Data;

/**
 * 提交评论用pojo；beReplyId为被回复评论的id，根评论为空。
 */
@Data
public class DiscussComment {
    private String userId;
    private String key;
    private String content;
    private String beReplyId;
}

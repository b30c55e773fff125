/*
 * User profile as the discussion service returns it, with the same three fields as DiscussUser.
 */
package com.dalbelia.lib.discuss.pojo;

import lombok.Data;

/**
 * 评论用户返回pojo
 */
@Data
public class DiscussUserResult {
    private String userId;
    private String userName;
    private String avatar;
}

/*
 * User profile sent to the discussion service: id, display name and avatar.
 */
package com.dalbelia.lib.discuss.pojo;

import lombok.Data;

/**
 * 评论用户
 */
@Data
public class DiscussUser {
    private String userId;
    private String userName;
    private String avatar;
}

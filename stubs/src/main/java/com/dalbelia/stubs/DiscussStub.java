package com.dalbelia.stubs;

import static com.dalbelia.stubs.BridgeStub.map;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Data;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Small working replacement for the discuss comment service that DiscussApi calls. Users and comments
 * are kept in memory per appId; answers are {code, msg, data}, code 1 for success.
 */
@RestController
@RequestMapping("/discuss/{appId}")
public class DiscussStub {

    private final Map<String, Map<String, Map<String, Object>>> users = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Comment>> comments = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Data
    static class Comment {
        private String id;
        private String userId;
        private String key;
        private String content;
        private String beReplyId;
        private int status;
        private long createTime;
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private Map<String, Map<String, Object>> users(String appId) {
        return users.computeIfAbsent(appId, id -> new ConcurrentHashMap<>());
    }

    private Map<String, Comment> comments(String appId) {
        return comments.computeIfAbsent(appId, id -> new ConcurrentHashMap<>());
    }

    @PostMapping("/user")
    public Map<String, Object> saveOrUpdate(@PathVariable String appId, @RequestBody Map<String, Object> user) {
        users(appId).put((String) user.get("userId"), user);
        return answer(1, "ok", null);
    }

    @PostMapping("/comment")
    public Map<String, Object> submitComment(@PathVariable String appId, @RequestBody Comment comment) {
        if (comment.getBeReplyId() != null && !comments(appId).containsKey(comment.getBeReplyId())) {
            return answer(404, "被回复的评论不存在", null);
        }
        comment.setId(String.valueOf(ids.incrementAndGet()));
        comment.setStatus(1);
        comment.setCreateTime(System.currentTimeMillis());
        comments(appId).put(comment.getId(), comment);
        return answer(1, "ok", comment.getId());
    }

    @GetMapping("/comment/page")
    public Map<String, Object> pageComment(@PathVariable String appId, @RequestParam String key,
            @RequestParam(required = false) String sort, @RequestParam(required = false) Integer page,
            @RequestParam(required = false) Integer pageSize) {
        return page(appId, find(appId, key, null, null, null, null, null, null), sort, page, pageSize);
    }

    @GetMapping("/comment/search")
    public Map<String, Object> searchComment(@PathVariable String appId, @RequestParam(required = false) String key,
            @RequestParam(required = false) String content, @RequestParam(required = false) List<String> userIds,
            @RequestParam(required = false) String userName, @RequestParam(required = false) Integer status,
            @RequestParam(required = false) Long startTime, @RequestParam(required = false) Long endTime,
            @RequestParam(required = false) String sort, @RequestParam(required = false) Integer page,
            @RequestParam(required = false) Integer pageSize) {
        return page(appId, find(appId, key, content, userIds, userName, status, startTime, endTime), sort, page, pageSize);
    }

    @PostMapping("/comment/{commentId}/status")
    public Map<String, Object> updateCommentStatus(@PathVariable String appId, @PathVariable String commentId,
            @RequestParam int status) {
        Comment comment = comments(appId).get(commentId);
        if (comment == null) {
            return answer(404, "评论不存在", null);
        }
        comment.setStatus(status);
        return answer(1, "ok", null);
    }

    @DeleteMapping("/comment/{commentId}")
    public Map<String, Object> deleteComment(@PathVariable String appId, @PathVariable String commentId) {
        return comments(appId).remove(commentId) == null ? answer(404, "评论不存在", null) : answer(1, "ok", null);
    }

    @GetMapping("/comment/count")
    public Map<String, Object> getCommentCount(@PathVariable String appId, @RequestParam(required = false) String key,
            @RequestParam(required = false) Integer status, @RequestParam(required = false) Long startTime,
            @RequestParam(required = false) Long endTime) {
        return answer(1, "ok", find(appId, key, null, null, null, status, startTime, endTime).count());
    }

    private Stream<Comment> find(String appId, String key, String content, List<String> userIds, String userName,
            Integer status, Long startTime, Long endTime) {
        return comments(appId).values().stream()
                .filter(c -> key == null || key.equals(c.getKey()))
                .filter(c -> content == null || c.getContent().contains(content))
                .filter(c -> userIds == null || userIds.contains(c.getUserId()))
                .filter(c -> userName == null || String.valueOf(user(appId, c.getUserId()).get("userName")).contains(userName))
                .filter(c -> status == null || status == c.getStatus())
                .filter(c -> startTime == null || c.getCreateTime() >= startTime)
                .filter(c -> endTime == null || c.getCreateTime() <= endTime);
    }

    private Map<String, Object> user(String appId, String userId) {
        return userId == null ? null : users(appId).getOrDefault(userId, map("userId", userId));
    }

    private Map<String, Object> page(String appId, Stream<Comment> found, String sort, Integer page, Integer pageSize) {
        Comparator<Comment> byTime = Comparator.comparingLong(Comment::getCreateTime).thenComparing(c -> Long.valueOf(c.getId()));
        List<Comment> all = found.sorted("desc".equals(sort) ? byTime.reversed() : byTime).collect(Collectors.toList());
        int size = pageSize == null ? 10 : pageSize;
        List<Map<String, Object>> list = all.stream().skip((long) ((page == null ? 1 : page) - 1) * size).limit(size)
                .map(c -> {
                    Comment replied = c.getBeReplyId() == null ? null : comments(appId).get(c.getBeReplyId());
                    return map("id", c.getId(), "user", user(appId, c.getUserId()), "content", c.getContent(),
                            "beReplyId", c.getBeReplyId(), "beReplyUser", replied == null ? null : user(appId, replied.getUserId()),
                            "status", c.getStatus(), "createTime", c.getCreateTime(), "like", false);
                }).collect(Collectors.toList());
        return answer(1, "ok", map("list", list, "total", all.size()));
    }
}

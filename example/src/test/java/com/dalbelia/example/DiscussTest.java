/*
 * Exercises DiscussService against the stubbed discussion service of StubbedTest. Each test
 * instance has its own random key, so other tests' comments never appear in its pages, counts or
 * searches. Helpers save users, post comments, read the first page under the key and search with
 * the key forced on. The last test checks the error codes and messages of rejected calls and of a
 * missing appid.
 */
package com.dalbelia.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dalbelia.lib.discuss.config.DiscussProperties;
import com.dalbelia.lib.discuss.error.DiscussException;
import com.dalbelia.lib.discuss.pojo.DiscussComment;
import com.dalbelia.lib.discuss.pojo.DiscussCommentResult;
import com.dalbelia.lib.discuss.pojo.DiscussCommentSearchMap;
import com.dalbelia.lib.discuss.pojo.DiscussCommentSearchResult;
import com.dalbelia.lib.discuss.pojo.DiscussUser;
import com.dalbelia.lib.discuss.service.DiscussService;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class DiscussTest extends StubbedTest {

    @Autowired private DiscussService discussService;
    @Autowired private DiscussProperties discussProperties;

    /**
     * JUnit creates a new instance for each test method by default, so every test gets its own
     * key.
     */
    private final String key = UUID.randomUUID().toString();

    /**
     * Saving the same userId again updates the existing profile, as saveOrUpdateUser relies on.
     */
    private void user(String userId, String userName) throws DiscussException {
        DiscussUser user = new DiscussUser();
        user.setUserId(userId);
        user.setUserName(userName);
        discussService.saveOrUpdate(user);
    }

    /**
     * Returns the request object itself; ids are read back through page instead.
     */
    private DiscussComment comment(String userId, String content, String beReplyId) throws DiscussException {
        DiscussComment comment = new DiscussComment();
        comment.setUserId(userId);
        comment.setKey(key);
        comment.setContent(content);
        comment.setBeReplyId(beReplyId);
        discussService.submitComment(comment);
        return comment;
    }

    private List<DiscussCommentResult> page(String sort) throws DiscussException {
        // Always reads page 1 with size 10 as user u1. With two comments posted, the list has two
        // entries.
        return discussService.pageComment(key, "u1", sort, 1, 10).getList();
    }

    private List<String> search(DiscussCommentSearchMap searchMap) throws DiscussException {
        // Sets the key on every search so that only this test's comments can match.
        searchMap.setKey(key);
        return discussService.searchComment(searchMap, 1, 10).getList().stream()
                .map(DiscussCommentSearchResult::getContent).collect(Collectors.toList());
    }

    @Test
    void saveOrUpdateUser() throws DiscussException {
        user("u1", "Ann");
        comment("u1", "first", null);
        user("u1", "Anna");
        // The name changed after commenting shows on the earlier comment, so page results carry
        // the current profile.
        assertEquals("Anna", page("asc").get(0).getUser().getUserName());
    }

    @Test
    void commentAndReply() throws DiscussException {
        user("u1", "Ann");
        comment("u1", "first", null);
        // Ascending order puts the first comment at index 0; on the next read, the reply sits at
        // index 1.
        String firstId = page("asc").get(0).getId();
        comment("u2", "reply", firstId);
        DiscussCommentResult reply = page("asc").get(1);
        assertEquals(firstId, reply.getBeReplyId());
        // The reply carries the author of the comment it answers, Ann, even though its own author
        // u2 was never saved.
        assertEquals("Ann", reply.getBeReplyUser().getUserName());
    }

    @Test
    void pageAscAndDesc() throws DiscussException {
        comment("u1", "first", null);
        comment("u1", "second", null);
        assertEquals("first", page("asc").get(0).getContent());
        assertEquals("second", page("desc").get(0).getContent());
        // The overload without sort still pages, and total counts both comments.
        assertEquals(2, discussService.pageComment(key, "u1", 1, 10).getTotal());
    }

    @Test
    void searchByEachFilter() throws DiscussException {
        user("u1", "Ann");
        user("u2", "Bob");
        comment("u1", "hello world", null);
        comment("u2", "other", null);
        DiscussCommentSearchMap byContent = new DiscussCommentSearchMap();
        byContent.setContent("hello");
        assertEquals(Collections.singletonList("hello world"), search(byContent));
        DiscussCommentSearchMap byUsers = new DiscussCommentSearchMap();
        byUsers.setUserIds(Collections.singletonList("u2"));
        assertEquals(Collections.singletonList("other"), search(byUsers));
        DiscussCommentSearchMap byUserName = new DiscussCommentSearchMap();
        byUserName.setUserName("Ann");
        assertEquals(Collections.singletonList("hello world"), search(byUserName));
        // Index 1 in ascending order is "other", so giving it status 0 makes it the only status-0
        // match.
        discussService.updateCommentStatus(page("asc").get(1).getId(), 0);
        DiscussCommentSearchMap byStatus = new DiscussCommentSearchMap();
        byStatus.setStatus(0);
        byStatus.setSort("desc");
        assertEquals(Collections.singletonList("other"), search(byStatus));
        DiscussCommentSearchMap byTime = new DiscussCommentSearchMap();
        // A start time 60000 ms, one minute, in the future excludes every comment just created.
        byTime.setStartTime(new Date(System.currentTimeMillis() + 60000));
        assertEquals(Collections.emptyList(), search(byTime));
    }

    @Test
    void updateStatusDeleteAndCount() throws DiscussException {
        comment("u1", "first", null);
        comment("u1", "second", null);
        // Gives "first" status 0; the null arguments in the counts below leave those filters off.
        discussService.updateCommentStatus(page("asc").get(0).getId(), 0);
        // No filters count both comments; status 0 counts one; an end time at the epoch, new
        // Date(0), counts none.
        assertEquals(2, discussService.getCommentCount(key, null, null, null));
        assertEquals(1, discussService.getCommentCount(key, 0, null, null));
        assertEquals(0, discussService.getCommentCount(key, null, null, new Date(0)));
        // Deletes "first", index 0 in ascending order, so only "second" remains, matching status 1
        // between the epoch and now.
        discussService.deleteComment(page("asc").get(0).getId());
        assertEquals(1, discussService.getCommentCount(key, 1, new Date(0), new Date()));
    }

    @Test
    void refusedBeforeAnyCallOrByTheService() {
        // An unknown sort value, an unknown status and empty content are each refused with these
        // exact messages.
        assertEquals("sort值有误,请传入asc或desc", assertThrows(DiscussException.class, () -> page("up")).getMessage());
        assertEquals("状态值错误", assertThrows(DiscussException.class, () -> discussService.updateCommentStatus("1", 2)).getMessage());
        assertEquals("评论内容 不能为空", assertThrows(DiscussException.class, () -> comment("u1", "", null)).getMessage());
        DiscussException unknown = assertThrows(DiscussException.class, () -> discussService.deleteComment("no-such-id"));
        // A missing comment reports code 404 with the message shown.
        assertEquals(404, unknown.getCode());
        assertEquals("评论不存在", unknown.getMessage());
        // Page 0 is refused with code 50000.
        assertEquals(50000, assertThrows(DiscussException.class, () -> discussService.pageComment(key, "u1", 0, 10)).getCode());
        // Clearing appid makes later calls fail; the finally block restores "example" so tests
        // sharing this bean still work.
        discussProperties.setAppid(null);
        try {
            assertEquals("appId没有正确配置", assertThrows(DiscussException.class, () -> user("u1", "Ann")).getMessage());
            // Only a RuntimeException of some kind is required here, not a DiscussException with a
            // given message.
            assertThrows(RuntimeException.class, () -> discussService.getCommentCount(key, null, null, null));
        } finally {
            discussProperties.setAppid("example");
        }
    }
}

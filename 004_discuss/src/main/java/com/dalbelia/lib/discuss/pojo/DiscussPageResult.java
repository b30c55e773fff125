/*
 * One page of items of type T together with the total count the service reports.
 */
package com.dalbelia.lib.discuss.pojo;

import java.util.List;

import lombok.Data;

/**
 * 分页结果
 */
@Data
public class DiscussPageResult<T> {
    private List<T> list;
    private long total;
}

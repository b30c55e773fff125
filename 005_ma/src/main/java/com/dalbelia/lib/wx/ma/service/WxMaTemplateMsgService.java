/*
 * Keeps collected formIds in memory, grouped by openId, for later template messages; nothing is
 * written to storage.
 */
package com.dalbelia.lib.wx.ma.service;

import com.dalbelia.lib.wx.ma.dto.WxMaFormIdDto;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Service;

/**
 * 保存用户的formId，供之后发送模板消息。
 */
@Service
public class WxMaTemplateMsgService {
    private final Map<String, List<String>> formIds = new ConcurrentHashMap<>();

    public void saveFormId(WxMaFormIdDto formIdDto) {
        // computeIfAbsent creates each openId's list atomically, and copy-on-write lists take
        // concurrent adds. Duplicates are kept, in the order they arrive.
        formIds.computeIfAbsent(formIdDto.getOpenId(), openId -> new CopyOnWriteArrayList<>()).add(formIdDto.getFormId());
    }
}

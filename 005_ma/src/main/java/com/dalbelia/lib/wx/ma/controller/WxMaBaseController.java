/*
 * Receives form IDs from the client at POST /wx/ma/base/formId and hands each one to
 * WxMaTemplateMsgService to be saved for later template message sends. The JSON body is bound to
 * WxMaFormIdDto and validated before the service sees it. An empty response confirms the call.
 */
package com.dalbelia.lib.wx.ma.controller;

import com.dalbelia.lib.core.mvc.vo.GenericResponse;
import com.dalbelia.lib.wx.ma.dto.WxMaFormIdDto;
import com.dalbelia.lib.wx.ma.service.WxMaTemplateMsgService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wx/ma/base")
@Api(tags = "[小程序] 基础接口")
public class WxMaBaseController {

    /**
     * Field-injected service that owns the storage of submitted form IDs; this controller only
     * forwards to it.
     */
    @Autowired private WxMaTemplateMsgService wxMaTemplateMsgService;

    @ApiOperation(value = "提交formId", notes = "提交formId,用于模板消息发送")
    @PostMapping("/formId")
    public GenericResponse saveFormId(@ApiParam("formIdDto")
                                      @RequestBody @Validated WxMaFormIdDto formIdDto) {
        // Because of @Validated, a body that breaks a constraint on WxMaFormIdDto fails during
        // argument binding, so this call only ever gets a DTO that passed validation.
        wxMaTemplateMsgService.saveFormId(formIdDto);
        // saveFormId returns nothing, so an empty GenericResponse stands for success and any
        // failure can only surface as an exception.
        return new GenericResponse();
    }

}

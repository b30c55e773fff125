package com.dalbelia.stubs;

import static com.dalbelia.stubs.BridgeStub.map;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Plain stand-in for WeChat's mini-program API, for the paths WxMaService calls once its api host
 * points here: the access token, jscode2session (openid and session_key derived from the code, a
 * code is good once), code images of the asked width, and the text and image checks.
 */
@RestController
public class WxMaStub {

    /** Texts holding one of these words are flagged by msg_sec_check. */
    static final List<String> FLAGGED_WORDS = Arrays.asList("赌博", "毒品", "flagged");

    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    private final ObjectMapper objectMapper = new ObjectMapper();

    /** The session_key that jscode2session answers for a code: the code's MD5, in Base64. */
    public static String sessionKey(String code) {
        // WeChat issues a session_key that cannot be worked out from the code. This stub derives
        // it from the code's MD5, so tests can encrypt under it.
        return Base64.getEncoder().encodeToString(DigestUtils.md5Digest(code.getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> error(int code, String msg) {
        return map("errcode", code, "errmsg", msg);
    }

    @GetMapping("/cgi-bin/token")
    public Map<String, Object> token(@RequestParam String appid) {
        return map("access_token", "token-" + appid, "expires_in", 7200);
    }

    @GetMapping("/sns/jscode2session")
    public Map<String, Object> jscode2session(@RequestParam("js_code") String code) {
        if (!usedCodes.add(code)) {
            return error(40163, "code been used");
        }
        return map("openid", "openid-" + code, "session_key", sessionKey(code));
    }

    @PostMapping({"/cgi-bin/wxaapp/createwxaqrcode", "/wxa/getwxacode", "/wxa/getwxacodeunlimit"})
    public ResponseEntity<byte[]> code(@RequestBody String body) throws IOException {
        int width = objectMapper.readTree(body).path("width").asInt(430);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB), "png", image);
        return ResponseEntity.ok().contentType(MediaType.IMAGE_PNG).body(image.toByteArray());
    }

    @PostMapping("/wxa/msg_sec_check")
    public Map<String, Object> msgSecCheck(@RequestBody String body) throws IOException {
        String content = objectMapper.readTree(body).path("content").asText();
        return FLAGGED_WORDS.stream().anyMatch(content::contains) ? error(87014, "risky content") : error(0, "ok");
    }

    @PostMapping("/wxa/img_sec_check")
    public Map<String, Object> imgSecCheck(@RequestPart("media") MultipartFile media) throws IOException {
        return ImageIO.read(media.getInputStream()) == null ? error(87014, "risky content") : error(0, "ok");
    }
}

/*
 * Drives the example application's mini-program endpoints over HTTP through TestRestTemplate,
 * while WxMaStub answers the WeChat calls behind them. Each test instance logs in with a fresh
 * random code, and WxMaStub accepts a code only once, so a second login with it is refused.
 * decodeQuery encrypts a JSON payload with AES-CBC under the session key derived from that same
 * code, which is the key the application holds for the session that login created. The cases cover
 * login and logout, decoding with a signature check, the width of code images, text and image
 * checks, and validation of a saved form id.
 */
package com.dalbelia.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalbelia.lib.wx.ma.dto.WxMaFormIdDto;
import com.dalbelia.stubs.WxMaStub;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

class WxMaTest extends StubbedTest {

    /**
     * The array is 16 bytes, the AES block size that CBC needs for an IV. The same array is sent
     * with each request as the iv parameter, so encryption and decryption use the same IV.
     */
    private static final byte[] IV = new byte[16];

    @Autowired private TestRestTemplate rest;

    /**
     * JUnit Jupiter builds a new instance for each test method by default, so each test gets its
     * own unused code.
     */
    private final String code = UUID.randomUUID().toString();

    /**
     * The token travels in the header named by ExampleWxMaBaseService.TOKEN. Passing a URI instead
     * of a String stops the template from expanding or encoding the query a second time, which
     * would turn an already-encoded %2B into %252B.
     */
    private <T> T get(String pathAndQuery, String token, Class<T> type) {
        HttpHeaders headers = new HttpHeaders();
        headers.set(ExampleWxMaBaseService.TOKEN, token);
        return rest.exchange(URI.create(rest.getRootUri() + pathAndQuery), HttpMethod.GET, new HttpEntity<>(headers), type).getBody();
    }

    private JsonNode login() {
        return get("/wx/ma/auth/login?code=" + code, null, JsonNode.class);
    }

    /**
     * Base64 output can contain '+', '/' and '=', and these must be percent-encoded to survive as
     * query values.
     */
    private static String param(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }

    /** Encrypts as WeChat does, under the session key that the stand-in derives from the code. */
    private String decodeQuery(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The session key is Base64 of the code's MD5, so it decodes to 16 bytes and gives
        // AES-128.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(WxMaStub.sessionKey(code)), "AES"),
                new IvParameterSpec(IV));
        // encryptedData and iv are each Base64-encoded and then URL-encoded.
        return "encryptedData=" + param(Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8))))
                + "&iv=" + param(Base64.getEncoder().encodeToString(IV));
    }

    @Test
    void loginThenLogout() throws Exception {
        JsonNode login = login().get("data");
        assertEquals("openid-" + code, login.get("openid").asText());
        // A second login with the same code makes jscode2session answer 40163, and the application
        // passes that back as its response code.
        assertEquals(40163, login().get("code").asInt());
        String token = login.get("token").asText();
        // The same phone path is reused after logout, so the only thing that changes between the
        // two calls is the token's state.
        String phone = "/wx/ma/decode/phone?" + decodeQuery("{\"phoneNumber\":\"13800000000\"}");
        assertEquals("13800000000", get(phone, token, JsonNode.class).at("/data/phoneNumber").asText());
        get("/wx/ma/auth/logout", token, JsonNode.class);
        // After logout the token no longer yields a data field.
        assertFalse(get(phone, token, JsonNode.class).has("data"));
    }

    @Test
    void decodeUnderTheSessionKey() throws Exception {
        String token = login().at("/data/token").asText();
        String rawData = "{\"nickName\":\"Ann\"}";
        // The query ends at signature=, so either a valid signature or a bad one can be appended
        // later.
        String userInfo = "/wx/ma/decode/userInfo?" + decodeQuery(rawData) + "&rawData=" + param(rawData) + "&signature=";
        // The signature is the SHA-1 hex of rawData followed by the session key; for example,
        // rawData {"nickName":"Ann"} plus the key for this code.
        String signature = DigestUtils.sha1Hex(rawData + WxMaStub.sessionKey(code));
        assertEquals("Ann", get(userInfo + signature, token, JsonNode.class).at("/data/nickName").asText());
        // A signature that does not match gives response code 400.
        assertEquals(400, get(userInfo + "bad", token, JsonNode.class).get("code").asInt());
        // The answer's data is the step list itself, so /data/0/step reads the first entry, which
        // is 100.
        String runData = "/wx/ma/decode/runData?" + decodeQuery("{\"stepInfoList\":[{\"timestamp\":1,\"step\":100}]}");
        assertEquals(100, get(runData, token, JsonNode.class).at("/data/0/step").asInt());
    }

    @Test
    void codeImagesOfTheAskedWidth() throws Exception {
        // WxMaStub draws a square PNG of the width given in the request body, defaulting to 430,
        // and these three paths all reach that handler.
        for (String path : new String[] {"/wx/ma/code/createQRCode?path=p&", "/wx/ma/code/get?path=p&", "/wx/ma/code/getUnlimited?scene=s&"}) {
            byte[] image = get(path + "width=120", null, byte[].class);
            assertEquals(120, ImageIO.read(new ByteArrayInputStream(image)).getWidth());
        }
    }

    @Test
    void contentChecks() {
        // Posting a LinkedMultiValueMap sends the fields as a form rather than as JSON.
        MultiValueMap<String, Object> msg = new LinkedMultiValueMap<>();
        msg.add("msg", "hello");
        assertTrue(rest.postForObject("/wx/ma/secCheck/msg", msg, JsonNode.class).get("data").asBoolean());
        // "flagged" is one of WxMaStub.FLAGGED_WORDS, so msg_sec_check answers 87014 and the data
        // comes back false.
        msg.set("msg", "this is flagged");
        assertFalse(rest.postForObject("/wx/ma/secCheck/msg", msg, JsonNode.class).get("data").asBoolean());
        MultiValueMap<String, Object> img = new LinkedMultiValueMap<>();
        // A 50-pixel code image fetched from the application is a real PNG. The override supplies
        // a file name because a ByteArrayResource has none, and without a name the part is not
        // sent as a file.
        img.add("file", new ByteArrayResource(get("/wx/ma/code/get?path=p&width=50", null, byte[].class)) {
            @Override
            public String getFilename() {
                return "a.png";
            }
        });
        assertTrue(rest.postForObject("/wx/ma/secCheck/img", img, JsonNode.class).get("data").asBoolean());
        // ImageIO cannot read these bytes, so img_sec_check answers 87014 and the result is false.
        img.set("file", new ByteArrayResource("not an image".getBytes()) {
            @Override
            public String getFilename() {
                return "a.txt";
            }
        });
        assertFalse(rest.postForObject("/wx/ma/secCheck/img", img, JsonNode.class).get("data").asBoolean());
    }

    @Test
    void formIdIsSavedAndABlankOneRefused() {
        WxMaFormIdDto formId = new WxMaFormIdDto();
        formId.setOpenId("openid-1");
        formId.setFormId("form-1");
        // Response code 0 means the form id was accepted.
        assertEquals(0, rest.postForObject("/wx/ma/base/formId", formId, JsonNode.class).get("code").asInt());
        // A blank openId fails bean validation. Spring answers with status 400 and an errors list
        // whose first defaultMessage is the constraint's message.
        formId.setOpenId(" ");
        JsonNode refused = rest.postForObject("/wx/ma/base/formId", formId, JsonNode.class);
        assertEquals(400, refused.get("status").asInt());
        assertEquals("openId不能为空", refused.at("/errors/0/defaultMessage").asText());
    }
}

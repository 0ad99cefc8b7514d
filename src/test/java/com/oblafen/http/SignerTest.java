/*
 * Checks Signer.toSign and UrlSinger against values rebuilt in the test from ParaConfig's deviceId
 * and Token and from Md5Util.
 */
package com.oblafen.http;

import com.oblafen.http.sign.Signer;
import com.oblafen.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignerTest {

    @Test
    public void signIsMd5OfSortedParametersTokenAndBodyAndValuesAreEncoded() {
        Map<String, Object> params = new HashMap<>();
        params.put("b", "x y");
        params.put("a", 1);
        String deviceId = ParaConfig.getInstance().deviceId;
        // Keys are sorted a, b, deviceId; the signed string keeps the raw space, while the
        // returned query encodes it as +.
        String joined = "a=1&b=x y&deviceId=" + deviceId;
        String sign = Md5Util.md5(joined + ParaConfig.getInstance().Token + "{\"k\":2}");

        assertEquals("a=1&b=x+y&deviceId=" + deviceId + "&sign=" + sign,
                Signer.toSign(params, RestMethodEnum.POST, "{\"k\":2}"));
        // GET leaves the body out of the sign
        assertEquals(Md5Util.md5(joined + ParaConfig.getInstance().Token),
                Signer.toSign(params, RestMethodEnum.GET, "{\"k\":2}").replaceAll(".*sign=", ""));
    }

    @Test
    public void plainJoinSortsKeysAndDropsTheBodyOfAGet() {
        Map<String, Object> params = new HashMap<>();
        params.put("z", 1);
        params.put("m", "v");

        // The four-argument toSign returns the plain joined string, adding the body after & only
        // for POST; an empty map with a null body gives "".
        assertEquals("m=v&z=1", Signer.toSign(params, RestMethodEnum.GET, "{\"k\":2}", "key"));
        assertEquals("m=v&z=1&{\"k\":2}", Signer.toSign(params, RestMethodEnum.POST, "{\"k\":2}", "key"));
        assertEquals("", Signer.toSign(new HashMap<>(), RestMethodEnum.GET, null, "key"));
    }

    @Test
    public void urlSingerPrefixesTheHeadUrlToARelativeUrl() {
        // A relative url gets the configured head URL put in front of it.
        String url = UrlSinger.builder().url("a").userId("7").toUrl();
        assertTrue(url, url.startsWith("https://b2b-api.example/a?"));
    }
}

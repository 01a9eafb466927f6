package util.auth;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {

    private static HttpCookie cookie(String name, String value, String path) {
        HttpCookie cookie = new HttpCookie(name, value);
        cookie.setDomain("127.0.0.1");
        cookie.setPath(path);
        return cookie;
    }

    @Test
    public void onlyNamedCookiesOnTheRootPathOutliveTheProcess() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> kept = Collections.singletonList("JSESSIONID");
        PersistentCookieStore store = new PersistentCookieStore(context, kept, false);
        URI uri = URI.create("http://127.0.0.1/");
        store.add(uri, cookie("tracker", "t1", "/"));
        store.add(uri, cookie("JSESSIONID", "deep", "/checkout"));
        store.add(uri, cookie("JSESSIONID", "s1", "/"));
        assertEquals(3, store.getCookies().size());

        PersistentCookieStore restarted = new PersistentCookieStore(context, kept, true);

        List<HttpCookie> cookies = restarted.getCookies();
        assertEquals(1, cookies.size());
        assertEquals("s1", cookies.get(0).getValue());
    }

    @Test
    public void aSetCookieHeaderCookieComesBackAfterARestart() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> kept = Collections.singletonList("JSESSIONID");
        PersistentCookieStore store = new PersistentCookieStore(context, kept, false);
        HttpCookie fromHeader = HttpCookie.parse("Set-Cookie: JSESSIONID=s2; Path=/").get(0);
        fromHeader.setDomain("127.0.0.1");
        store.add(URI.create("http://127.0.0.1/"), fromHeader);

        List<HttpCookie> cookies = new PersistentCookieStore(context, kept, true).getCookies();
        assertEquals(1, cookies.size());
        assertEquals("s2", cookies.get(0).getValue());
        assertEquals("127.0.0.1", cookies.get(0).getDomain());
    }
}

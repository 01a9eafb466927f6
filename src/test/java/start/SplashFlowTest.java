package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import backend.BackendServer;

/**
 * From the launcher the splash flow lands on MainActivity with the home tab selected, showing titles of the home feed
 * the stand-in backend sent (the start command's run).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashFlowTest {

    @Test
    public void launcherLandsOnTheHomeTab() throws Exception {
        BackendServer.ensureStarted();
        StartApp.Landing landing = StartApp.run();
        assertEquals(landing.report(), StartApp.MAIN, landing.activity);
        assertFalse(landing.report(), landing.finished);
        assertTrue(landing.report(), landing.tab != null && landing.tab.endsWith("(position 0)"));
        Set<String> homeTitles = homeTitles();
        homeTitles.retainAll(landing.texts);
        assertFalse("no home banner or carousel title of the backend on screen\n" + landing.report(), homeTitles.isEmpty());
    }

    /** The titles of the home feed's banners and carousels in the stand-in backend's data. */
    private static Set<String> homeTitles() throws Exception {
        Set<String> titles = new HashSet<>();
        try (InputStream in = SplashFlowTest.class.getClassLoader().getResourceAsStream("backend-data/content.json")) {
            JsonObject content = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement block : content.getAsJsonArray("home")) {
                JsonObject b = block.getAsJsonObject();
                if (b.has("carouselContent") && b.getAsJsonObject("carouselContent").has("name")) {
                    titles.add(b.getAsJsonObject("carouselContent").get("name").getAsString());
                }
                if (b.has("bannerContent") && b.getAsJsonObject("bannerContent").has("displayName")) {
                    titles.add(b.getAsJsonObject("bannerContent").get("displayName").getAsString());
                }
            }
        }
        return titles;
    }
}

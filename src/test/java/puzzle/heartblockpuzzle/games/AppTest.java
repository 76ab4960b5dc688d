package puzzle.heartblockpuzzle.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.GameServer;

/** What every app test shares: the media the host can't decode, the stand-in server, waiting on it. */
public abstract class AppTest {
    /**
     * A new server for each test, stopped after each.
     */
    protected GameServer server;

    @Before
    public void setUpHost() throws Exception {
        // Each sound gets a 1-second length, so the media player can prepare and play on the host.
        for (int raw : new int[]{R.raw.game, R.raw.popin, R.raw.click}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Listens on both 80 and 443, so plain and secure requests reach it.
        server = new GameServer(80, 443, games());
    }

    /** The games the server offers: those the README's start serves. */
    protected List<Map<String, Object>> games() throws Exception {
        // The path is relative to the directory the tests run in.
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/games.json")), StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers from the server come on other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 600 rounds of 25 ms, about 15 seconds. The main looper is idled each round so
        // answers posted to it get run.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Starts the activity the given one started, as the host would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // This consumes the start, so a second call sees the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        // setup() runs create, start and resume, as the host would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}

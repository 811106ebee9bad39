/*
 * The tests drive VideoEngine as a player view would, with Robolectric's MediaPlayer shadow
 * playing a 3000 ms clip whose first frame renders at 1 ms and whose video size is forced to 640 x
 * 360. Listener callbacks are recorded as short strings in events, and errors are collected
 * separately. Each test then checks the recorded callbacks, the engine's playback state and the
 * shadow player's state after advancing the main looper clock. The create listener keeps every
 * shadow and platform player, which lets the tests count how many players the engine made.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;
import com.ss.ttvideoengine.log.VideoEventManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The video engine as a player view drives it; the platform player (Robolectric's) plays a 3 s clip. */
@RunWith(RobolectricTestRunner.class)
public class VideoEngineTest {
    private static final String CLIP = "/sdcard/Movies/clip.mp4";
    private final List<String> events = new ArrayList<>();
    private final List<PlayerError> errors = new ArrayList<>();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<MediaPlayer> platformPlayers = new ArrayList<>();
    private ShadowMediaPlayer.MediaInfo clip;
    private Context context;

    private final VideoEngineListener listener = new VideoEngineListener() {
        @Override public void onPrepare(VideoEngine e) { events.add("prepare"); }
        @Override public void onPrepared(VideoEngine e) { events.add("prepared"); }
        @Override public void onRenderStart(VideoEngine e) { events.add("render"); }
        // States are logged by number. As the tests show, getPlaybackState gives 1 while playing,
        // 2 when paused, and 0 after stop or completion.
        @Override public void onPlaybackStateChanged(VideoEngine e, int state) { events.add("state" + state); }
        @Override public void onLoadStateChanged(VideoEngine e, int state) { events.add("load" + state); }
        @Override public void onVideoSizeChanged(VideoEngine e, int w, int h) { events.add("size" + w + "x" + h); }
        @Override public void onBufferingUpdate(VideoEngine e, int percent) { events.add("buffer" + percent); }
        @Override public void onStreamChanged(VideoEngine e, int type) { events.add("stream" + type); }
        @Override public void onCompletion(VideoEngine e) { events.add("completion"); }
        @Override public void onVideoStatusException(int status) { events.add("status" + status); }
    };

    private final PlayerListener errorListener = new PlayerListener() {
        @Override public void onError(PlayerError error) { errors.add(error); }
        @Override public void stopRender() { events.add("stopRender"); }
        @Override public int getRenderCount() { return 0; }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        clip = new ShadowMediaPlayer.MediaInfo(3000, 0);
        // An offset of 1 ms sends the first-frame info right after start, and the engine reports
        // it as render.
        clip.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> clip);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // The shadow decodes no video, so its size fields are set by reflection; the engine
            // then reports size640x360.
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
            players.add(shadow);
            platformPlayers.add(player);
        });
    }

    @After
    public void tearDown() {
        // The media info provider and create listener are static in the shadow, so they are
        // cleared after each test.
        ShadowMediaPlayer.resetStaticState();
    }

    private static void idle(long ms) {
        // idleFor advances the main looper clock and runs whatever falls due in that time,
        // including the shadow player's scheduled events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private VideoEngine engineOn(String localPath) {
        VideoEngine engine = new VideoEngine(context, 0);
        engine.setLocalUrl(localPath);
        engine.setListener(listener);
        engine.setPlayerListener(errorListener);
        return engine;
    }

    @Test
    public void playsALocalVideoThroughThePlatformPlayer() {
        VideoEngine engine = new VideoEngine(context, 0);
        engine.setLocalUrl(CLIP);
        engine.setSurface(new Surface(new SurfaceTexture(0)));
        engine.setListener(listener);
        engine.play();
        idle(100);
        assertTrue(events.toString(), events.containsAll(List.of("prepare", "prepared", "size640x360", "render", "state1")));
        assertEquals(1, engine.getPlaybackState());
        ShadowMediaPlayer player = players.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        engine.pause();
        assertEquals(2, engine.getPlaybackState());
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        boolean[] seeked = new boolean[1];
        // The seek callback fires only once the looper runs, which is why idle(0) comes before the
        // check.
        engine.seekTo(1500, success -> seeked[0] = success);
        idle(0);
        assertTrue(seeked[0]);
        assertEquals(1500, player.getCurrentPositionRaw());
        engine.applyLooping(true);
        assertTrue(platformPlayers.get(0).isLooping());
        engine.setMute(true);
        // Muting sets the platform player's left volume to 0.
        assertEquals(0.0F, player.getLeftVolume(), 0.0F);

        engine.play();
        idle(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        engine.stop();
        engine.release();
        idle(0);
        assertEquals(0, engine.getPlaybackState());
        // Stop followed by release leaves the platform player in END, and the engine reports 0.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void aDirectUrlGoesToThePlayerAsGiven() {
        VideoEngine engine = new VideoEngine(context, 0);
        engine.setDirectUrlWithKey("https://cdn.example.test/v/clip.mp4", "clip-key");
        engine.setListener(listener);
        engine.play();
        idle(100);
        // The URL reaches the player unchanged; the key is not added to it.
        assertEquals("https://cdn.example.test/v/clip.mp4", players.get(0).getSourceUri().toString());
        assertTrue(events.toString(), events.contains("render"));
    }

    @Test
    public void optionFourReachesThePlayerAsOption36() {
        VideoEngine engine = engineOn(CLIP);
        engine.play();
        idle(100);
        engine.setIntOption(4, 7);
        // Engine option 4 is read back from the engine's player as int option 36; -1 is passed as
        // the default for that read.
        assertEquals(7, VideoEngine.getMediaPlayer(engine).getIntOption(36, -1));
    }

    @Test
    public void appInfoReachesTheSettingsRequest() {
        // The keys appid, appname and appchannel land in the settings request params as aid,
        // app_name and channel, with the numeric id stored as a string.
        VideoEngine.setAppInfo(context, Map.of("appid", 1234, "appname", "gtsdoze", "appchannel", "store"));
        Map<String, Object> params = ReflectionHelpers.getField(SettingsManager.getInstance(context), "params");
        assertEquals("1234", params.get("aid"));
        assertEquals("gtsdoze", params.get("app_name"));
        assertEquals("store", params.get("channel"));
    }

    @Test
    public void onePlayWritesOneEventReport() throws Exception {
        VideoEventManager.instance.setLoggerVersion(2);
        List<JSONObject> reports = new ArrayList<>();
        VideoEngine.setEventUploader(reports::add);
        // One buffer underrun at 500 ms lasting 300 ms gives the single stall counted in
        // stallInfo.
        clip.scheduleBufferUnderrunAtOffset(500, 300);
        VideoEngine engine = engineOn(CLIP);
        engine.play();
        idle(100);
        engine.pause();
        engine.play();
        // Playback resumes after the pause, then the seek to 2000 ms and a further 2000 ms of
        // idling run the 3000 ms clip to completion.
        idle(1000);
        engine.seekTo(2000, success -> { });
        idle(2000);
        CountDownLatch sent = new CountDownLatch(1);
        // The test waits until a no-op queued on AsyncExecutor has run, then idles the main
        // looper, so that work handed to that executor earlier has had its turn before the reports
        // are read.
        AsyncExecutor.execute(sent::countDown);
        sent.await();
        idle(0);
        // Clearing the static uploader keeps later tests from adding to this list.
        VideoEngine.setEventUploader(null);

        assertTrue(events.toString(), events.contains("completion"));
        assertEquals(1, reports.size());
        JSONObject report = reports.get(0);
        assertTrue(report.getLong("firstPrepareTime") > 0);
        assertTrue(report.getLong("firstFrameTime") > 0);
        assertEquals(1, report.getJSONObject("stallInfo").getInt("count"));
        assertEquals(2000, report.getJSONArray("seekRecords").getJSONObject(0).getInt("position"));
        assertEquals(3, report.getInt("finishReason"));
        assertEquals("local_url", report.getJSONObject("base").getString("sourceType"));
    }

    @Test
    public void settingsModelSetsFieldsAndKeepsTrackedOnesInPrefs() throws Exception {
        VideoEngineSettings settings = new VideoEngineSettings(context);
        settings.updateFromJson(new JSONObject("{\"buffer_timeout\":12,\"byte_vod_host\":[\"a.test\"],"
                + "\"host_select\":true,\"bytevc1_enable\":1,\"byte_vod_license_control\":1}"));
        assertEquals(12, settings.bufferTimeout);
        assertEquals("a.test", settings.hostList.getString(0));
        assertEquals(1, settings.bytevc1Enable);

        // A second instance built on the same context shows which values were stored rather than
        // kept only in memory.
        VideoEngineSettings reloaded = new VideoEngineSettings(context);
        assertEquals(12, reloaded.bufferTimeout);
        assertEquals("a.test", reloaded.hostList.getString(0));
        assertTrue(reloaded.hostSelect);
        // Only the timeout, the host lists and host selection are stored; the rest stays in memory.
        assertEquals(0, reloaded.bytevc1Enable);
        assertEquals(0, reloaded.licenseControl);
        // A model without a key keeps the list it had, but turns host selection off.
        reloaded.updateFromJson(new JSONObject("{\"buffer_timeout\":-1}"));
        assertEquals(12, reloaded.bufferTimeout);
        assertEquals("a.test", reloaded.hostList.getString(0));
        assertFalse(reloaded.hostSelect);
    }

    @Test
    public void aVideoIdWithoutPlayInfoServerEndsInTheErrorCallback() {
        VideoEngine engine = new VideoEngine(context, 0);
        engine.setPlayerListener(errorListener);
        engine.setListener(listener);
        // Fetching play info for this id fails within 1 s with code -9997 in the info-fetch
        // domain, and no platform player is ever created.
        engine.setVideoId("v0200fg10000");
        engine.play();
        idle(1000);
        assertEquals(1, errors.size());
        assertEquals("kTTVideoErrorDomainFetchingInfo", errors.get(0).domain);
        assertEquals(-9997, errors.get(0).code);
        assertTrue(players.isEmpty());
    }

    @Test
    public void aFailingLocalFileIsPlayedAgainUntilTheThirdErrorInARow() {
        clip = new ShadowMediaPlayer.MediaInfo(3000, 0);
        // clip is reassigned before any player exists, and the provider lambda reads the field on
        // each call, so every player gets this info. Each player dies at 50 ms; the engine
        // prepares the file again after the first two errors and reports only the third through
        // onError.
        clip.scheduleErrorAtOffset(50, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        VideoEngine engine = engineOn(CLIP);
        engine.play();
        idle(3000);
        assertEquals(3, events.stream().filter("prepared"::equals).count());
        assertEquals(1, errors.size());
        assertEquals("kTTVideoErrorDomainVideoOwnPlayer", errors.get(0).domain);
        assertEquals(MediaPlayer.MEDIA_ERROR_SERVER_DIED, errors.get(0).code);
    }

    @Test
    public void aPauseBeforeThePlayerIsPreparedKeepsItFromStarting() {
        VideoEngine engine = engineOn(CLIP);
        engine.play();
        // The pause comes before the looper lets prepare finish, so the player reaches PREPARED
        // but is never started and no frame renders.
        engine.pause();
        idle(100);
        assertTrue(events.contains("prepared"));
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.get(0).getState());
        assertFalse(events.contains("render"));
    }

    @Test
    public void aReleasedEngineIgnoresPlay() {
        VideoEngine engine = engineOn(CLIP);
        // After release, play creates no player and fires no callback.
        engine.release();
        engine.play();
        idle(100);
        assertTrue(players.isEmpty());
        assertTrue(events.isEmpty());
    }

    @Test
    public void playAfterTheEndStartsThePreparedPlayerAgain() {
        VideoEngine engine = engineOn(CLIP);
        engine.play();
        // 3500 ms runs past the end of the 3000 ms clip, so completion is reported and the state
        // becomes 0.
        idle(3500);
        assertTrue(events.toString(), events.contains("completion"));
        assertEquals(0, engine.getPlaybackState());
        engine.play();
        idle(0);
        // Playing again restarts the same player rather than creating a second one.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(1, engine.getPlaybackState());
    }
}

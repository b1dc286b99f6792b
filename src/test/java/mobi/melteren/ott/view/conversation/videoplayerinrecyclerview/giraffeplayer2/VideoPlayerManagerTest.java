package mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerManagerTest {
    private final VideoPlayerManager manager = VideoPlayerManager.getInstance();

    @After
    public void tearDown() {
        manager.release();
        manager.setCurrentFingerprint("");
    }

    @Test
    public void pausedMessageResumesWhereItStoppedUntilAnotherMessagePlays() {
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        VideoPlayer player = view.setVideoPath("file:///sdcard/a.mp4").setFingerprint("m1").getPlayer();
        player.seekTo(1500);
        manager.setCurrentPlayer(player);
        manager.setCurrentFingerprint("m1");

        manager.onPaused();
        assertEquals(1500, manager.getCurrentPosition());

        manager.setCurrentFingerprint("m2");
        assertEquals(0, manager.getCurrentPosition());
    }

    @Test
    public void recycledViewFreesThePlayerOfItsOldVideo() {
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        VideoPlayer player = view.setVideoPath("file:///sdcard/a.mp4").setFingerprint("m1").getPlayer();
        manager.setCurrentPlayer(player);

        view.setVideoPath("file:///sdcard/b.mp4").setFingerprint("m2");

        assertTrue(player.released);
        assertTrue(VideoPlayer.getInstance().released);
    }
}

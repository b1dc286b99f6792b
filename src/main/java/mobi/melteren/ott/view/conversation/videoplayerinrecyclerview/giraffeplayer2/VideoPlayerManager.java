package mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2;

/**
 * Keeps the one inline player that plays in the conversation list, the message (fingerprint) it
 * belongs to and where it was paused, so a recycled row of that message resumes it.
 */
public final class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private VideoPlayer currentPlayer;
    private String currentFingerprint = "";
    private int currentPosition = 0;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public String getCurrentFingerprint() {
        return currentFingerprint;
    }

    /**
     * A new message becomes current: its position starts at zero.
     */
    public void setCurrentFingerprint(String fingerprint) {
        if (!currentFingerprint.equalsIgnoreCase(fingerprint)) {
            currentPosition = 0;
        }
        currentFingerprint = fingerprint == null ? "" : fingerprint;
    }

    /**
     * Where the current message was paused (ms), 0 when it never was.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * The current player was paused: its position is kept for a resume.
     */
    public void onPaused() {
        if (currentPlayer != null) {
            currentPosition = currentPlayer.getCurrentPosition();
        }
    }

    VideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * player starts: a player of another video is freed first.
     */
    void setCurrentPlayer(VideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    void onReleased(VideoPlayer player) {
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }

    /**
     * Frees the player that plays now, if any.
     */
    public void release() {
        if (currentPlayer != null) {
            currentPlayer.release();
        }
    }
}

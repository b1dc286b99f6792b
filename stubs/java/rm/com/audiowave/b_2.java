package rm.com.audiowave;

/**
 * Stand-in for the progress listener of the AudioWave library (not served), under its obfuscated
 * name: hears the progress (0 to 100) that a touch on the wave sets.
 */
public interface b_2 {
    void a(float progress, boolean fromUser);
}

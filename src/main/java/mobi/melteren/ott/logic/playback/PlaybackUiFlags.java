/*
 * Mutable flags holding an activation mode, PTT by default, plus enabled and loading switches.
 */
package mobi.melteren.ott.logic.playback;

import mobi.melteren.ott.logic.activation.ActivationMode;

public final class PlaybackUiFlags {

    public int mode = ActivationMode.PTT;

    public boolean enabled = false;

    public boolean loading = false;


}

/*
 * Host callbacks for the recording view; AudioRecordUtils.resetPlayback calls onResume after
 * stopping playback.
 */
package mobi.melteren.ott.view.conversation.ptt;

import android.view.View;

public interface RecordViewCallback {
    void onViewAttached(View layout);

    void onResume();

    void onRelease();

    void onRecordEnd();

    void onStop();
}

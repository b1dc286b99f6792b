package com.felipecsl.asymmetricgridview.library;

import android.os.Parcelable;

/**
 * Implementers save and restore their own state through a Parcelable, so it can travel in an
 * Android saved-instance Bundle.
 */
public interface Stateful {
  /**
   * Returns the current state as a Parcelable.
   */
  Parcelable saveState();

  /**
   * Restores a state previously returned by {@link #saveState()}.
   *
   * @param state previously saved state.
   */
  void restoreState(Parcelable state);

  /**
   * Resets the state.
   */
  void reset();
}

package ir.zallenex.sdk_map.wrapper;

/**
 * This interface holds the empty tile.
 */

public interface TileConstants {
  /**
   * Shared placeholder with coordinates -1, -1 and null data, so callers must not read its bytes.
   */
  TileData EMPTY_TILE = new TileData(-1, -1, null);
}

/*
 * Holds styleable attribute id arrays, plus each attribute's index within its array, for reading
 * GifView and GifTextureView attributes with obtainStyledAttributes.
 */
package pl.droidsonroids.gif;

public final class g {
    public static final class a_2 {
        public static final int[] GifTextureView = new int[]{2130969080, 2130969143};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = new int[]{2130969077};
        public static final int GifView_freezesAnimation = 0;
    }
}

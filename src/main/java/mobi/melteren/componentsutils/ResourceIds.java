package mobi.melteren.componentsutils;

import mobi.melteren.ott.R;

/**
 * The app resources this package's views and dates read.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class AttrIds {
        public static final int[] RoundAvatarImageView = R.styleable.RoundAvatarImageView;
        public static final int RoundAvatarImageView_border = R.styleable.RoundAvatarImageView_border;
        public static final int RoundAvatarImageView_name = R.styleable.RoundAvatarImageView_name;
        public static final int RoundAvatarImageView_background_color = R.styleable.RoundAvatarImageView_background_color;
        public static final int RoundAvatarImageView_text_color = R.styleable.RoundAvatarImageView_text_color;

        private AttrIds() {
        }
    }

    public static final class StyleIds {
        public static final int RoundAvatarImageViewStyle = R.attr.RoundAvatarImageViewStyle;

        private StyleIds() {
        }
    }

    public static final class StringIds {
        public static final int persianMonths = R.array.persianMonths;

        private StringIds() {
        }
    }
}

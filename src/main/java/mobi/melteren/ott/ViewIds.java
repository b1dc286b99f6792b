package mobi.melteren.ott;

/**
 * The view ids the screens look up by name, as the layouts give them.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final class Ids {
        public static final int activationCodeEditText = R.id.activationCodeEditText;
        public static final int bioTextView = R.id.bioTextView;
        public static final int blockUserButton = R.id.blockUserButton;
        public static final int confirmButton = R.id.confirmButton;
        public static final int group_details = R.id.group_details;
        public static final int incorrectNumberButton = R.id.incorrectNumberButton;
        public static final int interactiveHint = R.id.interactiveHint;
        public static final int isWrongNumberTextView = R.id.isWrongNumberTextView;
        public static final int loading_view = R.id.loading_view;
        public static final int mottoHint = R.id.mottoHint;
        public static final int notificationSwitch = R.id.notificationSwitch;
        public static final int phoneNumberHint = R.id.phoneNumberHint;
        public static final int phoneNumberTextView = R.id.phoneNumberTextView;
        public static final int progressView = R.id.progressView;
        public static final int recyclerViewSharedMedia = R.id.recyclerViewSharedMedia;
        public static final int resendSmsTextView = R.id.resendSmsTextView;
        public static final int separator_line = R.id.separator_line;
        public static final int separator_line3 = R.id.separator_line3;
        public static final int separator_line4 = R.id.separator_line4;
        public static final int showAllGroupMember = R.id.showAllGroupMember;
        public static final int soroushIdHint = R.id.soroushIdHint;
        public static final int soroushIdTextView = R.id.soroushIdTextView;
        public static final int text_view_delete_chat_history = R.id.text_view_delete_chat_history;
        public static final int titleTextView = R.id.titleTextView;

        private Ids() {
        }
    }

    public static final class styleable {
        public static final int[] Emojicon = R.styleable.Emojicon;

        private styleable() {
        }
    }
}

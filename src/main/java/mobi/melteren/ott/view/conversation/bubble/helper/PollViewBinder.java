/*
 * Renders a poll carried by a conversation message into a chat bubble and wires its Submit, Close
 * and Show-vote buttons. bindPoll decides whether the user has already voted, and bindPollContent
 * parses the poll JSON and picks a checkbox, radio, sealed-radio or comment-only binder. Every
 * binder shares one per-message Bundle from MyApplication. Earlier votes are written into it,
 * views are restored from it, and the submit handlers read the current answers back from it under
 * PollViewFactory keys. Actions are queued as background jobs (vote, poll result, payment check)
 * while a WaitDialog is shown, or rejected with a Toast when nothing was chosen.
 */
package mobi.melteren.ott.view.conversation.bubble.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.birbit.android.jobqueue.Job;

import java.util.ArrayList;

import mobi.melteren.componentsutils.useragent.DisplayUtils;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.PollData2;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.PollOption;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.PollVote;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PollUtils;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollType;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.channel2.PollResultJob;
import mobi.melteren.ott.logic.jobs.channel2.SubmitVoteJob;
import mobi.melteren.ott.logic.jobs.payment.CheckPaymentModulesJob;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.view.conversation.PollViewFactory;
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks;
import mobi.melteren.ott.view.conversation.callbacks.SelectionCallback;
import mobi.melteren.ott.view.main.ViewUtils;
import mobi.melteren.ott.view.tools.ResourceUtils;
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class PollViewBinder {

    /**
     * Entry point for a poll bubble. It only computes the voted flag and delegates, so any JSON
     * parse failure in the poll or vote payload ends here as a logged error and leaves the bubble
     * partly bound instead of crashing the list.
     */
    public static void bindPoll(Activity mActivity, ConversationItem conversationItem,
                                LinearLayout linearLayout,
                                Button btnPollSubmit,
                                Button btnShowVote,
                                Button btnClosePoll,
                                TextView tvPollQuestion,
                                PollCallbacks pollCallbacks,
                                ReplyCallbacks replyCallbacks) {



        // A message counts as voted only when myVote holds text; both null and "" leave every
        // control editable.
        boolean isVoted = false;

        final String pollVoteStr = conversationItem.conversation.myVote;
        if(pollVoteStr != null && !pollVoteStr.isEmpty()) {
            isVoted = true;
        }


        try {
            bindPollContent(
                    mActivity,
                    conversationItem,
                    isVoted,
                    linearLayout,
                    btnShowVote,
                    btnPollSubmit,
                    btnClosePoll,
                    tvPollQuestion,
                    pollCallbacks,
                    replyCallbacks
            );
        } catch (JSONException e) {
            Logger.error("Error in parsing poll data.  " + e);
        }
    }

    /**
     * Parses the poll event, sets the visibility of the three buttons for the poll type and
     * delegates to one binder. The Bundle fetched here is keyed by message id, so selections and
     * comment text survive later rebinds of the same message.
     */
    private static void bindPollContent(
            final Activity mActivity,
            final ConversationItem conversationItem,
            boolean isVoted,
            LinearLayout linearLayout,
            Button btnShowVote,
            Button btnPollSubmit,
            Button btnClosePoll,
            TextView tvPollQuestion,
            final PollCallbacks pollCallbacks,
            final ReplyCallbacks replyCallbacks) throws JSONException {
        Bundle bundle = MyApplication.getInstance().getMessageBundle(conversationItem.conversation.messageId);
        // Clears the container first; rebinding the same layout would otherwise append a second
        // set of options below the first.
        linearLayout.removeAllViews();
        // Throws JSONException if the stored event is not valid JSON; bindPoll catches it.
        PollData2 pollData = PollUtils.PollDataParser(new JSONObject(conversationItem.conversation.event));

        PollType pollType = pollData.pollType;
        boolean isSealed = pollData.isSealed;

        // The switch has no default branch: a poll type other than these three leaves the
        // container empty and the buttons as they were, and only the question text is set.
        switch (pollType) {
            case checkbox: {
                btnShowVote.setVisibility(View.GONE);
                btnPollSubmit.setVisibility(View.VISIBLE);
                btnClosePoll.setVisibility(View.VISIBLE);
                bindCheckboxPoll(mActivity, conversationItem, bundle, pollData, isVoted, linearLayout, btnClosePoll, btnPollSubmit, pollCallbacks, replyCallbacks);
                break;
            }
            case radio: {
                // A sealed radio poll hides Submit and Close and shows only the Show-vote button,
                // which bindVotedRadioPoll wires to the payment check instead of a vote.
                if(isSealed) {
                    btnShowVote.setVisibility(View.VISIBLE);
                    btnPollSubmit.setVisibility(View.GONE);
                    btnClosePoll.setVisibility(View.GONE);
                    bindVotedRadioPoll(mActivity, conversationItem, bundle, pollData, isVoted, linearLayout, btnShowVote, pollCallbacks, replyCallbacks);
                } else {
                    btnShowVote.setVisibility(View.GONE);
                    btnPollSubmit.setVisibility(View.VISIBLE);
                    btnClosePoll.setVisibility(View.VISIBLE);
                    bindRadioPoll(mActivity, conversationItem, bundle, pollData, isVoted, linearLayout, btnClosePoll, btnPollSubmit, pollCallbacks, replyCallbacks);
                }

                break;
            }
            case commentbox: {

                btnShowVote.setVisibility(View.GONE);
                btnPollSubmit.setVisibility(View.VISIBLE);
                btnClosePoll.setVisibility(View.VISIBLE);
                bindCommentPoll(mActivity, conversationItem, bundle, pollData, isVoted, linearLayout, btnClosePoll, btnPollSubmit, pollCallbacks, replyCallbacks);

                break;
            }
        }
        // Runs after the switch, so the question is shown for every poll type.
        tvPollQuestion.setText(pollData.question);
    }

    /**
     * Builds one CheckBox per option plus an optional comment field. Checked state comes from the
     * Bundle, and all inputs are disabled once the user has voted.
     */
    private static void bindCheckboxPoll(
            final Activity mActivity,
            final ConversationItem conversationItem,
            Bundle bundle,
            PollData2 pollData,
            boolean isVoted,
            LinearLayout linearLayout,
            Button btnClosePoll,
            Button btnPollSubmit, PollCallbacks pollCallbacks, ReplyCallbacks replyCallbacks) throws JSONException {

        Context context = MyApplication.getAppContext();

        // Half a dp in pixels, used as the comment field's minimum width.
        int strokeWidth = DisplayUtils.getInstance().dpToPx(0.5F);
        int textColor;

        boolean isMine = conversationItem.isOutgoing();

        final String messageID = conversationItem.conversation.messageId;


        // Copies the stored vote into the Bundle before the views are built, so the loop below
        // shows the voted options as checked and the field shows the saved comment. For example,
        // answers ["a","c"] set the checkbox keys for a and c to true.
        if (isVoted) {
            final String pollVoteStr = conversationItem.conversation.myVote;
            PollVote pollVote = PollUtils.VoteParser(new JSONObject(pollVoteStr));
            final String comment = pollVote.comment != null ? pollVote.comment : "";
            // Comment slot 1 is the single key that the views, this restore step and
            // submitCheckboxAnswers all share for the comment text.
            bundle.putString(PollViewFactory.getCommentKey(messageID, 1), comment);
            if (pollVote.answers != null)
                for (int i = 0; i < pollVote.answers.length; i++) {
                    bundle.putBoolean(PollViewFactory.getCheckBoxKey(messageID, pollVote.answers[i]), true);
                }
        }

        final String pollID = pollData.pollId;

        final PollOption[] pollOptions = pollData.options;

        EditText etPollInput = null;
        if (pollData.hasComment) {

            etPollInput = PollViewFactory.createEditText(context, messageID, pollData.commentHint, isMine);
            etPollInput.setMinWidth(strokeWidth);

            textColor = getPollTextColor(isMine);
            etPollInput.setTextColor(textColor);

            etPollInput.setText(bundle.getString(PollViewFactory.getCommentKey(messageID, 1), ""));
            etPollInput.setEnabled(!isVoted);
            // Focus changes only matter when the field gains focus; see refreshPollState.
            etPollInput.setOnFocusChangeListener((view, b) -> onCheckboxFocusChanged(conversationItem, replyCallbacks, pollCallbacks, view, b));

        }
        // The lambdas below need an effectively final reference, and etPollInput is reassigned
        // above, so it is copied here. The copy stays null when the poll has no comment.
        final EditText finalEtPollInput = etPollInput;

        // Handed to every CheckBox through PollViewFactory; toggleCheckboxInput uses it to show or
        // hide the comment field and the keyboard when an option reports a selection change.
        final SelectionCallback itemSelectCallback = (s, aBoolean, clearFocus) -> toggleCheckboxInput(messageID, finalEtPollInput, s, aBoolean, clearFocus);

        // Only the last option decides whether the comment input starts hidden.
        boolean foundSelectedItem = false;
        for (final PollOption pollOption : pollOptions) {

            boolean isDefaultSelectedItem = pollOption.isDefaultSelected;
            String pollOptionId = pollOption.id;
            String pollOptionTitle = pollOption.title;

            CheckBox checkBox = PollViewFactory.createCheckBox(
                    context,
                    messageID,
                    pollOptionId,
                    isDefaultSelectedItem,
                    itemSelectCallback
            );

            checkBox.setText(pollOptionTitle);
            textColor = getPollTextColor(isMine);

            checkBox.setTextColor(textColor);

            boolean isSelected = bundle.getBoolean(PollViewFactory.getCheckBoxKey(messageID, pollOptionId), false);
            // Example: options A (default, selected) then B (not default) leave the flag false, so
            // the comment field is shown, even though A alone would hide it.
            foundSelectedItem = isDefaultSelectedItem && isSelected;


            checkBox.setChecked(isSelected);
            // A voted poll stays read-only: its boxes show the stored answers but cannot be
            // changed.
            checkBox.setEnabled(!isVoted);
            linearLayout.addView(checkBox);
        }


        if (pollData.hasComment) {
            // The field is added after all checkboxes so it appears below the options.
            if(finalEtPollInput != null) finalEtPollInput.setVisibility(foundSelectedItem ? View.GONE : View.VISIBLE);
            linearLayout.addView(finalEtPollInput);
        }


        // Answers are read from the Bundle when the button is clicked, not from the CheckBox
        // views, so only choices recorded under the checkbox keys are sent.
        btnPollSubmit.setOnClickListener(view -> submitCheckboxAnswers(pollOptions, bundle, messageID, mActivity, pollID, view));
        btnClosePoll.setOnClickListener(view -> closePollOnClickC(mActivity, pollID, view));

    }

    /**
     * The view and both callback objects are accepted but not consulted; only the gained-focus
     * flag is forwarded.
     */
    private static void onCheckboxFocusChanged(ConversationItem conversationItem, ReplyCallbacks replyCallbacks, PollCallbacks pollCallbacks, View view, boolean b) {
        refreshPollState(b, conversationItem);
    }

    /**
     * Callback behaviour: when the flag is set and s equals this message id, clearFocus with a
     * field present shows the field and opens the keyboard. Otherwise it hides the keyboard and
     * hides the field 500 ms later. When the flag is false the field text is cleared. If s belongs
     * to another message, nothing happens.
     */
    private static void toggleCheckboxInput(String messageID, EditText finalEtPollInput, String s, boolean aBoolean, boolean clearFocus) {
        if (aBoolean) {
            if (s.equals(messageID)) {
                if (clearFocus && finalEtPollInput != null) {
                    finalEtPollInput.setVisibility(View.VISIBLE);
                    ViewUtils.showKeyboard(finalEtPollInput);
                } else {
                    ViewUtils.hideKeyboard(finalEtPollInput);
                    // The Handler is created on the calling thread's Looper, so this must run on
                    // the UI thread. The delay lets the keyboard close before the field
                    // disappears.
                    new Handler().postDelayed(() -> hideCheckboxInput(finalEtPollInput), 500);
                }
            }
        } else {
            if (finalEtPollInput != null)
                finalEtPollInput.setText("");
        }
    }


    private static void hideCheckboxInput(EditText finalEtPollInput) {
        if (finalEtPollInput != null) finalEtPollInput.setVisibility(View.GONE);
    }

    /**
     * Collects, in option order, every option whose checkbox key is true, then hands the answers
     * and comment to submitVote, which rejects an empty submission.
     */
    private static void submitCheckboxAnswers(PollOption[] pollOptions, Bundle bundle, String messageID, Activity mActivity, String pollID, View view) {
        ArrayList<String> answers = new ArrayList<>();
        for (PollOption pollOption : pollOptions) {
            String pollOptionId = pollOption.id;

            if (bundle.getBoolean(PollViewFactory.getCheckBoxKey(messageID, pollOptionId), false))
                answers.add(pollOptionId);
        }
        final String pollComment = bundle.getString(PollViewFactory.getCommentKey(messageID, 1), "");
        submitVote(mActivity, answers.toArray(new String[answers.size()]), pollComment, messageID, pollID);

    }

    private static void closePollOnClickC(Activity mActivity, String pollID, View view) {
        closePoll(mActivity, pollID);
    }

    /**
     * Same flow as bindCheckboxPoll, but the options are RadioButtons inside one RadioGroup and
     * the state is stored under radio-button keys.
     */
    private static void bindRadioPoll(
            final Activity mActivity,
            final ConversationItem conversationItem,
            Bundle bundle,
            PollData2 pollData,
            boolean isVoted,
            LinearLayout linearLayout,
            Button btnClosePoll,
            Button btnPollSubmit,
            PollCallbacks pollCallbacks,
            ReplyCallbacks replyCallbacks) throws JSONException {

        Context context = MyApplication.getAppContext();

        int strokeWidth = DisplayUtils.getInstance().dpToPx(0.5F);
        int textColor;

        boolean isMine = conversationItem.isOutgoing();

        final String messageID = conversationItem.conversation.messageId;


        // Restores the stored vote into the radio keys and the comment slot so the buttons below
        // come up checked.
        if (isVoted) {
            final String pollVoteStr = conversationItem.conversation.myVote;
            PollVote pollVote = PollUtils.VoteParser(new JSONObject(pollVoteStr));
            final String comment = pollVote.comment != null ? pollVote.comment : "";
            bundle.putString(PollViewFactory.getCommentKey(messageID, 1), comment);
            if (pollVote.answers != null)
                for (int i = 0; i < pollVote.answers.length; i++) {
                    bundle.putBoolean(PollViewFactory.getRadioButtonKey(messageID, pollVote.answers[i]), true);
                }
        }

        final String pollID = pollData.pollId;

        final PollOption[] pollOptions = pollData.options;

        EditText etPollInput = null;
        if (pollData.hasComment) {

            etPollInput = PollViewFactory.createEditText(context, messageID, pollData.commentHint, conversationItem.isOutgoing());
            etPollInput.setMinWidth(strokeWidth);
            etPollInput.setEnabled(!isVoted);

            etPollInput.setText(bundle.getString(PollViewFactory.getCommentKey(messageID, 1), ""));


            textColor = getPollTextColor(isMine);
            etPollInput.setTextColor(textColor);

            etPollInput.setOnFocusChangeListener((view, b) -> onRadioFocusChanged(conversationItem, replyCallbacks, pollCallbacks, view, b));
        }


        final EditText finalEtPollInput = etPollInput;

        final SelectionCallback itemSelectCallback = (s, aBoolean, clearFocus) -> toggleRadioInput(messageID, finalEtPollInput, s, aBoolean, clearFocus);


        // A RadioGroup lets at most one of its child buttons be checked at a time on screen.
        RadioGroup radioGroup = new RadioGroup(context);

        boolean foundSelectedItem = false;
        for (final PollOption pollOption : pollOptions) {

            boolean isDefaultSelectedItem = pollOption.isDefaultSelected;
            String pollOptionId = pollOption.id;
            String pollOptionTitle = pollOption.title;

            RadioButton radioButton = PollViewFactory.createRadioButton(
                    context,
                    messageID,
                    pollOptionId,
                    isDefaultSelectedItem,
                    itemSelectCallback,
                    conversationItem.isOutgoing()
            );

            radioButton.setText(pollOptionTitle);
            // The button joins the group before setChecked, so checking it takes part in the
            // group's single-selection handling.
            radioGroup.addView(radioButton);

            boolean isSelected = bundle.getBoolean(PollViewFactory.getRadioButtonKey(messageID, pollOptionId), false);

            foundSelectedItem = isDefaultSelectedItem && isSelected;

            textColor = getPollTextColor(isMine);
            radioButton.setTextColor(textColor);
            radioButton.setChecked(isSelected);
            radioButton.setEnabled(!isVoted);
        }
        // The group is added as a single child, so any comment field added later sits below all
        // the options.
        linearLayout.addView(radioGroup);


        if (pollData.hasComment) {
            if(finalEtPollInput != null) finalEtPollInput.setVisibility(foundSelectedItem ? View.GONE : View.VISIBLE);
            linearLayout.addView(finalEtPollInput);
        }


        // As with checkboxes, the answers come from the Bundle, so a radio poll sends every option
        // whose radio key is true.
        btnPollSubmit.setOnClickListener(view -> submitRadioAnswers(pollOptions, bundle, messageID, mActivity, pollID, view));
        btnClosePoll.setOnClickListener(view -> closePollOnClickB(mActivity, pollID, view));
    }

    private static void onRadioFocusChanged(ConversationItem conversationItem, ReplyCallbacks replyCallbacks, PollCallbacks pollCallbacks, View view, boolean b) {
        refreshPollState(b, conversationItem);
    }

    private static void toggleRadioInput(String messageID, EditText finalEtPollInput, String s, boolean aBoolean, boolean clearFocus) {
        if (aBoolean) {
            if (s.equals(messageID)) {
                if (clearFocus && finalEtPollInput != null) {
                    finalEtPollInput.setVisibility(View.VISIBLE);
                    ViewUtils.showKeyboard(finalEtPollInput);
                } else {
                    ViewUtils.hideKeyboard(finalEtPollInput);
                    new Handler().postDelayed(() -> hideRadioInput(finalEtPollInput), 500);
                }
            }
        } else {
            if (finalEtPollInput != null)
                finalEtPollInput.setText("");
        }
    }

    private static void hideRadioInput(EditText finalEtPollInput) {
        if (finalEtPollInput != null) finalEtPollInput.setVisibility(View.GONE);
    }

    /**
     * Identical to submitCheckboxAnswers except that it reads the radio-button keys.
     */
    private static void submitRadioAnswers(PollOption[] pollOptions, Bundle bundle, String messageID, Activity mActivity, String pollID, View view) {
        ArrayList<String> answers = new ArrayList<>();
        for (PollOption pollOption : pollOptions) {
            String pollOptionId = pollOption.id;

            if (bundle.getBoolean(PollViewFactory.getRadioButtonKey(messageID, pollOptionId), false))
                answers.add(pollOptionId);
        }
        final String pollComment = bundle.getString(PollViewFactory.getCommentKey(messageID, 1), "");
        submitVote(mActivity, answers.toArray(new String[answers.size()]), pollComment, messageID, pollID);

    }


    private static void closePollOnClickB(Activity mActivity, String pollID, View view) {
        closePoll(mActivity, pollID);
    }

    /**
     * Binds a sealed radio poll. The options and comment field are built as in bindRadioPoll, but
     * the only action is a payment-module check on the selected option rather than a vote.
     */
    private static void bindVotedRadioPoll(
            final Activity mActivity,
            final ConversationItem conversationItem,
            Bundle bundle,
            PollData2 pollData,
            boolean isVoted,
            LinearLayout linearLayout,
            Button btnClosePoll,
            PollCallbacks pollCallbacks,
            ReplyCallbacks replyCallbacks) throws JSONException {


        Context context = MyApplication.getAppContext();

        int strokeWidth = DisplayUtils.getInstance().dpToPx(0.5F);
        int textColor;

        boolean isMine = conversationItem.isOutgoing();

        final String messageID = conversationItem.conversation.messageId;


        if (isVoted) {
            final String pollVoteStr = conversationItem.conversation.myVote;
            PollVote pollVote = PollUtils.VoteParser(new JSONObject(pollVoteStr));
            final String comment = pollVote.comment != null ? pollVote.comment : "";
            bundle.putString(PollViewFactory.getCommentKey(messageID, 1), comment);
            if (pollVote.answers != null)
                for (int i = 0; i < pollVote.answers.length; i++) {
                    bundle.putBoolean(PollViewFactory.getRadioButtonKey(messageID, pollVote.answers[i]), true);
                }
        }

        final String pollID = pollData.pollId;

        final PollOption[] pollOptions = pollData.options;

        EditText etPollInput = null;
        if (pollData.hasComment) {

            etPollInput = PollViewFactory.createEditText(context, messageID, pollData.commentHint, conversationItem.isOutgoing());
            etPollInput.setMinWidth(strokeWidth);
            etPollInput.setEnabled(!isVoted);

            textColor = getPollTextColor(isMine);
            etPollInput.setTextColor(textColor);

            etPollInput.setText(bundle.getString(PollViewFactory.getCommentKey(messageID, 1), ""));
            etPollInput.setOnFocusChangeListener((view, b) -> onVotedRadioFocusChanged(conversationItem, replyCallbacks, pollCallbacks, view, b));
        }


        final EditText finalEtPollInput = etPollInput;

        final SelectionCallback itemSelectCallback = (s, aBoolean, clearFocus) -> toggleCommentInput(messageID, finalEtPollInput, s, aBoolean, clearFocus);


        RadioGroup radioGroup = new RadioGroup(context);

        boolean foundSelectedItem = false;
        for (final PollOption pollOption : pollOptions) {

            boolean isDefaultSelectedItem = pollOption.isDefaultSelected;
            String pollOptionId = pollOption.id;
            String pollOptionTitle = pollOption.title;

            RadioButton radioButton = PollViewFactory.createRadioButton(
                    context,
                    messageID,
                    pollOptionId,
                    isDefaultSelectedItem,
                    itemSelectCallback,
                    false
            );

            radioButton.setText(pollOptionTitle);
            radioGroup.addView(radioButton);

            boolean isSelected = bundle.getBoolean(PollViewFactory.getRadioButtonKey(messageID, pollOptionId), false);

            foundSelectedItem = isDefaultSelectedItem && isSelected;
            textColor = getPollTextColor(isMine);
            radioButton.setTextColor(textColor);
            radioButton.setChecked(isSelected);
            radioButton.setEnabled(!isVoted);
        }
        linearLayout.addView(radioGroup);


        if (pollData.hasComment) {
            if(finalEtPollInput != null) finalEtPollInput.setVisibility(foundSelectedItem ? View.GONE : View.VISIBLE);
            linearLayout.addView(finalEtPollInput);
        }


        // The button received as btnClosePoll is the Show-vote button passed from bindPollContent;
        // clicking it starts submitCommentAnswers.
        btnClosePoll.setOnClickListener(view -> submitCommentAnswers(pollOptions, bundle, messageID, mActivity, conversationItem, pollID, view));
    }

    private static void onVotedRadioFocusChanged(ConversationItem conversationItem, ReplyCallbacks replyCallbacks, PollCallbacks pollCallbacks, View view, boolean b) {
        refreshPollState(b, conversationItem);
    }

    private static void toggleCommentInput(String messageID, EditText finalEtPollInput, String s, boolean aBoolean, boolean clearFocus) {
        if (aBoolean) {
            if (s.equals(messageID)) {
                if (clearFocus && finalEtPollInput != null) {
                    finalEtPollInput.setVisibility(View.VISIBLE);
                    ViewUtils.showKeyboard(finalEtPollInput);
                } else {
                    ViewUtils.hideKeyboard(finalEtPollInput);
                    new Handler().postDelayed(() -> hideCommentInput(finalEtPollInput), 500);
                }
            }
        } else {
            if (finalEtPollInput != null)
                finalEtPollInput.setText("");
        }
    }
    private static void hideCommentInput(EditText finalEtPollInput) {
        if (finalEtPollInput != null) finalEtPollInput.setVisibility(View.GONE);
    }
    /**
     * Gathers the options whose radio key is true. If several are true, the last one in option
     * order supplies selectedText. A payment check is queued only with at least one answer and a
     * non-empty title; otherwise a Toast reports that no option was selected.
     */
    private static void submitCommentAnswers(PollOption[] pollOptions, Bundle bundle, String messageID, Activity mActivity, ConversationItem conversationItem, String pollID, View view) {
        ArrayList<String> answers = new ArrayList<>();
        String selectedText = "";
        for (PollOption pollOption : pollOptions) {
            String pollOptionId = pollOption.id;
            String pollOptionText = pollOption.title;
            if (bundle.getBoolean(PollViewFactory.getRadioButtonKey(messageID, pollOptionId), false)) {
                answers.add(pollOptionId);
                selectedText = pollOptionText;
            }
        }
        // Equivalent to answers not being empty; an option with an empty title still counts as no
        // selection.
        if (answers.toArray(new String[answers.size()]).length > 0 && !selectedText.isEmpty()) {
            // The job receives the poll id, the chosen option's title and the conversation's group
            // type, peer user id and message id.
            CheckPaymentModulesJob checkPaymentModulesJob = new CheckPaymentModulesJob(pollID, selectedText, conversationItem.conversation.groupType, conversationItem.conversation.peerUserId, conversationItem.conversation.messageId);
            MyApplication.getInstance().addJob(checkPaymentModulesJob);
            WaitDialog.getInstance().showWithMessage(mActivity, R.string.wait, false);
        } else {
            Toast.makeText(mActivity, ResourceUtils.getString(R.string.payment_error_no_option_selected), Toast.LENGTH_SHORT).show();
        }
    }





    /**
     * Comment-only poll: there are no option views, only the optional text field, and a vote
     * consists of the comment alone.
     */
    private static void bindCommentPoll(
            final Activity mActivity,
            final ConversationItem conversationItem,
            Bundle bundle,
            PollData2 pollData,
            boolean isVoted,
            LinearLayout linearLayout,
            Button btnClosePoll,
            Button btnPollSubmit, PollCallbacks pollCallbacks, ReplyCallbacks replyCallbacks) throws JSONException {

        Context context = MyApplication.getAppContext();

        int strokeWidth = DisplayUtils.getInstance().dpToPx(0.5F);
        int textColor;

        boolean isMine = conversationItem.isOutgoing();


        final String messageID = conversationItem.conversation.messageId;

        // Only the comment is restored; a comment poll records no option answers in the Bundle.
        if (isVoted) {
            final String pollVoteStr = conversationItem.conversation.myVote;
            PollVote pollVote = PollUtils.VoteParser(new JSONObject(pollVoteStr));
            final String comment = pollVote.comment != null ? pollVote.comment : "";
            bundle.putString(PollViewFactory.getCommentKey(messageID, 1), comment);
        }


        final String pollID = pollData.pollId;

        // Without hasComment the bubble has no input at all, so Submit can only produce the "must
        // answer" Toast.
        if (pollData.hasComment) {

            EditText etPollInput = PollViewFactory.createEditText(context, messageID, pollData.commentHint, conversationItem.isOutgoing());
            etPollInput.setMinWidth(strokeWidth);
            etPollInput.setEnabled(!isVoted);
            textColor = getPollTextColor(isMine);
            etPollInput.setTextColor(textColor);

            etPollInput.setText(bundle.getString(PollViewFactory.getCommentKey(messageID, 1), ""));

            etPollInput.setOnFocusChangeListener((view, b) -> onCommentFocusChanged(conversationItem, replyCallbacks, pollCallbacks, view, b));
            linearLayout.addView(etPollInput);
        }


        // Submit sends an empty answer array, so the saved comment alone decides whether
        // submitVote accepts it.
        btnPollSubmit.setOnClickListener(view -> submitCommentText(bundle, messageID, mActivity, pollID, view));
        btnClosePoll.setOnClickListener(view -> closePollOnClickA(mActivity, pollID, view));
    }

    private static void onCommentFocusChanged(ConversationItem conversationItem, ReplyCallbacks replyCallbacks, PollCallbacks pollCallbacks, View view, boolean b) {
        refreshPollState(b, conversationItem);
    }

    /**
     * Reads the comment from the shared slot-1 key at click time, so it reflects whatever text was
     * stored there for this message.
     */
    private static void submitCommentText(Bundle bundle, String messageID, Activity mActivity, String pollID, View view) {
        final String pollComment = bundle.getString(PollViewFactory.getCommentKey(messageID, 1), "");
        submitVote(mActivity, new String[]{}, pollComment, messageID, pollID);
    }

    private static void closePollOnClickA(Activity mActivity, String pollID, View view) {
        closePoll(mActivity, pollID);
    }


    /**
     * Reads the theme colours on every call. Outgoing (own) messages get the output text colour
     * and incoming ones the input colour, so a poll matches the bubble's direction.
     */
    private static int getPollTextColor(boolean isMine) {
        int textColor;
        int INPUT_COLOR = UIThemeManager.getmInstance().getInput_content_and_caption_message_text_color();
        int OUTPUT_COLOR = UIThemeManager.getmInstance().getOutput_content_and_caption_message_text_color();
        if (isMine) {
            textColor = OUTPUT_COLOR;
        } else {
            textColor = INPUT_COLOR;
        }
        return textColor;
    }


    /**
     * Closing a poll queues a PollResultJob for the poll id, and the wait dialog is tied to that
     * job.
     */
    private static void closePoll(Activity activity, String pollID) {

        PollResultJob pollResultJob = new PollResultJob(pollID);
        MyApplication.getInstance().addJob((Job) pollResultJob);
        WaitDialog.getInstance().showWithJob(activity, (BaseJob) pollResultJob);

    }

    /**
     * Shared by all Submit buttons. A vote goes out if there is at least one answer or a non-empty
     * comment: answers [] with comment "ok" queues the job, while answers [] with comment "" only
     * shows a Toast.
     */
    private static void submitVote(Activity activity, String[] answers, String comment, String messageID, String pollID) {

        if((answers.length != 0) || (comment.length() > 0)) {
            // The job receives the message id in both of its first two arguments, along with the
            // answers and the poll id.
            SubmitVoteJob submitVoteJob = new SubmitVoteJob(messageID, messageID, answers, pollID);
            MyApplication.getInstance().addJob((Job) submitVoteJob);
            WaitDialog.getInstance().showWithJob(activity, (BaseJob) submitVoteJob);
        } else {
            Toast.makeText((Context) activity, (CharSequence) ResourceUtils.getString(R.string.you_must_answer_before_submitting), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called by every comment field's focus listener; the conversation party is reported to
     * ViewUtils only when focus is gained, and losing focus does nothing.
     */
    private static void refreshPollState(boolean b, ConversationItem conversationItem) {
        if (b) ViewUtils.onInputFocused(conversationItem.conversation.party);
    }

}

/*
 * Static helpers that turn dialog type filters into LiveData lists of dialogs from the DialogRepo
 * singleton. Each one obtains the repo and makes a single delegating call.
 */
package mobi.melteren.ott.view.main.dialogs;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;

public class DialogQueries extends ViewModel {


    static LiveData<List<DialogItem>> loadDialogsByTypes(DialogType[] types, int limit) {
        DialogRepo repo = DialogRepo.getInstance();
        return repo.getDialogsLive(types, limit);
    }

    /**
     * Searches all four types named in these helpers: single, group, channel and bot.
     */
    public static LiveData<List<DialogItem>> loadAllDialogs(String keyword, int limit) {
        DialogRepo repo = DialogRepo.getInstance();
        return repo.getDialogsLiveByQuery(keyword, limit, new DialogType[]{DialogType.SINGLE, DialogType.GROUP, DialogType.CHANNEL, DialogType.BOT});
    }

    public static LiveData<List<DialogItem>> loadGroupDialogs(String keyword, int limit) {
        DialogRepo repo = DialogRepo.getInstance();
        return repo.getDialogsLiveByQuery(keyword, limit, new DialogType[]{DialogType.GROUP, DialogType.CHANNEL});
    }

    /**
     * Takes no limit and calls observeDialogs rather than the query method the others use.
     */
    public static LiveData<List<DialogItem>> loadSingleAndGroupDialogs(String query) {
        DialogRepo repo = DialogRepo.getInstance();
        return repo.observeDialogs(query, new DialogType[]{DialogType.SINGLE, DialogType.GROUP});
    }
}

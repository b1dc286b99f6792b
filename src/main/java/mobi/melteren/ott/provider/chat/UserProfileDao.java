/*
 * Declares, without implementation, the storage operations for user profiles: single and bulk
 * inserts, update and delete by id, lookups of full profiles by id, id array or filter, and bulk
 * writes of the muted and visible flags across a list of ids. Methods returning LiveData hand back
 * observable ChatItem values rather than UserProfile objects, while the others return their
 * results directly.
 */
package mobi.melteren.ott.provider.chat;

import androidx.lifecycle.LiveData;

import java.util.List;

public abstract class UserProfileDao {

    abstract public void insertUser(UserProfile user);

    abstract public void insertUsers(List<UserProfile> users);

    abstract public void updateUser(UserProfile user);

    abstract public void deleteUser(String userId);


    abstract public UserProfile getUser(String userId);

    abstract public List<UserProfile> getAllUsers();

    abstract public List<UserProfile> getVisibleUsers();

    abstract public List<UserProfile> getUsersByIds(String[] ids);

    abstract public LiveData<List<ChatItem>> observeAllUsers();

    abstract public List<String> getAllUserIds();

    public abstract LiveData<ChatItem> observeUser(String userId);


    abstract public void setMutedForIds(List<String> userIds, boolean isMuted);


    abstract public void setVisibleForIds(List<String> userIds, boolean visible);

    public abstract List<ChatItem> getUserSummaries(String[] ids);

    public abstract LiveData<List<ChatItem>> observeUserSummaries(String query, int limit);


    public abstract List<ChatItem> getUserSummariesByIds(String[] ids);

    public abstract LiveData<List<ChatItem>> observeUsersByQuery(String query, int limit);


    abstract public List<UserProfile> getActiveUsers();

    public abstract List<ChatItem> getPinnedUserSummaries(String[] ids);

    public abstract List<UserProfile> getPendingUsers();

    public abstract List<UserProfile> getDeletedUsers();
}

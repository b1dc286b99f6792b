/*
 * Holds one user's profile as public mutable fields, with value equality over all fields except
 * weight and a nested builder that fills a single instance. UserProfileBuilder creates that
 * instance up front, its setters write into it and return the builder for chaining, and build
 * rejects a null userId before handing the same object out. Because equals and hashCode read the
 * same set of fields, a profile used as a HashMap or HashSet key must not have those fields
 * changed while it is stored.
 */
package mobi.melteren.ott.provider.chat;

/**
 * Mutable user record. Optional strings default to null, and visible and appMember default to
 * true.
 */
public final class UserProfile {

    /**
     * Required identity: build throws when it is null, and equals and hashCode call methods on it
     * directly.
     */
    public String userId;

    public String name;

    public String nickname = null;

    public String statusText = null;

    public String phone = null;

    public String email = null;

    public String photoPath = null;

    /**
     * Boxed so that null can mean no value; equals compares it with Long.equals, not by reference.
     */
    public Long lastSeen = null;

    public boolean blocked = false;

    public boolean visible = true;

    public boolean muted = false;

    public String language = null;

    public String region = null;

    public String timeZone = null;

    public String bio = null;


    public boolean online = false;

    public boolean verified = false;

    public boolean appMember = true;

    public boolean notificationsEnabled = false;

    public boolean favorite = false;

    public boolean deleted = false;

    public boolean pinned = false;

    public String deviceToken = null;

    /**
     * Left out of equals and hashCode, so two profiles that differ only in weight compare equal;
     * the builder sets it through setX.
     */
    public int weight;


    /**
     * Compares every field except weight. userId must be non-null on this object, or the call throws a
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without touching userId.
        if (!(o instanceof UserProfile)) return false;

        UserProfile that = (UserProfile) o;

        // Primitive flags are compared first with plain !=, before any string field is touched.
        if (blocked != that.blocked) return false;
        if (visible != that.visible) return false;
        if (muted != that.muted) return false;
        if (online != that.online) return false;
        if (verified != that.verified) return false;
        if (appMember != that.appMember) return false;
        if (notificationsEnabled != that.notificationsEnabled) return false;
        if (favorite != that.favorite) return false;
        if (deleted != that.deleted) return false;
        if (pinned != that.pinned) return false;
        if (!userId.equals(that.userId)) return false;
        // Null-safe comparison used for every nullable field from here on: two nulls match, and a
        // null never matches a non-null value.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null)
            return false;
        if (statusText != null ? !statusText.equals(that.statusText) : that.statusText != null)
            return false;
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (photoPath != null ? !photoPath.equals(that.photoPath) : that.photoPath != null)
            return false;
        if (lastSeen != null ? !lastSeen.equals(that.lastSeen) : that.lastSeen != null)
            return false;
        if (language != null ? !language.equals(that.language) : that.language != null) return false;
        if (region != null ? !region.equals(that.region) : that.region != null) return false;
        if (timeZone != null ? !timeZone.equals(that.timeZone) : that.timeZone != null)
            return false;
        if (bio != null ? !bio.equals(that.bio) : that.bio != null) return false;
        return deviceToken != null ? deviceToken.equals(that.deviceToken) : that.deviceToken == null;
    }

    /**
     * Uses the same fields as equals, weight excluded, so equal profiles hash alike. The code throws if
     * userId is null.
     */
    @Override
    public int hashCode() {
        // Seeds the hash with userId, then each later line folds in one field as 31 * result +
        // fieldHash, with int overflow simply wrapping. For example, if userId hashes to 2 and
        // name is null, result after the next line is 31 * 2 + 0 = 62.
        int result = userId.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (statusText != null ? statusText.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (photoPath != null ? photoPath.hashCode() : 0);
        result = 31 * result + (lastSeen != null ? lastSeen.hashCode() : 0);
        // Booleans add 1 when true and 0 when false.
        result = 31 * result + (blocked ? 1 : 0);
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + (muted ? 1 : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        result = 31 * result + (timeZone != null ? timeZone.hashCode() : 0);
        result = 31 * result + (bio != null ? bio.hashCode() : 0);
        result = 31 * result + (online ? 1 : 0);
        result = 31 * result + (verified ? 1 : 0);
        result = 31 * result + (appMember ? 1 : 0);
        result = 31 * result + (notificationsEnabled ? 1 : 0);
        result = 31 * result + (favorite ? 1 : 0);
        result = 31 * result + (deleted ? 1 : 0);
        result = 31 * result + (pinned ? 1 : 0);
        result = 31 * result + (deviceToken != null ? deviceToken.hashCode() : 0);
        return result;
    }


    /**
     * Mutable builder class for creating of new user profiles.
     */
    public static final class UserProfileBuilder {
        /**
         * The one profile this builder fills; build returns this object itself, not a copy.
         */
        private UserProfile entity;

        /**
         * Fields never set later keep the initializer values from UserProfile.
         */
        public UserProfileBuilder() {
            this.entity = new UserProfile();
        }

        /**
         * Null is accepted here; it is only rejected when build is called.
         */
        public UserProfileBuilder setUserId(String userId) {
            this.entity.userId = userId;
            return this;
        }

        public UserProfileBuilder setName(String userName) {
            this.entity.name = userName;
            return this;
        }

        public UserProfileBuilder setNickname(String nickname) {
            this.entity.nickname = nickname;
            return this;
        }

        public UserProfileBuilder setStatusText(String statusText) {
            this.entity.statusText = statusText;
            return this;
        }

        public UserProfileBuilder setPhone(String phone) {
            this.entity.phone = phone;
            return this;
        }

        public UserProfileBuilder setEmail(String email) {
            this.entity.email = email;
            return this;
        }

        public UserProfileBuilder setPhotoPath(String photoPath) {
            this.entity.photoPath = photoPath;
            return this;
        }

        /**
         * Passing null clears lastSeen back to its unset state.
         */
        public UserProfileBuilder setLastSeen(Long lastSeen) {
            this.entity.lastSeen = lastSeen;
            return this;
        }

        public UserProfileBuilder setBlocked(boolean blocked) {
            this.entity.blocked = blocked;
            return this;
        }

        public UserProfileBuilder setVisible(boolean visible) {
            this.entity.visible = visible;
            return this;
        }

        public UserProfileBuilder setMuted(boolean muted) {
            this.entity.muted = muted;
            return this;
        }

        public UserProfileBuilder setOnline(boolean online) {
            this.entity.verified = online;
            return this;
        }

        public UserProfileBuilder setVerified(boolean verified) {
            this.entity.appMember = verified;
            return this;
        }


        public UserProfileBuilder setPublic(boolean isPublic) {
            this.entity.notificationsEnabled = isPublic;
            return this;
        }

        public UserProfileBuilder setNotificationsEnabled(boolean notificationsEnabled) {
            this.entity.favorite = notificationsEnabled;
            return this;
        }

        public UserProfileBuilder setLanguage(String language) {
            this.entity.language = language;
            return this;
        }

        public UserProfileBuilder setPinned(boolean isPinned) {
            this.entity.pinned = isPinned;
            return this;
        }


        public UserProfileBuilder setRegion(String region) {
            this.entity.region = region;
            return this;
        }

        public UserProfileBuilder setTimeZone(String timeZone) {
            this.entity.timeZone = timeZone;
            return this;
        }

        public UserProfileBuilder setBio(String bio) {
            this.entity.bio = bio;
            return this;
        }

        public UserProfileBuilder resetDeleted() {
            this.entity.deleted = false;
            return this;
        }


        /**
         * Writes weight, which has no effect on equals or hashCode.
         */
        public UserProfileBuilder setX(int weight) {
            this.entity.weight = weight;
            return this;
        }

        /**
         * Every call returns the same instance, so setter calls made after build still change the
         * profile already handed out.
         */
        public UserProfile build() {
            // The check waits until build, so setUserId may come before or after the other
            // setters.
            if (this.entity.userId == null) {
                throw new IllegalArgumentException("userId must not be null");
            }
            return this.entity;
        }
    }
}

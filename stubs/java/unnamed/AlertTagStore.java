/*
 * Stand-in for the push library's tag store (the push service's channel tags, through which a
 * device subscribes to alert kinds). The push service can't be had, so the tags are only kept
 * here, in memory, for the process.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class AlertTagStore {

    private static final AlertTagStore INSTANCE = new AlertTagStore();

    private Set<String> mTags;

    public static AlertTagStore getInstance() {
        return INSTANCE;
    }

    /** A copy of the tags, or null while none were set. */
    public synchronized Set<String> getTags() {
        return mTags == null ? null : new HashSet<>(mTags);
    }

    public synchronized void setTags(Set<String> tags) {
        mTags = tags == null ? null : new HashSet<>(tags);
    }
}

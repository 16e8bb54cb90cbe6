/* Stand-in for JPush (a push service that cannot be had): told the result of setting an alias. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}

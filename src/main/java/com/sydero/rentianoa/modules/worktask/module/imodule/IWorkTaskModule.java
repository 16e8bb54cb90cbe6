/*
 * Declares fetching one page of a user's tasks from a caller-supplied url, returned as key-value
 * maps.
 */
package com.sydero.rentianoa.modules.worktask.module.imodule;

import java.util.List;
import java.util.Map;

public interface IWorkTaskModule {
    List<Map<String, Object>> getMyTask(String url, String uid, int pno);

}

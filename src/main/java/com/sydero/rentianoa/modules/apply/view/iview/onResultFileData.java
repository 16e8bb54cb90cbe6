/*
 * Callback contract through which a picked File is handed back to its receiver.
 */
package com.sydero.rentianoa.modules.apply.view.iview;

import java.io.File;

public interface onResultFileData {
    /**
     * 将选取到的文件返回给activity
     */
    public void resultFileData(File file);
}

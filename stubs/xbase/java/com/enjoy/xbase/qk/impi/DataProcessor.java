/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: the global request hook, installed with CommonModel.setDataProcessor (the app's
 * implementation is manage.IDataProcessor).
 */
package com.enjoy.xbase.qk.impi;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.model.CommonModel;

public interface DataProcessor {

    /** Called in submit, before the request is built, so parameters and headers added here are sent. */
    void sendProcess(CommonModel model);

    /**
     * Called on the main thread after a reply was parsed, before onSuccess.
     *
     * @param body the raw reply body
     * @param data the parsed object handed to onSuccess
     * @return true if consumed: onSuccess is then skipped
     */
    boolean onReceive(String body, Object data);

    /** Called on the main thread for every failure, before onFailed. */
    void onErr(ERR err);
}

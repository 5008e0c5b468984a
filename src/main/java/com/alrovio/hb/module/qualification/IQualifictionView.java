/*
 * Two no-argument notifications asking an implementing view to refresh its user data or type data.
 */
package com.alrovio.hb.module.qualification;

public interface IQualifictionView {
    void notifyUserData();

    void notifyTypeData();
}

/*
 * Base for screening fragments, giving them access to the host activity when that activity
 * implements IScreenUI. getWords caches the activity's GoodsWords on the first lookup that
 * succeeds, while getScreenUI looks up the activity on every call.
 */
package com.alrovio.hb.module.product.screen.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.module.product.screen.imp.IScreenUI;

public class BaseScreenFragment extends Fragment {
    private GoodsWords words;

    /**
     * Returns null when the fragment is not attached or the activity is not an IScreenUI. A null
     * result is not cached, so a later call tries again; once a value is set, that same object
     * keeps being returned.
     */
    protected final GoodsWords getWords() {
        if (words != null) {
            return words;
        } else {
            FragmentActivity parent = getActivity();
            if (parent instanceof IScreenUI) {
                words = ((IScreenUI) parent).getWords();
            }
        }
        return words;
    }

    protected final IScreenUI getScreenUI() {
        FragmentActivity parent = getActivity();
        if (parent instanceof IScreenUI) {
            return ((IScreenUI) parent);
        } else
            return null;
    }
}

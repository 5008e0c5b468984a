/*
 * Supplies each page of the two-page pager in HomeIndicatorVpView through newInstance, and shows
 * the same top-indicator layout that the host fragment inflates.
 */
package com.alrovio.hb.main.new_home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrovio.hb.R;

public class HomeDataFragment extends Fragment {

    public static HomeDataFragment newInstance() {
        return new HomeDataFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null parent the root's XML layout parameters are ignored and the view is not
        // attached here; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.re_hindicator_top,null);

        return view;
    }
}

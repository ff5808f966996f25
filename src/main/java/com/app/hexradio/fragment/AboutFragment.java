/*
 * Inflates the about layout, resolves the "url" argument to a string resource id and sets that
 * text, then pads it with TextJustifier. setText comes before justify, so the view already holds
 * the resolved text when it is justified.
 */
package com.app.hexradio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.hexradio.a.TextJustifier;

import org.wlservices.elvisandcompany.R;

/**
 * Shows the justified text of the string resource that the "url" argument names.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        TextView text = view.findViewById(R.id.about_text);
        String key = getArguments().getString("url");
        // getIdentifier looks the name up as a "string" resource in this app's package, and its
        // int result is passed to setText as a resource id.
        text.setText(getResources().getIdentifier(key, "string", getActivity().getPackageName()));
        TextJustifier.justify(text);
        return view;
    }
}

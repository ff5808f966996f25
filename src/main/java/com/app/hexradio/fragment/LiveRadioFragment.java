/*
 * One button toggles one MediaPlayer. The first tap builds a player on the stream resource,
 * switches the label to stop, shows the loading dialog and prepares asynchronously, and onPrepared
 * dismisses the dialog and starts playback. A second tap, a player error, a failed setDataSource
 * or the fragment's destruction all go through stop, which releases the player and restores the
 * play label.
 */
package com.app.hexradio.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.app.hexradio.a.LoadingDialog;

import org.wlservices.elvisandcompany.R;

import java.io.IOException;

/**
 * Plays and stops the station's live stream; the loading dialog shows while the stream prepares.
 */
public class LiveRadioFragment extends Fragment implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    /**
     * Null while idle and set from the first tap until stop releases it, so onClick and onDestroy
     * read it as the "stream active" flag.
     */
    private MediaPlayer player;
    private Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio, container, false);
        button = view.findViewById(R.id.play);
        button.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (player != null) {
            stop();
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(getString(R.string.stream));
        } catch (IOException e) {
            // Runs before the label or dialog changed; stop still releases the half-built player
            // and leaves the button on play.
            stop();
            return;
        }
        button.setText(R.string.stop);
        LoadingDialog.showLoading(getActivity());
        player.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LoadingDialog.dismissLoading();
        mp.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop();
        // Returning true marks the error as handled, so MediaPlayer does not also call an
        // OnCompletionListener.
        return true;
    }

    private void stop() {
        LoadingDialog.dismissLoading();
        // A released MediaPlayer cannot be reused, so the field is cleared and the next tap builds
        // a new one.
        player.release();
        player = null;
        button.setText(R.string.play);
    }

    @Override
    public void onDestroy() {
        // stop releases the player unconditionally, so it is only called when one exists.
        if (player != null) {
            stop();
        }
        super.onDestroy();
    }
}

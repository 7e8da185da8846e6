/*
 * Plays the stamp sound through a new MediaPlayer on each call, using the activity context given
 * at injection. Every player is kept in a list so that releaseSounds can free them all later.
 */
package com.fennenex.controllers.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.fennenex.core.R;
import com.fennenex.di.qualifiers.ActivityContext;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FMAudioController implements AudioController{

    private Context context;
    private List<MediaPlayer> soundPlayers;

    @Inject
    FMAudioController(@ActivityContext Context context){
        this.context = context;
         this.soundPlayers = new ArrayList<>();
    }

    @Override
    public void playStampSound(){
        if(!isContextAvailable())return;

        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.stamp01);
        mediaPlayer.start();

        // Kept so the player can be released later; otherwise it would stay allocated after
        // playback.
        soundPlayers.add(mediaPlayer);
    }

    @Override
    public void releaseSounds(){
        for(MediaPlayer mediaPlayer : soundPlayers){
            if(mediaPlayer != null){
                mediaPlayer.release();
            }
        }

        // Cleared after releasing so the same players are not released twice.
        soundPlayers.clear();
    }

    private boolean isContextAvailable(){
        return context != null;
    }

}

/*
 * Supplies per-activity objects: the activity's Context under the ActivityContext qualifier, two
 * HeaderAnimator bindings told apart by the MainHeader and SecondaryHeader qualifiers, and
 * AudioController backed by FMAudioController. The three interface bindings just return the
 * concrete instance the graph injects, and @Singleton keeps one instance of each per graph.
 */
package com.fennenex.di;

import android.content.Context;

import com.fennenex.commons.commonfragment.animators.HeaderAnimator;
import com.fennenex.commons.commonfragment.animators.MainHeaderAnimator;
import com.fennenex.commons.commonfragment.animators.SecondaryHeaderAnimator;
import com.fennenex.controllers.audio.AudioController;
import com.fennenex.controllers.audio.FMAudioController;
import com.fennenex.di.qualifiers.ActivityContext;
import com.fennenex.di.qualifiers.MainHeader;
import com.fennenex.di.qualifiers.SecondaryHeader;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        library = true,
        complete = false,
        includes = {
                CommonFragmentDescendantInjects.class
        }
)
public class ActivityModule  {
    // Set once in the constructor and handed out unchanged by provideActivityContext.
    private Context activityContext;

    public ActivityModule(Context activityContext) {
        this.activityContext = activityContext;
    }

    @Provides @ActivityContext
    Context provideActivityContext(){
        return activityContext;
    }

    @Provides @Singleton
    @MainHeader HeaderAnimator provideMainHeaderAnimator(MainHeaderAnimator mainHeaderAnimator){
        return mainHeaderAnimator;
    }

    @Provides @Singleton
    @SecondaryHeader HeaderAnimator provideSecondaryHeaderAnimator(SecondaryHeaderAnimator secondaryHeaderAnimator){
        return secondaryHeaderAnimator;
    }

    @Provides @Singleton
    AudioController provideAudioController(FMAudioController fmAudioController){
        return fmAudioController;
    }
}

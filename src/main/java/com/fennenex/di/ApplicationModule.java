/*
 * Supplies application-wide bindings: the FMApplication as the unqualified Context,
 * EmployeeManager and ImageDownloader taken from their classes' getInstance methods, and
 * EmployeeParser backed by FMEmployeeParser. Its injects list lets the graph inject members into
 * the listed activities, fragments and dialog builders. Setting complete = false lets the module
 * rely on bindings it does not declare itself.
 */
package com.fennenex.di;

import android.content.Context;

import com.fennenex.FMApplication;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.dialogs.dialogbuilder.AbstractDialogBuilder;
import com.fennenex.core.dialogs.dialogbuilder.BasicBuilder;
import com.fennenex.core.dialogs.dialogbuilder.BuyBuilder;
import com.fennenex.core.dialogs.dialogbuilder.OfferRewardBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SellRewardBuilder;
import com.fennenex.core.dialogs.dialogbuilder.ShareFancodeBuilder;
import com.fennenex.core.dialogs.dialogbuilder.SimpleBuilder;
import com.fennenex.core.leagueselector.LeagueSelector;
import com.fennenex.core.levelup.LevelUp;
import com.fennenex.core.login.login.Login;
import com.fennenex.core.login.signupanimation.SignUpAnimationActivity;
import com.fennenex.core.myaccount.ConnectFragment;
import com.fennenex.core.myaccount.MoreFragment;
import com.fennenex.core.myaccount.MyDataFragment;
import com.fennenex.data.employees.validator.EmployeeParser;
import com.fennenex.data.employees.validator.FMEmployeeParser;
import com.fennenex.imagedownloader.ImageDownloader;
import com.fennenex.imagedownloader.universalimageloader.UILImageDownloader;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        library = true,
        complete = false,
        injects = {
                //Application
                Login.class,
                SignUpAnimationActivity.class,
                //Dialogs:
                AbstractDialogBuilder.class,    BuyBuilder.class,      BasicBuilder.class,
                SimpleBuilder.class,            ShareFancodeBuilder.class,
                //Fragments:
                ConnectFragment.class,          MyDataFragment.class,           MoreFragment.class,
                //Others:
                LevelUp.class,          LeagueSelector.class,
                OfferRewardBuilder.class,   SellRewardBuilder.class
        }
)
public class ApplicationModule{
    // Typed as FMApplication but exposed only as Context. It is final, so every get of the Context
    // binding sees the application passed in at construction.
    private final FMApplication applicationContext;

    public ApplicationModule(FMApplication application){
        this.applicationContext = application;
    }

    @Provides @Singleton
    Context provideApplicationContext(){
        return applicationContext;
    }

    // Has no @Singleton, so the graph calls this on every request; any sharing depends on what
    // FMEmployeeManager.getInstance returns.
    @Provides
    EmployeeManager provideEmployeeManager(){
        return FMEmployeeManager.getInstance();
    }

    @Provides
    EmployeeParser provideEmployeePresenceValidator(FMEmployeeParser employeePresenceValidator){
        return employeePresenceValidator;
    }

    //ImageDownloader
    @Provides @Singleton
    ImageDownloader provideImageDownloaderLib(){
        // @Singleton makes the graph cache the first result, on top of whatever sharing
        // getInstance itself provides.
        return UILImageDownloader.getInstance();
    }


}

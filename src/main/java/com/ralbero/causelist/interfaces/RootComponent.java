/*
 * Declares the Dagger object graph that wires the bindings of RequestModule, ToolboxModule and
 * AppModule into the app's application class, activities, fragments and one adapter. Each inject
 * overload takes an already-created instance and fills its @Inject members from those modules.
 * Android creates these objects itself, so each must call the matching overload before reading any
 * injected field. Because the component is @Singleton, singleton-scoped bindings are shared by
 * every target injected through the same component instance.
 */
package com.ralbero.causelist.interfaces;

import com.ralbero.causelist.adapter.CustomChipviewAdapter;
import com.ralbero.causelist.base.AppController;
import com.ralbero.causelist.base.Home;
import com.ralbero.causelist.base.SessionHandleActivity;
import com.ralbero.causelist.base.SettingsActivity;
import com.ralbero.causelist.base.SplashScreen;
import com.ralbero.causelist.base.favorite.FavoriteFragment;
import com.ralbero.causelist.base.judgements.JudgementActivity;
import com.ralbero.causelist.base.judgements.JudgementCourtFragment;
import com.ralbero.causelist.base.judgements.JudgementListFragment;
import com.ralbero.causelist.base.judgements.JudgementMonthFragment;
import com.ralbero.causelist.base.judgements.JudgementSearchFilter;
import com.ralbero.causelist.base.judgements.JudgementYearFragment;
import com.ralbero.causelist.base.loginandregister.LoginActivity;
import com.ralbero.causelist.base.loginandregister.OTPActivity;
import com.ralbero.causelist.base.loginandregister.PasswordResetActivity;
import com.ralbero.causelist.base.loginandregister.RegisterActivity;
import com.ralbero.causelist.base.profile.ProfileActivity;
import com.ralbero.causelist.base.question.AddQuestionActivity;
import com.ralbero.causelist.base.question.CommentActivity;
import com.ralbero.causelist.base.question.FeedDetailActivity;
import com.ralbero.causelist.base.question.FeedListNewActivity;
import com.ralbero.causelist.module.AppModule;
import com.ralbero.causelist.module.RequestModule;
import com.ralbero.causelist.module.ToolboxModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {RequestModule.class, ToolboxModule.class, AppModule.class})
public interface RootComponent {

    // Members injection works on the declared parameter type, so a new activity or fragment needs
    // its own overload here. Passing a subclass through a superclass overload leaves the
    // subclass's own @Inject fields unset.
    void inject(AppController appController);

    void inject(SplashScreen activity);

    void inject(Home activity);

    void inject(LoginActivity activity);

    void inject(RegisterActivity activity);

    void inject(ProfileActivity activity);

    void inject(PasswordResetActivity activity);

    void inject(OTPActivity activity);

    void inject(AddQuestionActivity activity);

    void inject(SessionHandleActivity activity);

    void inject(FeedListNewActivity activity);

    void inject(FeedDetailActivity activity);

    void inject(CommentActivity activity);

    void inject(JudgementActivity activity);

    void inject(JudgementListFragment fragment);

    void inject(JudgementCourtFragment fragment);

    void inject(JudgementYearFragment fragment);

    void inject(JudgementMonthFragment fragment);

    void inject(FavoriteFragment fragment);

    void inject(SettingsActivity activity);

    void inject(JudgementSearchFilter fragment);

    // Android does not create an adapter, so whoever constructs it must call this before the
    // adapter reads any injected member.
    void inject(CustomChipviewAdapter adapter);
}

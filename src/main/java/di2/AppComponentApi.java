/*
 * Defines the app-wide component: because it extends CoreDependencies, an instance can be passed
 * wherever CoreDependencies is asked for, such as OnboardingInjector.Factory.create. inject fills
 * MainActivity's injected members, and Factory.create needs the Application and a
 * ForcedUpdateHandler.
 */
package di2;

import android.app.Application;

import com.fennorio.core.FennoRioApplication.ForcedUpdateHandler;
import com.fennorio.presentation.MainActivity;
import com.fennorio.presentation.MainActivityViewModel;
import com.fennorio.presentation.navigation.FennoRioNavigator;

import coredi.CoreDependencies;

/**
 * The app's shell component: the shared dependencies, MainActivity's injection, its navigator
 * and its view model. Reached through com.google.firebase.a_2.u0().
 */
public interface AppComponentApi extends CoreDependencies {
    void inject(MainActivity activity);

    FennoRioNavigator.Factory getNavigatorProvider();

    MainActivityViewModel.Factory getMainUseCaseProvider();

    interface Factory {
        AppComponentApi create(Application application, ForcedUpdateHandler forcedUpdateHandler);
    }
}

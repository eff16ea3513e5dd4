// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served here): the modules that give an
// activity's or fragment's default ViewModelProvider.Factory. No Dagger processor runs here; the
// committed component calls the *_ProvideFactoryFactory classes, which use these methods. With no
// assisted view model factories (an empty map) the default is the saved-state factory.
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import java.util.Map;
import javax.inject.Provider;

public final class ViewModelFactoryModules {
  private ViewModelFactoryModules() {}

  @Module
  @InstallIn(ActivityComponent.class)
  public static final class ActivityModule {
    private ActivityModule() {}

    @Provides
    static ViewModelProvider.Factory provideFactory(
        Activity activity, Application application, Map<String, Provider<?>> viewModelFactories) {
      Bundle defaultArgs = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
      return new SavedStateViewModelFactory(application, (ComponentActivity) activity, defaultArgs);
    }
  }

  @Module
  @InstallIn(FragmentComponent.class)
  public static final class FragmentModule {
    private FragmentModule() {}

    @Provides
    static ViewModelProvider.Factory provideFactory(
        Fragment fragment, Application application, Map<String, Provider<?>> viewModelFactories) {
      return new SavedStateViewModelFactory(application, fragment, fragment.getArguments());
    }
  }
}

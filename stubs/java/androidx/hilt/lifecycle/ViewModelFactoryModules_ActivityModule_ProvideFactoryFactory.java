// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (not served here): the provide factory Dagger
// generated for ViewModelFactoryModules.ActivityModule, which the committed component calls.
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

public final class ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<Activity> activityProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Map<String, Provider<?>>> viewModelFactoriesProvider;

  public ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory(
      Provider<Activity> activityProvider, Provider<Application> applicationProvider,
      Provider<Map<String, Provider<?>>> viewModelFactoriesProvider) {
    this.activityProvider = activityProvider;
    this.applicationProvider = applicationProvider;
    this.viewModelFactoriesProvider = viewModelFactoriesProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideFactory(activityProvider.get(), applicationProvider.get(), viewModelFactoriesProvider.get());
  }

  public static ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory create(
      Provider<Activity> activityProvider, Provider<Application> applicationProvider,
      Provider<Map<String, Provider<?>>> viewModelFactoriesProvider) {
    return new ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory(activityProvider, applicationProvider, viewModelFactoriesProvider);
  }

  public static ViewModelProvider.Factory provideFactory(Activity activity, Application application,
      Map<String, Provider<?>> viewModelFactories) {
    // The stubbed ActivityModule ignores this map and returns a plain SavedStateViewModelFactory
    // built with the intent's extras, whereas the library's module wraps that factory so that
    // assisted view models come from the map.
    return Preconditions.checkNotNullFromProvides(ViewModelFactoryModules.ActivityModule.provideFactory(activity, application, viewModelFactories));
  }
}

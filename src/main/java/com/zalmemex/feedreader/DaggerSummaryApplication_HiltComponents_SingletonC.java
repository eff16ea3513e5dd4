/*
 * Wires the app's dependencies as a tree of nested components: a singleton root, then per-activity
 * retained components, then activity, fragment, view and service components below them. Each
 * builder rejects a null input and refuses to build without its one required value. Activities and
 * fragments get ViewModel factories from getHiltInternalFactoryFactory, which combines a key set,
 * a ViewModelC builder and default factories. FeedReaderViewModel is built anew through a
 * SwitchingProvider. FeedReaderActivity and BaseFeedFragment receive a Glide RequestManager, and
 * the other inject methods do nothing.
 */
package com.zalmemex.feedreader;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zalmemex.app.feed.viewmodel.FeedReaderViewModel;
import com.zalmemex.app.feed.viewmodel.FeedReaderViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zalmemex.feedreader.base.BaseActivity;
import com.zalmemex.feedreader.di.AppModule;
import com.zalmemex.feedreader.di.AppModule_ProvideGlideInstanceFactory;
import com.zalmemex.feedreader.di.AppModule_ProvideLocalDataRepositoryFactory;
import com.zalmemex.feedreader.di.AppModule_ProvideRemoteDataRepositoryFactory;
import com.zalmemex.feedreader.intro.IntroActivity;
import com.zalmemex.feedreader.main.activity.FeedFragmentHandlerActivity;
import com.zalmemex.feedreader.main.activity.FeedReaderActivity;
import com.zalmemex.feedreader.main.activity.FeedReaderActivity_MembersInjector;
import com.zalmemex.feedreader.main.fragments.BaseFeedFragment;
import com.zalmemex.feedreader.main.fragments.BaseFeedFragment_MembersInjector;
import com.bumptech.glide.RequestManager;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Nested component classes are inner, not static, so each of them reaches this root's
 * applicationContextModule and requestManager() directly.
 */
public final class DaggerSummaryApplication_HiltComponents_SingletonC extends SummaryApplication_HiltComponents.SingletonC {
  /**
   * The only state kept at the root; every Application or Context handed out anywhere in the tree
   * comes from this module.
   */
  private final ApplicationContextModule applicationContextModule;

  private DaggerSummaryApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {

    this.applicationContextModule = applicationContextModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: each call asks AppModule for a RequestManager built from the application context,
   * so every injected activity or fragment gets the result of its own call.
   */
  private RequestManager requestManager() {
    return AppModule_ProvideGlideInstanceFactory.provideGlideInstance(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  @Override
  public void injectSummaryApplication(SummaryApplication summaryApplication) {
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder, so each retained component is independent, with its own
    // lifecycle slot.
    return new ActivityRetainedCBuilder();
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module fails here, right away, instead of later in build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // Null is still rejected although the argument is otherwise ignored.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public SummaryApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if applicationContextModule(...) was never called, because
      // every Application and Context lookup depends on it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerSummaryApplication_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  private final class ActivityRetainedCBuilder implements SummaryApplication_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public SummaryApplication_HiltComponents.ActivityRetainedC build() {
      // Needs no input, unlike the other builders.
      return new ActivityRetainedCImpl();
    }
  }

  private final class ServiceCBuilder implements SummaryApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public SummaryApplication_HiltComponents.ServiceC build() {
      // build() throws IllegalStateException unless service(...) was called first.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  private final class ActivityRetainedCImpl extends SummaryApplication_HiltComponents.ActivityRetainedC {
    /**
     * The sentinel marks "not yet created"; the field is volatile so a thread that reads the real
     * lifecycle also sees it fully constructed.
     */
    private volatile Object lifecycle = new MemoizedSentinel();

    private ActivityRetainedCImpl() {
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) lifecycle();
    }

    // Lazily creates the retained lifecycle once, using double-checked locking.
    private Object lifecycle() {
      // Reading the field once into a local means the common path, after creation, costs a single
      // volatile read.
      Object local = lifecycle;
      if (local instanceof MemoizedSentinel) {
        // Threads that saw the sentinel all lock the same sentinel object, so only one of them
        // creates the lifecycle.
        synchronized (local) {
          // Read again under the lock because another thread may have stored the lifecycle while
          // this one waited.
          local = lifecycle;
          if (local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            // reentrantCheck returns local while the field still holds the sentinel, and throws if
            // a nested call already replaced it with a different object.
            lifecycle = DoubleCheck.reentrantCheck(lifecycle, local);
          }
        }
      }
      return (Object) local;
    }

    private final class ViewModelCBuilder implements SummaryApplication_HiltComponents.ViewModelC.Builder {
      private SavedStateHandle savedStateHandle;

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        // A null handle is rejected here, and build() fails if this was never called.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public SummaryApplication_HiltComponents.ViewModelC build() {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelCImpl(savedStateHandle);
      }
    }

    private final class ViewModelCImpl extends SummaryApplication_HiltComponents.ViewModelC {
      /**
       * Filled lazily without a lock; if two threads race, each may store its own
       * SwitchingProvider, and both behave the same because every get() builds a new ViewModel.
       */
      private volatile Provider<FeedReaderViewModel> feedReaderViewModelProvider;

      private ViewModelCImpl(SavedStateHandle savedStateHandleParam) {

      }

      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // The key is the same class-name string that KeyModule provides. The raw Provider cast
        // lets a Provider<FeedReaderViewModel> sit in a map of Provider<ViewModel>.
        return ImmutableMap.<String, Provider<ViewModel>>of("com.zalmemex.app.feed.viewmodel.FeedReaderViewModel", ((Provider) feedReaderViewModelProvider()));
      }

      private FeedReaderViewModel feedReaderViewModel() {
        // Each call constructs a new FeedReaderViewModel from the application and one repository
        // from each AppModule provide method; nothing here is cached.
        return new FeedReaderViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), AppModule_ProvideRemoteDataRepositoryFactory.provideRemoteDataRepository(), AppModule_ProvideLocalDataRepositoryFactory.provideLocalDataRepository());
      }

      private Provider<FeedReaderViewModel> feedReaderViewModelProvider() {
        Object local = feedReaderViewModelProvider;
        if (local == null) {
          // Id 0 is the case that SwitchingProvider.get maps to feedReaderViewModel().
          local = new SwitchingProvider<FeedReaderViewModel>(0);
          feedReaderViewModelProvider = (Provider<FeedReaderViewModel>) local;
        }
        return (Provider<FeedReaderViewModel>) local;
      }

      /**
       * A single provider class switches on an integer id instead of having one class per binding;
       * only id 0 is handled here.
       */
      private final class SwitchingProvider<T> implements Provider<T> {
        private final int id;

        SwitchingProvider(int idParam) {

          this.id = idParam;
        }

        @Override
        public T get() {
          switch (id) {
            case 0: {
              return (T) feedReaderViewModel();
            }
            default: {
              // Any id other than 0 ends here with an AssertionError that carries the id.
              throw new AssertionError(id);
            }
          }
        }
      }
    }

    private final class ActivityCBuilder implements SummaryApplication_HiltComponents.ActivityC.Builder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activity) {
        // A null activity fails at once; build() then requires that this was called.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public SummaryApplication_HiltComponents.ActivityC build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    private final class ActivityCImpl extends SummaryApplication_HiltComponents.ActivityC {
      private final Activity activity;

      private ActivityCImpl(Activity activityParam) {

        // Kept for getViewModelProviderFactory, which needs the activity itself.
        this.activity = activityParam;
      }

      @Override
      public void injectMainActivity(MainActivity mainActivity) {
      }

      @Override
      public void injectIntroActivity(IntroActivity introActivity) {
      }

      @Override
      public void injectFeedReaderActivity(FeedReaderActivity feedReaderActivity) {
        // Delegates to injectFeedReaderActivity2, which sets the RequestManager.
        injectFeedReaderActivity2(feedReaderActivity);
      }

      @Override
      public void injectFeedFragmentHandlerActivity(FeedFragmentHandlerActivity feedFragmentHandlerActivity) {
      }

      @Override
      public void injectBaseActivity(BaseActivity baseActivity) {
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Passes the application, the ViewModel key set, a fresh ViewModelC builder, the
        // activity's default factories and an empty set for fragment factories, since an activity
        // has none.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(), getDefaultActivityViewModelFactories(), ImmutableSet.<ViewModelProvider.Factory>of());
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder();
      }

      private Set<String> getViewModelKeys() {
        // A one-element set; it and getHiltViewModelMap list the same single key.
        return ImmutableSet.<String>of(FeedReaderViewModel_HiltModules_KeyModule_ProvideFactory.provide());
      }

      private ViewModelProvider.Factory getViewModelProviderFactory() {
        // The empty map gives this factory no extra ViewModel entries; it is built from the
        // activity and the application alone.
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ImmutableMap.of());
      }

      private Set<ViewModelProvider.Factory> getDefaultActivityViewModelFactories() {
        return ImmutableSet.<ViewModelProvider.Factory>of(getViewModelProviderFactory());
      }

      private FeedReaderActivity injectFeedReaderActivity2(FeedReaderActivity instance) {
        // Sets the field through the members injector, using a RequestManager from the root's
        // requestManager().
        FeedReaderActivity_MembersInjector.injectRequestManager(instance, requestManager());
        return instance;
      }

      private final class FragmentCBuilder implements SummaryApplication_HiltComponents.FragmentC.Builder {
        private Fragment fragment;

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          // A null fragment fails at once; build() then requires that this was called.
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public SummaryApplication_HiltComponents.FragmentC build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      private final class ViewCBuilder implements SummaryApplication_HiltComponents.ViewC.Builder {
        private View view;

        @Override
        public ViewCBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public SummaryApplication_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(view);
        }
      }

      private final class ViewCImpl extends SummaryApplication_HiltComponents.ViewC {
        private ViewCImpl(View viewParam) {

        }
      }

      private final class FragmentCImpl extends SummaryApplication_HiltComponents.FragmentC {
        private final Fragment fragment;

        private FragmentCImpl(Fragment fragmentParam) {

          // Kept for getViewModelProviderFactory, which builds a factory tied to this fragment.
          this.fragment = fragmentParam;
        }

        @Override
        public void injectBaseFeedFragment(BaseFeedFragment baseFeedFragment) {
          // Delegates to injectBaseFeedFragment2, which sets the RequestManager.
          injectBaseFeedFragment2(baseFeedFragment);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Mirrors the activity version but reuses the enclosing activity's keys and default
          // factories through ActivityCImpl.this, and adds this fragment's own factory set in
          // place of the empty one.
          return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ActivityCImpl.this.getViewModelKeys(), new ViewModelCBuilder(), ActivityCImpl.this.getDefaultActivityViewModelFactories(), getDefaultFragmentViewModelFactories());
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentCBuilder();
        }

        private ViewModelProvider.Factory getViewModelProviderFactory() {
          // Same as the activity's factory but built from the fragment, again with an empty map.
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), ImmutableMap.of());
        }

        private Set<ViewModelProvider.Factory> getDefaultFragmentViewModelFactories() {
          return ImmutableSet.<ViewModelProvider.Factory>of(getViewModelProviderFactory());
        }

        private BaseFeedFragment injectBaseFeedFragment2(BaseFeedFragment instance) {
          // Like the activity case, each fragment gets a RequestManager from a separate
          // requestManager() call.
          BaseFeedFragment_MembersInjector.injectRequestManager(instance, requestManager());
          return instance;
        }

        private final class ViewWithFragmentCBuilder implements SummaryApplication_HiltComponents.ViewWithFragmentC.Builder {
          private View view;

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public SummaryApplication_HiltComponents.ViewWithFragmentC build() {
            // build() throws IllegalStateException unless view(...) was called first.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(view);
          }
        }

        private final class ViewWithFragmentCImpl extends SummaryApplication_HiltComponents.ViewWithFragmentC {
          /**
           * Holds no state and provides nothing beyond what its parent components expose.
           */
          private ViewWithFragmentCImpl(View viewParam) {

          }
        }
      }
    }
  }

  private final class ServiceCImpl extends SummaryApplication_HiltComponents.ServiceC {
    /**
     * Holds no state and provides nothing beyond what the root exposes.
     */
    private ServiceCImpl(Service serviceParam) {

    }
  }
}

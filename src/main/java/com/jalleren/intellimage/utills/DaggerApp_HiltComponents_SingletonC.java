/*
 * Builds the dependency graph as nested components. Builder creates the singleton component, which
 * hands out retained-activity builders and service builders. Each retained component hands out
 * activity builders, and each activity component hands out fragment, view and view model builders.
 * A child component keeps a reference to its parent rather than copying its providers. Every
 * builder with a required argument checks it in build() and throws when it was never set.
 */
package com.jalleren.intellimage.utills;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.example.tagaipic.di.NetworkModule_ProvideHttpClientFactory;
import com.example.tagaipic.di.NetworkModule_ProvideOkHttpClientFactory;
import com.example.tagaipic.di.NetworkModule_ProvideRemoteServiceFactory;
import com.example.tagaipic.di.NetworkModule_ProvideRetrofitFactory;
import com.jalleren.intellimage.data.api.AssetsRequest;
import com.jalleren.intellimage.data.api.Repository;
import com.jalleren.intellimage.data.database.Dao;
import com.jalleren.intellimage.data.database.DataBase;
import com.jalleren.intellimage.di.AppModule_ProvideDatabaseFactory;
import com.jalleren.intellimage.di.AppModule_UserDaoFactory;
import com.jalleren.intellimage.di.RepositoryModule_ProvideAppRepositoryFactory;
import com.jalleren.intellimage.view.AddDescriptionActivity;
import com.jalleren.intellimage.view.ClassItemActivity;
import com.jalleren.intellimage.view.DataSetsActivity;
import com.jalleren.intellimage.view.EditProfileDialog;
import com.jalleren.intellimage.view.EventActivity;
import com.jalleren.intellimage.view.EventListActivity;
import com.jalleren.intellimage.view.EventParticipateFragment;
import com.jalleren.intellimage.view.EventStreamFragment;
import com.jalleren.intellimage.view.ExploreFragment;
import com.jalleren.intellimage.view.LabelingActivity;
import com.jalleren.intellimage.view.LabelingSuggestDialog;
import com.jalleren.intellimage.view.LoginActivity;
import com.jalleren.intellimage.view.MainActivity;
import com.jalleren.intellimage.view.MapFileFragment;
import com.jalleren.intellimage.view.MapLabellingActivity;
import com.jalleren.intellimage.view.MapViewFragment;
import com.jalleren.intellimage.view.ModelsActivity;
import com.jalleren.intellimage.view.MyFilesActivity;
import com.jalleren.intellimage.view.PouyeshActivity;
import com.jalleren.intellimage.view.PouyeshListActivity;
import com.jalleren.intellimage.view.ProfileFragment;
import com.jalleren.intellimage.view.ReviewActivity;
import com.jalleren.intellimage.view.SplashActivity;
import com.jalleren.intellimage.view.ToolsFragment;
import com.jalleren.intellimage.view.SplashActivity_MembersInjector;
import com.jalleren.intellimage.viewModels.AddDescriptionViewModel_Factory;
import com.jalleren.intellimage.viewModels.AddDescriptionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.ClassItemActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.ClassItemActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.DataSetsActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.DataSetsActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.EventActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.EventActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.EventListActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.EventListActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.LabelingActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.LabelingActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.LoginActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.LoginActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.MainActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.MainActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.MapLabellingViewModel_Factory;
import com.jalleren.intellimage.viewModels.MapLabellingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.ModelsActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.ModelsActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.MyFilesActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.MyFilesActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.PouyeshActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.PouyeshActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.PouyeshListActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.PouyeshListActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.ReviewActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.ReviewActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.SplashActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.SplashActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.jalleren.intellimage.viewModels.StreamActivityViewModel_Factory;
import com.jalleren.intellimage.viewModels.StreamActivityViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Implements the App_HiltComponents tree. Singleton bindings (the OkHttp builder and client, the
 * Room database and the Repository) are cached once in SingletonCImpl; every child component
 * reaches them through it. Each view model gets a fresh ViewModelCImpl from Hilt's factory.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApp_HiltComponents_SingletonC {
  // No instances; the graph is reached only through builder().
  private DaggerApp_HiltComponents_SingletonC() {
  }

  // Each call starts an independent graph: two builds give two SingletonCImpl objects, each with
  // its own DoubleCheck caches, and so two databases and two Repositories.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Supplies the application Context; it stays null until the setter runs.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module throws NullPointerException here, at the setter rather than at build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule when the setter was never
      // called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Takes no arguments, so build() can run at once; the result shares this SingletonCImpl.
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Each build gives a new retained component, and with it a new lifecycle provider.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity throws NullPointerException at once.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // build() needs activity(...) called first, or this throws IllegalStateException.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The new activity component is tied straight to the singleton component, so anything it
      // injects comes from the app-wide caches.
      return new ActivityCImpl(singletonCImpl);
    }
  }

  // Chained to its activity component rather than to the singleton one, so a fragment reaches
  // bindings only through that activity.
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // build() needs fragment(...) called first, or this throws IllegalStateException.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(activityCImpl);
    }
  }

  // Holds no parent component, since the component it builds serves no bindings.
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl();
    }
  }

  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private View view;

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // build() needs view(...) called first, or this throws IllegalStateException.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl();
    }
  }

  // Hilt's view model factory sets the SavedStateHandle and the ViewModelLifecycle for each view
  // model before calling build().
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Both values must be set; a missing one throws IllegalStateException naming its class.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl);
    }
  }

  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // build() needs service(...) called first, or this throws IllegalStateException.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl();
    }
  }

  /**
   * No views are injected, so the view and service components hold nothing.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
  }

  private static final class ViewCImpl extends App_HiltComponents.ViewC {
  }

  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
  }

  /**
   * The fragments and dialogs have no injected fields; their view models come from the
   * activity's factory.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    /**
     * Parent activity component; used only to reach its view model factory.
     */
    private final ActivityCImpl activityCImpl;

    private FragmentCImpl(ActivityCImpl activityCImpl) {
      this.activityCImpl = activityCImpl;
    }

    /**
     * Hilt still calls each of these inject methods when it attaches the fragment; an empty body
     * makes that step a no-op.
     */
    @Override
    public void injectEditProfileDialog(EditProfileDialog editProfileDialog) {
    }

    @Override
    public void injectEventParticipateFragment(EventParticipateFragment eventParticipateFragment) {
    }

    @Override
    public void injectEventStreamFragment(EventStreamFragment eventStreamFragment) {
    }

    @Override
    public void injectExploreFragment(ExploreFragment exploreFragment) {
    }

    @Override
    public void injectLabelingSuggestDialog(LabelingSuggestDialog labelingSuggestDialog) {
    }

    @Override
    public void injectMapFileFragment(MapFileFragment mapFileFragment) {
    }

    @Override
    public void injectMapViewFragment(MapViewFragment mapViewFragment) {
    }

    @Override
    public void injectProfileFragment(ProfileFragment profileFragment) {
    }

    @Override
    public void injectToolsFragment(ToolsFragment toolsFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegating makes a fragment's view models come from the same key set and the same
      // Repository as its activity's.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder on each call, each with no parent component.
      return new ViewWithFragmentCBuilder();
    }
  }

  /**
   * Only SplashActivity has an injected field; the other activities only need the view model
   * factory.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Hilt calls each of these when the activity is created; an empty body injects nothing.
     */
    @Override
    public void injectAddDescriptionActivity(AddDescriptionActivity addDescriptionActivity) {
    }

    @Override
    public void injectClassItemActivity(ClassItemActivity classItemActivity) {
    }

    @Override
    public void injectDataSetsActivity(DataSetsActivity dataSetsActivity) {
    }

    @Override
    public void injectEventActivity(EventActivity eventActivity) {
    }

    @Override
    public void injectEventListActivity(EventListActivity eventListActivity) {
    }

    @Override
    public void injectLabelingActivity(LabelingActivity labelingActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public void injectMapLabellingActivity(MapLabellingActivity mapLabellingActivity) {
    }

    @Override
    public void injectModelsActivity(ModelsActivity modelsActivity) {
    }

    @Override
    public void injectMyFilesActivity(MyFilesActivity myFilesActivity) {
    }

    @Override
    public void injectPouyeshActivity(PouyeshActivity pouyeshActivity) {
    }

    @Override
    public void injectPouyeshListActivity(PouyeshListActivity pouyeshListActivity) {
    }

    @Override
    public void injectReviewActivity(ReviewActivity reviewActivity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      // The Repository comes from the singleton DoubleCheck, so it is the same object the view
      // models get; whichever caller comes first triggers building it, and with it the network
      // client and the database object.
      SplashActivity_MembersInjector.injectUserRepository(splashActivity, singletonCImpl.provideAppRepositoryProvider.get());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory wrapper on each call, pairing the key set with a ViewModelCBuilder
      // that makes one ViewModelC for each view model created.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl));
    }

    /**
     * The view models Hilt's factory may build; any other class falls back to the default factory.
     */
    @Override
    public Set<String> getViewModelKeys() {
      // Sized for the 16 keys below. Adding a view model means adding its key here and its
      // provider to ViewModelCImpl's map; with only the key, Hilt's factory finds no provider and
      // throws.
      return SetBuilder.<String>newSetBuilder(16)
          .add(AddDescriptionViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ClassItemActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(DataSetsActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(EventActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(EventListActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(LabelingActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(LoginActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MainActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MapLabellingViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ModelsActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MyFilesActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(PouyeshActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(PouyeshListActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ReviewActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(SplashActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(StreamActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A fresh builder on each call; all of them share the singleton component.
      return new ViewModelCBuilder(singletonCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // The fragment builder keeps this activity component as its parent.
      return new FragmentCBuilder(this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }
  }

  /**
   * Built once per view model. Every view model gets the app's one Repository.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private ViewModelCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The factories capture this provider and not a Repository, so the Repository is first built
      // when a view model is first created, not when this map is built.
      Provider<Repository> repository = singletonCImpl.provideAppRepositoryProvider;
      // Hilt's factory looks a view model up here by its full class name, so each key must match
      // that name exactly. The raw Provider casts are needed because a provider of one view model
      // type is not a Provider<ViewModel> under Java's invariant generics. Each call builds a new
      // map with new factories.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(16)
          .put("com.jalleren.intellimage.viewModels.AddDescriptionViewModel", (Provider) AddDescriptionViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.ClassItemActivityViewModel", (Provider) ClassItemActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.DataSetsActivityViewModel", (Provider) DataSetsActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.EventActivityViewModel", (Provider) EventActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.EventListActivityViewModel", (Provider) EventListActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.LabelingActivityViewModel", (Provider) LabelingActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.LoginActivityViewModel", (Provider) LoginActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.MainActivityViewModel", (Provider) MainActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.MapLabellingViewModel", (Provider) MapLabellingViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.ModelsActivityViewModel", (Provider) ModelsActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.MyFilesActivityViewModel", (Provider) MyFilesActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.PouyeshActivityViewModel", (Provider) PouyeshActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.PouyeshListActivityViewModel", (Provider) PouyeshListActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.ReviewActivityViewModel", (Provider) ReviewActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.SplashActivityViewModel", (Provider) SplashActivityViewModel_Factory.create(repository))
          .put("com.jalleren.intellimage.viewModels.StreamActivityViewModel", (Provider) StreamActivityViewModel_Factory.create(repository))
          .build();
    }
  }

  /**
   * One per activity across configuration changes; its lifecycle is cleared with it.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * DoubleCheck makes every getActivityRetainedLifecycle call on this component return the same
     * lifecycle object.
     */
    private final Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity gets a new activity component from here; it receives the singleton
      // reference, not this retained component.
      return new ActivityCBuilder(singletonCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  /**
   * NetworkModule, AppModule and RepositoryModule bindings. The @Singleton ones are wrapped in
   * DoubleCheck; the Retrofit, AssetsRequest and Dao providers are not, as their modules leave
   * them unscoped.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final Provider<OkHttpClient.Builder> provideHttpClientProvider;

    private final Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * Unscoped: each get() calls NetworkModule's provider method again, always with the one cached
     * OkHttpClient.
     */
    private final Provider<Retrofit> provideRetrofitProvider;

    private final Provider<AssetsRequest> provideRemoteServiceProvider;

    private final Provider<Context> provideContextProvider;

    private final Provider<DataBase> provideDatabaseProvider;

    private final Provider<Dao> userDaoProvider;

    /**
     * Read by ActivityCImpl for SplashActivity and by ViewModelCImpl for each view model map.
     */
    private final Provider<Repository> provideAppRepositoryProvider;

    /**
     * Only wires providers; DoubleCheck defers each cached object until its first get(), so
     * building the component creates no client, database or Repository.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      // Each line reads provider fields assigned above it, so this order follows the dependency
      // chain: the OkHttp builder, the client, Retrofit, the remote service, then the Context, the
      // database and the Dao, and last the Repository that needs both chains.
      this.provideHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideHttpClientFactory.create());
      this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(provideHttpClientProvider));
      this.provideRetrofitProvider = NetworkModule_ProvideRetrofitFactory.create(provideOkHttpClientProvider);
      this.provideRemoteServiceProvider = NetworkModule_ProvideRemoteServiceFactory.create(provideRetrofitProvider);
      this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModule);
      // The database is cached, so the unscoped Dao provider below always works against one
      // database.
      this.provideDatabaseProvider = DoubleCheck.provider(AppModule_ProvideDatabaseFactory.create(provideContextProvider));
      this.userDaoProvider = AppModule_UserDaoFactory.create(provideDatabaseProvider);
      // Cached, so the remote-service and Dao providers it holds are read only when the Repository
      // is first built.
      this.provideAppRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideAppRepositoryFactory.create(provideRemoteServiceProvider, userDaoProvider));
    }

    @Override
    public void injectApp(App app) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty set leaves Hilt's fragment getContext behaviour at its default.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder on each call; every retained component it builds shares this singleton
      // component.
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder on each call; service components hold no bindings.
      return new ServiceCBuilder();
    }
  }
}

/*
 * Declares a Dagger and Hilt component tree: SingletonC is the root component, built from the
 * app-wide modules, and each other nested class is a subcomponent with a narrower lifetime.
 * Builder modules link parent to child: each lists one subcomponent and binds that subcomponent's
 * Builder to a Hilt builder interface, so the installing component can hand out builders. The
 * chain runs SingletonC to ActivityRetainedC and ServiceC, ActivityRetainedC to ActivityC and
 * ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC to ViewWithFragmentC. Activities and
 * fragments get inject methods from the injector interfaces each component implements.
 */
package com.jalleren.intellimage.utills;

import com.jalleren.intellimage.di.AppModule;
import com.jalleren.intellimage.di.RepositoryModule;
import com.jalleren.intellimage.view.AddDescriptionActivity_GeneratedInjector;
import com.jalleren.intellimage.view.ClassItemActivity_GeneratedInjector;
import com.jalleren.intellimage.view.DataSetsActivity_GeneratedInjector;
import com.jalleren.intellimage.view.EditProfileDialog_GeneratedInjector;
import com.jalleren.intellimage.view.EventActivity_GeneratedInjector;
import com.jalleren.intellimage.view.EventListActivity_GeneratedInjector;
import com.jalleren.intellimage.view.EventParticipateFragment_GeneratedInjector;
import com.jalleren.intellimage.view.EventStreamFragment_GeneratedInjector;
import com.jalleren.intellimage.view.ExploreFragment_GeneratedInjector;
import com.jalleren.intellimage.view.LabelingActivity_GeneratedInjector;
import com.jalleren.intellimage.view.LabelingSuggestDialog_GeneratedInjector;
import com.jalleren.intellimage.view.LoginActivity_GeneratedInjector;
import com.jalleren.intellimage.view.MainActivity_GeneratedInjector;
import com.jalleren.intellimage.view.MapFileFragment_GeneratedInjector;
import com.jalleren.intellimage.view.MapLabellingActivity_GeneratedInjector;
import com.jalleren.intellimage.view.MapViewFragment_GeneratedInjector;
import com.jalleren.intellimage.view.ModelsActivity_GeneratedInjector;
import com.jalleren.intellimage.view.MyFilesActivity_GeneratedInjector;
import com.jalleren.intellimage.view.PouyeshActivity_GeneratedInjector;
import com.jalleren.intellimage.view.PouyeshListActivity_GeneratedInjector;
import com.jalleren.intellimage.view.ProfileFragment_GeneratedInjector;
import com.jalleren.intellimage.view.ReviewActivity_GeneratedInjector;
import com.jalleren.intellimage.view.SplashActivity_GeneratedInjector;
import com.jalleren.intellimage.view.ToolsFragment_GeneratedInjector;
import com.jalleren.intellimage.viewModels.AddDescriptionViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.ClassItemActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.DataSetsActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.EventActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.EventListActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.LabelingActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.LoginActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.MainActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.MapLabellingViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.ModelsActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.MyFilesActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.PouyeshActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.PouyeshListActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.ReviewActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.SplashActivityViewModel_HiltModules;
import com.jalleren.intellimage.viewModels.StreamActivityViewModel_HiltModules;
import com.example.tagaipic.di.NetworkModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class App_HiltComponents {
  /**
   * The private constructor keeps outside code from creating instances; the class only groups
   * nested types.
   */
  private App_HiltComponents() {}

  @Module(
      subcomponents = App_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Module(
      subcomponents = App_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(
      subcomponents = App_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC, so ViewModelC is a sibling of ActivityC and its
   * view models can draw only on retained and singleton bindings, never on activity ones.
   */
  @Module(
      subcomponents = App_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is built from a retained component and can
   * use its bindings and those of SingletonC.
   */
  @Module(
      subcomponents = App_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(
      subcomponents = App_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed only in SingletonC; ServiceC lists no modules and no injector interfaces, so it
   * offers only bindings inherited from the root.
   */
  @Module(
      subcomponents = App_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Implements one injector interface for each of the nine fragments and dialogs listed, giving
   * each an inject method on this component. Its only module makes ViewWithFragmentC its child,
   * reached through the ViewWithFragmentComponentBuilderEntryPoint, while FragmentEntryPoint
   * supplies default view model factories for fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements EditProfileDialog_GeneratedInjector,
      EventParticipateFragment_GeneratedInjector,
      EventStreamFragment_GeneratedInjector,
      ExploreFragment_GeneratedInjector,
      LabelingSuggestDialog_GeneratedInjector,
      MapFileFragment_GeneratedInjector,
      MapViewFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      ToolsFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Hilt obtains FragmentC instances through this builder, which FragmentCBuilderModule exposes
     * as a FragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Lists no modules of its own, so it offers only what FragmentC and its ancestors bind.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A child of ActivityC rather than FragmentC, so it sees activity, retained and singleton
   * bindings but nothing bound in FragmentC.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each BindsModule listed contributes one view model's binding,
   * HiltWrapper_HiltViewModelFactory_ViewModelModule gathers them, and
   * ViewModelFactoriesEntryPoint is how HiltViewModelFactory reads that collection. The sixteen
   * view models listed here each appear again by KeyModule in ActivityRetainedC; the two lists
   * must stay in step when a view model is added or removed.
   */
  @Subcomponent(
      modules = {
          AddDescriptionViewModel_HiltModules.BindsModule.class,
          ClassItemActivityViewModel_HiltModules.BindsModule.class,
          DataSetsActivityViewModel_HiltModules.BindsModule.class,
          EventActivityViewModel_HiltModules.BindsModule.class,
          EventListActivityViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LabelingActivityViewModel_HiltModules.BindsModule.class,
          LoginActivityViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          MapLabellingViewModel_HiltModules.BindsModule.class,
          ModelsActivityViewModel_HiltModules.BindsModule.class,
          MyFilesActivityViewModel_HiltModules.BindsModule.class,
          PouyeshActivityViewModel_HiltModules.BindsModule.class,
          PouyeshListActivityViewModel_HiltModules.BindsModule.class,
          ReviewActivityViewModel_HiltModules.BindsModule.class,
          SplashActivityViewModel_HiltModules.BindsModule.class,
          StreamActivityViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Implements one injector interface for each of the fifteen activities listed.
   * HiltWrapper_ActivityModule and the default view model factory module add activity-level
   * bindings, while the two builder modules make FragmentC and ViewC its children, reached through
   * FragmentComponentBuilderEntryPoint and ViewComponentBuilderEntryPoint.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements AddDescriptionActivity_GeneratedInjector,
      ClassItemActivity_GeneratedInjector,
      DataSetsActivity_GeneratedInjector,
      EventActivity_GeneratedInjector,
      EventListActivity_GeneratedInjector,
      LabelingActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      MapLabellingActivity_GeneratedInjector,
      ModelsActivity_GeneratedInjector,
      MyFilesActivity_GeneratedInjector,
      PouyeshActivity_GeneratedInjector,
      PouyeshListActivity_GeneratedInjector,
      ReviewActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Hilt obtains ActivityC instances through this builder, which ActivityCBuilderModule exposes
    // as an ActivityComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits between the root and each activity, so its bindings can outlive a single activity
   * instance. The LifecycleModule and the ActivityRetainedLifecycleEntryPoint give code in this
   * scope its lifecycle, the KeyModule entries name the view models the factory may build, and
   * ActivityComponentBuilderEntryPoint lets Hilt fetch ActivityC builders from here.
   */
  @Subcomponent(
      modules = {
          AddDescriptionViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          ClassItemActivityViewModel_HiltModules.KeyModule.class,
          DataSetsActivityViewModel_HiltModules.KeyModule.class,
          EventActivityViewModel_HiltModules.KeyModule.class,
          EventListActivityViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LabelingActivityViewModel_HiltModules.KeyModule.class,
          LoginActivityViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          MapLabellingViewModel_HiltModules.KeyModule.class,
          ModelsActivityViewModel_HiltModules.KeyModule.class,
          MyFilesActivityViewModel_HiltModules.KeyModule.class,
          PouyeshActivityViewModel_HiltModules.KeyModule.class,
          PouyeshListActivityViewModel_HiltModules.KeyModule.class,
          ReviewActivityViewModel_HiltModules.KeyModule.class,
          SplashActivityViewModel_HiltModules.KeyModule.class,
          StreamActivityViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A child of SingletonC with no modules, so service injection here relies only on root bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          RepositoryModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}

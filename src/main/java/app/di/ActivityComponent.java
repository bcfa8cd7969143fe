/*
 * Declares the activity-level Dagger component through the entry-point interfaces it extends.
 * inject(Fragment) builds a fragment component for the fragment and dispatches on its runtime type
 * to the matching members-injection method. getViewModelKeys turns the class names from c() into a
 * map of Class keys that the view-model factories look up.
 */
package app.di;

import androidx.fragment.app.Fragment;
import app.devmenu.DeveloperMenuFragment;
import app.home.nav.HomeActivityComponent;
import app.premium.modal.PremiumSinglePlanFragment;
import app.redirect.RedirectBottomSheet;
import cheatsheet.PremiumResourcesFragment;
import com.caltavik.caltavik.feature.InjectableFragment;
import com.caltavik.caltavik.feature.auth.HiltForgotPasswordActivity;
import com.caltavik.caltavik.feature.auth.HiltLoginActivity;
import com.caltavik.caltavik.feature.auth.HiltRegisterActivity;
import onboarding.OnboardingInjector;
import onboarding.fragment.premiumpurchase.OnboardingPremiumPurchaseFragment;
import onboarding2.OnboardingAnimationFragment;
import onboarding2.OnboardingLanguageSelectionFragment;
import com.caltavik.caltavik.feature.auth.ForgotPasswordActivity;
import com.caltavik.caltavik.feature.auth.LoginActivity;
import com.caltavik.caltavik.feature.auth.RegisterActivity;
import com.caltavik.caltavik.feature.browser.BrowserActivity;
import com.caltavik.caltavik.feature.onboarding.OnboardingContainerActivity;
import com.caltavik.caltavik.feature.raldanix.help.LearningHelpActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import injection.SettingsLanguageActivityInjector;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The activity component: it injects the activities and builds the view-model and fragment
 * components. Hilt's own factory (used by hiltViewModel()) reaches the same keys and builder.
 */
public abstract class ActivityComponent
    implements dagger.hilt.android.components.ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        HomeActivityComponent,
        SettingsLanguageActivityInjector,
        HiltLoginActivity.Injector,
        HiltRegisterActivity.Injector,
        HiltForgotPasswordActivity.Injector,
        com.caltavik.caltavik.feature.raldanix.help.BaseHelpActivity.Injector,
        com.caltavik.caltavik.feature.browser.BaseActivity.Injector,
        OnboardingInjector,
        InjectableFragment.Injector,
        dagger.hilt.internal.GeneratedComponent,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {

  /** The class names of the view models this component provides. */
  public abstract Set c();

  public abstract void injectLearningHelp(LearningHelpActivity activity);

  public abstract void injectBrowser(BrowserActivity activity);

  public abstract void injectForgotPassword(ForgotPasswordActivity activity);

  public abstract void injectRegister(RegisterActivity activity);

  public abstract void injectOnboarding(OnboardingContainerActivity activity);

  public abstract void injectLogin(LoginActivity activity);

  /** Builds the fragment's component and lets it set the fragment's fields. */
  @Override
  public void inject(Fragment fragment) {
    // The component is built before the type is checked. A fragment that matches none of the types
    // below still gets a component built, but none of its fields are injected. A builder that
    // returns another type throws ClassCastException here.
    FragmentComponent component = (FragmentComponent) fragmentComponentBuilder().fragment(fragment).build();
    // The first matching instanceof wins. A class that extends two of the listed types gets only
    // the earlier injection, so any new check must go in order.
    if (fragment instanceof PremiumSinglePlanFragment) {
      component.injectPremiumSinglePlanFragment((PremiumSinglePlanFragment) fragment);
    } else if (fragment instanceof PremiumResourcesFragment) {
      component.injectPremiumResourcesFragment((PremiumResourcesFragment) fragment);
    } else if (fragment instanceof OnboardingPremiumPurchaseFragment) {
      component.injectOnboardingPremiumPurchaseFragment((OnboardingPremiumPurchaseFragment) fragment);
    } else if (fragment instanceof OnboardingLanguageSelectionFragment) {
      component.injectOnboardingLanguageFragment((OnboardingLanguageSelectionFragment) fragment);
    } else if (fragment instanceof OnboardingAnimationFragment) {
      component.injectOnboardingAnimationFragment((OnboardingAnimationFragment) fragment);
    } else if (fragment instanceof DeveloperMenuFragment) {
      component.injectDeveloperMenuFragment((DeveloperMenuFragment) fragment);
    } else if (fragment instanceof RedirectBottomSheet) {
      component.injectRedirectBottomSheetFragment((RedirectBottomSheet) fragment);
    }
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // A new map is built on every call; nothing is cached between calls.
    Map<Class<?>, Boolean> keys = new HashMap<>();
    // c() is a raw Set, and each element is cast to String, so a non-String element throws
    // ClassCastException.
    for (Object name : c()) {
      // Every key maps to true. Duplicate names resolve to the same Class and collapse into one
      // entry.
      keys.put(classNamed((String) name), true);
    }
    return keys;
  }

  /**
   * Class.forName uses the caller's class loader and initialises the class. A name with no class
   * on the classpath fails the whole key map, rather than being skipped.
   */
  static Class<?> classNamed(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // Rethrown unchecked with the original exception as its cause, so getViewModelKeys declares
      // no checked exception.
      throw new IllegalStateException(e);
    }
  }
}

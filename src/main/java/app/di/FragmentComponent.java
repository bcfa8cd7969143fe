/*
 * Declares one member-injection method for each fragment type that takes its dependencies from
 * this component. Its supertypes join Hilt's fragment component, the default view-model factory
 * entry point and the generated-component marker. Every method is abstract, so the injection
 * itself is done by whatever concrete component extends this class.
 */
package app.di;

import app.devmenu.DeveloperMenuFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.premium.modal.PremiumSinglePlanFragment;
import app.redirect.RedirectBottomSheet;
import cheatsheet.PremiumResourcesFragment;
import onboarding.fragment.premiumpurchase.OnboardingPremiumPurchaseFragment;
import onboarding2.OnboardingAnimationFragment;
import onboarding2.OnboardingLanguageSelectionFragment;

/** The fragment component: it injects the fragments. */
public abstract class FragmentComponent
    implements dagger.hilt.android.components.FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {

  public abstract void injectPremiumSinglePlanFragment(PremiumSinglePlanFragment fragment);

  public abstract void injectPremiumResourcesFragment(PremiumResourcesFragment fragment);

  public abstract void injectOnboardingPremiumPurchaseFragment(OnboardingPremiumPurchaseFragment fragment);

  /**
   * Takes a RedirectBottomSheet, which this component injects like the fragments.
   */
  public abstract void injectRedirectBottomSheetFragment(RedirectBottomSheet fragment);

  public abstract void injectOnboardingLanguageFragment(OnboardingLanguageSelectionFragment fragment);

  public abstract void injectOnboardingAnimationFragment(OnboardingAnimationFragment fragment);

  public abstract void injectDeveloperMenuFragment(DeveloperMenuFragment fragment);
}

/*
 * Dagger members injector for MainActivity. injectMembers first runs the SportSelectorActivity
 * injector on the instance, then assigns the preferences field from its provider. The constructor,
 * which create calls, stores these two collaborators; its null asserts only run when assertions
 * are enabled. Injecting into a null instance throws NullPointerException before either step runs.
 */
package com.elvaria.android.gameday.activity;

import android.content.SharedPreferences;

import com.elvaria.android.navigation.activity.SportSelectorActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<SportSelectorActivity>
      supertypeInjector;
  private final Provider<SharedPreferences> preferencesProvider;

  public MainActivity_MembersInjector(
      MembersInjector<SportSelectorActivity>
          supertypeInjector,
      Provider<SharedPreferences> preferencesProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<SportSelectorActivity>
          supertypeInjector,
      Provider<SharedPreferences> preferencesProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, preferencesProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.preferences = preferencesProvider.get();
  }
}

/*
 * Wires the injection graph once at construction and uses it to fill MainActivity's fields.
 * initialize builds, in order, a Context provider from AndroidModule, a SharedPreferences provider
 * that reads that Context, and a MainActivity injector using the preferences provider. Both
 * providers are wrapped in DoubleCheck, so each value is created on first request and then reused.
 * inject only delegates to the injector.
 */
package com.elvaria.android.gameday.testcomponent;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvaria.android.gameday.activity.MainActivity;
import com.elvaria.android.gameday.activity.MainActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  DaggerApplicationComponent(DaggerApplicationComponent$Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DaggerApplicationComponent$Builder builder() {
    return new DaggerApplicationComponent$Builder();
  }

  private void initialize(final DaggerApplicationComponent$Builder builder) {

    // Must be assigned first: the preferences factory below takes provideContextProvider and would
    // receive null otherwise.
    this.provideContextProvider =
        DoubleCheck.provider(AndroidModule_ProvideContextFactory.create(builder.androidModule));

    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            SharedPreferencesModule_ProvideSharedPreferencesFactory.create(
                builder.sharedPreferencesModule, provideContextProvider));

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideSharedPreferencesProvider);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }
}

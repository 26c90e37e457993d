/*
 * Empty package-private class declaring no fields, methods or constructors.
 */
package com.elvaria.android.gameday.testcomponent;

class DaggerApplicationComponent$1 {}

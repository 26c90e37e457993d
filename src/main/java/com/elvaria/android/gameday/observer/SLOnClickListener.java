/*
 * Only declares a callback interface whose single method receives a Runnable.
 */
package com.elvaria.android.gameday.observer;

public class SLOnClickListener {

    public interface OnClickListener {
        void onClickListenerSL(Runnable runnable);
    }

}

// A stand-in for the SlimAdapter library's IViewInjector, written for this project from its callers.
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

/**
 * Sets up the views of one row, found by id. Each call returns the injector, so calls chain.
 */
public interface IViewInjector {
    <V extends View> IViewInjector with(int id, Action<V> action);

    IViewInjector text(int id, CharSequence text);

    IViewInjector clicked(int id, View.OnClickListener listener);

    interface Action<V extends View> {
        void action(V view);
    }
}

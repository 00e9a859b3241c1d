// A stand-in for the SlimAdapter library's SlimInjector, written for this project from its callers.
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * Fills one row of a {@link SlimAdapter} from the row's data.
 */
public interface SlimInjector<T> {
    void onInject(T data, IViewInjector injector);
}

// Stand-in for SlimAdapter (net.idik.lib.slimadapter): binds one data item of type T into its row through an IViewInjector.
package net.idik.lib.slimadapter;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public interface SlimInjector<T> {
    void onInject(T data, IViewInjector injector);
}

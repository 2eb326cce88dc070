// Stand-in for SlimAdapter (net.idik.lib.slimadapter): the row helper handed to SlimInjector.onInject (find views, set text, clicks, visibility).
package net.idik.lib.slimadapter.viewinjector;

import android.view.View;

public interface IViewInjector {

    <T extends View> T findViewById(int id);

    /**
     * The library's interface has many more methods, such as gone and image.
     */
    IViewInjector text(int id, CharSequence charSequence);

    IViewInjector visible(int id);

    IViewInjector clicked(int id, View.OnClickListener listener);
}

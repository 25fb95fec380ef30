/*
 * Starts the application and installs ViewControllerFactory, so controller names resolve to
 * activities.
 */
package dk.rensalor.app;

import com.galvetec.xapie.core.XAApplication;

public class IDAApplication extends XAApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        setViewControllerFactory(new ViewControllerFactory());
    }

}

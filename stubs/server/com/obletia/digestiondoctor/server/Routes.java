// Stand-in for the hospital's server (not part of the app): one area's endpoints.
package com.obletia.digestiondoctor.server;

/**
 * One file per area (AccountRoutes, HospitalRoutes, ...), listed once in HospitalServer.ROUTES.
 */
public interface Routes {
    void register(Router r);
}

// Stand-in for the hospital's server (not part of the app): maps METHOD + path under /api/ to a handler.
package com.obletia.digestiondoctor.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths are written as in ApiService, e.g. get("dict/{type}", ...). When several match, the one with
 * the fewest path variables wins (doctor/schedule before doctor/{doctorId}).
 */
public class Router {
    private final List<Route> routes = new ArrayList<>();
    public final Store store;

    Router(Store store) {
        this.store = store;
    }

    public void get(String path, Handler h) {
        routes.add(new Route("GET", path, h));
    }

    public void post(String path, Handler h) {
        routes.add(new Route("POST", path, h));
    }

    /** the matching route's handler with req.pathVars filled in, or null */
    Handler find(Request req) {
        String[] parts = req.path.split("/");
        Route best = null;
        for (Route r : routes) {
            if (r.method.equals(req.method) && r.matches(parts) && (best == null || r.vars < best.vars)) {
                best = r;
            }
        }
        if (best == null) {
            return null;
        }
        for (int i = 0; i < parts.length; i++) {
            if (best.parts[i].startsWith("{")) {
                req.pathVars.put(best.parts[i].substring(1, best.parts[i].length() - 1), parts[i]);
            }
        }
        return best.handler;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;
        final int vars;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.handler = handler;
            int n = 0;
            for (String p : parts) {
                if (p.startsWith("{")) {
                    n++;
                }
            }
            this.vars = n;
        }

        boolean matches(String[] path) {
            if (path.length != parts.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].startsWith("{") && !parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }
}

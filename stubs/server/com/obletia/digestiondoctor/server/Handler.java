// Stand-in for the hospital's server (not part of the app): answers one endpoint.
package com.obletia.digestiondoctor.server;

public interface Handler {
    Reply handle(Request req);
}

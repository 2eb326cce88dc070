// Stand-in for the hospital's server (not part of the app): answers ApiService over HTTP on 127.0.0.1.
package com.obletia.digestiondoctor.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@code HospitalServer.start(0)}, point the app at it with the system property
 * {@code digestion.api.base = server.baseUrl()}, stop with {@link #stop()}.
 * Run by itself: {@code java -cp ... com.obletia.digestiondoctor.server.HospitalServer [port]}.
 */
public class HospitalServer {
    /** data files, relative to the working directory (the repository root under Maven) */
    public static final String DATA_DIR = "stubs/server/data";

    /** every area's endpoints: one file each, one line here */
    static final List<Routes> ROUTES = Arrays.asList(
            new AccountRoutes(),
            new HospitalRoutes(),
            new TabsRoutes(),
            new ReportRoutes(),
            new TagRoutes(),
            new OrderRoutes(),
            new AppointmentRoutes(),
            new WorkStationRoutes(),
            new AppRoutes(),
            new FollowUpRoutes(),
            new GastroFamousRoutes()
    );

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Router router;
    private final String base;

    private HospitalServer(HttpServer http, ExecutorService executor, Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
        this.router = new Router(store);
        router.get("files/{id}", req -> {
            FilePart f = store.file(req.path("id"));
            return f == null ? Reply.fail("文件不存在") : Reply.bytes(f.contentType == null ? "application/octet-stream" : f.contentType, f.bytes);
        });
        for (Routes r : ROUTES) {
            r.register(router);
        }
    }

    /** starts on 127.0.0.1:port (0 = a free port) with the data of DATA_DIR */
    public static HospitalServer start(int port) throws IOException {
        Store store = Store.load(new File(DATA_DIR));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "hospital-server");
            t.setDaemon(true);
            return t;
        });
        HospitalServer server = new HospitalServer(http, executor, store);
        http.createContext("/api/", server::serve);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:PORT/api/", the value for digestion.api.base */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** the last SMS code made for this mobile by sms/send, or null */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            List<JsonObject> codes = store.where("smsCodes", "mobile", mobile);
            return codes.isEmpty() ? null : Store.str(codes.get(codes.size() - 1), "code");
        }
    }

    /** the hospital's audit of a doctor's details: verifyState "3" (passed) or "4" (refused) */
    public void audit(String doctorId, boolean passed) {
        synchronized (store) {
            JsonObject d = store.byId("doctors", doctorId);
            if (d == null) {
                throw new IllegalArgumentException("no doctor " + doctorId);
            }
            d.addProperty("verifyState", passed ? "3" : "4");
            d.addProperty("awaitVerifyInformation", "");
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            Request req = Request.read(ex, path, store, base);
            synchronized (store) {
                Handler h = router.find(req);
                reply = h == null ? Reply.fail(404, "没有这个接口: " + req.method + " " + path) : h.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(500, "服务器错误: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    public static void main(String[] args) throws IOException {
        HospitalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("digestion.api.base=" + server.baseUrl());
    }
}

// Stand-in for the hospital's server (not part of the app): an uploaded file of a multipart request.
package com.obletia.digestiondoctor.server;

public class FilePart {
    public final String filename;
    public final String contentType;
    public final byte[] bytes;

    public FilePart(String filename, String contentType, byte[] bytes) {
        this.filename = filename;
        this.contentType = contentType;
        this.bytes = bytes;
    }
}

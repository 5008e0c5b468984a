/*
 * Stand-in backend of the shop app (the real backend is not available): one endpoint handler.
 * A handler reads the parsed request and the in-memory store and returns the answer envelope.
 */
package hbserver;

public interface Handler {

    Answer handle(Request request);
}

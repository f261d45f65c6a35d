/*
 * Binds a server request to the URL of the PIPTManager's current server, with a parser that reads
 * the response stream through a Jackson ObjectMapper into the given class. request then casts the
 * parsed object to the caller's type parameter.
 */
package za.ac.jaldelio.pipt.manager;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;

import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.common.ServerRequest;

/**
 * A server request whose response body is mapped by Jackson onto the given class (T).
 */
public class ManagerJsonRequest<T> extends ServerRequest {

    private Class<?> jsonClass;

    public ManagerJsonRequest(String name, String command, String path, Class<?> jsonClass) {
        // The server URL is read once, here, so a later change of server does not affect this
        // request object.
        super(name, command, PIPTManager.getInstance().getServer().getURL(), path, new JsonResponseParser(jsonClass));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T request(RequestParameter... requestParameters) throws Exception {
        // The cast is unchecked: T and the parse class must agree, otherwise a ClassCastException
        // appears where the caller uses the result.
        return (T) super.request(requestParameters);
    }

    private static class JsonResponseParser implements ServerResponseParser {

        private Class<?> responseClass;

        public JsonResponseParser(Class<?> responseClass) {
            this.responseClass = responseClass;
        }

        @Override
        public Object parse(InputStream is) throws Exception {
            // A new ObjectMapper with default settings is built for each response.
            return new ObjectMapper().readValue(is, responseClass);
        }
    }

}

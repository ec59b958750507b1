package com.tordatro.fingershipowner.http.response;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

/**
 * The data of an upload's answer (/upload/uploadFromApp): the stored file's relative path. The
 * server sends it as a plain string (the callers take the same path from the message); an object
 * with a "path" field is read as well.
 */
@JSONType(deserializer = UploadResult.Reader.class)
public class UploadResult {

    private final String path;

    public UploadResult(String path) {
        this.path = path;
    }

    /** The stored file's path, relative to the photo URL prefix. */
    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }

    /** Reads the data field whether the server sent a string or an object. */
    public static final class Reader implements ObjectDeserializer {

        @SuppressWarnings("unchecked")
        @Override
        public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
            Object value = parser.parse(fieldName);
            if (value == null) {
                return null;
            }
            if (value instanceof JSONObject) {
                return (T) new UploadResult(((JSONObject) value).getString("path"));
            }
            return (T) new UploadResult(String.valueOf(value));
        }

        @Override
        public int getFastMatchToken() {
            return JSONToken.LITERAL_STRING;
        }
    }
}

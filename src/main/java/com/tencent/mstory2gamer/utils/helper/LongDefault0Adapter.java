/*
 * Gson adapter that reads a Long field as 0 when the value is absent, JSON null, a blank string or
 * anything Gson cannot read as a long, and writes it back as a plain number.
 */
package com.tencent.mstory2gamer.utils.helper;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads an empty or unreadable long as 0.
 */
public class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Only this test trims: the string " 7 " passes it, then getAsLong parses the
            // untrimmed text, fails, and the catch returns 0.
            if (json == null || json.isJsonNull() || "".equals(json.getAsString().trim())) {
                return 0L;
            }
            return json.getAsLong();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}

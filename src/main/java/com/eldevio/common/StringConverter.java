/*
 * Gson adapter for String fields. On serialization it writes null, empty and the literal text
 * "null" all as an empty JSON string. On deserialization it reads any JSON primitive as text, so 5
 * becomes "5" and true becomes "true", while non-primitive input makes getAsJsonPrimitive throw.
 */
package com.eldevio.common;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 字符串判空，当传过来的字符串是null时，则转换为""
 */
public class StringConverter implements JsonSerializer<String>, JsonDeserializer<String> {

    @Override
    public JsonElement serialize(String s, Type type, JsonSerializationContext jsonSerializationContext) {
        if (s == null )
            return new JsonPrimitive("");
        else {
            // Catches the four-character text "null" as well as an empty value, so both serialize
            // as "".
            if(TextUtils.isEmpty(s) || s.equals("null"))
                return new JsonPrimitive("");
            else
                return new JsonPrimitive(s.toString());
        }
    }

    @Override
    public String deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return jsonElement.getAsJsonPrimitive().getAsString();
    }

}

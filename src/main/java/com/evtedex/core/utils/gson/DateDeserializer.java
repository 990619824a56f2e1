/*
 * Reads a JSON value holding epoch milliseconds into a java.util.Date; deserialize only forwards
 * to the typed deserializeDate.
 */
package com.evtedex.core.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer
{

    @Override
    public Object deserialize(JsonElement element, Type type,
                              JsonDeserializationContext context) throws JsonParseException
    {
        return deserializeDate(element, type, context);
    }

    public Date deserializeDate(JsonElement element, Type type,
                                JsonDeserializationContext context) throws JsonParseException
    {
        // A non-primitive element makes getAsJsonPrimitive throw; a string primitive is parsed as
        // a long.
        return new Date(element.getAsJsonPrimitive().getAsLong());
    }
}

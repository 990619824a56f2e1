/*
 * Writes a java.util.Date as a JSON number of epoch milliseconds, matching what DateDeserializer
 * reads back.
 */
package com.evtedex.core.utils.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class DateSerializer implements JsonSerializer
{

    @Override
    public JsonElement serialize(Object date, Type type,
                                 JsonSerializationContext context)
    {
        // The cast assumes Gson routes only Date values to this adapter.
        return serializeDate((Date) date, type, context);
    }

    public JsonElement serializeDate(Date date, Type type,
                                     JsonSerializationContext context)
    {
        return new JsonPrimitive(date.getTime());
    }
}

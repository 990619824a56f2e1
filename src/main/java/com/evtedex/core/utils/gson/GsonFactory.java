/*
 * Builds a Gson that writes and reads java.util.Date as epoch-millisecond numbers through this
 * package's two adapters; each call returns a new instance.
 */
package com.evtedex.core.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.util.Date;

public class GsonFactory
{
    public static Gson create()
    {
        GsonBuilder builder  = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateSerializer()).setDateFormat(DateFormat.LONG);
        builder.registerTypeAdapter(Date.class, new DateDeserializer()).setDateFormat(DateFormat.LONG);

        return builder.create();
    }
}

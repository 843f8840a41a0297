/*
 * Robolectric tests of two utilities. StringNullAdapter, registered for String in Gson, turns null
 * into "" both when reading and when writing. SPUtils keeps int, boolean, long and String values
 * per file and key, returns the given default for a missing key, and supports removing one key or
 * clearing a whole file.
 */
package com.eldevio.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {
    /**
     * Two String fields, so the adapter's effect on a null and on a non-null value can be seen
     * side by side.
     */
    static class Model {
        String name;
        String note;
    }

    @Test
    public void stringNullAdapterTurnsNullIntoEmpty() {
        Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
        Model m = gson.fromJson("{\"name\":null,\"note\":\"a\"}", Model.class);
        assertEquals("", m.name);
        assertEquals("a", m.note);
        m.note = null;
        // On output, the null field is written as an empty string instead of being left out.
        assertEquals("{\"name\":\"\",\"note\":\"\"}", gson.toJson(m));
    }

    @Test
    public void spUtilsKeepsTypes() {
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.put(c, "f", "i", 7);
        SPUtils.put(c, "f", "b", true);
        SPUtils.put(c, "f", "l", 5L);
        SPUtils.put(c, "f", "s", "x");
        // Each get's default sets the type read back, so 7 comes back as an int and 5L as a long.
        assertEquals(7, SPUtils.get(c, "f", "i", 0));
        assertEquals(true, SPUtils.get(c, "f", "b", false));
        assertEquals(5L, SPUtils.get(c, "f", "l", 0L));
        assertEquals("x", SPUtils.get(c, "f", "s", ""));
        assertEquals("d", SPUtils.get(c, "f", "missing", "d"));
        SPUtils.remove(c, "f", "s");
        assertEquals("", SPUtils.get(c, "f", "s", ""));
        // Clearing file "f" drops every key in it, so the int key falls back to its default 0.
        SPUtils.clear(c, "f");
        assertEquals(0, SPUtils.get(c, "f", "i", 0));
    }
}

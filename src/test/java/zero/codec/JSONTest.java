/*
 * Plain JUnit tests of the JSON codec covering decoding, typed getters with their fallbacks,
 * nested objects and arrays, and copies made by setJSON and clone.
 */
package zero.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JSONTest {

    /**
     * Every fixture goes through this helper, so a failed decode stops the test here instead of
     * surfacing later as a wrong value.
     */
    private static JSON decoded(String text) {
        JSON json = new JSON();
        assertTrue(json.decode(text));
        return json;
    }

    @Test
    public void decodeTakesAnObjectOrAnArrayAndNothingElse() {
        assertTrue(decoded("{\"a\":1}").has("a"));
        assertEquals(2, decoded("[1,2]").length());
        // Text that is neither an object nor an array makes decode return false rather than throw.
        assertFalse(new JSON().decode("plain text"));
    }

    @Test
    public void typedGettersFallBackForAMissingKeyOrAWrongType() {
        // 8000000000 is beyond the int range, which is why "l" is read with getLong.
        JSON json = decoded("{\"s\":\"x\",\"i\":7,\"l\":8000000000,\"b\":true,\"n\":null}");
        assertEquals("x", json.getString("s"));
        assertEquals(7, json.getInt("i"));
        assertEquals(8000000000L, json.getLong("l"));
        assertTrue(json.getBoolean("b"));
        // A JSON null reads as a null String, like a missing key, while numbers fall back to 0 and
        // booleans to false.
        assertNull(json.getString("n"));
        assertNull(json.getString("missing"));
        assertEquals(0, json.getInt("s"));
        assertEquals(0, json.getLong("missing"));
        assertFalse(json.getBoolean("s"));

        JSON array = decoded("[\"x\",7,true,null]");
        assertEquals("x", array.getString(0));
        assertEquals(7, array.getInt(1));
        assertTrue(array.getBoolean(2));
        assertNull(array.getString(3));
        assertEquals(0, array.getInt(0));
        // Index 9 is past the four elements and still gives the fallback instead of throwing.
        assertFalse(array.getBoolean(9));
    }

    @Test
    public void getJSONGivesNestedObjectsAndArrays() {
        JSON json = decoded("{\"o\":{\"k\":\"v\"},\"a\":[{\"k\":1},[2]],\"s\":\"x\"}");
        assertEquals("v", json.getJSON("o").getString("k"));
        JSON array = json.getJSON("a");
        assertEquals(1, array.getJSON(0).getInt("k"));
        assertEquals(2, array.getJSON(1).getInt(0));
        assertNull(json.getJSON("s"));
        assertNull(json.getJSON("missing"));
    }

    @Test
    public void setJSONAndCloneKeepTheirOwnCopies() {
        JSON json = decoded("{}");
        json.setJSON("o", decoded("{\"k\":\"v\"}"));
        json.setJSON("a", decoded("[3]"));
        assertEquals("v", json.getJSON("o").getString("k"));
        assertEquals(3, json.getJSON("a").getInt(0));

        JSON copy = json.clone();
        // The original lacks "i" afterwards, so writes to the clone do not reach it.
        copy.setInt("i", 1);
        assertEquals(1, copy.getInt("i"));
        assertFalse(json.has("i"));
    }
}

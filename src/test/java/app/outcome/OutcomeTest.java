/*
 * Checks two value types: OutcomeSource's text names both bodies and prints null for a missing
 * one, and OutcomeChannel rejects a null channel with an IllegalArgumentException.
 */
package app.outcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OutcomeTest {

    @Test
    public void sourceTextListsBothBodies() {
        OutcomeSourceBody direct = new OutcomeSourceBody();
        OutcomeSourceBody indirect = new OutcomeSourceBody();

        assertEquals("OSOutcomeSource{directBody=" + direct + ", indirectBody=" + indirect + "}",
                new OutcomeSource(direct, indirect).toString());
        assertEquals("OSOutcomeSource{directBody=null, indirectBody=" + indirect + "}",
                new OutcomeSource(null, indirect).toString());
    }

    @Test
    public void channelMustNotBeNull() {
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
                () -> new OutcomeChannel("purchase", null));
        // Only the end of the message is fixed, so any text before ", parameter channel" passes.
        // The message is also the assertion text, so a failure shows what was thrown.
        assertTrue(error.getMessage(), error.getMessage().endsWith(", parameter channel"));
    }
}

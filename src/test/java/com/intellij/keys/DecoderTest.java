package com.intellij.keys;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The decoders' hidden key parts are empty, so the classes cannot initialise and every decode
 * fails.
 */
public class DecoderTest {

    private interface Decode {
        KeyInfo run() throws Exception;
    }

    private static void assertRefused(Decode decode) {
        for (int i = 0; i < 2; i++) {
            try {
                decode.run();
                fail("decoded");
            } catch (Throwable t) {
                // first touch: ExceptionInInitializerError, later: NoClassDefFoundError
                assertTrue(t.toString(), t instanceof LinkageError);
            }
        }
    }

    @Test
    public void everyDecoderRefusesToDecode() {
        assertRefused(() -> LicenseDecoder.decode("key", "name"));
        assertRefused(() -> TrialLicenseDecoder.decode("key", "name"));
        assertRefused(() -> ProductCodeDecoder.decode("key", "name"));
    }
}

/*
 * Checks how Util_VegaSettingsOracle, built over the providers Host registers, picks a value: a
 * value stored with setValue wins over a persist.sys.sso. system property of the same name, which
 * wins over the default given to getValue.
 */
package com.almero.app.skyhold;

import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Util_VegaSettingsOracleTest {
    private Util_VegaSettingsOracle oracle;

    @Before
    public void setUp() {
        Host.registerStandIns();
        oracle = new Util_VegaSettingsOracle(RuntimeEnvironment.getApplication());
    }

    @Test
    public void unstoredValueFallsBackToTheDefaultAndIsStored() {
        assertEquals("0", oracle.getValue("PinSize", "0"));
        // Still 0 though the default is now 1, because the first read kept its default and only
        // setValue changes it.
        assertEquals("0", oracle.getValue("PinSize", "1"));
        oracle.setValue("PinSize", "1", true);
        assertEquals("1", oracle.getValue("PinSize", "0"));
    }

    @Test
    public void storedValueWinsOverPropertyAndPropertyOverDefault() {
        SystemProperties.set("persist.sys.sso.HoldStyle", "1");
        SystemProperties.set("persist.sys.sso.GestureHelp", "0");
        oracle.setValue("GestureHelp", "1");
        assertEquals("1", oracle.getValue("HoldStyle", "0"));
        assertEquals("1", oracle.getValue("GestureHelp", "5"));
    }
}

/*
 * Checks how the colour preferences parse merchant strings. "#RRGGBB", "0xRRGGBB" and six bare
 * digits each become an opaque colour. The eight-digit forms, bare or with 0x, fall back to the
 * defaults, and an icon string that is not a URL becomes null.
 */
package modern.payments.ecomAndroid.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EcomUiPreferencesTest {

    @Test
    fun merchantColoursAreParsedInEachAcceptedFormAndBadOnesFallBack() {
        val colors = EcomUiPreferences.EcomUIColorPreferences(
            inputBG = "#112233",
            mainBG = "80112233",
            fade = "0x445566",
            textPrimary = "ABCDEF",
            textSecondary = "0x80445566",
            merchantIcon = "not a url"
        )
        assertEquals(0xFF112233.toInt(), colors.inputBG)
        // The fade colour's alpha byte must be 0xFF, which shows that six-digit input gets full
        // opacity.
        assertEquals(0xFF000000.toInt(), colors.fade and 0xFF000000.toInt())
        assertEquals(0xFF445566.toInt(), colors.fade)
        assertEquals(0xFFABCDEF.toInt(), colors.textPrimary)
        // eight bare digits and 0x with eight digits are not accepted: the defaults stand
        assertEquals(0xFFF5F5F5.toInt(), colors.mainBG)
        assertEquals(0xFF6E6E6E.toInt(), colors.textSecondary)
        assertNull(colors.merchantIcon)
    }
}

/*
 * Checks under Robolectric that the label resolver gives back a package's label as plain text, and
 * null for a package that was never installed. The installed label is a SpannableString with bold
 * on its first four characters. Because the assertion compares against a String, it passes only
 * when the result is a plain String with the same characters.
 */
package app.resources

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppLabelResolverTest {

    @Test
    fun styledLabelIsGivenAsTextAndAnUnknownPackageAsNull() {
        val app = RuntimeEnvironment.getApplication()
        val label = SpannableString("Demo bank").apply { setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "test.bank"
            applicationInfo = ApplicationInfo().apply { packageName = "test.bank"; nonLocalizedLabel = label }
        })
        assertEquals("Demo bank", AppLabelResolver(app).getAppLabel("test.bank"))
        assertNull(AppLabelResolver(app).getAppLabel("test.missing"))
    }
}

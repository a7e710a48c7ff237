/*
 * Lays the curved sheet out at 400 by 400 and then at 200 by 200, and draws it into a 200 by 200
 * bitmap. The centre must be white and the top-right pixel (199, 0) transparent. That pixel is
 * clear only if the curved corner is rebuilt for the smaller size.
 */
package modern.payments.ecomAndroid.presentation.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The sheet's white shape with its curved top corners follows the sheet's latest size. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CurvedContainerLayoutTest {

    @Test
    fun aSheetMadeSmallerKeepsItsCurvedCornerClear() {
        val sheet = CurvedContainerLayout(RuntimeEnvironment.getApplication())
        sheet.layout(0, 0, 400, 400)
        sheet.layout(0, 0, 200, 200)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        sheet.draw(Canvas(bitmap))
        assertEquals(Color.WHITE, bitmap.getPixel(100, 100))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(199, 0))
    }
}

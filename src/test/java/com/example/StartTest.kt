/*
 * Launches MainActivity under Robolectric with native graphics and checks that the main page
 * sections are displayed, then draws the window into a PNG file.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** MainActivity shows the page; the README's start command runs this and keeps the PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsPageAndSavesScreen() {
        rule.onNodeWithTag("category_pills_section").assertIsDisplayed()
        rule.onNodeWithTag("hero_bento_card").assertIsDisplayed()
        rule.onNodeWithTag("bottom_nav_bar").assertIsDisplayed()
        rule.onNodeWithTag("whatsapp_fab").assertIsDisplayed()
        rule.onNodeWithText("Desenvolvedor").assertIsDisplayed()

        // runOnIdle waits for composition to settle and runs the drawing on the UI thread.
        rule.runOnIdle {
            val view = rule.activity.window.decorView
            // The bitmap takes the decor view's size; the qualifiers give 411 by 891 dp at
            // xxhdpi's 3x scale.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The path is relative to the working directory; PNG is lossless, so the quality value
            // of 100 has no effect.
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

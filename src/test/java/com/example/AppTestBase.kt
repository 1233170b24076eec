package com.example

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.data.AppDatabase
import com.example.viewmodel.PortfolioViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** MainActivity as the app starts it, with the helpers the page tests share. */
abstract class AppTestBase {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    val app: Application get() = ApplicationProvider.getApplicationContext()

    // The same view model that the screen's viewModel() call gets from the activity.
    val viewModel: PortfolioViewModel get() = ViewModelProvider(rule.activity)[PortfolioViewModel::class.java]

    fun scrollTo(tag: String) {
        rule.onNodeWithTag("portfolio_lazy_column").performScrollToNode(hasTestTag(tag))
    }

    fun nextStarted(): Intent = shadowOf(app).nextStartedActivity

    // The last started activity is a view of uri (WhatsApp, a link or mailto).
    fun assertOpened(uri: String) {
        val intent = nextStarted()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(uri, intent.dataString)
    }

    // An item scrolled to with animateScrollToItem starts at the list's top, give or take a
    // spacer or a card's padding, or as high as the end of the list lets it (the quote form).
    // Every item is taller than this margin, so a wrong index fails.
    fun assertAtTop(tag: String) {
        val listTop = rule.onNodeWithTag("portfolio_lazy_column").getUnclippedBoundsInRoot().top
        val top = rule.onNodeWithTag(tag).getUnclippedBoundsInRoot().top
        assertTrue("$tag starts at $top, list at $listTop", top - listTop in 0.dp..100.dp)
    }

    // The database is one per process, so each test leaves it empty (Room refuses the main thread).
    @After
    fun clearQuotes() = thread { AppDatabase.getInstance(app).clearAllTables() }.join()
}

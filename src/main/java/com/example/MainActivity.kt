/*
 * Sets the activity's Compose content to the portfolio screen inside the app theme, passing the
 * view model that viewModel() scopes to this activity.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.ui.PortfolioScreen
import com.example.ui.theme.AlexArantesTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AlexArantesTheme { PortfolioScreen(viewModel = viewModel()) } }
    }
}

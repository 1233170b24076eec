package com.example.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.model.NavDestination
import com.example.ui.components.BottomNavBar
import com.example.ui.components.TopBarSection
import com.example.ui.theme.CyberBlack

/**
 * Root screen. A single view model feeds both the bottom bar and the content area, so the
 * highlighted tab and the visible screen always match.
 */
@Composable
fun PortfolioScreen(
    viewModel: PortfolioViewModel = viewModel()
) {
    // These states are collected once here and passed down, so every child screen reads the same
    // values.
    val currentDestination by viewModel.currentDestination.collectAsState()
    val isAuthenticated by viewModel.isAuthenticated.collectAsState()
    val loginError by viewModel.loginError.collectAsState()

    Scaffold(
        modifier = Modifier
            .testTag("portfolio_screen")
            .fillMaxSize(),
        containerColor = CyberBlack,
        // Header
        topBar = { TopBarSection() },
        // Bottom Navigation Bar
        bottomBar = {
            BottomNavBar(
                currentDestination = currentDestination,
                onNavigate = { viewModel.navigateTo(it) }
            )
        }
    ) { innerPadding ->
        // Main content
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            // When the destination changes, the new screen fades in over 300 ms while the old one
            // fades out over 200 ms. Both animations start together, so the two screens overlap
            // for the first 200 ms.
            AnimatedContent(
                targetState = currentDestination,
                transitionSpec = {
                    fadeIn(tween(300)) togetherWith fadeOut(tween(200))
                },
                label = "ScreenTransition",
                modifier = Modifier.fillMaxSize()
            ) { destination ->
                when (destination) {
                    // This when covers every NavDestination entry, so adding an entry won't
                    // compile until a screen is mapped here.
                    NavDestination.HOME -> HomeScreen(
                        onScheduleClick = { viewModel.navigateTo(NavDestination.CONTATO) },
                        onViewPortfolioClick = { viewModel.navigateTo(NavDestination.CONTATO) },
                        onApplyForDevClick = { viewModel.navigateTo(NavDestination.CONTATO) },
                        onContactClick = { viewModel.navigateTo(NavDestination.CONTATO) }
                    )
                    // The service title is passed to the view model before navigating, so it is
                    // already set when the contact screen opens.
                    NavDestination.SERVICOS -> ServicesScreen(
                        onServiceClick = { service ->
                            // Suggest service in Contact form
                            viewModel.updateContactServiceOfInterest(service.title)
                            viewModel.navigateTo(NavDestination.CONTATO)
                        }
                    )
                    NavDestination.PLANOS -> PricingScreen(
                        onPlanClick = { plan ->
                            viewModel.navigateTo(NavDestination.PAGAMENTO)
                        },
                        onFeatures80Click = {
                            viewModel.navigateTo(NavDestination.PAGAMENTO)
                        }
                    )
                    // Login state and errors come from the view model. This screen only forwards
                    // the password and the logout request.
                    NavDestination.PAGAMENTO -> PaymentScreen(
                        isAuthenticated = isAuthenticated,
                        loginError = loginError,
                        onLogin = { pass -> viewModel.loginAdmin(pass) },
                        onLogout = { viewModel.logoutAdmin() },
                        onContactClick = { viewModel.navigateTo(NavDestination.CONTATO) }
                    )
                    // The contact screen takes the whole view model rather than individual
                    // callbacks.
                    NavDestination.CONTATO -> ContatoScreen(
                        viewModel = viewModel,
                        onBackToPlans = { viewModel.navigateTo(NavDestination.PLANOS) }
                    )
                }
            }
        }
    }
}
